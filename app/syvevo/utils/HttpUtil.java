/*
 * Small HTTP client over HttpURLConnection. A request without a body is a GET and a request with a
 * body is a POST, and the response is read as UTF-8 text. Any I/O failure is logged and gives null
 * instead of an exception.
 */
package syvevo.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import play.Logger;
import play.libs.IO;

public final class HttpUtil {
    private HttpUtil() {}

    /**
     * 调用失败时记录日志并返回null
     */
    public static String get(String url) {
        return execute(url, null);
    }

    public static <T> T get(String url, Class<T> clazz) {
        String resp = get(url);
        // A failed call gives null. A reply that is not valid JSON makes Gson throw
        // JsonSyntaxException, which is not caught here. An empty reply body gives null from Gson.
        return resp == null ? null : JsonUtil.toBean(resp, clazz);
    }

    public static String post(String url, String body) {
        return execute(url, body);
    }

    private static String execute(String url, String body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // A null body means no method is set, so HttpURLConnection sends its default GET. The
            // body is written as UTF-8 bytes.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getInputStream throws an IOException for 4xx and 5xx statuses, so error statuses are
            // also logged and return null.
            try (InputStream in = conn.getInputStream()) {
                return IO.readContentAsString(in, "UTF-8");
            }
        } catch (IOException e) {
            Logger.error(e, "http request failed:%s", e.getMessage());
            return null;
        }
    }
}
