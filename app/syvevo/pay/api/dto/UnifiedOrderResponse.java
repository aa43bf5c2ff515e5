/*
 * Result of a unified order, with return and result codes, error details, the trade type and the
 * prepay id or code URL.
 */
package syvevo.pay.api.dto;

/**
 * 统一下单应答
 */
public class UnifiedOrderResponse
{
	/**
	 * returnCode covers the exchange, and resultCode covers the order. Check both before using
	 * prepayId.
	 */
	private String returnCode;
	private String returnMsg;
	private String resultCode;
	private String errCode;
	private String errCodeDesc;
	private String tradeType;
	/**
	 * For a JSAPI order, the prepay id goes into the package of the JsPaySignature parameters.
	 */
	private String prepayId;
	/**
	 * codeUrl is set only for NATIVE orders and is the link a QR code is drawn from; for other
	 * trade types it stays null.
	 */
	private String codeUrl;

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

	public String getResultCode()
	{
		return resultCode;
	}

	public void setResultCode(String resultCode)
	{
		this.resultCode = resultCode;
	}

	public String getErrCode()
	{
		return errCode;
	}

	public void setErrCode(String errCode)
	{
		this.errCode = errCode;
	}

	public String getErrCodeDesc()
	{
		return errCodeDesc;
	}

	public void setErrCodeDesc(String errCodeDesc)
	{
		this.errCodeDesc = errCodeDesc;
	}

	public String getTradeType()
	{
		return tradeType;
	}

	public void setTradeType(String tradeType)
	{
		this.tradeType = tradeType;
	}

	public String getPrepayId()
	{
		return prepayId;
	}

	public void setPrepayId(String prepayId)
	{
		this.prepayId = prepayId;
	}

	public String getCodeUrl()
	{
		return codeUrl;
	}

	public void setCodeUrl(String codeUrl)
	{
		this.codeUrl = codeUrl;
	}
}
