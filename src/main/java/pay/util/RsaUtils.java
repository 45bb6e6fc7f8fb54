/*
 * RSA helpers that load keys from Base64Codec-decoded text and encrypt or decrypt strings with
 * OAEP padding using SHA-1 and MGF1. encryptWithPublicKey and decryptWithPrivateKey work as a
 * pair. Text is UTF-8 encoded, encrypted with the public key and Base64Codec-encoded, and the
 * reverse path undoes each step with the private key. Every failure reaches the caller as an
 * exception.
 */
package pay.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    public static String encryptWithPublicKey(String content, 
            String publicKeyContent) throws Exception {

        PublicKey publicKey = loadPublicKey(publicKeyContent);
        // Must match the transformation in decryptWithPrivateKey, or decryption fails.
        Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPWithSHA1AndMGF1Padding");
        // 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, publicKey);

        // encrypt content with RSA
        byte[] cipherText = cipher.doFinal(content.getBytes("UTF-8"));

        String cipherContent = Base64Codec.getEncoder().encode(cipherText);
        return cipherContent;
    }

    public static PrivateKey loadPrivateKey(String content) throws Exception {

        // Expects the Base64Codec-encoded DER bytes of a PKCS#8 private key. content.getBytes()
        // uses the platform default charset.
        byte[] keyContent = Base64Codec.getDecoder().decode(content.getBytes());
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyContent);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");

        return keyFactory.generatePrivate(keySpec);
    }

    public static PublicKey loadPublicKey(String publicKeyStr) throws Exception{
        // Expects Base64Codec-encoded X.509 SubjectPublicKeyInfo DER bytes; a malformed key throws
        // from generatePublic.
        byte[] keyContent = Base64Codec.getDecoder().decode(publicKeyStr.getBytes());
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyContent);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");

        return keyFactory.generatePublic(keySpec);
    }

    public static String decryptWithPrivateKey(String cipherContent, String privateKeyContent) throws Exception {
      PrivateKey privateKey = loadPrivateKey(privateKeyContent);
      Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPWithSHA1AndMGF1Padding");
      // 2 is Cipher.DECRYPT_MODE; the padding matches encryptWithPublicKey.
      cipher.init(2, privateKey);

      // decrypt cipherContent text with Rsa
      byte[] plaintext = cipher.doFinal(Base64Codec.getDecoder().decode(cipherContent.getBytes("UTF-8")));
      // Decrypted bytes are read back as UTF-8, matching the encoding applied before encryption.
      String plainContent = new String(plaintext, "UTF-8");

      return plainContent;
    }

}
