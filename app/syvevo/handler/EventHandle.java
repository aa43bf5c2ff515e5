/*
 * Defines how to handle one event type, returning a reply message, with a separate boolean
 * pre-handle check.
 */
package syvevo.handler;

import syvevo.message.BaseEvent;
import syvevo.message.BaseMsg;

public interface EventHandle<E extends BaseEvent>
{
	BaseMsg handle(E msg);
	
	boolean beforeHandle(E msg);
}
