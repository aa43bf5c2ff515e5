/*
 * Outcome of handling a payment notification: SUCC or ERROR, with an error message that may be
 * null on success.
 */
package syvevo.pay.api.dto;

/**
 * 支付结果通知的处理结果
 */
public class PayNotifyResult
{
	public enum Result
	{
		SUCC, ERROR
	}

	private Result result;
	private String errMsg;

	public PayNotifyResult(Result result, String errMsg)
	{
		this.result = result;
		this.errMsg = errMsg;
	}

	public Result getResult()
	{
		return result;
	}

	public String getErrMsg()
	{
		return errMsg;
	}
}
