/*
 * An empty abstract base for config-change handlers, so subclasses still supply Observer's update
 * method.
 */
package syvevo.handler;

public abstract class AbstractApiConfigChangeHandle implements ApiConfigChangeHandle
{

}
