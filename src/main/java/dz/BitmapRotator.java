/*
 * Two independent static helpers for captured images. rotate returns an upright copy. encrypt
 * seals bytes with AES-GCM under a key hashed from a text, prefixing the random IV so the receiver
 * can open them.
 */
package dz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Image helpers for captured photos: turning them upright, and sealing their bytes for upload.
 */
public class BitmapRotator {

    private static final int IV_LENGTH = 12;

    /**
     * The bitmap turned clockwise by the given degrees; the same bitmap for 0 or a null input.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Multiples of 360, including -360, skip the copy; negative values such as -90 turn
        // counter-clockwise.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Seals image bytes with AES-GCM under a key derived (SHA-256) from the given info text; the
     * result is the 12-byte IV followed by the cipher text.
     */
    public static byte[] encrypt(Context context, byte[] data, String info) throws GeneralSecurityException {
        // SHA-256 yields 32 bytes, so the key is AES-256; String.valueOf makes a null info hash as
        // the text "null".
        byte[] key = MessageDigest.getInstance("SHA-256").digest(String.valueOf(info).getBytes(StandardCharsets.UTF_8));
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV on each call is what lets one key seal many images under GCM.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(data);
        // Output is the 12 IV bytes, then the cipher text with its 16-byte tag at the end; e.g.
        // 1000 input bytes give 1028 output bytes.
        byte[] out = new byte[IV_LENGTH + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return out;
    }
}
