/*
 * Builds a CntmpSessionEncoder from a Spring XML file, with one handler that parses
 * session-encoder elements answering every namespace, and then fetches the bean by type. Its main
 * method encodes key=value arguments, or decodes a text, and prints the result.
 */
package com.alibaba.webx3.migration.china.session.valueencoder;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.NamespaceHandler;
import org.springframework.beans.factory.xml.NamespaceHandlerResolver;
import org.springframework.beans.factory.xml.NamespaceHandlerSupport;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.core.io.FileSystemResource;

/**
 * Stand-in for the web framework that loads this encoder: reads the Spring XML through
 * <code>CntmpSessionEncoder.BeanDefinitionParser</code>, then calls encode or decode.
 * Arguments: <code>FILE encode key=value ...</code> or <code>FILE decode TEXT</code>.
 */
public class SessionExample {
    public static CntmpSessionEncoder load(String file) {
        final NamespaceHandlerSupport handler = new NamespaceHandlerSupport() {
            public void init() {
                registerBeanDefinitionParser("session-encoder", new CntmpSessionEncoder.BeanDefinitionParser());
            }
        };
        handler.init();
        DefaultListableBeanFactory factory = new DefaultListableBeanFactory();
        XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(factory);
        reader.setValidating(false);
        reader.setNamespaceAware(true);
        reader.setNamespaceHandlerResolver(new NamespaceHandlerResolver() {
            public NamespaceHandler resolve(String namespaceUri) {
                return handler;
            }
        });
        reader.loadBeanDefinitions(new FileSystemResource(file));
        return factory.getBean(CntmpSessionEncoder.class);
    }

    public static void main(String[] args) {
        CntmpSessionEncoder encoder = load(args[0]);
        if ("encode".equals(args[1])) {
            Map<String, Object> session = new HashMap<String, Object>();
            for (int i = 2; i < args.length; i++) {
                String[] pair = args[i].split("=", 2);
                session.put(pair[0], pair[1]);
            }
            System.out.println(encoder.encode(session, null));
        } else {
            System.out.println(encoder.decode(args[2], null));
        }
    }
}
