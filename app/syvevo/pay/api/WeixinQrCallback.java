/*
 * Handles a QR-code payment callback as a static entry point. It parses the request XML into a
 * QrNotify and keeps the raw map on it. The supplied handler returns a result, which is turned
 * into a signed XML reply; that reply is logged and returned.
 */
package syvevo.pay.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import play.Logger;
import play.mvc.Http;

import syvevo.pay.api.dto.QrNotify;
import syvevo.pay.api.dto.QrNotifyResult;
import syvevo.utils.MessageUtil;
import syvevo.utils.StringUtil;
import syvevo.utils.WeixinUtil;

public class WeixinQrCallback
{
	public static String handleQrCodeNotify(Http.Request request, WeixinQrNotifyHandler handler)
	{
		Map<String, String> reqMap = MessageUtil.parseXmlString(request);
		
		QrNotify qrNotify = mapToQrNotify(reqMap);
		// The raw map is stored so the handler can verify the incoming signature through
		// checkSign.
		qrNotify.setReqMap(reqMap);
		
		// This path has no return-code check; every callback reaches the handler.
		QrNotifyResult result = handler.handleNotify(qrNotify);
		
		String res = setResult(result);
		
		Logger.info(res);
		
		return  res;
	}

	/**
	 * Builds the reply from the handler's result plus a fresh UUID nonce, signs it and converts it
	 * to XML. The signing key comes from result.getMchKey(), not from an app config, so the
	 * handler must supply it.
	 */
	private static String setResult(QrNotifyResult result)
	{
		String nonceStr = UUID.randomUUID().toString().replaceAll("-", "");
		
		Map<String, String> res = new HashMap<String, String>();
		res.put("return_code", result.getReturnCode());
		res.put("return_msg", result.getReturnMsg());
		res.put("appid", result.getAppId());
		res.put("mch_id", result.getMchId());
		res.put("nonce_str", nonceStr);
		res.put("prepay_id", result.getPrepayId());
		res.put("result_code", result.getResultCode());
		res.put("err_code_des", result.getErrCodeDes());
		
		String prestr = WeixinUtil.createLinkString(res);
		String key = prestr + "&key=" + result.getMchKey();
		String sign = StringUtil.md5(key).toUpperCase();
		
		// Added after the signature is computed, so "sign" is not part of its own input.
		res.put("sign", sign);
		
		return WeixinUtil.mapToXml(res);
	}
	
	private static QrNotify mapToQrNotify(Map<String, String> reqMap)
	{
		QrNotify qrNotify = new QrNotify();
		
		qrNotify.setAppId(StringUtil.ensureNotNull(reqMap.get("appid")));
		qrNotify.setOpenId(StringUtil.ensureNotNull(reqMap.get("openid")));
		qrNotify.setMchId(StringUtil.ensureNotNull(reqMap.get("mch_id")));
		// True only when is_subscribe is exactly "Y".
		qrNotify.setIsSubscribe(StringUtil.ensureNotNull(reqMap.get("is_subscribe")).equals("Y"));
		qrNotify.setNonceStr(StringUtil.ensureNotNull(reqMap.get("nonce_str")));
		qrNotify.setProductId(StringUtil.ensureNotNull(reqMap.get("product_id")));
		qrNotify.setSign(StringUtil.ensureNotNull(reqMap.get("sign")));
		
		return qrNotify;
	}
}
