/*
 * Sends analytics events to Omega and adds common order fields to each one, read from the
 * UniversalPayParams currently held by OrderStore. Every overload funnels into trackEvent(String,
 * Map), so the enrichment happens in one place.
 */
package com.kf.universal.base.omega;

import androidx.annotation.Nullable;

import com.didichuxing.omega.sdk.Omega;
import com.kf.universal.open.param.UniversalPayParams;

import java.util.HashMap;
import java.util.Map;

public class OmegaUtils {

    //统一EventKey字段
    public static void trackEvent(String eventId, @Nullable Map<String, Object> paramMap) {
        // When no pay params are stored, the event goes out with the caller's map unchanged, which
        // may be null.
        UniversalPayParams params = OrderStore.INSTANCE.getUniversalPayParams();
        if (params != null) {
            if (paramMap == null) {
                paramMap = new HashMap<>();
            }
            // The caller's map is written in place, so a read-only map would throw here;
            // trackEventWithParams avoids this by passing a copy.
            paramMap.put(OmegaConstant.EventKey.businessId, params.bid);
            paramMap.put(OmegaConstant.EventKey.orderId, params.oid);
            paramMap.put(OmegaConstant.EventKey.orderStatus, params.orderStatus);
            paramMap.put(OmegaConstant.EventKey.carLevel, params.carLevel);
            // A pre-pay order always reports source 1, whatever params.source holds; for example,
            // source 3 with isPrepay true is sent as 1.
            paramMap.put(OmegaConstant.EventKey.source, params.isPrepay ? 1 : params.source);
        }
        Omega.trackEvent(eventId, paramMap);
    }

    public static void trackEvent(String eventId) {
        trackEvent(eventId, null);
    }

    /**
     * The caller's params (copied, so a read-only map may be passed) with the common parameters.
     */
    public static void trackEventWithParams(String eventId, @Nullable Map<String, ?> params) {
        // The copy also widens Map<String, ?> to Map<String, Object>, so the common fields can be
        // added.
        trackEvent(eventId, params == null ? null : new HashMap<String, Object>(params));
    }

    public static void trackEventMap(String eventId, @Nullable Map<String, Object> params) {
        trackEvent(eventId, params);
    }
}
