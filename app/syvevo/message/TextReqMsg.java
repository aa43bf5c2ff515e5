/*
 * Represents an incoming text message that holds its content. The constructor fixes msgType to
 * text, and toString prints the content with the inherited header and msgId fields.
 */
package syvevo.message;

public final class TextReqMsg extends BaseReqMsg
{
	private String content;

	public TextReqMsg(String content)
	{
		super();
		this.content = content;
		// Set by the constructor so every instance reports text, whatever the caller intends.
		setMsgType("text");
	}

	public String getContent()
	{
		return content;
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("TextReqMsg [content=");
		builder.append(content);
		builder.append(", toUserName=");
		builder.append(toUserName);
		builder.append(", fromUserName=");
		builder.append(fromUserName);
		builder.append(", createTime=");
		builder.append(createTime);
		builder.append(", msgType=");
		builder.append(msgType);
		builder.append(", msgId=");
		builder.append(msgId);
		builder.append("]");
		return builder.toString();
	}

}
