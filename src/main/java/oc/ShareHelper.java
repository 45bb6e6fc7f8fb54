/*
 * Two static helpers: one sends an analytics event naming the chosen platform, the other writes a
 * JSON array summarising the shares into private preferences, replacing the array saved before.
 */
package oc;

import android.content.Context;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.sdk.business.api.AnalyticsHub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records the platform a user picked to share on, and keeps the shares that went out.
 */
public class ShareHelper {
    public static final String PREFS = "share_history";
    public static final String KEY_LAST_SHARED = "last_shared";

    public static void recordPlatform(String platformName, Map<String, Object> extra) {
        Map<String, Object> params = new HashMap<>();
        // Extra entries are copied first, so the platform key always wins over a platform entry in
        // extra.
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("platform", platformName);
        AnalyticsHub.getInstance().trackEvent("share_platform_selected", params);
    }

    public static void saveShareInfos(Context context, List<OneKeyShareInfo> infos) {
        JSONArray shared = new JSONArray();
        // A JSONException stops the loop, and the items built so far are still saved; a null list
        // throws a NullPointerException here before anything is written.
        try {
            for (OneKeyShareInfo info : infos) {
                JSONObject item = new JSONObject();
                // A null platform is written as an empty string, while a null title or url leaves
                // that key out of the item.
                item.put("platform", info.platform == null ? "" : info.platform.getName());
                item.put("title", info.title);
                item.put("url", info.url);
                shared.put(item);
            }
        } catch (JSONException ignored) {
        }
        // apply() saves in the background, and the whole array replaces the earlier value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_LAST_SHARED, shared.toString()).apply();
    }
}
