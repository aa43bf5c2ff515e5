/*
 * Carries a scan-to-pay callback: the app, merchant, user, nonce, product id and signature, plus
 * the received fields as a map.
 */
package syvevo.pay.api.dto;

import java.util.Map;

/**
 * 扫码支付回调通知
 */
public class QrNotify
{
	private String appId;
	private String openId;
	private String mchId;
	private boolean isSubscribe;
	private String nonceStr;
	private String productId;
	private String sign;
	/**
	 * As in PayNotify, this map is the input a signature check over all received fields would use,
	 * through WeixinUtil.createLinkString.
	 */
	private Map<String, String> reqMap;

	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public void setOpenId(String openId)
	{
		this.openId = openId;
	}

	public void setMchId(String mchId)
	{
		this.mchId = mchId;
	}

	public void setIsSubscribe(boolean isSubscribe)
	{
		this.isSubscribe = isSubscribe;
	}

	public void setNonceStr(String nonceStr)
	{
		this.nonceStr = nonceStr;
	}

	public String getProductId()
	{
		return productId;
	}

	public void setProductId(String productId)
	{
		this.productId = productId;
	}

	public String getSign()
	{
		return sign;
	}

	public void setSign(String sign)
	{
		this.sign = sign;
	}

	public Map<String, String> getReqMap()
	{
		return reqMap;
	}

	public void setReqMap(Map<String, String> reqMap)
	{
		this.reqMap = reqMap;
	}
}
