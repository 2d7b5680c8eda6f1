package com.alibaba.citrus.service.requestcontext.session.valueencoder;

import com.alibaba.citrus.service.requestcontext.session.SessionStore;

/**
 * Stand-in for the session framework's type that turns a session value into text and back.
 */
public interface SessionValueEncoder {
    String encode(Object value, SessionStore.StoreContext storeContext);

    Object decode(String encodedValue, SessionStore.StoreContext storeContext);
}
