/*
 * Tests WeixinPayApi and the pay callbacks against what WeixinStandIn.start() brings up, using the
 * doctor engine's config, which includes the merchant id and key. Every signature is recomputed by
 * sign, which takes the key=value pairs already joined in ascending key order, appends the
 * merchant key, takes the MD5 and upper-cases it. The tests compare that value with what the API
 * or callback produced. notification builds a bare POST request whose body is the given XML, so
 * handlePayNotify and handleQrCodeNotify can be called directly. config and payApi are static and
 * set once in startWeixin.
 */
import cn.zennorix.WeixinEngineHolder;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import play.libs.Codec;
import play.mvc.Http;
import play.test.FunctionalTest;
import play.test.UnitTest;

import syvevo.constants.PayErrCode;
import syvevo.constants.TradeType;
import syvevo.core.WeixinAppConfig;
import syvevo.exception.WeixinException;
import syvevo.pay.api.WeixinPayApi;
import syvevo.pay.api.WeixinPayCallback;
import syvevo.pay.api.WeixinPayNotifyHandler;
import syvevo.pay.api.WeixinQrCallback;
import syvevo.pay.api.WeixinQrNotifyHandler;
import syvevo.pay.api.dto.JsPaySignature;
import syvevo.pay.api.dto.PayNotify;
import syvevo.pay.api.dto.PayNotifyResult;
import syvevo.pay.api.dto.QrNotify;
import syvevo.pay.api.dto.QrNotifyResult;
import syvevo.pay.api.dto.UnifiedOrderRequest;
import syvevo.pay.api.dto.UnifiedOrderResponse;

public class WeixinPayTest extends UnitTest {

    private static WeixinAppConfig config;
    private static WeixinPayApi payApi;

    @BeforeClass
    public static void startWeixin() throws Exception {
        WeixinStandIn.start();
        config = WeixinEngineHolder.getInstance().getDoctorWeixinEngine().getWxAppConfig();
        payApi = new WeixinPayApi(config);
    }

    /** Weixin pay's sign of the fields already joined in key order. */
    private static String sign(String linkString) {
        // For example, "a=1&b=2" is signed as the upper-case hex MD5 of "a=1&b=2&key=" followed by
        // the merchant key. Callers must already have sorted the keys and left out the sign field.
        return Codec.hexMD5(linkString + "&key=" + config.getMchKey()).toUpperCase();
    }

    private static Http.Request notification(String xml) {
        Http.Request request = FunctionalTest.newRequest();
        request.method = "POST";
        // The body is encoded as UTF-8 so that Chinese field values reach the parser intact.
        request.body = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
        return request;
    }

    /**
     * Every order uses the same out_trade_no, T20261212001, and a total_fee of 100, so a second
     * order in the same run collides with the first.
     */
    private static UnifiedOrderRequest order(String body, String openId) {
        UnifiedOrderRequest req = new UnifiedOrderRequest();
        req.setBody(body);
        req.setOutTradeNo("T20261212001");
        req.setTotalFee(100);
        req.setSpbillCreateIp("127.0.0.1");
        req.setNotifyUrl("http://localhost:9000/pay/notify");
        req.setTradeType(TradeType.JSAPI);
        req.setOpenId(openId);
        return req;
    }

    @Test
    public void unifiedOrderGivesOnePrepayIdForEachTradeNo() {
        UnifiedOrderResponse resp = payApi.unifiedorder(order("挂号费", "o6_bmjrPTlm6_2sgVt7hMZOPfL2M"));
        assertEquals("SUCCESS", resp.getReturnCode());
        assertEquals("SUCCESS", resp.getResultCode());
        assertTrue(resp.getPrepayId().startsWith("wx"));

        // Repeating the same trade number gives result_code FAIL, and its err_code maps to
        // OUT_TRADE_NO_USED. This relies on no earlier successful order in the run having used
        // that number.
        UnifiedOrderResponse again = payApi.unifiedorder(order("挂号费", "o6_bmjrPTlm6_2sgVt7hMZOPfL2M"));
        assertEquals("FAIL", again.getResultCode());
        assertEquals(PayErrCode.OUT_TRADE_NO_USED, PayErrCode.get(again.getErrCode()));
    }

    @Test
    public void invalidOrdersAreRefused() {
        // A body that is only a space, and a JSAPI order without an openid, must each be refused
        // with a WeixinException reading "invalid req".
        for (UnifiedOrderRequest req : new UnifiedOrderRequest[] {order(" ", "o6_bmjrPTlm6_2sgVt7hMZOPfL2M"), order("挂号费", null)}) {
            try {
                payApi.unifiedorder(req);
                fail();
            } catch (WeixinException e) {
                assertEquals("invalid req", e.getMessage());
            }
        }
    }

