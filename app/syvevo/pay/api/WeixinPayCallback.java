/*
 * Handles a payment notification as a static entry point. It parses the request XML into a map,
 * copies fields into a PayNotify, and rejects non-success notifications at once. It then hands the
 * rest to the supplied handler and turns the handler's verdict into the XML acknowledgement string
 * that is returned.
 */
package syvevo.pay.api;

import java.util.Map;

import play.Logger;
import play.mvc.Http;

import syvevo.pay.api.dto.PayNotify;
import syvevo.pay.api.dto.PayNotifyResult;
import syvevo.utils.MessageUtil;
import syvevo.utils.StringUtil;

public class WeixinPayCallback
{
	public static String handlePayNotify(Http.Request request, WeixinPayNotifyHandler handler)
	{
		Map<String, String> reqMap = MessageUtil.parseXmlString(request);
		
		PayNotify payNotify = mapToPayNotify(reqMap);
		// The raw map is kept on the notify so a handler can recompute the signature with
		// checkSign.
		payNotify.setReqMap(reqMap);

		// If either code is not exactly SUCCESS, the reply is FAIL with the message "error" and
		// the handler is never called.
		if (!payNotify.getReturnCode().equals("SUCCESS") || !payNotify.getResultCode().equals("SUCCESS"))
		{
			Logger.error("wx pay failed.errcode:%d,errmsg:%s", payNotify.getErrCode(), payNotify.getErrCodeDes());
			return errResult("error");
		}

		PayNotifyResult result = handler.handleNotify(payNotify);
		// SUCC gives a SUCCESS/OK reply and ERROR gives FAIL with the handler's message. Any other
		// result falls through to an empty string.
		switch (result.getResult())
		{
		case SUCC:
			return succResult();
		case ERROR:
			return errResult(result.getErrMsg());
		}

		return "";
	}

	private static String succResult()
	{
		return "<xml><return_code><![CDATA[SUCCESS]]></return_code><return_msg><![CDATA[OK]]></return_msg></xml>";
	}

	private static String errResult(String errMsg)
	{
		// errMsg is placed as given inside the CDATA section of return_msg.
		return String.format("<xml><return_code><![CDATA[FAIL]]></return_code><return_msg><![CDATA[%s]]></return_msg></xml>", errMsg);
	}

	private static PayNotify mapToPayNotify(Map<String, String> reqMap)
	{
		PayNotify payNotify = new PayNotify();

		payNotify.setAppId(StringUtil.ensureNotNull(reqMap.get("appid")));
		payNotify.setAttach(StringUtil.ensureNotNull(reqMap.get("attach")));
		// isSubscribe is true only for the exact value "Y"; a missing key or any other value gives
		// false.
		payNotify.setIsSubscribe(StringUtil.ensureNotNull(reqMap.get("is_subscribe")).equals("Y"));
		payNotify.setMchId(StringUtil.ensureNotNull(reqMap.get("mch_id")));
		payNotify.setOpenId(StringUtil.ensureNotNull(reqMap.get("openid")));
		payNotify.setOutTradeNo(StringUtil.ensureNotNull(reqMap.get("out_trade_no")));
		payNotify.setResultCode(StringUtil.ensureNotNull(reqMap.get("result_code")));
		payNotify.setReturnCode(StringUtil.ensureNotNull(reqMap.get("return_code")));
		payNotify.setSign(StringUtil.ensureNotNull(reqMap.get("sign")));
		payNotify.setTimeEnd(StringUtil.ensureNotNull(reqMap.get("time_end")));
		payNotify.setTotalFee(StringUtil.ensureNotNull(reqMap.get("total_fee")));
		payNotify.setTransactionId(StringUtil.ensureNotNull(reqMap.get("transaction_id")));

		return payNotify;
	}
}
