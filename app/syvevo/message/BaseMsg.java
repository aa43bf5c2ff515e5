/*
 * Base of passive replies. It holds the addressing header, and toXml writes the header followed by
 * each subclass's own fields as Weixin reply XML.
 */
package syvevo.message;

import java.util.LinkedHashMap;
import java.util.Map;

import syvevo.utils.WeixinUtil;

/**
 * 被动回复给微信的消息
 */
public abstract class BaseMsg
{
	private String toUserName;
	private String fromUserName;
	private long createTime;
	private String msgType;

	protected BaseMsg(String msgType)
	{
		this.msgType = msgType;
	}

	public void setToUserName(String toUserName)
	{
		this.toUserName = toUserName;
	}

	public void setFromUserName(String fromUserName)
	{
		this.fromUserName = fromUserName;
	}

	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}

	/**
	 * 各类回复消息写入自己的内容
	 */
	protected abstract void putBody(Map<String, String> kvs);

	public String toXml()
	{
		// LinkedHashMap keeps insertion order, so the XML lists the four header elements first and
		// then the body fields in the order putBody adds them.
		Map<String, String> kvs = new LinkedHashMap<String, String>();
		kvs.put("ToUserName", toUserName);
		kvs.put("FromUserName", fromUserName);
		kvs.put("CreateTime", String.valueOf(createTime));
		kvs.put("MsgType", msgType);
		// putBody runs after the header is filled in, so a subclass that puts a header key would
		// overwrite that header value.
		putBody(kvs);
		// mapToXml skips null values, so an unset ToUserName or FromUserName is left out of the
		// XML instead of appearing empty.
		return WeixinUtil.mapToXml(kvs);
	}
}
