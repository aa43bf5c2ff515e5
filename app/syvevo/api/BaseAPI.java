/*
 * Shared base for the API classes. Subclasses build a URL that contains the placeholder
 * ACCESS_TOKEN, and executeGet or executePost fills in the holder's current token, sends the call
 * through HttpUtil and maps the JSON reply to the requested response type. Both methods return
 * null when the reply body is null or empty, so callers must check for null.
 */
package syvevo.api;

import play.Logger;

import syvevo.api.dto.BaseResponse;
import syvevo.entity.Model;
import syvevo.exception.WeixinException;
import syvevo.token.WeixinTokenHolder;
import syvevo.utils.HttpUtil;
import syvevo.utils.JsonUtil;
import syvevo.utils.StringUtil;

public abstract class BaseAPI {
    protected static final String BASE_API_URL = "https://api.weixin.qq.com/";

    protected final ApiConfig config;

    protected WeixinTokenHolder tokenHolder;

    protected BaseAPI(ApiConfig config, WeixinTokenHolder tokenHolder) {
        this.config = config;
        this.tokenHolder = tokenHolder;
    }

    protected <T extends BaseResponse> T executeGet(String url, Class<T> respClazz) {
        // With no holder, the token is the empty string and the placeholder is simply removed; a
        // holder that returns null aborts the call with WeixinException.
        String accessToken = tokenHolder != null ? tokenHolder.getAccessToken() : "";
        if (accessToken == null) {
            throw new WeixinException("Get access_token failed");
        }
        T response = null;
        // String.replace is case-sensitive: in "...?access_token=ACCESS_TOKEN" with token "abc",
        // only the upper-case placeholder changes, giving "...?access_token=abc".
        String getUrl = url.replace("ACCESS_TOKEN", accessToken);
        String resp = HttpUtil.get(getUrl);
        if (!StringUtil.isNullOrEmpty(resp)) {
            Logger.info("weixin respBody:%s", resp);
            response = JsonUtil.toBean(resp, respClazz);
        }
        return response;
    }

    protected <T extends BaseResponse> T executePost(String url, Model postObj, Class<T> respClazz) {
        String accessToken = tokenHolder != null ? tokenHolder.getAccessToken() : "";
        if (accessToken == null) {
            throw new WeixinException("Get access_token failed");
        }
        T response = null;
        String reqBody = postObj.toJsonString();
        Logger.info("reqBody:%s",reqBody);
        String postUrl = url.replace("ACCESS_TOKEN", accessToken);
        String resp = HttpUtil.post(postUrl, reqBody);
        if (!StringUtil.isNullOrEmpty(resp)) {
            Logger.info("respBody:%s",resp);
            response = JsonUtil.toBean(resp, respClazz);
        }
        return response;
    }
}
