/*
 * Wraps the merchant payment calls for one app config. unifiedorder checks a request, turns it
 * into a key/value map, signs it, posts it as XML and maps the XML reply into a response object.
 * It returns null when the transport or parsing fails. packageSignature and getQrcodePayUrl build
 * client-side payloads locally and make no network call. Every signature follows one scheme:
 * createLinkString over the parameters, then "&key=" plus the merchant key, then MD5 in upper
 * case.
 */
package syvevo.pay.api;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import play.Logger;

import syvevo.constants.TradeType;
import syvevo.core.WeixinAppConfig;
import syvevo.exception.WeixinException;
import syvevo.pay.api.dto.JsPaySignature;
import syvevo.pay.api.dto.UnifiedOrderRequest;
import syvevo.pay.api.dto.UnifiedOrderResponse;
import syvevo.utils.HttpUtil;
import syvevo.utils.StringUtil;
import syvevo.utils.WeixinUtil;

public class WeixinPayApi
{
	/**
	 * Supplies the app id, merchant id and merchant key that every method below reads at call
	 * time.
	 */
	private WeixinAppConfig appConfig;
	
	public WeixinPayApi(WeixinAppConfig appConfig)
	{
		this.appConfig = appConfig;
	}

	public UnifiedOrderResponse unifiedorder(UnifiedOrderRequest req)
	{
		// A failed checkReq throws WeixinException, while network or parse failures further down
		// return null instead.
		if (!checkReq(req))
		{
			throw new WeixinException("invalid req");
		}

		Map<String, String> reqKVs = new HashMap<String, String>();
		reqKVs.put("appid", appConfig.getAppId());
		reqKVs.put("mch_id", appConfig.getMchId());
		// The nonce is a whole number from 0 to 9999; for example, a random value of 0.12345 gives
		// 1234.
		reqKVs.put("nonce_str", String.valueOf((int) (Math.random() * 10000)));
		reqKVs.put("body", req.getBody());
		reqKVs.put("attach", req.getAttach());
		reqKVs.put("out_trade_no", req.getOutTradeNo());
		reqKVs.put("total_fee", String.valueOf(req.getTotalFee()));
		reqKVs.put("spbill_create_ip", req.getSpbillCreateIp());
		reqKVs.put("notify_url", req.getNotifyUrl());
		reqKVs.put("trade_type", req.getTradeType().getCode());
		
		// Optional fields enter the map only when non-empty, so they are signed and sent only when
		// present.
		if (!StringUtil.isNullOrEmpty(req.getDetail()))
		{
			reqKVs.put("detail", req.getDetail());
		}
		if (!StringUtil.isNullOrEmpty(req.getAttach()))
		{
			reqKVs.put("attach", req.getAttach());
		}
		if (!StringUtil.isNullOrEmpty(req.getOpenId()))
		{
			reqKVs.put("openid", req.getOpenId());
		}

		// The signature is computed before "sign" is added, so the sign never covers itself.
		String prestr = WeixinUtil.createLinkString(reqKVs);
		String key = prestr + "&key=" + appConfig.getMchKey();
		String sign = StringUtil.md5(key).toUpperCase();
		reqKVs.put("sign", sign);

		String reqXml = WeixinUtil.mapToXml(reqKVs);
		
		Logger.info("weixin unified request:%s", reqXml);
		
		String httpResp = HttpUtil.post("https://api.mch.weixin.qq.com/pay/unifiedorder", reqXml);
		// A null reply is logged with the request body and returns null, so callers must check for
		// null.
		if (httpResp == null)
		{
			Logger.error("invoke weixin unifiedorder failed.body:%s", reqXml);
			return null;
		}
		
		Logger.info("weixin unified response:%s", httpResp);
		
		Map<String, String> respParams;
		try
		{
			// XML that cannot be parsed is logged and returns null instead of throwing.
			respParams = WeixinUtil.xmlToMap(httpResp);
		}
		catch (Exception e)
		{
			Logger.error(e, "parse weixin response xml failed:%s", e.getMessage());
			return null;
		}

		// The response is filled in even when return_code or result_code is not SUCCESS, so
		// callers must inspect those codes themselves. Each value passes through
		// StringUtil.ensureNotNull first.
		UnifiedOrderResponse resp = new UnifiedOrderResponse();
		String returnCode = StringUtil.ensureNotNull(respParams.get("return_code"));
		String returnMsg = StringUtil.ensureNotNull(respParams.get("return_msg"));
		String resultCode = StringUtil.ensureNotNull(respParams.get("result_code"));
		String errCode = StringUtil.ensureNotNull(respParams.get("err_code"));
		String errCodeDes = StringUtil.ensureNotNull(respParams.get("err_code_des"));
		String tradeType = StringUtil.ensureNotNull(respParams.get("trade_type"));
		String prepayId = StringUtil.ensureNotNull(respParams.get("prepay_id"));
		String codeUrl = StringUtil.ensureNotNull(respParams.get("code_url"));

		resp.setReturnCode(returnCode);
		resp.setReturnMsg(returnMsg);
		resp.setResultCode(resultCode);
		resp.setErrCode(errCode);
		resp.setErrCodeDesc(errCodeDes);
		resp.setTradeType(tradeType);
		resp.setPrepayId(prepayId);
		resp.setCodeUrl(codeUrl);

		return resp;
	}

