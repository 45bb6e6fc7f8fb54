/*
 * Static fields hold the application context, the mode, the info provider and a touch counter.
 * setMode or init must run first, because key derivation and encryption read the context to find
 * the stored secret. installSecret creates that secret on first use, and getSecKey and encrypt
 * both reuse it, so clearing the app's preferences changes every derived key, and earlier
 * ciphertexts can no longer be decrypted with the new one. report adds the mode, the touch count
 * and, after init, the user id to every event.
 */
package com.didi.security.wireless.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.MotionEvent;

import com.didichuxing.omega.sdk.Omega;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Entry of the wireless security module: reports risk events, derives per-install keys from a
 * secret kept in this app's preferences, encrypts values with it, and counts touch behaviour.
 */
public class SecurityWrapper {
    static final String PREFS = "security_wrapper";
    static final String KEY_SECRET = "install_secret";

    public enum uMode {
        COM,
        UNCOM
    }

    private static volatile Context appContext;
    private static volatile uMode mode = uMode.COM;
    private static volatile ISecurityInfo securityInfo;
    /**
     * Counts ACTION_DOWN events since the last reset, and the count is sent with every report.
     */
    private static int touchCount;

    public static void setMode(Context context, uMode m) {
        // The application context is kept, so holding it in a static field does not keep an
        // activity alive.
        appContext = context.getApplicationContext();
        mode = m;
    }

    public static void init(Context context, ISecurityInfo info) {
        appContext = context.getApplicationContext();
        securityInfo = info;
        // This is called on the caller's thread with data type 0, right after the provider is
        // stored, so the provider is already in place when it runs.
        info.onInit(0);
    }

    /** Reports a risk event with its value (e.g. an order id) to analytics. */
    public static void report(String event, String value) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("value", value);
        attrs.put("mode", mode.name());
        attrs.put("touch_count", touchCount);
        // Before init there is no provider, so the event is sent without a uid.
        if (securityInfo != null) {
            attrs.put("uid", securityInfo.getUid());
        }
        // Event names get the wsg_ prefix; for example, report("pay", id) sends wsg_pay.
        Omega.trackEvent("wsg_" + event, attrs);
    }

    public static void reportCustom(String value) {
        // Sent as the event wsg_custom.
        report("custom", value);
    }

    /** A key for the given seed, bound to this install: hex HMAC-SHA256 of the seed. */
    public static String getSecKey(String seed) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(installSecret(), "HmacSHA256"));
            // A null seed throws a NullPointerException here. Equal seeds give equal keys on the
            // same install but different keys on another install.
            byte[] out = mac.doFinal(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // The 32-byte MAC becomes 64 lowercase hex characters, two per byte, with leading
            // zeros kept.
            for (byte b : out) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            // Algorithm failures are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String getSecretKey(String seed) {
        // Returns the same result as getSecKey for the same seed.
        return getSecKey(seed);
    }

    /** AES-GCM with this install's secret; Base64 of nonce and ciphertext. */
    public static String encrypt(String value) {
        try {
            // A fresh random 96-bit nonce is made on every call, so encrypting the same value
            // twice gives different output; GCM requires that a nonce is never reused with the
            // same key.
            byte[] nonce = new byte[12];
            new SecureRandom().nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The 32-byte secret makes this AES-256, and doFinal appends the 128-bit tag to the
            // ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(installSecret(), "AES"), new GCMParameterSpec(128, nonce));
            byte[] ct = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // The output is the 12 nonce bytes followed by the ciphertext and tag. For example, a
            // 5-byte UTF-8 value gives 12 + 5 + 16 = 33 bytes, which is 44 Base64 characters.
            byte[] out = new byte[nonce.length + ct.length];
            System.arraycopy(nonce, 0, out, 0, nonce.length);
            System.arraycopy(ct, 0, out, nonce.length, ct.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void onTouchEvent(MotionEvent ev) {
        // Only the first finger down in a gesture counts; moves, ups and extra pointers are
        // ignored.
        if (ev != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchCount++;
        }
    }

    public static synchronized void reset() {
        touchCount = 0;
    }

    /** 32 random bytes made once per install; needs setMode or init first. */
    private static synchronized byte[] installSecret() {
        // The volatile field is read once into a local, so the check and the use see the same
        // context.
        Context ctx = appContext;
        // getSecKey and encrypt both fail here until setMode or init has stored a context.
        if (ctx == null) {
            throw new IllegalStateException("security module not initialised");
        }
        SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String s = sp.getString(KEY_SECRET, null);
        // On the first call on an install, the secret is generated and saved. The method is
        // synchronized, so two threads cannot each create a different secret.
        if (s == null) {
            byte[] b = new byte[32];
            new SecureRandom().nextBytes(b);
            s = Base64.encodeToString(b, Base64.NO_WRAP);
            // apply writes to disk in the background, but the value is already in the in-memory
            // preferences, so the next call in this process reads the same secret.
            sp.edit().putString(KEY_SECRET, s).apply();
        }
        // The secret is decoded again on every call and is always 32 bytes when it was written
        // here.
        return Base64.decode(s, Base64.NO_WRAP);
    }
}
