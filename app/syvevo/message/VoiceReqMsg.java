/*
 * Represents an incoming voice message with a media id, a format and a recognition string. All
 * three are set once in the constructor, which also fixes msgType to voice. Getters expose them
 * read-only.
 */
package syvevo.message;

public final class VoiceReqMsg extends BaseReqMsg
{
	private String mediaId;
	private String format;
	private String recognition;
	public VoiceReqMsg(String mediaId, String format, String recognition)
	{
		super();
		this.mediaId = mediaId;
		this.format = format;
		this.recognition = recognition;
		// Every instance reports voice because the type is assigned here.
		setMsgType("voice");
	}
	
	public String getMediaId()
	{
		return mediaId;
	}
	public String getFormat()
	{
		return format;
	}
	public String getRecognition()
	{
		return recognition;
	}
	
	@Override
	public String toString()
	{
		// The field order differs from the other request messages: msgId comes right after the
		// voice fields and before the header fields.
		StringBuilder builder = new StringBuilder();
		builder.append("VoiceReqMsg [mediaId=");
		builder.append(mediaId);
		builder.append(", format=");
		builder.append(format);
		builder.append(", recognition=");
		builder.append(recognition);
		builder.append(", msgId=");
		builder.append(msgId);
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
