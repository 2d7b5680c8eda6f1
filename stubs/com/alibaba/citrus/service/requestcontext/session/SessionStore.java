package com.alibaba.citrus.service.requestcontext.session;

/**
 * Stand-in for the session framework's session store: only its context, which the store hands to
 * a <code>SessionValueEncoder</code>.
 */
public interface SessionStore {
    interface StoreContext {
    }
}
