/*
 * Two plain JUnit tests that call RsaUtils' encrypt and encryptWithKey directly.
 */
package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.Arrays;

/** Encrypts with the built-in 2048-bit public key (PKCS#1 padding, so each result differs); a broken key is refused. */
public class RsaUtilsTest {

    @Test
    public void encryptsWithTheBuiltInKey() throws Exception {
        byte[] a = RsaUtils.encrypt("13800000000".getBytes());
        byte[] b = RsaUtils.encrypt("13800000000".getBytes());
        // With a 2048-bit key every ciphertext is 256 bytes, whatever the length of the 11-byte
        // input.
        assertEquals(256, a.length);
        assertFalse(Arrays.equals(a, b));
    }

    @Test(expected = java.security.spec.InvalidKeySpecException.class)
    public void aBrokenKeyIsRefused() throws Exception {
        // A four-character key can't hold an encoded public key, so parsing the key spec throws
        // before any encryption.
        RsaUtils.encryptWithKey("x".getBytes(), "AAAA");
    }
}
