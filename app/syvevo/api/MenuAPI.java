/*
 * Wraps the custom menu endpoints. createMenu posts a menu and turns the reply's errcode into a
 * ResultType. getMenu fetches the current menu as a GetMenuResponse.
 */
package syvevo.api;

import syvevo.api.dto.BaseResponse;
import syvevo.api.dto.GetMenuResponse;
import syvevo.constants.ResultType;
import syvevo.entity.Menu;
import syvevo.token.WeixinTokenHolder;

/**
 * 自定义菜单接口
 */
public class MenuAPI extends BaseAPI {

    public MenuAPI(ApiConfig config, WeixinTokenHolder tokenHolder) {
        super(config, tokenHolder);
    }

    /**
     * 创建菜单
     *
     * @param menu
     * @return 无应答时为 SYSTEM_BUSY
     */
    public ResultType createMenu(Menu menu) {
        String url = BASE_API_URL + "cgi-bin/menu/create?access_token=ACCESS_TOKEN";
        BaseResponse response = executePost(url, menu, BaseResponse.class);
        // A missing response and a response without errcode both reach ResultType.get as null and
        // give SYSTEM_BUSY. An errcode of 0 gives SUCCESS, and 40016 gives INVALID_BUTTON_SIZE.
        return ResultType.get(response != null ? response.getErrcode() : null);
    }

    /**
     * 查询菜单
     *
     * @return
     */
    public GetMenuResponse getMenu() {
        String url = BASE_API_URL + "cgi-bin/menu/get?access_token=ACCESS_TOKEN";
        return executeGet(url, GetMenuResponse.class);
    }
}
