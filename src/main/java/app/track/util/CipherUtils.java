/*
 * Computes lowercase hex MD5 digests of strings or bytes and decrypts AES-CFB data whose key and
 * IV are given as hex strings. The string overloads encode the text and hand the bytes to md5Hex.
 * decryptAes turns key and IV into bytes through TrackUtils.hexToBytes, reports each checked
 * crypto failure through SecurityLog, and then returns null.
 */
package app.track.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    public static final String TAG = "CipherUtils";

    /**
     * Null or empty input gives null, not the digest of an empty string; any other text is hashed
     * from its UTF-8 bytes.
     */
    public static String md5HexString(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        return md5Hex(input.getBytes(Charset.forName("utf-8")));
    }

    /**
     * There is no null or empty check here, and an unknown charset name throws
     * UnsupportedEncodingException to the caller.
     */
    public static String md5HexWithCharset(String input, String charset)
            throws UnsupportedEncodingException {
        return md5Hex(input.getBytes(charset));
    }

    /**
     * The 16-byte MD5 result becomes a 32-character string, two hex digits per byte with the high
     * nibble first; for example byte 0xA3 yields "a3". Any exception is swallowed, and whatever
     * was appended so far is returned, which is an empty string if the digest never ran.
     */
    public static String md5Hex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] messageData = messageDigest.digest();
            for (byte messageByte : messageData) {
                // Masking with 0xF0 before shifting drops the sign bits of negative bytes.
                // forDigit with radix 16 produces lowercase letters.
                builder.append(Character.forDigit((messageByte & 0xF0) >> 4, 16));
                builder.append(Character.forDigit((messageByte & 0xF), 16));
            }
        } catch (Exception ignore) {
            // ignore
        }
        return builder.toString();
    }

    /**
     * Returns null when the data, key or IV is missing, or when any of the caught crypto
     * exceptions occurs. CFB without padding yields plaintext as long as the input. A decoded key
     * of the wrong length or an IV that is not 16 bytes makes init throw, and that exception is
     * caught below.
     */
    public static byte[] decryptAes(byte[] originText, String key, String iv) {
        if (originText == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(TrackUtils.hexToBytes(key), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec((TrackUtils.hexToBytes(iv)));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            return cipher.doFinal(originText);
        } catch (NoSuchAlgorithmException e) {
            SecurityLog.logException(TAG, "[decrypt] no aes algorithm", e);
        } catch (NoSuchPaddingException e) {
            SecurityLog.logException(TAG, "[decrypt] no such padding", e);
        } catch (InvalidKeyException e) {
            SecurityLog.logException(TAG, "[decrypt] invalid key present", e);
        } catch (InvalidAlgorithmParameterException e) {
            SecurityLog.logException(TAG, "[decrypt] invalid algorithm parameter", e);
        } catch (IllegalBlockSizeException e) {
            SecurityLog.logException(TAG, "[decrypt] invalid block size", e);
        } catch (BadPaddingException e) {
            SecurityLog.logException(TAG, "[decrypt] padding is not supported", e);
        }
        return null;
    }
}
