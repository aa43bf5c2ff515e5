/*
 * Text reply whose only body field is Content. It is rendered through BaseMsg.toXml with MsgType
 * text.
 */
package syvevo.message;

import java.util.Map;

/**
 * 回复文本消息
 */
public final class TextMsg extends BaseMsg
{
	private String content;

	public TextMsg(String content)
	{
		super("text");
		this.content = content;
	}

	@Override
	protected void putBody(Map<String, String> kvs)
	{
		kvs.put("Content", content);
	}
}
