/*
 * Input for a unified order: the goods description, extra attach data, merchant order number,
 * amount, client IP, notify URL, trade type, detail and payer openId.
 */
package syvevo.pay.api.dto;

import syvevo.constants.TradeType;

/**
 * 统一下单请求
 */
public class UnifiedOrderRequest
{
	private String body;
	private String attach;
	private String outTradeNo;
	/**
	 * In Weixin pay, the amount is an integer in the smallest currency unit (fen), so 1 yuan is
	 * 100.
	 */
	private Integer totalFee;
	/**
	 * The IP of the client that places the order, sent as spbill_create_ip.
	 */
	private String spbillCreateIp;
	private String notifyUrl;
	/**
	 * getCode on the enum gives the wire value, such as JSAPI or NATIVE.
	 */
	private TradeType tradeType;
	private String detail;
	private String openId;

	public String getBody()
	{
		return body;
	}

	public void setBody(String body)
	{
		this.body = body;
	}

	public String getAttach()
	{
		return attach;
	}

	public void setAttach(String attach)
	{
		this.attach = attach;
	}

	public String getOutTradeNo()
	{
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo)
	{
		this.outTradeNo = outTradeNo;
	}

	public Integer getTotalFee()
	{
		return totalFee;
	}

	public void setTotalFee(Integer totalFee)
	{
		this.totalFee = totalFee;
	}

	public String getSpbillCreateIp()
	{
		return spbillCreateIp;
	}

	public void setSpbillCreateIp(String spbillCreateIp)
	{
		this.spbillCreateIp = spbillCreateIp;
	}

	public String getNotifyUrl()
	{
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl)
	{
		this.notifyUrl = notifyUrl;
	}

	public TradeType getTradeType()
	{
		return tradeType;
	}

	public void setTradeType(TradeType tradeType)
	{
		this.tradeType = tradeType;
	}

	public String getDetail()
	{
		return detail;
	}

	public void setDetail(String detail)
	{
		this.detail = detail;
	}

	public String getOpenId()
	{
		return openId;
	}

	public void setOpenId(String openId)
	{
		this.openId = openId;
	}
}
