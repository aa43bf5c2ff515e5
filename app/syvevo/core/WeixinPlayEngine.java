/*
 * Answers Weixin's server callbacks in a Play app. bindServer checks the SHA1 signature of a
 * verification request and echoes echostr. handleWeixinRequest turns a pushed XML message into a
 * request object and hands it to the registered handlers: events go to eventHandles and other
 * messages go to messageHandles. In each list, accepts filters handlers by the parameter type of
 * their handle method, and beforeHandle lets a handler decline. The first reply is addressed back
 * to the sender and rendered as XML. wxAppConfig must be set before bindServer runs.
 */
package syvevo.core;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import play.Logger;
import play.libs.Codec;
import play.mvc.Http;

import syvevo.handler.EventHandle;
import syvevo.handler.MessageHandle;
import syvevo.message.BaseEvent;
import syvevo.message.BaseMsg;
import syvevo.message.BaseReqMsg;
import syvevo.message.ImageReqMsg;
import syvevo.message.MenuEvent;
import syvevo.message.QrCodeEvent;
import syvevo.message.TextReqMsg;
import syvevo.message.VideoReqMsg;
import syvevo.message.VoiceReqMsg;
import syvevo.token.WeixinTokenHolder;
import syvevo.utils.MessageUtil;
import syvevo.utils.StringUtil;

/**
 * 微信公众号引擎：服务器验证、消息解析与分发（Play 请求）
 */
public class WeixinPlayEngine
{
	private WeixinAppConfig wxAppConfig;
	private WeixinTokenHolder tokenHolder;
	/**
	 * Handlers are tried in the order they were registered. The first one that accepts the message
	 * and returns a non-null reply answers it.
	 */
	private List<MessageHandle> messageHandles = new ArrayList<MessageHandle>();
	private List<EventHandle> eventHandles = new ArrayList<EventHandle>();

	public WeixinAppConfig getWxAppConfig()
	{
		return wxAppConfig;
	}

	public void setWxAppConfig(WeixinAppConfig wxAppConfig)
	{
		this.wxAppConfig = wxAppConfig;
	}

	public WeixinTokenHolder getTokenHolder()
	{
		return tokenHolder;
	}

	public void setTokenHolder(WeixinTokenHolder tokenHolder)
	{
		this.tokenHolder = tokenHolder;
	}

	public void setMessageHandles(MessageHandle... messageHandles)
	{
		// Arrays.asList wraps the given array in a fixed-size list that replaces the empty
		// default. Calling it with no arguments leaves no handlers, so every message gets an empty
		// answer.
		this.messageHandles = Arrays.asList(messageHandles);
	}

	public void setEventHandles(EventHandle... eventHandles)
	{
		this.eventHandles = Arrays.asList(eventHandles);
	}

	/**
	 * 服务器验证：token、timestamp、nonce 字典序排序后拼接做SHA1，与signature一致时返回echostr，否则返回null
	 */
	public String bindServer(Http.Request request)
	{
		String signature = request.params.get("signature");
		String timestamp = request.params.get("timestamp");
		String nonce = request.params.get("nonce");
		// Any missing or whitespace-only parameter fails verification before any hashing is done.
		if (StringUtil.hasBlank(signature, timestamp, nonce))
		{
			return null;
		}
		// The three strings are sorted in natural String order before joining, so the digest does
		// not depend on parameter order. For example, token b, timestamp 1 and nonce a join as
		// "1ab".
		String[] arr = { wxAppConfig.getToken(), timestamp, nonce };
		Arrays.sort(arr);
		// The comparison uses String.equals, so the hex digest must match the signature character
		// for character, including letter case.
		if (!Codec.hexSHA1(String.join("", arr)).equals(signature))
		{
			return null;
		}
		// echostr is returned as received. It is null if the request lacks it, even when the
		// signature matched.
		return request.params.get("echostr");
	}

