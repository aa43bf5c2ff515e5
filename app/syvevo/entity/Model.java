/*
 * Marks models as Serializable and requires each to render itself as a JSON string.
 */
package syvevo.entity;

import java.io.Serializable;

public interface Model extends Serializable
{
	String toJsonString();
}
