/*
 * Fields shared by every pushed message. The engine fills them from the parsed XML after toReqMsg
 * has built the concrete subclass.
 */
package syvevo.message;

/**
 * 微信推送的消息：各类消息共有的字段
 */
public abstract class BaseReqMsg
{
	protected String toUserName;
	protected String fromUserName;
	protected long createTime;
	protected String msgType;
	/**
	 * msgType is set by subclasses; BaseEvent sets it to event. msgId stays null when the engine
	 * finds no MsgId to copy.
	 */
	protected String msgId;

	public String getToUserName()
	{
		return toUserName;
	}

	public void setToUserName(String toUserName)
	{
		this.toUserName = toUserName;
	}

	public String getFromUserName()
	{
		return fromUserName;
	}

	public void setFromUserName(String fromUserName)
	{
		this.fromUserName = fromUserName;
	}

	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}

	public void setMsgType(String msgType)
	{
		this.msgType = msgType;
	}

	public void setMsgId(String msgId)
	{
		this.msgId = msgId;
	}
}
