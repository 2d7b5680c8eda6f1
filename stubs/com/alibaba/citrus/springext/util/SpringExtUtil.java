/*
 * Copies each listed attribute present on the element to a same-named property.
 */
package com.alibaba.citrus.springext.util;

import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.w3c.dom.Element;

/**
 * Stand-in for the framework's Spring extension utilities.
 */
public class SpringExtUtil {
    /**
     * 将element中存在的属性复制到同名的bean property。
     */
    public static void attributesToProperties(Element element, BeanDefinitionBuilder builder, String[] attrNames) {
        for (String attrName : attrNames) {
            if (element.hasAttribute(attrName)) {
                builder.addPropertyValue(attrName, element.getAttribute(attrName));
            }
        }
    }
}
