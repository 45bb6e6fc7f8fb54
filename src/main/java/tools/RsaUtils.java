/*
 * Encrypts bytes with an RSA public key given as Base64 text, using PKCS#1 v1.5 padding, and
 * encrypt applies the built-in key string.
 */
package tools;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public abstract class RsaUtils {

    public static final String ALGORITHM = "RSA";
    /**
     * Base64 of an X.509-encoded public key; because it is public and not final, reassigning it
     * changes what encrypt uses.
     */
    public static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA9Xqxi4PDzt2ocKdCry9nPNDtcTzWUzx5M+lIY7iIdkm0qPg8XSdI4T5O77xEzz3iI0flbmjRLTFFGvcRtQYnR5O9vyjR9s1JBmYwQt1Ccrg+YhrOFJ5GLVxPOBjIJzEs/IR1CLdKQ/cqrEVJbZTN9W7mTJKEdNuqkzhJzVAgGAJshjOcZUD78b1qxejRofceaO4TftuxYT6LnIrirgc3m4hDUbdkXr6GlnbJWgNqFl5RbzA/yxerq6jd/WUjibiJi8PuSWZepXZMwPbw7fC2wT6bWXsfROrQXg7Mf9Iw+/2x8xHXZgviAQTI8T4v0zdseT8/O1dSMGfUUsR1Wb4OpwIDAQAB";

    public static byte[] encryptWithKey(byte[] orgBytes, String key) throws Exception {
        byte[] publicKeyBytes = app.util2.Base64Util.decode(key.getBytes());
        // Each call builds its own Cipher and KeyFactory, so no cipher state is shared between
        // calls.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // Encrypts one block only: the input must be at most the key size in bytes minus 11, for
        // example 245 bytes for a 2048-bit key, or doFinal throws.
        return cipher.doFinal(orgBytes);
    }


    public static byte[] encrypt(byte[] orgBytes) throws Exception {
        return encryptWithKey(orgBytes, publicKey);
    }

}
