/*
 * Wraps javax.crypto and MessageDigest for symmetric encryption and decryption and for MD5 hex
 * digests. encrypt and decrypt build a SecretKeySpec for the named algorithm, get a Cipher for the
 * transformation and run doFinal in one shot. The String overloads only convert key and IV to
 * bytes first, and toHex turns digest bytes into text.
 */
package app.util2;

import android.annotation.SuppressLint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    /**
     * Hex of the 16-byte digest with no separator, so the result is always 32 characters. A
     * missing algorithm becomes an unchecked RuntimeException.
     */
    public static String md5Hex(byte[] data, boolean uppercase) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(data);
            return toHex(md5.digest(), "", uppercase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] encryptWithStrings(String algorithm, String transformation, String key, String iv, byte[] data) throws Exception {
        // Key and IV strings become bytes in the platform default charset; a null IV picks the
        // init call without IV parameters.
        return encrypt(algorithm, transformation, null != key ? key.getBytes() : null, null != iv ? iv.getBytes() : null, data);
    }

    public static byte[] decryptWithStrings(String algorithm, String transformation, String key, String iv, byte[] data) throws Exception {
        return decrypt(algorithm, transformation, null != key ? key.getBytes() : null, null != iv ? iv.getBytes() : null, data);
    }

    public static byte[] decrypt(String algorithm, String transformation, byte[] keyData, byte[] iv, byte[] data) throws Exception {
        SecretKeySpec k = new SecretKeySpec(keyData, algorithm);
        Cipher cipher = Cipher.getInstance(transformation);
        // Without an IV the cipher is initialised from the key alone, so the caller must match
        // this to the transformation. Decryption must use the same IV that encryption used.
        if (null != iv) {
            cipher.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(iv));
        } else {
            cipher.init(Cipher.DECRYPT_MODE, k);
        }
        // Padding or key errors from doFinal reach the caller as exceptions.
        return cipher.doFinal(data);
    }

    @SuppressLint("DefaultLocale")
    public static String toHex(byte[] bytes, String split, boolean uppercase) {
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xff turns negative bytes into 0-255 before formatting. Values below 16
            // get a leading zero, so 0x0A becomes "0a".
            String s = Integer.toHexString(aByte & 0xff);
            if (uppercase) {
                s = s.toUpperCase();
            }
            if (s.length() == 1) {
                sb.append("0");
            }
            // The separator follows every byte, including the last: {0x0A, 0xFF} with ":" gives
            // "0a:ff:".
            sb.append(s).append(split);
        }
        return sb.toString();
    }

    @SuppressLint("TrulyRandom")
    public static byte[] encrypt(String algorithm, String transformation, byte[] keyData, byte[] iv, byte[] data) throws Exception {
        SecretKeySpec k = new SecretKeySpec(keyData, algorithm);
        Cipher cipher = Cipher.getInstance(transformation);
        if (null != iv) {
            cipher.init(Cipher.ENCRYPT_MODE, k, new IvParameterSpec(iv));
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, k);
        }
        return cipher.doFinal(data);
    }
}
