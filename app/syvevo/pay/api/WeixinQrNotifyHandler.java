/*
 * Base for application QR-callback handlers. Subclasses build the reply in handleNotify and can
 * use checkSign to confirm the callback carries a signature made with the merchant key.
 */
package syvevo.pay.api;

import play.Logger;

import syvevo.core.WeixinAppConfig;
import syvevo.pay.api.dto.QrNotify;
import syvevo.pay.api.dto.QrNotifyResult;
import syvevo.utils.StringUtil;
import syvevo.utils.WeixinUtil;

public abstract class WeixinQrNotifyHandler
{
	public abstract QrNotifyResult handleNotify(QrNotify qrNotify);
	
	/**
	 * Recomputes the signature from the kept raw map and the merchant key, then compares it
	 * exactly with the received sign. On a mismatch it logs both values and returns false.
	 */
	protected boolean checkSign(QrNotify qrNotify, WeixinAppConfig wxAppConfig)
	{
		String prestr = WeixinUtil.createLinkString(qrNotify.getReqMap());
		String key = prestr + "&key=" + wxAppConfig.getMchKey();
		String sign = StringUtil.md5(key).toUpperCase();

		if (!sign.equals(qrNotify.getSign()))
		{
			Logger.error("sign not match.my sign:%s, your sign:%s", sign, qrNotify.getSign());
			return false;
		}

		return true;
	}
}
