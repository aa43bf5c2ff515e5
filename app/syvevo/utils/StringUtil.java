/*
 * String helpers: null and blank checks, null-to-empty conversion, MD5 hex digests, and building
 * URL query strings.
 */
package syvevo.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import play.libs.Codec;

public final class StringUtil {
    private StringUtil() {}

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static String ensureNotNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * 32位小写十六进制MD5（UTF-8）
     */
    public static String md5(String str) {
        return Codec.hexMD5(str);
    }

    /**
     * A string of spaces only counts as blank. With no arguments the loop never runs and the
     * result is false.
     */
    public static boolean hasBlank(String... strs) {
        for (String str : strs) {
            if (str == null || str.trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 生成 k1=v1&k2=v2 形式的URL参数，值做URL编码
     */
    public static String genUrlParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                // Keys are appended unencoded and values are URL-encoded, with null becoming
                // empty. For example, a="x y" and b=null give "a=x+y&b=" in the map's own
                // iteration order.
                builder.append(entry.getKey()).append('=').append(URLEncoder.encode(ensureNotNull(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so this branch only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
