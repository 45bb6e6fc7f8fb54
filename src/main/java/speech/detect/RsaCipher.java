/*
 * RSA helpers that carry data as Base64. They encrypt UTF-8 text with a public key, given either
 * as a key object or as a Base64 X.509 string, and decrypt Base64 ciphertext back to text with a
 * private key. They also make fresh key pairs. Each call builds its own Cipher, so calls share no
 * state.
 */
package speech.detect;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {

    public static String encrypt(String data, String publicKeyStr) throws Exception {
        PublicKey publicKey = parsePublicKey(publicKeyStr);
        // With PKCS#1 v1.5 padding one block holds at most the key size in bytes minus 11, so a
        // 2048-bit key takes 256 - 11 = 245 UTF-8 bytes; longer data makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] dataByte = data.getBytes("UTF-8");
        byte[] resultByte = cipher.doFinal(dataByte);
        return Base64.encodeToString(resultByte, Base64.NO_WRAP);
    }

    public static PublicKey parsePublicKey(String key) throws Exception{
        // The string must be the Base64 of a DER SubjectPublicKeyInfo structure.
        byte[] keyByte = Base64.decode(key, Base64.DEFAULT);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyByte);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(x509KeySpec);
    }

    public static String encrypt(String data, PublicKey publicKey) throws Exception{
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] dataByte = data.getBytes("UTF-8");
        byte[] resultByte = cipher.doFinal(dataByte);
        return Base64.encodeToString(resultByte, Base64.NO_WRAP);
    }

    public static KeyPair generateKeyPair(int keySize) throws Exception{
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        keyPairGenerator.initialize(keySize);
        return keyPairGenerator.generateKeyPair();
    }

    public static String decrypt(String data, PrivateKey privateKey) throws Exception{
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] decode_data = Base64.decode(data, Base64.NO_WRAP);
        byte[] resultByte = cipher.doFinal(decode_data);
        return new String(resultByte, "UTF-8");
    }
}
