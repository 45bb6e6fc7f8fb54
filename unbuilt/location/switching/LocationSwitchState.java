/*
 * Picks one of six location modes from incoming fixes and from the weak-GPS, tunnel and tunnel100
 * flags, and runs the matching SwitchState's enter() once on each real change. updateLocation,
 * setGpsWeak, setInTunnel and setInTunnel100 update shared fields, then call decideState, which
 * applies a fixed priority and hands the result to enterState. Switches are throttled by
 * switchIntervalSeconds counted from stateEnterTime; when a request comes too early, one delayed
 * runnable on the main looper re-runs decideState later. exit cancels that runnable and returns to
 * the no-state value -1.
 */
package location.switching;

import app.navigation.GpsLocation;
import app.navigation.NaviController;
import app.navigation.NaviController.OnRouteChangedListener;
import app.navigation2.NaviEngine2;
import app.navigation2.NaviMapController;
import app.naviflag.NaviFlag;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.NaviSettings;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public class LocationSwitchState {
    public static final String TAG = "LocationSwitchState";
    /**
     * Mode codes stored in state; -1 (the initial and post-exit value) matches none, so the first
     * decideState always enters a mode.
     */
    public static final int STATE_GPS = 0;
    public static final int STATE_TUNNEL = 1;
    public static final int STATE_GPS_WEAK = 2;
    public static final int STATE_VDR_FIX = 3;
    public static final int STATE_IN_TUNNEL100 = 4;
    public static final int STATE_VDR_GPS_WEAK = 5;

    public final NaviMapController mapController;
    public final NaviEngine2 naviEngine;
    public final SwitchState normalState;
    public final SwitchState tunnelState;
    public final SwitchState gpsWeakState;
    public final SwitchState vdrFixState;
    public final SwitchState inTunnel100State;
    public final SwitchState vdrGpsWeakState;
    public NaviController.OnRouteChangedListener routeChangedListener;

    public int state = -1;
    public long stateEnterTime = 0;// 默认为0，这样才可以立刻驱动第一个状态
    public boolean inTunnel = false;
    public boolean inTunnel100 = false;
    public boolean gpsWeak = false;
    /**
     * Consecutive VDR-provider fixes, counted only while useVdrSwitch is off; a non-VDR fix resets
     * it to 0.
     */
    public int vdrCount;
    public long lastUpdateTime;
    /**
     * Consecutive VDR fixes with accuracy at or above accuracyThreshold, counted only while
     * useVdrSwitch is on.
     */
    public int vdrLowCount;

    // APOLLO可配置的参数
    public boolean useVdrSwitch = false;
    public int vdrCountThreshold;
    public int switchIntervalSeconds;
    public int accuracyThreshold = 50;

    public LocationSwitchState(final NaviMapController mapController,
                               final NaviEngine2 naviEngine,
                               OnRouteChangedListener routeChangedListener) {
        this.mapController = mapController;
        this.naviEngine = naviEngine;
        this.routeChangedListener = routeChangedListener;
        // Configuration is loaded before the mode objects are built, so the thresholds are set by
        // the time they exist.
        loadConfig();

        normalState = new NormalState(this);
        tunnelState = new TunnelState(this);
        gpsWeakState = new GpsWeakState(this);
        vdrFixState = new VdrFixState(this);
        inTunnel100State = new InTunnel100State(this);
        vdrGpsWeakState = new VdrGpsWeakState(this);
    }

    public final void loadConfig() {
        vdrCountThreshold = NaviSettings.getVdrCountThreshold(5);
        switchIntervalSeconds = NaviSettings.getSwitchInterval(3);
        useVdrSwitch = NaviSettings.isVdrSwitchEnabled();
        accuracyThreshold = NaviSettings.getAccuracyThreshold();
        log("apollo--:" + vdrCountThreshold + " " + switchIntervalSeconds + " "
                + useVdrSwitch + " " + accuracyThreshold);
    }

    public int getState() {
        return state;
    }

    public OnRouteChangedListener getRouteChangedListener() {
        return routeChangedListener;
    }

    public void setRouteChangedListener(OnRouteChangedListener routeChangedListener) {
        this.routeChangedListener = routeChangedListener;
    }

    public void exit() {
        log("exit");
        cancelPendingSwitch();
        state = -1;
        gpsWeak = false;
        vdrCount = 0;
        vdrLowCount = 0;
    }

    public final void resetVdrCount() {
        vdrCount = 0;
    }

    public final boolean isVdrCountReached() {
        // With a threshold of 5, the fifth VDR fix in a row reaches it and the fourth does not.
        return vdrCount >= vdrCountThreshold;
    }

    public final boolean isVdrFix(@NonNull GpsLocation location) {
        // The field starts at 50, but loadConfig overwrites it from settings.
        return isVdrProvider(location.getProvider())
                && location.getAccuracy() >= accuracyThreshold;
    }

    public final boolean isVdrLowCountReached() {
        return vdrLowCount >= vdrCountThreshold;
    }

    public final boolean isVdrProvider(String s) {
        // The provider must be non-null, since equals is called on it directly.
        return s.equals(DIDILocation.PROVIDER_VDR)
                || s.equals(DIDILocation.PROVIDER_VDR_FUSION);
    }

    public final boolean canSwitch() {
        // stateEnterTime is 0 until the first enterState, so the very first request switches at
        // once.
        if (stateEnterTime <= 0) {
            return true;
        }
        // The integer division truncates: with an interval of 3, 2999 ms elapsed gives 2 and is
        // still too early.
        return (HWSystem.currentTime() - stateEnterTime) / 1000 >= switchIntervalSeconds;
    }

    public final long getRemainingDelay() {
        // Example: interval 3 and 1200 ms elapsed give an 1800 ms delay; an overdue interval is
        // clamped to 0.
        long remaining = (switchIntervalSeconds * 1000L - (HWSystem.currentTime() - stateEnterTime));
        if (remaining <= 0) {
            return 0;
        }
        return remaining;
    }

    /**
     * Posting to the main looper runs the delayed decideState on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept true while a runnable is queued, so repeated early requests do not post a second one.
     */
    public boolean switchPending = false;
    public Runnable delayedSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            log("runnable");
            decideState();
        }
    };

    public final void cancelPendingSwitch() {
        switchPending = false;
        handler.removeCallbacks(delayedSwitchRunnable);
    }

    public final void postDelayedSwitch(long delay) {
        switchPending = true;
        handler.postDelayed(delayedSwitchRunnable, delay);
    }

    public void updateLocation(@NonNull GpsLocation location) {
        lastUpdateTime = HWSystem.currentTime();

        this.lastLocation = location;
        log(location.toString());
        // Only one of the two counters is maintained, chosen by useVdrSwitch.
        if (useVdrSwitch) {
            if (isVdrFix(location)) {
                vdrLowCount++;
            } else {
                vdrLowCount = 0;
            }
        } else {
            // The provider test is made on getProvider here, as in isVdrFix.
            if (isVdrProvider(location.getProvider())) {
                vdrCount++;
            } else {
                resetVdrCount();
            }
        }
        log("updateLocation:" + canSwitch() + " isGPSWeak:" + gpsWeak
                + " mIsTunnel:" + inTunnel + " mIsTunnel100:" + inTunnel100 + " VDRCount:" + vdrCount
                + ", isBedou:" + location.mock
                + ", vdrLowCount:" + vdrLowCount);
        if (canSwitch()) {
            // Removing the queued runnable first stops it from running decideState again after
            // this immediate decision.
            cancelPendingSwitch();
            decideState();
        } else {
            // Early updates rely on the one queued runnable, which reads whatever the fields hold
            // when it fires.
            if (!switchPending) {
                postDelayedSwitch(getRemainingDelay());
            }
        }
    }

    public GpsLocation lastLocation;

    public void setGpsWeak(boolean gpsWeak) {
        log("setGpsWeak:" + gpsWeak + " isCanSwitch:" + canSwitch());
        this.gpsWeak = gpsWeak;
        // Runs even when the flag is unchanged, under the same throttle as updateLocation.
        if (canSwitch()) {
            cancelPendingSwitch();
            decideState();
        } else {
            if (!switchPending) {
                postDelayedSwitch(getRemainingDelay());
            }
        }
    }

    public void setInTunnel100(boolean isTunnel100) {
        log("setInTunnel100:" + isTunnel100 + " current:" + inTunnel100
                + " canSwitch:" + canSwitch()
                + " VDRCount:" + vdrCount);
        // A repeated value is ignored. Only entering tunnel100 decides at once and skips the
        // interval; leaving it waits for the next update or flag change.
        if (inTunnel100 == isTunnel100) {
            return;
        }
        inTunnel100 = isTunnel100;
        if (inTunnel100) {
            cancelPendingSwitch();
            decideState();
        }
    }

    public void setInTunnel(boolean isTunnel) {
        log("setInTunnel:" + isTunnel + " current:" + inTunnel
                + " canSwitch:" + canSwitch()
                + " VDRCount:" + vdrCount);
        if (inTunnel == isTunnel) {
            return;
        }
        inTunnel = isTunnel;
        // While tunnel100 is set, tunnel changes are recorded but trigger no decision, since
        // tunnel100 outranks them.
        if (inTunnel100) {
            return;
        }
        if (inTunnel) {
            cancelPendingSwitch();
            decideState();
        }
    }

    /**
     * 优先级 :
     * gpsWeak > inTunnel100 > not useVdrSwitch > (inTunnel VDRCount)
     */
    public final void decideState() {
        // Example: no weak GPS, no tunnel100, useVdrSwitch off and inTunnel true give
        // STATE_TUNNEL. With useVdrSwitch on, inTunnel is not consulted.
        if (gpsWeak) {
            enterState(STATE_GPS_WEAK, gpsWeakState);
        } else if (inTunnel100) {
            enterState(STATE_IN_TUNNEL100, inTunnel100State);
        } else {
            if (useVdrSwitch) {
                if (isVdrLowCountReached()) {
                    enterState(STATE_VDR_GPS_WEAK, vdrGpsWeakState);
                    return;
                }
            } else if (inTunnel || isVdrCountReached()) {
                enterState(STATE_TUNNEL, tunnelState);
                return;
            }
            // The mock flag of the last fix chooses between VDR_FIX and GPS; a null lastLocation
            // falls to GPS.
            if (lastLocation != null && lastLocation.mock) {
                enterState(STATE_VDR_FIX, vdrFixState);
            } else {
                enterState(STATE_GPS, normalState);
            }
        }
    }

    public final void enterState(int newState, @NonNull SwitchState newForm) {
        // Asking for the current mode again does nothing, so enter() does not repeat and the
        // switch timer is not restarted.
        if (newState != state) {
            log("enterSwitch--state:" + newState);
            // This runs before state is updated, so it checks the mode being left.
            clearLastVoice();
            newForm.enter();
            state = newState;
            stateEnterTime = HWSystem.currentTime();
        }
    }

    public final void clearLastVoice() {
        // Leaving tunnel, tunnel100 or VDR weak-GPS sets navi mode 1 on the engine.
        if (STATE_TUNNEL == state
                || STATE_IN_TUNNEL100 == state || STATE_VDR_GPS_WEAK == state) {
            log("clearLastVoice vdr");
            getNaviEngine().setNaviMode(1);
        }
    }

    public final void log(String str) {
        HWLog.log(TAG, str);
    }

    public NaviMapController getMapController() {
        return mapController;
    }

    public NaviEngine2 getNaviEngine() {
        return naviEngine;
    }

    public NaviFlag getNaviFlag() {
        return naviEngine.getNaviFlag();
    }
}
