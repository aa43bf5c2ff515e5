/*
 * Answer to a scan-to-pay callback. It holds the return and result codes, the app and merchant ids
 * and the prepay id sent back to Weixin.
 */
package syvevo.pay.api.dto;

/**
 * 扫码支付回调的应答，mchKey 用于签名
 */
public class QrNotifyResult
{
	private String returnCode;
	private String returnMsg;
	private String appId;
	private String mchId;
	private String prepayId;
	/**
	 * resultCode and errCodeDes report the business outcome and are meaningful only when
	 * returnCode is SUCCESS.
	 */
	private String resultCode;
	private String errCodeDes;
	/**
	 * mchKey is not a field of the answer itself; it carries the merchant key that the answer's
	 * sign is computed with.
	 */
	private String mchKey;

	public String getReturnCode()
	{
		return returnCode;
	}

	public void setReturnCode(String returnCode)
	{
		this.returnCode = returnCode;
	}

	public String getReturnMsg()
	{
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg)
	{
		this.returnMsg = returnMsg;
	}

	public String getAppId()
	{
		return appId;
	}

	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public String getMchId()
	{
		return mchId;
	}

	public void setMchId(String mchId)
	{
		this.mchId = mchId;
	}

	public String getPrepayId()
	{
		return prepayId;
	}

	public void setPrepayId(String prepayId)
	{
		this.prepayId = prepayId;
	}

	public String getResultCode()
	{
		return resultCode;
	}

	public void setResultCode(String resultCode)
	{
		this.resultCode = resultCode;
	}

	public String getErrCodeDes()
	{
		return errCodeDes;
	}

	public void setErrCodeDes(String errCodeDes)
	{
		this.errCodeDes = errCodeDes;
	}

	public String getMchKey()
	{
		return mchKey;
	}

	public void setMchKey(String mchKey)
	{
		this.mchKey = mchKey;
	}
}
