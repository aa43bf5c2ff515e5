/*
 * Weixin pay helpers: building the string to sign from a parameter map, and converting flat maps
 * to and from the <xml> form that Weixin uses.
 */
package syvevo.utils;

import java.io.StringReader;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public final class WeixinUtil {
    private WeixinUtil() {}

    /**
     * 微信支付待签名串：参数名按ASCII码排序，去掉空值和sign，以 k1=v1&k2=v2 连接
     */
    public static String createLinkString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // Copying into a TreeMap sorts the keys in natural String order, which is ASCII order for
        // ASCII names. A null key in the input makes the copy throw NullPointerException.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // sign and empty or null values are left out. For example, sign=S, b=2, a=1, c=""
            // gives "a=1&b=2".
            if ("sign".equals(entry.getKey()) || StringUtil.isNullOrEmpty(entry.getValue())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    public static String mapToXml(Map<String, String> params) {
        StringBuilder builder = new StringBuilder("<xml>");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are skipped. Each other value is wrapped in CDATA so characters such as
            // < and & need no escaping.
            if (entry.getValue() != null) {
                builder.append('<').append(entry.getKey()).append("><![CDATA[").append(entry.getValue())
                        .append("]]></").append(entry.getKey()).append('>');
            }
        }
        return builder.append("</xml>").toString();
    }

    public static Map<String, String> xmlToMap(String xml) throws DocumentException, SAXException {
        SAXReader saxReader = new SAXReader();
        //禁止DOCTYPE，防止外部实体注入
        saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Map<String, String> params = new TreeMap<>();
        // Only direct children of the root are read. A child that has its own child elements
        // contributes just its own text. Repeated names keep the last value, and parse errors
        // propagate to the caller.
        List<Element> elementList = saxReader.read(new StringReader(xml)).getRootElement().elements();
        for (Element e : elementList) {
            params.put(e.getName(), e.getText());
        }
        return params;
    }
}
