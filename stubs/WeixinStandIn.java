/*
 * Stand-in for Weixin's servers (api.weixin.qq.com and api.mch.weixin.qq.com), which can't be reached
 * from here. Not part of the application: it serves HTTPS on 127.0.0.1:443 with the certificate in
 * weixin-stand-in.p12, for the calls this project makes, and keeps its apps and followers in
 * weixin-stand-in.json. The app and the tests reach it through -Djdk.net.hosts.file and
 * -Djavax.net.ssl.trustStore (see pom.xml).
 */

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class WeixinStandIn {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static HttpsServer server;

    private final JsonObject data;
    /** access_token issued -> appid */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** appid -> the menu last created */
    private final Map<String, JsonElement> menus = new ConcurrentHashMap<>();
    private final Set<String> outTradeNos = ConcurrentHashMap.newKeySet();

    private WeixinStandIn(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Weixin stand-in serving https://127.0.0.1:443/");
    }

    /** Starts the stand-in once in this JVM. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/weixin-stand-in.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        WeixinStandIn standIn;
        try (FileReader reader = new FileReader("stubs/weixin-stand-in.json", StandardCharsets.UTF_8)) {
            standIn = new WeixinStandIn(new JsonParser().parse(reader).getAsJsonObject());
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", standIn::serve);
        server.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new TreeMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String appId = tokens.get(String.valueOf(query.get("access_token")));
        String resp;
        if (path.equals("/pay/unifiedorder")) {
            resp = unifiedOrder(xmlToMap(body));
        } else if (path.equals("/cgi-bin/token")) {
            resp = token(query).toString();
        } else if (path.startsWith("/cgi-bin/") && appId == null) {
            resp = error(40001, "invalid credential, access_token is invalid or not latest").toString();
        } else if (path.equals("/cgi-bin/getcallbackip")) {
            JsonObject ips = new JsonObject();
            ips.add("ip_list", new JsonArray());
            ips.getAsJsonArray("ip_list").add(exchange.getLocalAddress().getAddress().getHostAddress());
            resp = ips.toString();
        } else if (path.equals("/cgi-bin/user/info")) {
            JsonObject follower = find("followers", "openid", query.get("openid"));
            resp = (follower != null ? follower : error(40003, "invalid openid")).toString();
        } else if (path.equals("/cgi-bin/ticket/getticket")) {
            resp = (!"jsapi".equals(query.get("type")) ? error(40097, "invalid args") : issue("ticket", appId)).toString();
        } else if (path.equals("/cgi-bin/menu/create")) {
            resp = createMenu(appId, body).toString();
        } else if (path.equals("/cgi-bin/menu/get")) {
            JsonObject menu = new JsonObject();
            menu.add("menu", menus.get(appId));
            resp = (menus.containsKey(appId) ? menu : error(46003, "menu no exist")).toString();
        } else {
            resp = null;
        }
        byte[] bytes = resp == null ? new byte[0] : resp.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(resp == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject token(Map<String, String> query) {
        JsonObject app = find("apps", "appid", query.get("appid"));
        if (!"client_credential".equals(query.get("grant_type"))) {
            return error(40002, "invalid grant_type");
        } else if (app == null) {
            return error(40013, "invalid appid");
        } else if (!app.get("secret").getAsString().equals(query.get("secret"))) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        return issue("access_token", app.get("appid").getAsString());
    }

    /** A fresh random access_token or ticket, valid 7200 s; tokens are remembered for the app. */
    private JsonObject issue(String name, String appId) {
        String value = UUID.randomUUID().toString().replace("-", "");
        if (name.equals("access_token")) {
            // Tokens issued here stay valid for the life of the process, although expires_in says
            // 7200. Weixin stops accepting an access token once it has expired.
            tokens.put(value, appId);
        }
        JsonObject resp = name.equals("ticket") ? error(0, "ok") : new JsonObject();
        resp.addProperty(name, value);
        resp.addProperty("expires_in", 7200);
        return resp;
    }

    private JsonObject createMenu(String appId, String body) {
        JsonElement menu;
        try {
            menu = new JsonParser().parse(body);
        } catch (RuntimeException e) {
            return error(47001, "data format error");
        }
        JsonElement buttons = menu.isJsonObject() ? menu.getAsJsonObject().get("button") : null;
        if (buttons == null || !buttons.isJsonArray() || buttons.getAsJsonArray().size() < 1 || buttons.getAsJsonArray().size() > 3) {
            return error(40016, "invalid button size");
        }
        for (JsonElement button : buttons.getAsJsonArray()) {
            JsonElement name = button.isJsonObject() ? button.getAsJsonObject().get("name") : null;
            // Only checks that each top-level name is present and non-empty. Weixin also rejects
            // names over its length limit and validates each button's type, key, url and
            // sub-buttons.
            if (name == null || name.getAsString().isEmpty()) {
                return error(40018, "invalid button name size");
            }
        }
        menus.put(appId, menu);
        return error(0, "ok");
    }

    private String unifiedOrder(Map<String, String> req) {
        Map<String, String> resp = new TreeMap<>();
        JsonObject app = req == null ? null : find("apps", "mch_id", req.get("mch_id"));
        String key = app == null ? null : app.get("mch_key").getAsString();
        if (key == null || !sign(req, key).equals(req.get("sign"))) {
            resp.put("return_code", "FAIL");
            resp.put("return_msg", req == null ? "XML格式错误" : "签名错误");
            return mapToXml(resp);
        }
        resp.put("return_code", "SUCCESS");
        resp.put("return_msg", "OK");
        resp.put("appid", req.get("appid"));
        resp.put("mch_id", req.get("mch_id"));
        resp.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        String missing = null;
        for (String name : new String[] {"appid", "nonce_str", "body", "out_trade_no", "total_fee", "spbill_create_ip", "notify_url", "trade_type"}) {
            missing = missing == null && isEmpty(req.get(name)) ? name : missing;
        }
        if (missing == null && "JSAPI".equals(req.get("trade_type")) && isEmpty(req.get("openid"))) {
            missing = "openid";
        }
        if (missing != null) {
            fail(resp, "LACK_PARAMS", "缺少参数" + missing);
        } else if (!app.get("appid").getAsString().equals(req.get("appid"))) {
            fail(resp, "APPID_MCHID_NOT_MATCH", "appid和mch_id不匹配");
        } else if (!outTradeNos.add(req.get("mch_id") + "/" + req.get("out_trade_no"))) {
            fail(resp, "OUT_TRADE_NO_USED", "商户订单号重复");
        } else {
            resp.put("result_code", "SUCCESS");
            resp.put("trade_type", req.get("trade_type"));
            resp.put("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
            if ("NATIVE".equals(req.get("trade_type"))) {
                resp.put("code_url", "weixin://wxpay/bizpayurl?pr=" + UUID.randomUUID().toString().substring(0, 8));
            }
        }
        resp.put("sign", sign(resp, key));
        return mapToXml(resp);
    }

    private static void fail(Map<String, String> resp, String errCode, String errCodeDes) {
        resp.put("result_code", "FAIL");
        resp.put("err_code", errCode);
        resp.put("err_code_des", errCodeDes);
    }

    /** Weixin pay's MD5 sign: non-empty fields but sign, in key order, then &key=merchant key. */
    private static String sign(Map<String, String> fields, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
            if (!field.getKey().equals("sign") && !isEmpty(field.getValue())) {
                text.append(field.getKey()).append('=').append(field.getValue()).append('&');
            }
        }
        text.append("key=").append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> xmlToMap(String xml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
            Map<String, String> fields = new TreeMap<>();
            for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    fields.put(node.getNodeName(), node.getTextContent());
                }
            }
            return fields;
        } catch (Exception e) {
            return null;
        }
    }

    private static String mapToXml(Map<String, String> fields) {
        StringBuilder xml = new StringBuilder("<xml>");
        fields.forEach((k, v) -> xml.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>'));
        return xml.append("</xml>").toString();
    }

    private JsonObject find(String list, String field, String value) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(field).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject error(int errcode, String errmsg) {
        JsonObject resp = new JsonObject();
        resp.addProperty("errcode", errcode);
        resp.addProperty("errmsg", errmsg);
        return resp;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
