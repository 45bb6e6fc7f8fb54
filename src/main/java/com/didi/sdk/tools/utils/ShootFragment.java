/*
 * Turns a phone number into a lowercase hex SHA-256 digest, so the same number always gives the
 * same 64-character string.
 */
package com.didi.sdk.tools.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 手机号加密：本地缓存中不保存明文手机号，同一号码得到同一密文
 */
public final class ShootFragment {
    private ShootFragment() {
    }

    /** The SHA-256 of the phone as hex; null for null. */
    public static String encryptPhone(String phone) {
        if (phone == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(phone.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The high nibble is written first. The & 0xF after the shift drops the sign bits,
                // so a byte of -1 (0xFF) gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
