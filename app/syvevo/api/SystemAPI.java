/*
 * Fetches the list of server IP ranges through executeGet.
 */
package syvevo.api;

import java.util.List;

import syvevo.api.dto.GetCallBackIPResponse;
import syvevo.token.WeixinTokenHolder;

public class SystemAPI extends BaseAPI {
    public SystemAPI(ApiConfig config, WeixinTokenHolder tokenHolder) {
        super(config, tokenHolder);
    }

    /**
     * 微信服务器的IP段
     *
     * @return
     */
    public List<String> getCallbackIP() {
        // ACCESS_TOKEN is filled in by executeGet.
        String url = BASE_API_URL + "cgi-bin/getcallbackip?access_token=ACCESS_TOKEN";
        GetCallBackIPResponse response = executeGet(url, GetCallBackIPResponse.class);
        if(response != null) {
            return response.getIpList();
        }
        // Null when the reply body was empty, because executeGet then returns no response object.
        return null;
    }

}
