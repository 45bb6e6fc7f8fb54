/*
 * Encrypts an audio file with a fresh AES-128 key in CBC mode with PKCS5 padding, and wraps that
 * key with RSA so it can travel with the file. generateAesKey must run before encryptFile, because
 * it sets the secretKey and iv fields that encryptFile uses to initialise the shared cipher. It
 * returns the raw key bytes, which encryptToBase64 encrypts under the configured public key and
 * Base64-encodes. The encrypted file holds the 16-byte IV followed by the ciphertext.
 */
package app.speech.upload;

import android.text.TextUtils;
import android.util.Base64;

import app.util2.AssistantToggles;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

    /**
     * One AES/CBC cipher per helper, initialised afresh on each encryptFile call with the current
     * secretKey and iv.
     */
    public Cipher cipher;
    public SecretKey secretKey;
    public IvParameterSpec iv;
    /**
     * Used only as the KeyFactory algorithm in rsaEncrypt.
     */
    public final String algorithm = "RSA";
    /**
     * Serves both as the AES key length in bits and, divided by 8, as the IV length in bytes: 128
     * / 8 = 16, the AES block size that CBC requires.
     */
    public final int keySize = 128;
    /**
     * Static, so once encryptToBase64 replaces it with a non-empty config value, every instance
     * uses that value from then on.
     */
    public static String publicKey="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsx7j8GUVActfs9pDnrYt\nLogiekVtaWptvOGNct2q/fPKeNz1a4lKebjLkQmh+Hdfh4l7xpew9HvZen7t5Ypw\nZnETQTXcHM2L9VBWUyp7Kesm6oUoJiG9LQ82oNZuSle66uyerhVX6u5ppmL0TL7l\nYLgzvJ6QE3/mj+TIRs3whhgxZ7wgfeK4QZetrol+e63qAYGHdyYLu6NHpNOOj+ze\nxDsbonhS9NqAia+q0dU+86D7HdrO/OLiY3K6TY4vuv0/HX5hoxyQ/WRbXw6Hi9SN\nAVmGYctKfGAK552mQ9fOlO2RHEHVLt2cSrU2fk1QgVMYIWW8GhTNOPDEszU3yWi+\nvwIDAQAB";
    public CryptoHelper() throws NoSuchPaddingException, NoSuchAlgorithmException {
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    }
    public byte[] generateAesKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        byte[] keyBytes;
        byte[] ivBytes ;
        // A new random IV accompanies every new key, so no key and IV pair is reused across files.
        ivBytes = randomIv();
        // 初始化密钥生成器
        keyGen.init(keySize);

        // 生成密钥
        SecretKey encodeKey = keyGen.generateKey();
        keyBytes = encodeKey.getEncoded();
        secretKey = new SecretKeySpec(keyBytes, "AES");
        iv = new IvParameterSpec(ivBytes);
        return keyBytes;
    }

    /*
     *
     * input inputstream读数据
     * output outpustream写数据，输出
     */
    public final void copy(InputStream input, OutputStream output) throws IOException {
        // Reads in 1024-byte chunks until read returns -1; neither stream is closed here, so the
        // caller owns both.
        byte[] buffer = new byte[1024];
        int c;

        while ((c = input.read(buffer)) != -1) {
            output.write(buffer, 0, c);
        }
    }


    public String encryptToBase64(byte[] encryptKey){
        // The current static key is the config default, so a missing toggle keeps whatever key was
        // last set.
        String key = AssistantToggles.getConfigValue("Assistant_RSA_public_key_toggle", "publicKey", publicKey);
        if(!TextUtils.isEmpty(key)){
            publicKey = key;
        }
        try {
            byte[] result = CryptoHelper.this.rsaEncrypt(encryptKey, publicKey);//加入公钥加密
            // NO_WRAP keeps the result on a single line with no inserted line breaks; any failure
            // above returns an empty string instead of throwing.
            return new String(Base64.encode(result,Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void encryptFile(File audioFile , File encryptFile)throws InvalidAlgorithmParameterException, InvalidKeyException, IOException{
        // Mode 1 is Cipher.ENCRYPT_MODE; passing the stored iv keeps the cipher in step with the
        // IV bytes written to the head of the file.
        cipher.init(1, this.secretKey, this.iv);
        FileInputStream input = null;
        FileOutputStream output = null;
        CipherOutputStream cipherOutputStream = null;
        try {
            if (!encryptFile.exists()) {
                encryptFile.createNewFile();
            }
            input = new FileInputStream(audioFile);
            output = new FileOutputStream(encryptFile);
            // the IV is stored in clear ahead of the ciphertext
            output.write(this.iv.getIV());
            cipherOutputStream = new CipherOutputStream(output, this.cipher);
            copy(input, cipherOutputStream);
            input.close();
            // Closing the CipherOutputStream makes the cipher emit the final padded block and also
            // closes the underlying file stream.
            cipherOutputStream.close();
        } finally {
            // If anything above throws, the streams are still closed here and their close errors
            // are swallowed.
            closeQuietly(input);
            closeQuietly(cipherOutputStream);
        }

    }

    public byte[] rsaEncrypt(byte[] data, String publicKey) throws Exception {

        // The Base64 text is decoded to DER bytes, which X509EncodedKeySpec parses as a public
        // key.
        byte[] keyBytes = Base64.decode(publicKey.getBytes(), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        java.security.spec.KeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(this.algorithm);//"RSA"
        Key publicK = keyFactory.generatePublic(keySpec);
        cipher.init(Cipher.ENCRYPT_MODE, publicK);
        // PKCS#1 v1.5 padding caps the input at the modulus length in bytes minus 11.
        byte[] result =  cipher.doFinal(data);

        return result;
    }

    public final byte[] randomIv() {
        byte[] ivBytes = new byte[this.keySize / 8];
        SecureRandom random = new SecureRandom();
        random.nextBytes(ivBytes);
        return ivBytes;
    }
    public final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }

    }

}
