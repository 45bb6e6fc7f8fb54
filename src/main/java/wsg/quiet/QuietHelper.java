/*
 * Collects a one-time report about the running app and device on a background thread and keeps it
 * as a JSON string. init stores the application context, then queues a task that fills keys a1 to
 * a5 from native calls, the files directory, a signature hash and a class-loadability check. Each
 * part catches its own failure and stores the exception message in place of its value. getResult
 * returns a placeholder until the report exists, optionally XOR-masked and Base64-encoded. The
 * shared state is three volatile static fields written by that task and read from any thread.
 */
package wsg.quiet;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.wsg.wsgbackup.WsgQuiteNative;

import java.security.MessageDigest;

import org.json.JSONObject;

public class QuietHelper {
    public static volatile boolean initialized = false;
    public static volatile String result = null;
    public static volatile Context appContext = null;
    public static final int XOR_KEY = 7;

    static {
        try {
            System.loadLibrary("quiet");
        } catch (Throwable e) {
            // ignored: the native calls below fall back to the error message
        }
    }

    public static boolean init(Context context) {
        if (context == null) {
            return false;
        }
        // Only the first non-null context is kept, and as the application context so it outlives
        // any Activity passed in.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        // Either field being set means the task has finished, so it is not queued again; while the
        // task is still running neither is set, and another call queues a second task.
        if (initialized) {
            return true;
        }
        if (result != null) {
            return true;
        }
        ThreadUtils.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.currentThread().setName("wsg_quiet_thread");
                    JSONObject root = new JSONObject();
                    root.put("a1", getNativeInfo());
                    root.put("a2", getEnvInfo());
                    root.put("a3", getAppInfoSummary());
                    root.put("a4", getXposedStatus());
                    root.put("a5", getSecureInfoSummary());
                    setResult(root.toString());
                    setInitialized(true);
                } catch (Throwable e) {
                    // Initialization still counts as done on failure; result then holds the
                    // exception message, which may be null.
                    setResult(e.getMessage());
                    setInitialized(true);
                }
            }
        });
        return true;
    }

    public static String getResult(boolean encrypt) {
        // A null or empty result gives the placeholder, including after a failure whose message
        // was null.
        if (result == null || result.isEmpty()) {
            return "Wsg WsgQuiet Initializing";
        }
        if (encrypt) {
            return encrypt(result);
        }
        return result;
    }

    public static String getRawResult() {
        return result;
    }

    public static String getNativeInfo() {
        return getNativeValue();
    }

    public static String getNativeValue() {
        try {
            // Concatenating with an empty string turns whatever j1 returns into text, with null
            // becoming "null".
            return WsgQuiteNative.j1() + "";
        } catch (Throwable e) {
            return e.getMessage();
        }
    }

    public static String getEnvInfo() {
        return getFileInfo();
    }

    public static String getAppInfoSummary() {
        return getAppInfo();
    }

    public static String getSecureInfoSummary() {
        return getSecureInfo();
    }

    public static String getXposedStatus() {
        return checkXposed();
    }

    public static String getFileInfo() {
        try {
            JSONObject rootObj = new JSONObject();
            rootObj.put("b1", WsgQuiteNative.j2());
            if (appContext != null) {
                // The File is stored as an object and written out through its toString, which
                // yields its path; key b2 is absent without a context.
                rootObj.put("b2", appContext.getFilesDir());
            }
            return rootObj.toString();
        } catch (Throwable e) {
            return e.getMessage();
        }
    }

    public static String getAppInfo() {
        try {
            if (appContext == null) {
                return "context == null";
            }
            JSONObject rootObj = new JSONObject();

            // Each key is added only when its value is available, so the object may be empty.
            String appMd5 = WsgQuiteNative.j3(appContext);
            if (appMd5 != null) {
                rootObj.put("b1", appMd5);
            }

            Signature[] signs = getSignatures(appContext, appContext.getPackageName());
            if (signs != null && signs.length > 0) {
                // Only the first signature is hashed.
                String sigMd5 = md5Hex(signs[0].toByteArray());
                rootObj.put("b2", sigMd5);
            }
            return rootObj.toString();
        } catch (Throwable e) {
            return e.getMessage();
        }
    }

    public static String md5Hex(byte[] bytes) {
        String hexDigits = "0123456789abcdef";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] md5Bytes = md.digest();
            char[] str = new char[md5Bytes.length * 2];
            int index = 0;
            for (byte md5 : md5Bytes) {
                // The byte is sign-extended, but each mask keeps just one nibble: -1 (0xFF) gives
                // 15 and 15, so "ff"; a 16-byte MD5 digest yields 32 lowercase characters, high
                // nibble first.
                int i = md5;
                str[index++] = hexDigits.charAt((i >>> 4) & 0xF);
                str[index++] = hexDigits.charAt(i & 0xF);
            }
            return new String(str);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSecureInfo() {
        try {
            return WsgQuiteNative.j4(appContext);
        } catch (Throwable e) {
            return e.getMessage();
        }
    }

    public static String checkXposed() {
        try {
            // With initialize set to false the class's static code does not run; "1" only means
            // the class is reachable through the system class loader.
            Class.forName("de.robv.android.xposed.XposedHelpers", false, ClassLoader.getSystemClassLoader());
            return "1";
        } catch (Throwable e) {
            return "0";
        }
    }

    public static Signature[] getSignatures(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // 64 is PackageManager.GET_SIGNATURES; a missing package or any other error yields
                // null.
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
                if (packageInfo != null) {
                    return packageInfo.signatures;
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Both setters return their argument so they can be used inline.
     */
    public static boolean setInitialized(boolean value) {
        initialized = value;
        return value;
    }

    public static String setResult(String value) {
        result = value;
        return value;
    }

    public static String encrypt(String content) {
        if (content == null) {
            return "encrypt input == null";
        }
        // Uses the platform default charset; each byte is XORed with 7, e.g. 'A' (0x41) becomes
        // 'F' (0x46), and applying the same XOR again restores the input.
        byte[] bytes = content.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ XOR_KEY);
        }
        // Base64.DEFAULT wraps long output into lines and appends a newline, so callers comparing
        // text must allow for them.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