	/**
	 * Builds the signed parameters for a JS payment from a prepay id. The timestamp is in seconds,
	 * so 1234567 ms gives 1234. The nonce is a random UUID with its dashes removed, which leaves
	 * 32 hex characters.
	 */
	public JsPaySignature packageSignature(String prepayId)
	{
		Long timestamp = System.currentTimeMillis() / 1000;
		String nonceStr = UUID.randomUUID().toString().replaceAll("-", "");
		
		JsPaySignature jsPaySignature = new JsPaySignature();
		jsPaySignature.setAppId(appConfig.getAppId());
		jsPaySignature.setNonceStr(nonceStr);
		jsPaySignature.setParamPackage("prepay_id=" + prepayId);
		jsPaySignature.setSignType("MD5");
		jsPaySignature.setTimestamp(timestamp.toString());
		
		// Must run after every other field is set, because setSign reads them back from the
		// object.
		setSign(jsPaySignature);
		
		return jsPaySignature;
	}
	
	public String getQrcodePayUrl(String productId)
	{
		Long timestamp = System.currentTimeMillis() / 1000;
		String nonceStr = UUID.randomUUID().toString().replaceAll("-", "");
		
		Map<String, String> reqKVs = new HashMap<String, String>();
		reqKVs.put("appid", appConfig.getAppId());
		reqKVs.put("mch_id", appConfig.getMchId());
		reqKVs.put("product_id", productId);
		reqKVs.put("time_stamp", timestamp.toString());
		reqKVs.put("nonce_str", nonceStr);

		String prestr = WeixinUtil.createLinkString(reqKVs);
		String key = prestr + "&key=" + appConfig.getMchKey();
		String sign = StringUtil.md5(key).toUpperCase();
		reqKVs.put("sign", sign);
		
		return "weixin://wxpay/bizpayurl?" + StringUtil.genUrlParams(reqKVs);
	}
	
	/**
	 * Uses camelCase keys, unlike the snake_case keys in unifiedorder. The TreeMap iterates them
	 * in sorted order: appId, nonceStr, package, signType, timeStamp. The app id comes from the
	 * config again rather than from the object.
	 */
	private void setSign(JsPaySignature jsPaySignature)
	{
		Map<String, String> paramMap = new TreeMap<String, String>();
		paramMap.put("appId", appConfig.getAppId());
		paramMap.put("timeStamp", jsPaySignature.getTimestamp());
		paramMap.put("nonceStr", jsPaySignature.getNonceStr());
		paramMap.put("package", jsPaySignature.getParamPackage());
		paramMap.put("signType", jsPaySignature.getSignType());

		String prestr = WeixinUtil.createLinkString(paramMap);
		String key = prestr + "&key=" + appConfig.getMchKey();
		String sign = StringUtil.md5(key).toUpperCase();

		jsPaySignature.setPaySign(sign);
	}


	/**
	 * Returns false for a null request, or when body, out-trade number, client IP or notify URL is
	 * blank. It also returns false when the total fee or trade type is null, or when a JSAPI
	 * request has no openid.
	 */
	private boolean checkReq(UnifiedOrderRequest req)
	{
		if (req == null)
		{
			return false;
		}

		if (StringUtil.hasBlank(req.getBody(), req.getOutTradeNo(), req.getSpbillCreateIp(), req.getNotifyUrl()))
		{
			return false;
		}

		if (req.getTotalFee() == null)
		{
			return false;
		}

		if (req.getTradeType() == null)
		{
			return false;
		}

		// JSAPI payments require the payer's openid
		if (TradeType.JSAPI.getCode().equals(req.getTradeType().getCode()))
		{
			if (StringUtil.isNullOrEmpty(req.getOpenId()))
			{
				return false;
			}
		}

		return true;
	}
}
