/*
 * Sends Omega analytics events. trackEvent and trackEventWithUser add the current user's uid and
 * city_id, read from PrefsStore, to the parameters. trackBindError turns a pay channel id into a
 * bind error event name and sends only the error message.
 */
package app.tracking3;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didichuxing.omega.sdk.Omega;

import prefs.PrefsStore;

import java.util.HashMap;
import java.util.Map;

public class TrackingHelper {

    /**
     * Mutates the caller's map in place, so it must be writable. For example, uid and city_id from
     * the stored user info map land under passenger_id and city_id.
     */
    public static void trackEventWithUser(Context context, String eventName, @NonNull Map<String, Object> paramMap) {
        Map<?, ?> userInfoMap = PrefsStore.getUserInfoMap(context);
        paramMap.put(TrackingConstants.CommonParams.passengerId, userInfoMap.get("uid"));
        paramMap.put(TrackingConstants.CommonParams.cityId, userInfoMap.get("city_id"));
        Omega.trackEvent(eventName, paramMap);
    }

    // Tracks a bind error only for pay channels that have a bind error event.
    public static void trackBindError(int payChannelId, String errMsg) {
        String eventNameKey;
        switch (payChannelId) {
            // Channels 194 and 133 share the WeChat event, 134 uses Alipay, and any other id gets
            // null.
            case 194:
                eventNameKey = TrackingConstants.EventNameKeys.wechatBindError;
                break;
            case 133:
                eventNameKey = TrackingConstants.EventNameKeys.wechatBindError;
                break;
            case 134:
                eventNameKey = TrackingConstants.EventNameKeys.alipayBindError;
                break;
            default:
                eventNameKey = null;
        }
        // isEmpty is true for null, so channels without a mapping send nothing.
        if (!TextUtils.isEmpty(eventNameKey)) {
            Map<String, Object> params = new HashMap<>();
            params.put("errMsg", errMsg);
            Omega.trackEvent(eventNameKey, "", params);
        }
    }

    /**
     * A fresh map means the event carries only the passenger and city parameters.
     */
    public static void trackEvent(Context context, String eventName) {
        trackEventWithUser(context, eventName, new HashMap<>());
    }

}
