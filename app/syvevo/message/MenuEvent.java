/*
 * Represents a menu event that carries only an event key. It adds that key to the header fields
 * inherited from BaseEvent. toString prints the key and those header fields.
 */
package syvevo.message;

public final class MenuEvent extends BaseEvent
{
	private String eventKey;

	public MenuEvent(String eventKey)
	{
		super();
		this.eventKey = eventKey;
	}

	public String getEventKey()
	{
		return eventKey;
	}

	/**
	 * Only delegates to BaseEvent, so the value is whatever the parent stores.
	 */
	@Override
	public String getEvent()
	{
		return super.getEvent();
	}

	@Override
	public String toString()
	{
		// Unlike the request-message classes, this output has no msgId.
		StringBuilder builder = new StringBuilder();
		builder.append("MenuEvent [eventKey=");
		builder.append(eventKey);
		builder.append(", toUserName=");
		builder.append(toUserName);
		builder.append(", fromUserName=");
		builder.append(fromUserName);
		builder.append(", createTime=");
		builder.append(createTime);
		builder.append(", msgType=");
		builder.append(msgType);
		builder.append("]");
		return builder.toString();
	}

}
