/*
 * Turns the XML body of a POST request into a flat map of the root's child element names to their
 * text. The two methods do the same work and differ only in the map's value type. A non-POST
 * request yields an empty map. dom4j parse failures are wrapped in WeixinException.
 */
package syvevo.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import play.mvc.Http;

import syvevo.exception.WeixinException;

public class MessageUtil {
    /**
     * 解析微信发来的请求信息（XML格式）
     */
	public static Map<String, Object> parseXml(Http.Request request) throws WeixinException {
		Map<String, Object> reqParams = new HashMap<>();
		// Any method other than POST skips parsing and returns the empty map.
		if(request.method.equalsIgnoreCase("POST")) {
			SAXReader saxReader = new SAXReader();
			try {
				//禁止DOCTYPE，防止外部实体注入
				saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				// Rejecting DOCTYPE makes any body that declares one fail here and surface as
				// WeixinException.
				Document document = saxReader.read(request.body);
				//获取根元素
				Element root = document.getRootElement();
				// Only direct children of the root are read, and a repeated element name keeps its
				// last text.
				List<Element> elementList = root.elements();
				for(Element e : elementList) {
					reqParams.put(e.getName(), e.getText());
				}
				return reqParams;
			} catch (DocumentException e) {
				throw new WeixinException(e);
			} catch (SAXException e) {
				throw new WeixinException(e);
			}
		}
		return reqParams;
	}

    /**
     * 解析微信发来的请求信息（XML格式）,构造Map<String,String>
     */
    public static Map<String, String> parseXmlString(Http.Request request) throws WeixinException {
        Map<String, String> reqParams = new HashMap<>();
        // Same rules as parseXml: no POST gives an empty map; a DOCTYPE or bad XML throws
        // WeixinException.
        if(request.method.equalsIgnoreCase("POST")) {
            SAXReader saxReader = new SAXReader();
            try {
                //禁止DOCTYPE，防止外部实体注入
                saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                Document document = saxReader.read(request.body);
                //获取根元素
                Element root = document.getRootElement();
                List<Element> elementList = root.elements();
                for(Element e : elementList) {
                    reqParams.put(e.getName(), e.getText());
                }
                return reqParams;
            } catch (DocumentException e) {
                throw new WeixinException(e);
            } catch (SAXException e) {
                throw new WeixinException(e);
            }
        }
        return reqParams;
    }
}
