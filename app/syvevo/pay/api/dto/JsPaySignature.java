/*
 * Parameters a page needs to start a JSAPI payment inside the official account: the app id,
 * timestamp, nonce, prepay package, sign type and the resulting signature.
 */
package syvevo.pay.api.dto;

/**
 * 公众号内JSAPI支付所需的参数和签名
 */
public class JsPaySignature
{
	private String appId;
	private String timestamp;
	private String nonceStr;
	/**
	 * Named paramPackage because package is a reserved word in Java and cannot be used as a field
	 * name.
	 */
	private String paramPackage;
	private String signType;
	private String paySign;

	public String getAppId()
	{
		return appId;
	}

	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public String getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	public String getNonceStr()
	{
		return nonceStr;
	}

	public void setNonceStr(String nonceStr)
	{
		this.nonceStr = nonceStr;
	}

	public String getParamPackage()
	{
		return paramPackage;
	}

	public void setParamPackage(String paramPackage)
	{
		this.paramPackage = paramPackage;
	}

	public String getSignType()
	{
		return signType;
	}

	public void setSignType(String signType)
	{
		this.signType = signType;
	}

	public String getPaySign()
	{
		return paySign;
	}

	public void setPaySign(String paySign)
	{
		this.paySign = paySign;
	}
}
