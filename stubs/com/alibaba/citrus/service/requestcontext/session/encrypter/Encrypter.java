package com.alibaba.citrus.service.requestcontext.session.encrypter;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the session framework's encrypter of session content.
 */
public interface Encrypter {
    byte[] encrypt(byte[] plain) throws GeneralSecurityException;

    byte[] decrypt(byte[] encrypted) throws GeneralSecurityException;
}
