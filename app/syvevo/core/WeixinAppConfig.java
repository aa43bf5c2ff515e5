/*
 * Extends the base API config with the bot token, merchant id, merchant key and AES key.
 */
package syvevo.core;

import syvevo.api.ApiConfig;

public interface WeixinAppConfig extends ApiConfig
{
	String getToken();
	String getMchId();
	String getMchKey();
	String getAesKey();
}
