/*
 * Encrypts session bytes with Blowfish under one fixed key and Base64-encodes the ciphertext, and
 * decrypt undoes this by decoding Base64 first, then decrypting.
 */
package com.alibaba.webx3.migration.china.session.encrypter;

import com.alibaba.citrus.service.requestcontext.session.encrypter.Encrypter;

import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 使用Blowfish和固定的密钥加密、解密session内容，密文为Base64文本。
 */
public class BlowfishEncrypter implements Encrypter {
    private static final String        ALGORITHM = "Blowfish";
    /**
     * The key bytes come from getBytes() in the platform default charset, and every call and
     * instance shares this one key.
     */
    private static final SecretKeySpec KEY       = new SecretKeySpec("cntmp-session-key".getBytes(), ALGORITHM);

    public byte[] encrypt(byte[] plain) throws GeneralSecurityException {
        return Base64.getEncoder().encode(getCipher(Cipher.ENCRYPT_MODE).doFinal(plain));
    }

    public byte[] decrypt(byte[] encrypted) throws GeneralSecurityException {
        return getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encrypted));
    }

    private Cipher getCipher(int mode) throws GeneralSecurityException {
        // A fresh Cipher is made per call because a Cipher keeps state between init and doFinal.
        // No mode or padding is named, so the provider's default for Blowfish applies.
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, KEY);
        return cipher;
    }
}
