/*
 * Stores home and company POIs, per-user loaded flags and update times, and POIs keyed by id in
 * one shared AddressPoiStore, turning each RpcPoi into JSON with Gson. Per-user entries use a
 * fixed prefix plus the user id string, so user u1's home lives under home_poi_data_key_u1. Each
 * method first checks the context and key text, and does nothing or returns an empty value when
 * either is missing. Readers treat a missing or empty string as no POI and turn malformed JSON
 * into null after printing the stack trace.
 */
package address.poi;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.draritix.store.AddressPoiStore;

public class HomeCompanyStorage {
    public static final String HOME_POI_DATA_KEY = "home_poi_data_key_";
    public static final String POI_KEY = "poi_key_";
    public static final String COMPANY_POI_DATA_KEY = "company_poi_data_key_";
    public static final String isLoadedKeyPrefix = "home_and_company_is_loaded_key_";
    public static final String updateTimeKeyPrefix = "home_and_company_update_time_key_";
    /**
     * Cached by getStore on first use and shared by all methods; the context given on that first
     * call is the one used to get it.
     */
    public static AddressPoiStore store;

    public static void saveUpdateTime(Context context, String str, int time) {
        if (context != null && !TextUtils.isEmpty(str)) {
            getStore(context).putInt(updateTimeKeyPrefix + str, time);
        }
    }

    public static String savePoi(Context context, RpcPoi rpcPoi) {
        if (context == null || rpcPoi == null || rpcPoi.base_info == null) {
            return "";
        }
        AddressPoiStore poiStore = getStore(context);
        // Gson output of the whole RpcPoi; getPoiByKey reads it back using the key this method
        // returns.
        String json = new Gson().toJson(rpcPoi);
        // The key depends only on base_info.poi_id, so saving two POIs with the same id overwrites
        // the earlier one.
        String buildPoiKey = buildPoiKey(context, rpcPoi);
        poiStore.putString(buildPoiKey, json);
        return buildPoiKey;
    }

    public static int getUpdateTime(Context context, String str) {
        // Returns 0 when nothing was stored or the inputs are missing, so callers cannot tell a
        // value never saved from a stored 0.
        return (context == null || TextUtils.isEmpty(str)) ? 0 : getStore(context).getInt(updateTimeKeyPrefix + str, 0);
    }

    public static void saveIsLoaded(Context context, String str, boolean loaded) {
        if (context != null && !TextUtils.isEmpty(str)) {
            getStore(context).putBoolean(isLoadedKeyPrefix + str, loaded);
        }
    }

    public static boolean isLoaded(Context context, String str) {
        // Defaults to false for an unknown user or missing inputs.
        return (context == null || TextUtils.isEmpty(str)) ? false : getStore(context).getBoolean(isLoadedKeyPrefix + str, false);
    }

    public static void removeUpdateTime(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            getStore(context).removeFromMemory(updateTimeKeyPrefix + str);
        }
    }

    public static void removeIsLoaded(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            getStore(context).removeFromMemory(isLoadedKeyPrefix + str);
        }
    }

    // Lazily obtains the shared store on first use.
    public static AddressPoiStore getStore(Context context) {
        if (store == null) {
            store = PoiStoreProvider.getStore(context);
        }
        return store;
    }

    public static RpcPoi getPoiByKey(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            return null;
        }
        // The empty default lets a missing key and an empty stored value take the same null path
        // below.
        String json = getStore(context).getString(str, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        try {
            return gson.fromJson(json, RpcPoi.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveCompanyPoi(Context context, String str, RpcPoi rpcPoi) {
        if (context != null && !TextUtils.isEmpty(str)) {
            AddressPoiStore poiStore = getStore(context);
            if (rpcPoi == null || rpcPoi.base_info == null) {
                // A null POI, or one without base_info, is written as an empty string rather than
                // removed; getCompanyPoi reads that back as null.
                poiStore.putString(COMPANY_POI_DATA_KEY + str, "");
                return;
            }
            // Tags the POI as company before turning it into JSON; this changes the caller's
            // object as well as the stored copy.
            rpcPoi.base_info.srctag = "company";
            poiStore.putString(COMPANY_POI_DATA_KEY + str, new Gson().toJson(rpcPoi));
        }
    }

    public static RpcPoi getCompanyPoi(Context context, String str) {
        RpcPoi rpcPoi = null;
        if (context == null || TextUtils.isEmpty(str)) {
            return null;
        }
        // For user u1 this reads company_poi_data_key_u1.
        String json = getStore(context).getString(COMPANY_POI_DATA_KEY + str, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        try {
            rpcPoi = gson.fromJson(json, RpcPoi.class);
        } catch (JsonSyntaxException e) {
            // On malformed JSON rpcPoi stays null, so the method returns null after printing the
            // trace.
            e.printStackTrace();
        }
        return rpcPoi;
    }

    public static void removeCompanyPoi(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            getStore(context).removeFromMemory(COMPANY_POI_DATA_KEY + str);
        }
    }

    public static void saveHomePoi(Context context, String str, RpcPoi rpcPoi) {
        if (context != null && !TextUtils.isEmpty(str)) {
            AddressPoiStore poiStore = getStore(context);
            if (rpcPoi == null || rpcPoi.base_info == null) {
                poiStore.putString(HOME_POI_DATA_KEY + str, "");
                return;
            }
            // Same as the company path, but tagged home and stored under the home prefix.
            rpcPoi.base_info.srctag = "home";
            poiStore.putString(HOME_POI_DATA_KEY + str, new Gson().toJson(rpcPoi));
        }
    }

    public static RpcPoi getHomePoi(Context context, String str) {
        RpcPoi rpcPoi = null;
        if (context == null || TextUtils.isEmpty(str)) {
            return null;
        }
        String json = getStore(context).getString(HOME_POI_DATA_KEY + str, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        try {
            rpcPoi = gson.fromJson(json, RpcPoi.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return rpcPoi;
    }

    public static void removeHomePoi(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            getStore(context).removeFromMemory(HOME_POI_DATA_KEY + str);
        }
    }

    public static boolean removeKey(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            return false;
        }
        // Returns true whenever both inputs are present, whether or not the key existed.
        getStore(context).removeFromMemory(str);
        return true;
    }

    public static String buildPoiKey(Context context, RpcPoi rpcPoi) {
        if (context != null && rpcPoi != null) {
            RpcPoiBaseInfo rpcDrariTixInfo = rpcPoi.base_info;
            if (rpcDrariTixInfo != null) {
                // For poi_id abc this gives poi_key_abc; savePoi has already checked context, POI
                // and base_info, so it never gets the empty key below.
                return POI_KEY + rpcDrariTixInfo.poi_id;
            }
        }
        return "";
    }
}
