package com.alibaba.citrus.springext.support.parser;

import org.springframework.core.GenericTypeResolver;
import org.w3c.dom.Element;

/**
 * Stand-in for the framework's Spring extension: Spring's parser, whose bean class is the type
 * argument <code>T</code>.
 */
public abstract class AbstractSingleBeanDefinitionParser<T> extends
        org.springframework.beans.factory.xml.AbstractSingleBeanDefinitionParser {
    @Override
    protected Class<?> getBeanClass(Element element) {
        return GenericTypeResolver.resolveTypeArgument(getClass(), AbstractSingleBeanDefinitionParser.class);
    }
}
