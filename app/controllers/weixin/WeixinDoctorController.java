/*
 * Handles requests for the doctor account through the engine held by WeixinEngineHolder. GET
 * requests go to bindServer, and its reply is returned as text. POST requests first create the
 * fixed two-button menu and log the current menu, then pass the request to handleWeixinRequest and
 * return its reply. A WeixinException on the POST path is logged rather than rendered.
 */
package controllers.weixin;

import cn.zennorix.WeixinEngineHolder;

import java.util.ArrayList;
import java.util.List;

import play.Logger;
import play.mvc.Controller;

import syvevo.api.MenuAPI;
import syvevo.api.dto.GetMenuResponse;
import syvevo.constants.MenuType;
import syvevo.constants.ResultType;
import syvevo.core.WeixinPlayEngine;
import syvevo.entity.Menu;
import syvevo.entity.MenuButton;
import syvevo.exception.WeixinException;

public class WeixinDoctorController extends Controller {
    /**
     * Read once when the class loads, so WeixinEngineHolder.init() must already have run by then;
     * doGet instead reads the holder again on every call.
     */
    private static WeixinPlayEngine doctorEngine = WeixinEngineHolder.getInstance().getDoctorWeixinEngine();


    public static void doGet() {
        String resp = WeixinEngineHolder.getInstance().getDoctorWeixinEngine().bindServer(request);
        if (resp != null) {
            renderText(resp);
        }
    }

    public static void doPost() {
        try {
            createMenu();
            showMenu();

            String resp = doctorEngine.handleWeixinRequest(request);

            renderText(resp);
        } catch (WeixinException e) {
            Logger.error(e.getMessage(), e);
        }
    }

    private static void createMenu() {
        MenuAPI menuApi = new MenuAPI(doctorEngine.getWxAppConfig(), doctorEngine.getTokenHolder());

        List<MenuButton> buttonList = new ArrayList<>();
        MenuButton button1 = new MenuButton();
        // One VIEW button that opens a URL and one CLICK button that carries the key "clickme",
        // added to the list in that order.
        button1.setType(MenuType.VIEW.getValue());
        button1.setName("我的菜单");
        button1.setUrl("http://www.baidu.com");
        MenuButton button2 = new MenuButton();
        button2.setType(MenuType.CLICK.getValue());
        button2.setName("点我");
        button2.setKey("clickme");
        buttonList.add(button1);
        buttonList.add(button2);

        Menu menu = new Menu();
        menu.setButton(buttonList);

        ResultType rc = menuApi.createMenu(menu);
        // A result other than SUCCESS is only logged, so doPost still goes on to handle the
        // request.
        if (rc != ResultType.SUCCESS) {
            Logger.error("create doctor menu failed.result:%s", rc.getDescription());
        }
    }

    private static void showMenu() {
        MenuAPI menuApi = new MenuAPI(doctorEngine.getWxAppConfig(), doctorEngine.getTokenHolder());
        GetMenuResponse resp = menuApi.getMenu();
        if (resp != null) {
            Logger.info("menu:%s", resp.toJsonString());
        } else {
            Logger.error("get menu failed");
        }
    }
}
