/*
 * Looks up one user's profile by openid and asks for Chinese-language fields through lang=zh_CN.
 */
package syvevo.api;

import syvevo.api.dto.GetUserInfoResponse;
import syvevo.token.WeixinTokenHolder;
import syvevo.utils.BeanUtil;

/**
 * 用户管理接口
 */
public class UserAPI extends BaseAPI {

    public UserAPI(ApiConfig config, WeixinTokenHolder tokenHolder) {
        super(config, tokenHolder);
    }

    /**
     * 获取用户信息
     *
     * @param openid
     * @return
     */
    public GetUserInfoResponse getUserInfo(String openid) {
        BeanUtil.requireNonNull(openid, "openid is null");
        // The openid is appended to the query as given; a null or empty reply body makes
        // executeGet return null.
        String url = BASE_API_URL + "cgi-bin/user/info?access_token=ACCESS_TOKEN&lang=zh_CN&openid=" + openid;
        return executeGet(url, GetUserInfoResponse.class);
    }


}
