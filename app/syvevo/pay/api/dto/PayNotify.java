/*
 * Carries a payment result notification. The order number, transaction id, amount, return and
 * result codes and signature are held as typed fields, and the notification's fields are also kept
 * as a name-to-value map in reqMap.
 */
package syvevo.pay.api.dto;

import java.util.Map;

/**
 * 支付结果通知
 */
public class PayNotify
{
	private String appId;
	private String attach;
	private boolean isSubscribe;
	private String mchId;
	private String openId;
	private String outTradeNo;
	private String resultCode;
	private String returnCode;
	private String sign;
	private String timeEnd;
	/**
	 * The amount is kept as the String received, not parsed, so comparing it with an order total
	 * means converting one side.
	 */
	private String totalFee;
	private String transactionId;
	/**
	 * errCode is an Integer here, while UnifiedOrderResponse keeps its errCode as a String.
	 */
	private Integer errCode;
	private String errCodeDes;
	/**
	 * WeixinUtil.createLinkString takes a map of this shape: it sorts the names, drops sign and
	 * empty values, and builds the string the signature is computed over.
	 */
	private Map<String, String> reqMap;

	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public void setAttach(String attach)
	{
		this.attach = attach;
	}

	public void setIsSubscribe(boolean isSubscribe)
	{
		this.isSubscribe = isSubscribe;
	}

	public void setMchId(String mchId)
	{
		this.mchId = mchId;
	}

	public void setOpenId(String openId)
	{
		this.openId = openId;
	}

	public String getOutTradeNo()
	{
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo)
	{
		this.outTradeNo = outTradeNo;
	}

	public String getResultCode()
	{
		return resultCode;
	}

	public void setResultCode(String resultCode)
	{
		this.resultCode = resultCode;
	}

	public String getReturnCode()
	{
		return returnCode;
	}

	public void setReturnCode(String returnCode)
	{
		this.returnCode = returnCode;
	}

	public String getSign()
	{
		return sign;
	}

	public void setSign(String sign)
	{
		this.sign = sign;
	}

	public void setTimeEnd(String timeEnd)
	{
		this.timeEnd = timeEnd;
	}

	public String getTotalFee()
	{
		return totalFee;
	}

	public void setTotalFee(String totalFee)
	{
		this.totalFee = totalFee;
	}

	public String getTransactionId()
	{
		return transactionId;
	}

	public void setTransactionId(String transactionId)
	{
		this.transactionId = transactionId;
	}

	public Integer getErrCode()
	{
		return errCode;
	}

	public String getErrCodeDes()
	{
		return errCodeDes;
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
