/*
 * Keeps an access token in memory and refreshes it from the Weixin token endpoint using the
 * configured app id and secret. getAccessToken compares the cached age with the stored lifetime,
 * and under a lock rechecks before calling initToken, so concurrent callers trigger one request.
 * initToken updates all three cached fields only when a non-empty token is returned. On a null
 * reply or error code, it keeps the previous values and logs.
 */
package syvevo.token;

import play.Logger;

import syvevo.api.ApiConfig;
import syvevo.api.dto.GetAccessTokenResp;
import syvevo.utils.HttpUtil;
import syvevo.utils.StringUtil;

/**
 * 微信的token获取与维护。
 * 本地存储实现。
 * 
 */
public class WeixinTokenLocalHolder implements WeixinTokenHolder {
    private ApiConfig apiConfig; //appid,secret
    private volatile String accessToken; //本地缓存
    private volatile long tokenStartTime; //本地缓存更新时间
    private volatile long tokenExpireIn; //本地缓存有效时间

    private Object tokenLock = new Object();

    public WeixinTokenLocalHolder(ApiConfig apiConfig) {
        this.apiConfig = apiConfig;
    }

    @Override
    public String getAccessToken() {
        Long now = System.currentTimeMillis();
        // Zeroed start time and lifetime force a fetch on the first call.
        if (now - tokenStartTime > tokenExpireIn) {
            synchronized (tokenLock) {
                if(now - tokenStartTime > tokenExpireIn) {
                    initToken();
                }
            }
        }
        // Null until a fetch succeeds; a stale token after a failed refresh.
        return accessToken;
    }

    private void initToken(){
        String url = String.format("https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=%s&secret=%s", apiConfig.getAppId(), apiConfig.getSecret());
        GetAccessTokenResp resp = HttpUtil.get(url, GetAccessTokenResp.class);
        if(resp == null){
            Logger.error("Invoke Weixin GetAccessToken interface failed");
            return;
        }
        if(!StringUtil.isNullOrEmpty(resp.getAccessToken())){
            accessToken = resp.getAccessToken();
            // Example: expires_in 7200 becomes 7200*1000/2 = 3,600,000 ms; no value defaults to
            // 3,600,000 ms.
            tokenStartTime = System.currentTimeMillis();
            //有效期取微信返回值的一半（毫秒）
            tokenExpireIn = resp.getExpiresIn()!=null ? resp.getExpiresIn().intValue()*1000/2 : 3600*1000;
        }else{
            Logger.error("Get accessToken failed.errcode:%d,errmsg:%s", resp.getErrcode(), resp.getErrmsg());
        }
    }
}
