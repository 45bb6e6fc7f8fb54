/*
 * Static entry points that native code calls back into: event tracking through Omega, logging,
 * remote toggle lookup and delivery of fused locations. @Keep stops code shrinking from removing
 * or renaming them. Native code passes a fused DLocation to notifyFuseLocFromNative, which
 * forwards it to the single listener set with setFuseLocNativeListener. ApolloToggleNative turns a
 * toggle and its experiment parameters into a boolean and a map of strings that native code reads
 * as fields.
 */
package com.didi.flp.v3.jni;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.didi.flp.utils.FlpLogUtils;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.EmptyExperiment;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 底层会有些jni接口依赖此类.
 */
@Keep
public class NativeUtils {

    /**
     * Holds one listener; setting a new one replaces the old, and null stops delivery.
     */
    @Keep
    private static FuseLocListener4Native mFuseLocListener4Native;

    @Keep
    public interface FuseLocListener4Native {
        @Keep
        void onFuseLocChanged(DLocation fuseLoc);
    }

    @Keep
    public static void omegaNative(final String eventName, final Map<String, String> attributes) {
        // A null or empty name drops the event, while null or empty attributes still send an event
        // with no attributes.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        Event event = new Event(eventName);
        if (attributes != null && attributes.size() > 0) {
            event.putAllAttrs((Map) attributes);
        }
        Omega.trackEvent(event);
    }

    @Keep
    public static void forceLogNative(String msg) {
        LogHelper.logger.forceLog(msg);
        // Every message is force-logged, and only those that carry one of these tags are also
        // written to the log file.
        if (msg.contains("[GNSS_SPP_POS]")
                || msg.contains("[GNSS_SPP_VEL]")
                || msg.contains("[IMU_FILTERED]")
                || msg.contains("[MMLOC]")
                || msg.contains("[VDR_LOC]")
        ) {
            FlpLogUtils.logToFile(msg);
        }
        msg.contains("gnssResult_");
    }



    @Keep
    public static class ApolloToggleNative {
        @Keep
        public boolean allow;
        @Keep
        public Map<String, String> params = new HashMap<>();

        public ApolloToggleNative(String key) {
            IToggle apolloToggle4Native = null;
            new StringBuilder().append("feature:").append(key);
            apolloToggle4Native = Apollo.getToggle(key);
            IExperiment iExperiment = apolloToggle4Native.getExperiment();
            allow = apolloToggle4Native.allow();

            boolean mIsException;

            // allow is read before this check, so an EmptyExperiment still gives the toggle state,
            // with params left empty.
            if (iExperiment instanceof EmptyExperiment) {
                new StringBuilder().append("EmptyExperiment:").append(key);
                return;
            }
            StringBuilder errorMsg = new StringBuilder();
            mIsException = false;
            try {
                Field mParamMapField = null;
                // getField finds only public fields, so a non-public mParamMap throws here and
                // leads to the getAllParam fallback. Values are stored as strings by
                // concatenation, so a null value becomes the text null.
                mParamMapField = iExperiment.getClass().getField("mParamMap");
                mParamMapField.setAccessible(true);
                Object mParamMapO = mParamMapField.get(iExperiment);

                if (mParamMapO instanceof Map) {
                    Map map = (Map) mParamMapO;
                    if (map != null) {
                        Set<Map.Entry> entrySet = map.entrySet();
                        for (Map.Entry entry : entrySet) {
                            ((Map) params).put(entry.getKey(), entry.getValue() + "");
                        }
                    }
                } else {
                    errorMsg.append("Experiment.mParamMap not instanceof Map; ");
                    mIsException = true;
                }
            } catch (Exception e) {
                errorMsg.append(e.getMessage() + ";");
                mIsException = true;
            }
            // The fallback runs only when the field read failed, and it clears the error flag once
            // getAllParam returns a Map.
            if (mIsException) {
                try {
                    Method getAllParamMethod = iExperiment.getClass().getMethod("getAllParam");
                    getAllParamMethod.setAccessible(true);
                    Object getAllParamO = getAllParamMethod.invoke(iExperiment);
                    if (getAllParamO instanceof Map) {
                        Map map = (Map) getAllParamO;
                        if (map != null) {
                            Set<Map.Entry> entrySet = map.entrySet();
                            for (Map.Entry entry : entrySet) {
                                ((Map) params).put(entry.getKey(), entry.getValue() + "");
                            }
                        }
                        mIsException = false;
                    } else {
                        errorMsg.append("Experiment.getAllParam() return object not instanceof Map; ");
                        mIsException = true;
                    }
                } catch (Exception e) {
                    mIsException = true;
                    errorMsg.append(e.getMessage() + ";");
                }
            }
            // When both paths fail, the reasons, each ended by a semicolon, are sent to Omega and
            // logged; params keeps any entries copied before the failure.
            if (mIsException) {
                Map attrs = new HashMap();
                attrs.put("reason", errorMsg.toString());
                Omega.trackEvent("tech_locsdk_get_apollo_exception", attrs);
                FlpLogUtils.log("[ERROR] : get apollo exception : " + errorMsg.toString());
            }
        }

    }

    @Keep
    public static ApolloToggleNative apolloNative(String key) {
        // Reads and parses the toggle again on every call, with no caching.
        return new ApolloToggleNative(key);
    }


    @Keep
    public static void notifyFuseLocFromNative(DLocation fuseLoc) {
        LogHelper.logger.forceLog("notifyFuseLocFromNative fuseLoc:" + fuseLoc.toString());
        if (mFuseLocListener4Native != null) {
            // Times are set only when a listener exists: boot-elapsed and wall-clock times are
            // stamped just before delivery. The callback runs on the thread that called this
            // method.
            fuseLoc.setElapsedRealtimeMs(SystemClock.elapsedRealtime());
            fuseLoc.setLocalTime(System.currentTimeMillis());
            mFuseLocListener4Native.onFuseLocChanged(fuseLoc);
        }
    }

    @Keep
    public static void setFuseLocNativeListener(FuseLocListener4Native listener) {
        mFuseLocListener4Native = listener;
    }

    @Keep
    public static void logNative(String msg) {
        // Unlike forceLogNative, this uses the ordinary log call and never writes to the log file.
        LogHelper.logger.log(msg);
    }

    public static double lng = 0;
    public static double lat = 0;

}
