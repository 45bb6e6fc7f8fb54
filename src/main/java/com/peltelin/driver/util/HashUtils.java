/*
 * Turns text into a fixed 32-character hex digest, and reports failures as the empty string rather
 * than as an exception.
 */
package com.peltelin.driver.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way digests of personal values (phone, signature) for reports.
 */
public final class HashUtils {

    private HashUtils() {
    }

    /** The MD5 of the text as lower-case hex; empty for null or empty text. */
    public static String hash(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            // UTF-8 bytes make the digest the same whatever the device's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff lifts a signed byte into 0..255, so byte -1 prints as "ff" and not as a
                // sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
