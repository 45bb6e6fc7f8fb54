/*
 * Lazily fetches device and app identifiers from DeviceInfo and android.os.Build and caches them
 * in public static fields. Each cached getter asks DeviceInfo again while its field is null or
 * empty, so an empty answer is fetched again on the next call. getDeviceId prefers the alternate
 * id on Android Q and above. Otherwise it builds a 15-character fallback from the lengths of Build
 * fields. getUniqueKey hashes that id together with more Build fields through md5 and keeps the
 * result.
 */
package com.didichuxing.apollo.sdk.utils;

import android.os.Build;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.log.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import deviceinfo.DeviceInfo;

public class Utils {

    // 缓存，降低接口调用频次
    public static String cachedAndroidId;
    public static String cachedUniqueKey;
    public static String cachedDeviceId;
    public static String cachedImei;
    public static String cachedFallbackDeviceId;
    public static String cachedAlternateId;

    /**
     * A null or empty cached value triggers another DeviceInfo call, so a device that returns
     * empty pays for the lookup on every call.
     */
    public static String getImei() {
        if (TextUtils.isEmpty(cachedImei)) {
            cachedImei = DeviceInfo.getImei();
        }
        return cachedImei;
    }

    public static String getFallbackDeviceId() {
        if (TextUtils.isEmpty(cachedFallbackDeviceId)) {
            cachedFallbackDeviceId = DeviceInfo.getFallbackDeviceId();
        }
        return cachedFallbackDeviceId;
    }
    
    /**
     * @return 获取设备ID
     */
    public static String getDeviceId() {
        // Once a non-empty id is cached, neither the SDK check nor the fallback runs again.
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        
        // Below Android Q this branch is skipped and cachedDeviceId stays empty, so the fallback
        // below is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cachedDeviceId = getAlternateId();
        } 
        
        // The literal string "null" in any letter case counts as missing, the same as an empty
        // value.
        if (TextUtils.isEmpty(cachedDeviceId) || "null".equalsIgnoreCase(cachedDeviceId)) {
            cachedDeviceId = buildFallbackId();
        }
        return cachedDeviceId;
    }

    /**
     * 获取平台信息
     * @return android
     */
    public static String getPlatform() {
        return "android";
    }

    /**
     * 获取AppVersion
     */
    public static String getAppVersionNow() {
        return DeviceInfo.getAppVersionNow();
    }

    /**
     * 获取OsVersion
     */
    public static String getOsVersion() { return DeviceInfo.getOsVersion();}

    /**
     * 获取VersionCode
     */
    public static int getVersionCode() {
        return DeviceInfo.getVersionCode();
    }

    public static String getCachedAndroidId() {
        if (TextUtils.isEmpty(cachedAndroidId)) {
            cachedAndroidId = DeviceInfo.getAppName();
        }
        return cachedAndroidId;
    }

    public static String getAlternateId() {
        if (TextUtils.isEmpty(cachedAlternateId)) {
            cachedAlternateId = DeviceInfo.getEmptyTextAlt();
        }
        return cachedAlternateId;
    }
    
    public static String buildFallbackId() {
        // Joins "35" with 13 digits, each one the length of a string mod 10, for 15 characters in
        // total. For example, a Build.BOARD of length 7 adds "7" and one of length 12 adds "2".
        // The result depends only on the lengths, not the contents. It is rebuilt on each call;
        // caching happens in getDeviceId.
        return "35" + Build.BOARD.length() % 10 + getFallbackDeviceId().length() % 10
                + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
                + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
                + getImei().length() % 10 + Build.PRODUCT.length() % 10
                + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                + Build.USER.length() % 10; // 13 digits
    }

    /**
     * @return 获取uKey
     */
    public synchronized static String getUniqueKey() {
        // Synchronized so that threads calling at the same time compute and store the key only
        // once. Later calls reuse the key but still log it.
        if (TextUtils.isEmpty(cachedUniqueKey)) {
            String id = getDeviceId();
            // Null Build fields become "" so the joined string never contains "null".
            String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
            String display = Build.DISPLAY == null ? "" : Build.DISPLAY;
            String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
            String board = Build.BOARD == null ? "" : Build.BOARD;

            cachedUniqueKey = md5(id + fingerprint + display + hardware + board);
        }
        LogUtils.log("uKey: " + cachedUniqueKey);
        return cachedUniqueKey;
    }

    /**
     * 计算md5
     */
    public static String md5(String str) {
        // Hex-encodes the MD5 digest of the string's bytes in the platform default charset.
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            byte[] hash = md5.digest();
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < hash.length; i++) {
                sb.append(Integer.toHexString(0xff & hash[i]));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable. Callers then get "" instead of an exception, so
        // getUniqueKey caches nothing and tries again on its next call.
        return "";
    }
}
