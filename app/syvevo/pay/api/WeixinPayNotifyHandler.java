/*
 * Base for application payment-notify handlers. Subclasses decide the outcome in handleNotify and
 * can call checkSign to verify that a notification was signed with the merchant key.
 */
package syvevo.pay.api;

import play.Logger;

import syvevo.core.WeixinAppConfig;
import syvevo.pay.api.dto.PayNotify;
import syvevo.pay.api.dto.PayNotifyResult;
import syvevo.utils.StringUtil;
import syvevo.utils.WeixinUtil;

public abstract class WeixinPayNotifyHandler
{
	public abstract PayNotifyResult handleNotify(PayNotify payNotify);
	
	/**
	 * Recomputes the signature from the raw parsed map with the merchant key appended, then
	 * compares it with the received sign, case-sensitively. A mismatch logs both values and
	 * returns false.
	 */
	protected boolean checkSign(PayNotify payNotify, WeixinAppConfig wxAppConfig)
	{
		String prestr = WeixinUtil.createLinkString(payNotify.getReqMap());
		String key = prestr + "&key=" + wxAppConfig.getMchKey();
		String sign = StringUtil.md5(key).toUpperCase();

		if (!sign.equals(payNotify.getSign()))
		{
			Logger.error("sign not match.my sign:%s, your sign:%s", sign, payNotify.getSign());
			return false;
		}

		return true;
	}
}