	/**
	 * 解析微信消息并交给处理器，返回回复的XML；没有回复时返回""
	 */
	public String handleWeixinRequest(Http.Request request)
	{
		Map<String, Object> params = MessageUtil.parseXml(request);
		BaseReqMsg msg = toReqMsg(params);
		// Message types that toReqMsg does not map are logged and answered with an empty string
		// instead of an error.
		if (msg == null)
		{
			Logger.info("weixin msg not handled:%s", params);
			return "";
		}
		msg.setToUserName((String) params.get("ToUserName"));
		msg.setFromUserName((String) params.get("FromUserName"));
		// A missing CreateTime makes Long.parseLong throw NumberFormatException, and nothing here
		// catches it.
		msg.setCreateTime(Long.parseLong((String) params.get("CreateTime")));
		msg.setMsgId((String) params.get("MsgId"));
		Logger.info("weixin msg:%s", msg);

		BaseMsg reply = null;
		// Event is copied onto the event before the handlers run, so beforeHandle can read
		// getEvent, as DoctorMenuHandle does.
		if (msg instanceof BaseEvent)
		{
			((BaseEvent) msg).setEvent((String) params.get("Event"));
			for (EventHandle handle : eventHandles)
			{
				// The reply == null test makes the first matching handler win: later handlers are
				// still iterated but never called. A handler whose handle returns null lets the
				// next one try.
				if (reply == null && accepts(handle, msg) && handle.beforeHandle((BaseEvent) msg))
				{
					reply = handle.handle((BaseEvent) msg);
				}
			}
		}
		else
		{
			for (MessageHandle handle : messageHandles)
			{
				if (reply == null && accepts(handle, msg) && handle.beforeHandle(msg))
				{
					reply = handle.handle(msg);
				}
			}
		}
		if (reply == null)
		{
			return "";
		}
		// The addresses are swapped: the reply goes to the message's sender and comes from the
		// account that received the message.
		reply.setToUserName(msg.getFromUserName());
		reply.setFromUserName(msg.getToUserName());
		// CreateTime is in seconds. For example, 1700000000123 ms becomes 1700000000.
		reply.setCreateTime(System.currentTimeMillis() / 1000);
		return reply.toXml();
	}

	private static BaseReqMsg toReqMsg(Map<String, Object> params)
	{
		// String.valueOf turns a missing MsgType or Event into the text "null". The switch and
		// equals therefore never meet a null, and such messages fall through to return null.
		String msgType = String.valueOf(params.get("MsgType"));
		String event = String.valueOf(params.get("Event"));
		switch (msgType)
		{
		case "text":
			return new TextReqMsg((String) params.get("Content"));
		case "image":
			return new ImageReqMsg((String) params.get("PicUrl"), (String) params.get("MediaId"));
		case "voice":
			return new VoiceReqMsg((String) params.get("MediaId"), (String) params.get("Format"), (String) params.get("Recognition"));
		case "video":
			return new VideoReqMsg((String) params.get("MediaId"), (String) params.get("ThumbMediaId"));
		case "event":
			// Any event that carries a Ticket becomes a QrCodeEvent, whatever its Event value,
			// because this check runs before the menu check.
			if (params.get("Ticket") != null)
			{
				return new QrCodeEvent((String) params.get("EventKey"), (String) params.get("Ticket"));
			}
			// Only CLICK and VIEW, matched case-sensitively, become a MenuEvent. Other events
			// without a Ticket leave the switch and return null.
			if (event.equals("CLICK") || event.equals("VIEW"))
			{
				return new MenuEvent((String) params.get("EventKey"));
			}
		}
		return null;
	}

	/**
	 * 处理器只接收其泛型参数类型的消息
	 */
	private static boolean accepts(Object handle, BaseReqMsg msg)
	{
		for (Method method : handle.getClass().getMethods())
		{
			// Bridge methods take the erased parameter type and would match any message, so they
			// are skipped; the handle method declared with the concrete type decides. For example,
			// DoctorMenuHandle is accepted for a MenuEvent but not for a QrCodeEvent.
			if (method.getName().equals("handle") && !method.isBridge() && method.getParameterTypes()[0].isInstance(msg))
			{
				return true;
			}
		}
		return false;
	}
}
