/*
 * Functional tests against the doctor account's Weixin endpoint and its home page. GET requests
 * carry the server-check signature, and POST requests carry inbound XML built by message and sent
 * through post. The tests check the echo on a valid signature, the text reply and menu creation
 * for the clickme event, the empty replies for unhandled or broken input, and the dispatch of a
 * custom handle by message type. The engine's handle list is shared with the other tests, so the
 * test that replaces it restores it in finally.
 */
import cn.zennorix.WeixinEngineHolder;

import org.junit.BeforeClass;
import org.junit.Test;

import play.libs.Codec;
import play.mvc.Http.Response;
import play.test.FunctionalTest;

import syvevo.api.MenuAPI;
import syvevo.core.WeixinPlayEngine;
import syvevo.handler.MessageHandle;
import syvevo.message.BaseMsg;
import syvevo.message.TextMsg;
import syvevo.message.TextReqMsg;

public class WeixinDoctorControllerTest extends FunctionalTest {

    /**
     * One path serves both the GET server check and the POST message delivery.
     */
    private static final String URL = "/weixin/doctor";

    @BeforeClass
    public static void startWeixin() throws Exception {
        WeixinStandIn.start();
    }

    /**
     * Sender, receiver and CreateTime are fixed, while the type and the raw field XML are spliced
     * in unescaped, so callers pass ready-made XML elements.
     */
    private static String message(String type, String fields) {
        return "<xml><ToUserName><![CDATA[gh_doctor]]></ToUserName><FromUserName><![CDATA[o6_patient]]></FromUserName>"
                + "<CreateTime>1700000000</CreateTime><MsgType><![CDATA[" + type + "]]></MsgType>" + fields + "</xml>";
    }

    /**
     * Every post must answer 200, even for ignored or malformed input; the body is returned for
     * content checks.
     */
    private static String post(String xml) {
        Response response = POST(URL, "text/xml", xml);
        assertIsOk(response);
        return getContent(response);
    }

    @Test
    public void homePage() {
        Response response = GET("/");
        assertIsOk(response);
        assertContentMatch("医生公众号", response);
    }

    @Test
    public void serverCheckEchoesOnlyWithTheTokensSignature() {
        // The signature is hex SHA-1 over timestamp, token and nonce joined as
        // "1700000000doctortoken" + "nonce". Digits sort before letters, so this order is also
        // their sorted order.
        String signature = Codec.hexSHA1("1700000000" + "doctortoken" + "nonce");
        assertContentEquals("hello", GET(URL + "?signature=" + signature + "&timestamp=1700000000&nonce=nonce&echostr=hello"));
        // A wrong signature still gets 200, but with an empty body instead of the echo.
        Response wrong = GET(URL + "?signature=" + Codec.hexSHA1("other") + "&timestamp=1700000000&nonce=nonce&echostr=hello");
        assertIsOk(wrong);
        assertContentEquals("", wrong);
    }

    @Test
    public void clickOnClickmeIsAnsweredAndTheMenuIsMade() {
        String reply = post(message("event", "<Event><![CDATA[CLICK]]></Event><EventKey><![CDATA[clickme]]></EventKey>"));
        // The reply swaps the two parties: it goes to o6_patient from gh_doctor.
        assertTrue(reply, reply.startsWith("<xml><ToUserName><![CDATA[o6_patient]]></ToUserName><FromUserName><![CDATA[gh_doctor]]></FromUserName>"));
        assertTrue(reply, reply.contains("<MsgType><![CDATA[text]]></MsgType><Content><![CDATA[你点击了菜单：clickme]]></Content>"));

        WeixinPlayEngine engine = WeixinEngineHolder.getInstance().getDoctorWeixinEngine();
        // The same click also leaves a menu on the account, and its JSON must hold a button named
        // 点我 with key clickme.
        String menu = new MenuAPI(engine.getWxAppConfig(), engine.getTokenHolder()).getMenu().toJsonString();
        assertTrue(menu, menu.contains("\"name\":\"点我\",\"key\":\"clickme\""));
    }

    @Test
    public void messagesNoHandleAnswersGetNoReply() {
        // Three cases must all answer 200 with an empty body: a click with another key, a text
        // message, and XML cut off after the opening tag.
        assertEquals("", post(message("event", "<Event><![CDATA[CLICK]]></Event><EventKey><![CDATA[other]]></EventKey>")));
        assertEquals("", post(message("text", "<Content><![CDATA[你好]]></Content><MsgId>1</MsgId>")));
        assertEquals("", post("<xml><ToUserName>"));
    }

    @Test
    public void messageHandleOnlyGetsItsOwnType() {
        // This handle accepts every text message in beforeHandle and answers with "echo:" followed
        // by the content.
        MessageHandle<TextReqMsg> echo = new MessageHandle<TextReqMsg>() {
            public boolean beforeHandle(TextReqMsg msg) {
                return true;
            }

            public BaseMsg handle(TextReqMsg msg) {
                return new TextMsg("echo:" + msg.getContent());
            }
        };
        WeixinPlayEngine engine = WeixinEngineHolder.getInstance().getDoctorWeixinEngine();
        // This replaces the engine's handles for all later requests, which is why finally resets
        // them with an empty call.
        engine.setMessageHandles(echo);
        try {
            // An image message is not given to a TextReqMsg handle, so it gets no reply, while the
            // text message below gets the echo.
            assertEquals("", post(message("image", "<PicUrl>http://p/1.jpg</PicUrl><MediaId>m1</MediaId><MsgId>2</MsgId>")));
            assertTrue(post(message("text", "<Content>hi</Content><MsgId>3</MsgId>")).contains("<Content><![CDATA[echo:hi]]></Content>"));
        } finally {
            engine.setMessageHandles();
        }
    }
}