    @Test
    public void jsPaySignature() {
        JsPaySignature signature = payApi.packageSignature("wx123");
        assertEquals("prepay_id=wx123", signature.getParamPackage());
        // The package is "prepay_id=" plus the id, and the sign covers appId, nonceStr, package,
        // signType=MD5 and timeStamp in ascending order, reusing the nonce and timestamp that the
        // API returned.
        assertEquals(sign("appId=" + config.getAppId() + "&nonceStr=" + signature.getNonceStr() + "&package=prepay_id=wx123&signType=MD5&timeStamp=" + signature.getTimestamp()),
                signature.getPaySign());
    }

    @Test
    public void qrcodePayUrl() {
        String url = payApi.getQrcodePayUrl("product1");
        assertTrue(url, url.startsWith("weixin://wxpay/bizpayurl?"));
        Map<String, String> params = new HashMap<>();
        // Splits the query into pairs and keeps the first two "=" pieces, so this assumes that no
        // value contains "=" or "&".
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            params.put(pair.split("=")[0], pair.split("=")[1]);
        }
        // The expected sign joins appid, mch_id, nonce_str, product_id and time_stamp in key
        // order; the sign parameter itself is left out.
        assertEquals(sign("appid=" + config.getAppId() + "&mch_id=" + config.getMchId() + "&nonce_str=" + params.get("nonce_str")
                + "&product_id=product1&time_stamp=" + params.get("time_stamp")), params.get("sign"));
    }

    @Test
    public void payNotifyPassesOnlyWithTheMerchantsSign() {
        WeixinPayNotifyHandler handler = new WeixinPayNotifyHandler() {
            public PayNotifyResult handleNotify(PayNotify payNotify) {
                // The handler only delegates to checkSign against the merchant config, answering
                // SUCC on a match and ERROR with "sign error" otherwise.
                return checkSign(payNotify, config) ? new PayNotifyResult(PayNotifyResult.Result.SUCC, null)
                        : new PayNotifyResult(PayNotifyResult.Result.ERROR, "sign error");
            }
        };
        String fields = "<appid>" + config.getAppId() + "</appid><attach></attach><mch_id>" + config.getMchId()
                + "</mch_id><out_trade_no>T1</out_trade_no><result_code>SUCCESS</result_code><return_code>SUCCESS</return_code><total_fee>100</total_fee>";
        // The empty attach is absent from this signed string, so the notification can pass only if
        // checkSign leaves empty values out of the join as well.
        String sign = sign("appid=" + config.getAppId() + "&mch_id=" + config.getMchId() + "&out_trade_no=T1&result_code=SUCCESS&return_code=SUCCESS&total_fee=100");

        assertTrue(WeixinPayCallback.handlePayNotify(notification("<xml>" + fields + "<sign>" + sign + "</sign></xml>"), handler).contains("SUCCESS"));
        // The fee changes from 100 to 1 while the old sign is kept, so the check fails and the
        // reply must carry FAIL with the handler's "sign error" message.
        assertTrue(WeixinPayCallback.handlePayNotify(notification("<xml>" + fields.replace(">100<", ">1<") + "<sign>" + sign + "</sign></xml>"), handler)
                .contains("<return_code><![CDATA[FAIL]]></return_code><return_msg><![CDATA[sign error]]>"));
        // A notification holding only return_code FAIL, with no sign, must also be answered with
        // FAIL.
        assertTrue(WeixinPayCallback.handlePayNotify(notification("<xml><return_code>FAIL</return_code></xml>"), handler).contains("FAIL"));
    }

    @Test
    public void qrCallbackAnswersSignedWithTheMerchantKey() {
        String xml = WeixinQrCallback.handleQrCodeNotify(notification("<xml><product_id>product1</product_id><openid>o6_1</openid></xml>"), new WeixinQrNotifyHandler() {
            public QrNotifyResult handleNotify(QrNotify qrNotify) {
                QrNotifyResult result = new QrNotifyResult();
                result.setReturnCode("SUCCESS");
                result.setResultCode("SUCCESS");
                result.setAppId(config.getAppId());
                result.setMchId(config.getMchId());
                // The prepay id is derived from the product id, so product1 yields wx-product1,
                // which appears in the expected sign below.
                result.setPrepayId("wx-" + qrNotify.getProductId());
                // Handing over the merchant key lets the callback sign its reply, which is what
                // the assertion checks.
                result.setMchKey(config.getMchKey());
                return result;
            }
        });
        // The regex must match the whole reply, since "." does not match line breaks, and it pulls
        // out the nonce the callback generated so the expected sign can use it.
        String nonce = xml.replaceAll(".*<nonce_str><!\\[CDATA\\[(\\w+)]]>.*", "$1");
        // The signed fields are appid, mch_id, nonce_str, prepay_id, result_code and return_code,
        // in ascending key order.
        String sign = sign("appid=" + config.getAppId() + "&mch_id=" + config.getMchId() + "&nonce_str=" + nonce + "&prepay_id=wx-product1&result_code=SUCCESS&return_code=SUCCESS");
        assertTrue(xml, xml.contains("<sign><![CDATA[" + sign + "]]></sign>"));
    }
}
