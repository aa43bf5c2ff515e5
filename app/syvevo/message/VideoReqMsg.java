/*
 * Represents an incoming video message that carries a media id and a thumbnail media id. Both are
 * set once in the constructor, which also fixes msgType to video. toString prints them with the
 * inherited header fields and msgId.
 */
package syvevo.message;

public final class VideoReqMsg extends BaseReqMsg
{
	private String mediaId;
	private String thumbMediaId;

	public VideoReqMsg(String mediaId, String thumbMediaId)
	{
		super();
		this.mediaId = mediaId;
		this.thumbMediaId = thumbMediaId;
		// Each instance is tagged video here, so callers never set the type themselves.
		setMsgType("video");
	}

	public String getMediaId()
	{
		return mediaId;
	}

	public String getThumbMediaId()
	{
		return thumbMediaId;
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("VideoReqMsg [mediaId=");
		builder.append(mediaId);
		builder.append(", thumbMediaId=");
		builder.append(thumbMediaId);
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
