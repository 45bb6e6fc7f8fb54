/*
 * Keeps one process-wide helper holding an application Context and a screen wake lock, used to
 * wake the screen and dismiss the keyguard. getInstance creates the instance lazily under the
 * class lock. acquire and release check isHeld, so repeated calls do not stack holds on the lock.
 * destroy clears the context and the static instance but does not release the wake lock, so
 * release must come first if the lock is to be dropped.
 */
package app.nav.common;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import com.peltelin.driver.util.SystemServiceHelper;

public class ScreenWakeHelper {
    public Context context = null;
    public PowerManager.WakeLock wakeLock = null;
    public static ScreenWakeHelper instance = null;

    /**
     * Stores the application context, so later calls ignore their context argument and the
     * singleton does not keep a caller's Context.
     */
    public static synchronized ScreenWakeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenWakeHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * If the power service lookup returns null, wakeLock stays null and acquire and release then
     * do nothing.
     */
    public ScreenWakeHelper(Context context) {
        this.context = context;
        PowerManager powerManager = (PowerManager) SystemServiceHelper.getSystemService(context, "power");
        if (powerManager != null) {
            // SCREEN_BRIGHT_WAKE_LOCK | ACQUIRE_CAUSES_WAKEUP | ON_AFTER_RELEASE
            this.wakeLock = powerManager.newWakeLock(805306378, "WakeLock");
        }
    }

    public void release() {
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }

    /**
     * After this call, the next getInstance builds a fresh helper with a new wake lock, and any
     * lock still held by this object is left as it is.
     */
    public void destroy() {
        if (this.context != null) {
            this.context = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Returns false when the power service is unavailable, which leads unlockIfScreenOff to
     * attempt the unlock.
     */
    public boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) SystemServiceHelper.getSystemService(this.context, "power");
        if (powerManager != null) {
            return powerManager.isScreenOn();
        }
        return false;
    }

    @SuppressLint({"MissingPermission"})
    public final void unlockKeyguard() {
        KeyguardManager keyguardManager = (KeyguardManager) SystemServiceHelper.getSystemService(this.context, "keyguard");
        if (keyguardManager != null) {
            KeyguardManager.KeyguardLock keyLock;
            String tag = "Tag For Debug";
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer.toLowerCase().startsWith("moto") || manufacturer.toLowerCase().startsWith("samsung")) {
                tag =  "Charge";
            }
            keyLock = keyguardManager.newKeyguardLock(tag);
            try {
                keyLock.disableKeyguard();
            } catch (SecurityException e) {
            }
        }
    }

    public void unlockIfScreenOff() {
        if (!isScreenOn()) {
            unlockKeyguard();
        }
    }

    /**
     * Acquires with no timeout, so the lock stays held until release is called.
     */
    public void acquire() {
        if (this.wakeLock != null && !this.wakeLock.isHeld()) {
            this.wakeLock.acquire();
        }
    }
}
