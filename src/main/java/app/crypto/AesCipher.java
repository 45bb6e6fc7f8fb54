/*
 * Encrypts a string with AES under the fixed key SECRET_KEY and returns it Base64-encoded, and
 * decrypt reverses both steps. Each call builds its own Cipher, so the methods share only the key
 * constant. On any exception, such as a key whose encoded length AES rejects or input that is not
 * valid Base64, both log the failure and return their input unchanged, so a caller cannot tell a
 * failed result from a real one.
 */
package app.crypto;

import android.util.Base64;

import logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static final String SECRET_KEY = "PLACEHOLDER_KEY_";

    public static String encrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            byte[] key = SECRET_KEY.getBytes();
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] bytes = data.getBytes("utf-8");
            byte[] encryptBytes = cipher.doFinal(bytes);
            // Base64.DEFAULT wraps long output and ends it with a newline, and decrypt decodes
            // with the same flag, which accepts that form.
            return Base64.encodeToString(encryptBytes, Base64.DEFAULT);
        } catch (Exception ignored) {
            Logger.error("failed to encrypt");
        }
        return data;
    }

    public static String decrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            byte[] key = SECRET_KEY.getBytes();
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            byte[] decryptBytes = cipher.doFinal(bytes);
            return new String(decryptBytes);
        } catch (Exception ignored) {
            Logger.error("failed to decrypt " + data);
        }
        return data;
    }
}
