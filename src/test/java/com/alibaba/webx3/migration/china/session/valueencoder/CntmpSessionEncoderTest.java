/*
 * Checks CntmpSessionEncoder through encode and decode with a null store context. A map must
 * round-trip without any key or value readable in the text. Bad text or a non-map value must raise
 * SessionEncoderException. A set encrypter and a blank charset must be accepted, and the charset
 * must be loadable from XML.
 */
package com.alibaba.webx3.migration.china.session.valueencoder;

import static org.junit.Assert.*;

import com.alibaba.citrus.service.requestcontext.session.encoder.SessionEncoderException;
import com.alibaba.citrus.service.requestcontext.session.encrypter.Encrypter;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CntmpSessionEncoderTest {
    private CntmpSessionEncoder encoder = new CntmpSessionEncoder();

    @Test
    public void encodeDecodeRoundTrip() {
        Map<String, Object> session = new HashMap<String, Object>();
        session.put("user", "42");
        session.put("role", "admin");
        String text = encoder.encode(session, null);
        // Each key and value must be hidden by encryption, not merely copied into the encoded
        // text.
        for (String part : new String[] { "user", "42", "role", "admin" }) {
            assertFalse(text.contains(part));
        }
        assertEquals(session, encoder.decode(text, null));

        session.remove("role");
        assertEquals(session, encoder.decode(encoder.encode(session, null), null));
        // A value that is itself Base64 text must come back unchanged.
        session.put("token", "dG9rZW4=");
        assertEquals(session, encoder.decode(encoder.encode(session, null), null));
    }

    @Test
    public void failuresThrowSessionEncoderException() {
        // no Base64, and Base64 that does not decrypt
        for (String text : new String[] { "no session!", "AAAA" }) {
            try {
                encoder.decode(text, null);
                fail(text);
            } catch (SessionEncoderException e) {
            }
        }
        try {
            encoder.encode("no map", null);
            fail();
        } catch (SessionEncoderException e) {
        }
    }

    @Test
    public void ownEncrypterAndBlankCharset() {
        encoder.setCharset(" ");
        encoder.setEncrypter(new Encrypter() {
            public byte[] encrypt(byte[] plain) {
                return null;
            }

            public byte[] decrypt(byte[] encrypted) {
                return null;
            }
        });
        // An encrypter that returns null makes encode give null and decode give an empty map.
        assertNull(encoder.encode(new HashMap<String, Object>(), null));
        assertTrue(encoder.decode("any", null).isEmpty());
    }

    @Test
    public void charsetFromXml() {
        // The path is read as a FileSystemResource by SessionExample.load, so it is resolved
        // against the working directory.
        assertEquals("GBK", SessionExample.load("stubs/session.xml").getCharset());
    }
}
