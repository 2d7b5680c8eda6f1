/*
 * Turns a session attribute map into an encrypted string and back. encode casts the value to a
 * Map, joins its entries as key=value pairs separated by '&', encrypts the bytes in the configured
 * charset and builds a String from the result in that same charset. decode reverses these steps
 * and splits the decrypted text into a map whose values are Strings. The encrypter defaults to a
 * BlowfishEncrypter instance and the charset to UTF-8; both can be changed through setters, and
 * the nested parser sets only the charset from XML.
 */
package com.alibaba.webx3.migration.china.session.valueencoder;

import com.alibaba.citrus.service.requestcontext.session.SessionStore;
import com.alibaba.citrus.service.requestcontext.session.encoder.SessionEncoderException;
import com.alibaba.citrus.service.requestcontext.session.encrypter.Encrypter;
import com.alibaba.citrus.service.requestcontext.session.valueencoder.SessionValueEncoder;
import com.alibaba.citrus.service.requestcontext.session.valueencoder.SessionValueEncoderException;
import com.alibaba.citrus.springext.support.parser.AbstractSingleBeanDefinitionParser;
import com.alibaba.citrus.springext.util.SpringExtUtil;
import com.alibaba.webx3.migration.china.session.encrypter.BlowfishEncrypter;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Element;

/**
 * 使用密钥解密session内的内容，并返回一个Map
 */
public class CntmpSessionEncoder implements SessionValueEncoder {
    private static final String DEFAULT_CHARSET = "UTF-8";
    /**
     * encode and decode both go through this one instance, so replacing it with setEncrypter
     * changes both directions at once.
     */
    private Encrypter           encrypter       = new BlowfishEncrypter();
    private String              charset         = DEFAULT_CHARSET;
    private static Logger       logger          = LoggerFactory.getLogger(CntmpSessionEncoder.class);

    public Map<String, Object> decode(String encodedValue, SessionStore.StoreContext storeContext)
                                                                                     throws SessionEncoderException {
        try {
            // A null encodedValue throws NullPointerException here, which the catch below wraps in
            // SessionEncoderException.
            byte[] valueBytes = encrypter.decrypt(encodedValue.getBytes(getCharset()));
            // A null result from the encrypter gives an empty map rather than null.
            if (valueBytes == null) {
                return new HashMap<String, Object>();
            }

            // An empty decrypted string splits to [""], whose single item has no '=', so the
            // result is an empty map.
            return stringToMap(new String(valueBytes, getCharset()));
        } catch (Exception e) {
            logger.error(String.format(
                                       "Failed to decode session state. -- error=%s",
                                       e.getMessage()), e);
            throw new SessionEncoderException("Failed to decode session state", e);
        }
    }

    public String encode(Object value, SessionStore.StoreContext storeContext)
                                                                 throws SessionValueEncoderException {
        try {
            // A value that is not a Map fails with ClassCastException, which is wrapped below; a
            // null or empty map is encoded as "".
            String encodeStr = mapToString((Map) value);
            byte[] strBytes = encrypter.encrypt(encodeStr.getBytes(getCharset()));
            // A null result from the encrypter is passed on as a null encoded value.
            if (strBytes == null) {
                return null;
            }
            return new String(strBytes, getCharset());
        } catch (Exception e) {
            logger.error(String.format("Failed to encode session state. -- error=%s",
                                       e.getMessage()), e);
            throw new SessionEncoderException("Failed to encode session state", e);
        }
    }

    /**
     * 设置<code>Encrypter</code>。
     */
    public void setEncrypter(Encrypter encrypter) {
        this.encrypter = encrypter;
    }

    /**
     * 返回字符集。
     */
    public String getCharset() {
        // A null or whitespace-only charset, such as "  ", falls back to UTF-8, so encode and
        // decode never call getBytes with a blank name.
        return charset == null || charset.trim().equals("") ? DEFAULT_CHARSET : charset;
    }

    /**
     * 设置字符集。
     */
    public void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * 将session内容String转为Map<uid,value>
     */
    private Map<String, Object> stringToMap(String decrypted_str) {
        String[] items;
        items = decrypted_str.split("&");
        if (items.length > 0) {
            Map<String, Object> result = new HashMap<String, Object>();
            for (String item : items) {
                // Items without an '=' are dropped, a value keeps any later '=', and decoded values
                // are always Strings.
                String[] pairs = item.split("=", 2);
                if (pairs.length > 1) {
                    result.put(pairs[0], pairs[1]);
                }
            }
            return result;
        }
        // Reached only when the text is made only of '&' characters: "&&".split("&") drops the
        // trailing empty strings and gives an empty array, so decode returns null here.
        return null;
    }

    /**
     * 将session内容的Map转成String
     */
    private String mapToString(Map<String, Object> mapObject) {
        if (mapObject == null || mapObject.isEmpty()) {
            return "";
        }
        StringBuilder stb = new StringBuilder();
        for (String key : mapObject.keySet()) {
            // Keys and values are written as is, with no escaping, so they must not contain '&', nor
            // keys '='. Values are written through their toString().
            stb.append(key);
            stb.append("=");
            stb.append(mapObject.get(key));
            stb.append("&");
        }
        // The map is non-empty at this point, so the builder always ends with '&'. For example,
        // {a=1, b=x} becomes "a=1&b=x&" and then "a=1&b=x"; entry order follows the map's keySet
        // iteration.
        int index = stb.length() - 1;
        if (stb.charAt(index) == '&') {
            stb.deleteCharAt(index);
        }
        return stb.toString();
    }

    /**
     * 解析器。
     */
    public static class BeanDefinitionParser extends AbstractSingleBeanDefinitionParser<CntmpSessionEncoder> {
        /**
         * Only the charset attribute is copied onto the bean, so an XML definition keeps the
         * default encrypter.
         */
        @Override
        protected void doParse(Element element, ParserContext parserContext,
                               BeanDefinitionBuilder builder) {
            // 解析基本属性：charset
            SpringExtUtil.attributesToProperties(element, builder, new String[] { "charset" });
        }
    }
}
