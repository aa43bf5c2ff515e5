/*
 * Represents an incoming image message that carries a picture URL and a media id. The fields are
 * set once in the constructor and can only be read afterwards. toString prints them together with
 * the header fields inherited from BaseReqMsg.
 */
package syvevo.message;

public final class ImageReqMsg extends BaseReqMsg
{
	private String picUrl;
	private String mediaId;

	public ImageReqMsg(String picUrl, String mediaId)
	{
		super();
		this.picUrl = picUrl;
		this.mediaId = mediaId;
		// msgType is fixed here instead of by callers, so every instance reports image.
		setMsgType("image");
	}

	public String getPicUrl()
	{
		return picUrl;
	}

	public String getMediaId()
	{
		return mediaId;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("ImageReqMsg [picUrl=");
		builder.append(picUrl);
		builder.append(", mediaId=");
		builder.append(mediaId);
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
