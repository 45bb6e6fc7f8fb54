/*
 * Groups sign helpers: a native createSign, an HMAC-SHA256 function that returns upper-case hex,
 * and an MD5 wrapper that returns lower-case hex.
 */
package com.didi.drivingrecorder.net.http;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.net.SignUtil;

public class SignCreator {

    static {
        // The native library loads during class initialisation, so it must be available before any
        // member is used, even the pure-Java helpers.
        System.loadLibrary("sign_creator-lib");
    }

    public static native String createSign(String[][] params, boolean frontRear, String sigKey);

    // HMAC-SHA256 of urlStr, returned as upper-case hex
    public static String hmacSha256Hex(String appSaltKey, String urlStr) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(appSaltKey.getBytes("UTF-8"), "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(secretKey);
        byte[] bytes = mac.doFinal(urlStr.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Integer.toHexString drops leading zeros, so byte 0x0A gives "a" and is padded to
            // "0a"; every byte thus yields two characters, 64 for HMAC-SHA256.
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }

    public static String hashToLower(String src) {
        return SignUtil.md5Hex(src).toLowerCase();
    }

}
