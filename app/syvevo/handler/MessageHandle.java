/*
 * Defines how to handle one request message type, returning a reply message, with a separate
 * boolean pre-handle check.
 */
package syvevo.handler;

import syvevo.message.BaseMsg;
import syvevo.message.BaseReqMsg;

public interface MessageHandle<M extends BaseReqMsg>
{
	BaseMsg handle(M msg);
	
	boolean beforeHandle(M msg);
}
