/*
 * Holds the process-wide static state of an NFC card read: flags, identifiers, result codes,
 * server settings, and the shared listener and Context. Other classes read and write these fields
 * directly. CardReader resets the per-read flags and checks isResultOk before it connects.
 * DidDataParser overwrites deviceSerial and rewrites mreqId using getSplitLength. getDeviceId
 * fills deviceId lazily from context, so a lookup only happens once context has been set.
 */
package app.nfc.reader;

import android.content.Context;
import android.text.TextUtils;

import app.deviceinfo.DeviceInfo;
import app.nfc.listener.CardListener;

public class CardConfig {

    public static boolean enableLog = true;
    public static boolean isReading;
    public static boolean isConnected;
    public static String deviceId;
    public static String hospId;
    public static String userId;
    public static int sessionState;
    public static int resultCode;
    public static String errorMessage;
    public static int readState;
    public static String signData;
    public static String customMreqId;
    public static int cardStatus;
    public static int requestSeq = 128;
    public static String deviceSerial = "";
    public static String mreqId;
    public static CardListener listener;
    public static String serverIp;
    /** The last measured TCP delay to the server in ms, "0" when it failed. */
    public static String tcpDelay;
    public static int port = 48810;
    public static int timeout;
    public static Context context;
    public static int splitLength;


    public static boolean veriyng;
    public static long readStartTime;

    /**
     * While veriyng is set the length is fixed at 8. Otherwise an unset splitLength of 0 also
     * falls back to 8, and any other value is returned as is. DidDataParser uses the result as the
     * index where the replaced tail of mreqId starts.
     */
    public static int getSplitLength() {
        if (veriyng) {
            return 8;
        }
        return splitLength == 0 ? 8 : splitLength;
    }


    /**
     * Every negative resultCode counts as a failure except -13010. Zero and positive codes pass,
     * so the default of 0 is treated as ok.
     */
    public static boolean isResultOk(){
        if (resultCode< 0 && resultCode != -13010) {

            return false;
        }
        return true;
    }


    public static String cardUid;

    public static String cardNumber = "";
    public static String appKey = "";
    public static boolean encrypt;
    public static int encryptKeyIndex;
    public static String defaultValue = "100000";
    public static boolean debugMode;
    public static boolean verboseLog = true;
    public static boolean autoRetry = true;
    public static int maxRetries = 3;
    public static int retryInterval;
    public static boolean hasSession;
    public static long lastReadTime;
    public static boolean cardPresent;
    public static boolean readEnabled = true;
    public static int lastCode = -1;


    /**
     * The first non-empty id is cached in deviceId. While context is null and nothing is cached,
     * it returns the current deviceId, which may be null or empty, and the lookup is tried again
     * on the next call.
     */
    public static String getDeviceId() {

        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        if (context != null) {
            deviceId = DeviceInfo.getDeviceIdFor(context);
        }

        return deviceId;
    }

    /**
     * Returns 32 uppercase hex characters: the MD5 of the device id, or all F's when either the id
     * or its hash is empty.
     */
    public static String getDeviceMd5() {

        if (TextUtils.isEmpty(getDeviceId())) {
            return "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
        }
        String md5 = HexUtils.md5Hex(getDeviceId());
        AppLog.log("md5" +  md5, AppLog.defaultLevel);
        if (TextUtils.isEmpty(md5)) {
            return "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
        }
        return md5.toUpperCase();
    }
}
