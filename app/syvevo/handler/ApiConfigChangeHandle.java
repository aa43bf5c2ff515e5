/*
 * Makes a config-change handler a java.util.Observer without adding any members.
 */
package syvevo.handler;

import java.util.Observer;

public interface ApiConfigChangeHandle extends Observer
{
	
}
