/*
 * Reason codes from callers go into one set, and every add or remove recomputes whether the single
 * shared lock is held. Because it is a set, adding the same code twice counts once and a single
 * removal clears it. The instance methods synchronize on the singleton, so the set and the lock
 * always change together. The static user id and the keyguard flag are separate state that
 * update() never reads.
 */
package com.didi.sdk.foundation.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 屏幕常亮：有任一持有原因时持有唤醒锁，全部移除后释放
 */
public final class WakeLockHelper {
    private static final WakeLockHelper INSTANCE = new WakeLockHelper();
    /**
     * Static and volatile, so every caller sees the latest id without taking the instance lock.
     */
    private static volatile String userId;

    private final Set<Integer> holdReasons = new HashSet<>();
    private PowerManager.WakeLock wakeLock;
    private boolean keyguardDisabledWhenScreenOff;

    private WakeLockHelper() {
    }

    public static WakeLockHelper getInstance() {
        return INSTANCE;
    }

    /** 唤醒锁归属的司机 */
    public static void setUserId(String uid) {
        userId = uid;
    }

    public static String getUserId() {
        return userId;
    }

    /** 熄屏时不再显示锁屏 */
    public synchronized void disableKeyguardWhenScreenOff() {
        keyguardDisabledWhenScreenOff = true;
    }

    public synchronized boolean isKeyguardDisabledWhenScreenOff() {
        return keyguardDisabledWhenScreenOff;
    }

    public synchronized void addHoldReason(int reason) {
        holdReasons.add(reason);
        update();
    }

    public synchronized void removeHoldReason(int reason) {
        holdReasons.remove(reason);
        update();
    }

    public synchronized boolean isHeld() {
        return wakeLock != null && wakeLock.isHeld();
    }

    @SuppressLint("WakelockTimeout")
    private void update() {
        // Example: add 1, add 2, remove 1 leaves the lock held; remove 2 empties the set and
        // releases it.
        if (holdReasons.isEmpty()) {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            return;
        }
        if (wakeLock == null) {
            Context context = AppTools.getAppContext();
            PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Without a context or power service nothing is held, but the reasons stay recorded
            // and the next add or remove tries again.
            if (pm == null) {
                return;
            }
            // Bright-screen lock acquired without a timeout; ON_AFTER_RELEASE keeps the screen on
            // a little longer once it is released.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "driver:online");
            // Not reference counted, so the single release in update ends the hold however often
            // acquire ran.
            wakeLock.setReferenceCounted(false);
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }
}
