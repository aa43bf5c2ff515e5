/*
 * Represents a QR-code event that carries an event key and a ticket. Both are set once in the
 * constructor and can only be read afterwards. toString prints them with the inherited header
 * fields.
 */
package syvevo.message;

public final class QrCodeEvent extends BaseEvent
{
	private String eventKey;
	private String ticket;

	/**
	 * Unlike the request messages, this constructor sets no message type, so the type is whatever
	 * BaseEvent leaves.
	 */
	public QrCodeEvent(String eventKey, String ticket)
	{
		super();
		this.eventKey = eventKey;
		this.ticket = ticket;
	}

	public String getEventKey()
	{
		return eventKey;
	}

	public String getTicket()
	{
		return ticket;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("QrCodeEvent [eventKey=");
		builder.append(eventKey);
		builder.append(", ticket=");
		builder.append(ticket);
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
