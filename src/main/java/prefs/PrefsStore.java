/*
 * Builds a new map on every call, so each caller gets the uid and city id current at that moment
 * and may change its copy freely.
 */
package prefs;

import android.content.Context;

import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.LoginManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in driver's facts that tracked events carry: "uid" and "city_id".
 */
public final class PrefsStore {

    private PrefsStore() {
    }

    public static Map<String, Object> getUserInfoMap(Context context) {
        Map<String, Object> info = new HashMap<>();
        info.put("uid", LoginManager.getInstance().getUid());
        info.put("city_id", ConfigCenter2.getInstance().getCityId());
        return info;
    }
}
