/*
 * Tests the Weixin API clients against whatever WeixinStandIn.start() brings up, using the doctor
 * engine's app config and token holder. startWeixin must run first, because every test reads the
 * static engine it sets. The tests cover access-token and JS-ticket caching, how a failed token
 * fetch surfaces, the callback IP list, user lookups and the menu create and read-back cycle with
 * its button-count limits.
 */
import cn.zennorix.WeixinEngineHolder;

import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

import play.test.UnitTest;

import syvevo.api.ApiConfig;
import syvevo.api.MenuAPI;
import syvevo.api.SystemAPI;
import syvevo.api.UserAPI;
import syvevo.constants.ResultType;
import syvevo.core.WeixinPlayEngine;
import syvevo.entity.Menu;
import syvevo.entity.MenuButton;
import syvevo.exception.WeixinException;
import syvevo.token.WeixinJsTicketLocalHolder;
import syvevo.token.WeixinTokenHolder;
import syvevo.token.WeixinTokenLocalHolder;

public class WeixinApiTest extends UnitTest {

    /**
     * Set once in startWeixin and shared by every test, which take both the app config and the
     * token holder from it.
     */
    private static WeixinPlayEngine engine;

    @BeforeClass
    public static void startWeixin() throws Exception {
        // Runs once before any test, and before the engine is taken from the holder.
        WeixinStandIn.start();
        engine = WeixinEngineHolder.getInstance().getDoctorWeixinEngine();
    }

    @Test
    public void accessTokenIsKeptWhileFresh() {
        // A new local holder rather than the engine's own, so the first call has to fetch; the
        // equal second result shows the token is held rather than fetched anew.
        WeixinTokenHolder holder = new WeixinTokenLocalHolder(engine.getWxAppConfig());
        String token = holder.getAccessToken();
        assertNotNull(token);
        assertEquals(token, holder.getAccessToken());
    }

    @Test
    public void aFailedTokenCallFailsTheApiCall() {
        // Keeps the engine's real app id and changes only the secret, so the token request is the
        // one part that can fail.
        ApiConfig wrongSecret = new ApiConfig() {
            public String getAppId() {
                return engine.getWxAppConfig().getAppId();
            }

            public String getSecret() {
                return "wrong";
            }
        };
        try {
            // The failed token fetch inside getUserInfo must escape as a WeixinException carrying
            // "Get access_token failed"; the fail line is reached only if nothing is thrown.
            new UserAPI(wrongSecret, new WeixinTokenLocalHolder(wrongSecret)).getUserInfo("o6_bmjrPTlm6_2sgVt7hMZOPfL2M");
            fail("no access_token");
        } catch (WeixinException e) {
            assertEquals("Get access_token failed", e.getMessage());
        }
    }

    @Test
    public void jsTicketIsKeptWhileFresh() {
        // The ticket holder is built on the engine's token holder, and the same repeat check as
        // for the access token applies.
        WeixinJsTicketLocalHolder holder = new WeixinJsTicketLocalHolder(engine.getTokenHolder());
        String ticket = holder.getJsTicket();
        assertNotNull(ticket);
        assertEquals(ticket, holder.getJsTicket());
    }

    @Test
    public void callbackIp() {
        // Exactly one address is expected, 127.0.0.1.
        assertEquals(Arrays.asList("127.0.0.1"), new SystemAPI(engine.getWxAppConfig(), engine.getTokenHolder()).getCallbackIP());
    }

    @Test
    public void userInfoOfAFollowerAndOfAnUnknownOpenid() {
        UserAPI userApi = new UserAPI(engine.getWxAppConfig(), engine.getTokenHolder());
        assertEquals("张三", userApi.getUserInfo("o6_bmjrPTlm6_2sgVt7hMZOPfL2M").getNickname());
        // An unknown openid does not throw; the error comes back on the returned object as errcode
        // 40003.
        assertEquals(Integer.valueOf(40003), userApi.getUserInfo("unknown").getErrcode());
    }

    @Test
    public void menuIsMadeAndReadBackAndItsButtonsAreBounded() {
        MenuAPI menuApi = new MenuAPI(engine.getWxAppConfig(), engine.getTokenHolder());
        MenuButton button = new MenuButton();
        button.setName("预约");
        button.setType("click");
        button.setKey("book");
        Menu menu = new Menu();
        menu.setButton(Collections.singletonList(button));
        assertEquals(ResultType.SUCCESS, menuApi.createMenu(menu));
        assertEquals(1, menuApi.getMenu().getMenu().getButton().size());

        // An empty list passes setButton, and only createMenu reports INVALID_BUTTON_SIZE. Four
        // buttons are refused earlier, by setButton itself, so the lower bound is checked at
        // create time and the upper bound when the list is set.
        menu.setButton(Collections.<MenuButton>emptyList());
        assertEquals(ResultType.INVALID_BUTTON_SIZE, menuApi.createMenu(menu));
        try {
            menu.setButton(Collections.nCopies(4, button));
            fail("4 buttons");
        } catch (WeixinException e) {
            assertEquals("主菜单最多3个", e.getMessage());
        }
    }
}
