/*
 * Base of pushed events. Its constructor fixes msgType to event, and the engine sets the Event
 * value after the object is built.
 */
package syvevo.message;

/**
 * 微信推送的事件，MsgType 为 event
 */
public abstract class BaseEvent extends BaseReqMsg
{
	private String event;

	public BaseEvent()
	{
		setMsgType("event");
	}

	public String getEvent()
	{
		return event;
	}

	public void setEvent(String event)
	{
		this.event = event;
	}
}
