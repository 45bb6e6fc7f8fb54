/*
 * Wraps the private order_serving preferences file with typed getters and setters for the serving
 * order, the charging order and the arrival reminder flag. Every call looks the file up again
 * through the application context. Writes use apply, so memory updates at once and the disk write
 * happens in the background.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.business.api.AppContextHolder;

/**
 * 服务中的本地存储（SharedPreferences "order_serving"）：守护服务标记、计费中的订单、服务中的订单等
 */
public final class ServingPreference {

    private static final String NAME = "order_serving";
    private static final String KEY_CHARGING_OID = "charging_oid";
    private static final String KEY_SERVING_OID = "serving_oid";
    private static final String KEY_ARRIVAL_REMIND_SHOWN = "arrival_remind_shown";

    private static final ServingPreference INSTANCE = new ServingPreference();

    public static ServingPreference getInstance() {
        return INSTANCE;
    }

    private ServingPreference() {
    }

    private SharedPreferences sp() {
        return AppContextHolder.getInstance().getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return sp().getString(key, null);
    }

    public void putString(String key, String value) {
        // A null value removes the key rather than storing a null entry, so getString returns null
        // again.
        if (value == null) {
            sp().edit().remove(key).apply();
        } else {
            sp().edit().putString(key, value).apply();
        }
    }

    /**
     * 正在计费的订单id，没有则为null
     */
    public String getChargingOid() {
        // Written when an order moves from waiting to send-off, and cleared when its charge ends
        // or serving is cleared.
        return getString(KEY_CHARGING_OID);
    }

    public void setChargingOid(String oid) {
        putString(KEY_CHARGING_OID, oid);
    }

    /**
     * 正在服务的订单id，没有则为null
     */
    public String getServingOid() {
        return getString(KEY_SERVING_OID);
    }

    public void setServingOid(String oid) {
        putString(KEY_SERVING_OID, oid);
    }

    /**
     * 到达终点提醒是否已展示过
     */
    public boolean isArrivalRemindShown() {
        // Defaults to false when never written; ServingUtil resets it when the serving order's
        // cache is removed.
        return getBoolean(KEY_ARRIVAL_REMIND_SHOWN, false);
    }

    public void setArrivalRemindShown(boolean shown) {
        putBoolean(KEY_ARRIVAL_REMIND_SHOWN, shown);
    }
}
