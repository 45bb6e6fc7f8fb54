/*
 * Keeps timestamps for broadcast success, strive success, pk failure and broadcast failure, each
 * in a field and in one shared key-value store, plus a silent period taken from a remote toggle.
 * The mark methods write the current time to both field and store; the getters load from the store
 * only while the field is still negative. reset clears just the broadcast-success and pk-fail
 * values.
 */
package com.didi.sdk.business.core.broadorder;

import com.didi.sdk.business.api.KVStorageApi;
import com.didi.sdk.business.api.StorageFactory;
import com.didi.sdk.business.api.ConfigCenter;
import com.didichuxing.apollo.sdk.IToggle;

public class BroadOrderConfig {

    /**
     * One store name for all users, unlike the per-user order cache.
     */
    public final KVStorageApi.KVStorage store = StorageFactory.getInstance().getStorage("BroadOrderConfig");

    // 上次爱抢单成功时间
    public static final String lastBroadSuccessTimeKey = "last_broad_order_success_time";
    /**
     * A negative value means not loaded yet, so the getter reads the store.
     */
    public long lastStriveSuccessTime = -1;
    public static final String lastStriveSuccessTimeKey = "last_strive_order_success_time";
    public long lastBroadSuccessTime = -1;
    //pk 失败的时间
    public long lastPkFailTime = -1;
    public static final String lastPkFailTimeKey = "last_pk_fail_time";

    public static final String silentTimeKey = "kfdriver_listen_order_card_silent_time";
    public static final int defaultSilentSeconds = 1;

    public int silentSeconds = defaultSilentSeconds;

    public BroadOrderConfig() {
        // Until the toggle is delivered, silentSeconds keeps the default of one second.
        ConfigCenter.getInstance().observeToggle(silentTimeKey, iToggle -> applyToggle(iToggle));
    }

    public final void applyToggle(IToggle iToggle) {
        // A missing "silent_time" parameter falls back to defaultSilentSeconds.
        silentSeconds = iToggle.getExperiment().getParam("silent_time", defaultSilentSeconds);
    }

    public long getLastBroadSuccessTime() {
        if(lastBroadSuccessTime < 0) {
            // The stored default is -1, so a key never written keeps the field negative and the
            // store is read again on the next call.
            lastBroadSuccessTime = store.getLong(lastBroadSuccessTimeKey, -1);
        }
        return lastBroadSuccessTime;
    }

    public void markBroadSuccess() {
        lastBroadSuccessTime = System.currentTimeMillis();
        store.putLong(lastBroadSuccessTimeKey, lastBroadSuccessTime);
    }

    public long getSilentMillis() {
        // The long literal keeps the product in long arithmetic; one second gives 1000.
        return silentSeconds * 1000L;
    }

    public void markStriveSuccess() {
        lastStriveSuccessTime = System.currentTimeMillis();
        store.putLong(lastStriveSuccessTimeKey, lastStriveSuccessTime);
    }

    public long getLastPkFailTime() {
        if (lastPkFailTime < 0) {
            lastPkFailTime = store.getLong(lastPkFailTimeKey, -1);
        }
        return lastPkFailTime;
    }

    public long getLastStriveSuccessTime() {
        if (lastStriveSuccessTime < 0) {
            // This default is 0, not -1, so a missing key is cached as 0 and the store is not read
            // again.
            lastStriveSuccessTime = store.getLong(lastStriveSuccessTimeKey, 0);
        }
        return lastStriveSuccessTime;
    }

    public void reset() {
        lastBroadSuccessTime = -1;
        // Written with setLong, unlike the putLong used by the mark methods.
        store.setLong(lastBroadSuccessTimeKey, lastBroadSuccessTime);
        lastPkFailTime = -1;
        store.setLong(lastPkFailTimeKey, lastPkFailTime);
    }

    public long lastBroadFailTime = -1;
    public static final String lastBroadFailTimeKey = "last_broad_order_fail_time";

    /** An order push that could not be read. */
    public void markBroadFail() {
        lastBroadFailTime = System.currentTimeMillis();
        store.putLong(lastBroadFailTimeKey, lastBroadFailTime);
    }

    public void markPkFail() {
        lastPkFailTime = System.currentTimeMillis();
        store.putLong(lastPkFailTimeKey, lastPkFailTime);
    }

}
