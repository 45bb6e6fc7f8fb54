// Stand-in for the analytics SDK: records tracked events in memory (the last 500) and in logcat; uploads nothing.
package com.didichuxing.omega.sdk;

import android.content.Context;
import android.util.Log;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Omega {
    private static final String TAG = "Omega";
    private static final int MAX_EVENTS = 500;
    private static final List<Event> EVENTS = new ArrayList<>();
    private static final Map<String, Object> GLOBAL_ATTRS = new ConcurrentHashMap<>();
    private static final String OMEGA_ID = UUID.randomUUID().toString();
    private static final Random RANDOM = new Random();

    private static volatile Context context;
    private static volatile boolean fullUiAutoTracker = true;
    private static volatile StringSupplier countryCode;
    private static volatile StringSupplier customLocale;
    private static volatile StringSupplier uid;
    private static volatile IntSupplier cityId;
    private static volatile OmegaConfig.IOaidObserver oaidObserver;
    private static volatile String uploadHost;

    public interface StringSupplier {
        String get();
    }

    public interface IntSupplier {
        int get();
    }

    /** The user's consent state, attached to every later event. */
    public static void setUserState(com.didichuxing.omega.sdk.analysis.OMGUserStateSetting.OMGUserState state) {
        putGlobalAttr("user_state", String.valueOf(state));
    }

    public static void init(Context ctx) {
        context = ctx;
        OmegaConfig.IS_INIT = true;
    }

    public static Context getContext() {
        return context;
    }

    /** This install's analytics id, made once per process. */
    public static String getOmegaId() {
        return OMEGA_ID;
    }

    /** The advertising id; the stand-in has no provider for it, so it is empty. */
    public static String getOAID() {
        return "";
    }

    public static void setOaidObserver(OmegaConfig.IOaidObserver observer) {
        oaidObserver = observer;
    }

    public static void setGetDailingCountryCode(StringSupplier supplier) {
        countryCode = supplier;
    }

    public static void setCustomLocale(StringSupplier supplier) {
        customLocale = supplier;
    }

    public static void setGetUid(StringSupplier supplier) {
        uid = supplier;
    }

    public static void setGetCityId(IntSupplier supplier) {
        cityId = supplier;
    }

    public static void setAppName(String name) {
        putGlobalAttr("app_name", name);
    }

    /** A global key and value attached to every later event. */
    public static void putGlobalKV(String key, String value) {
        putGlobalAttr(key, value);
    }

    /**
     * The host is only stored and never read, since this stub sends nothing, unlike the real
     * analytics SDK, which uploads tracked events.
     */
    public static void setUploadHost(String host) {
        uploadHost = host;
    }

    public static void setChannel(String channel) {
        putGlobalAttr("channel", channel);
    }

    public static void setDidiDeviceId(String deviceId) {
        putGlobalAttr("device_id", deviceId);
    }

    public static void switchFullUIAutoTracker(boolean on) {
        fullUiAutoTracker = on;
    }

    public static void putGlobalAttr(String key, Object value) {
        if (key != null && value != null) {
            GLOBAL_ATTRS.put(key, value);
        }
    }

    public static void removeGlobalAttr(String key) {
        if (key != null) {
            GLOBAL_ATTRS.remove(key);
        }
    }

    public static Event newEvent(String eventId) {
        return new Event(eventId);
    }

    public static void trackEvent(String eventId) {
        trackEvent(eventId, null, null);
    }

    public static void trackEvent(String eventId, Map<?, ?> attrs) {
        trackEvent(eventId, null, attrs);
    }

    public static void trackEvent(String eventId, String label, Map<?, ?> attrs) {
        Event e = new Event(eventId);
        if (label != null) {
            e.putAttr("label", label);
        }
        putAll(e, attrs);
        trackEvent(e);
    }

    public static void trackRealtimeEvent(String eventId, String label, Map<?, ?> attrs) {
        trackEvent(eventId, label, attrs);
    }

    public static void trackError(String name, String message, String stack, String id, Map<?, ?> attrs) {
        Event e = new Event("omg_error");
        e.putAttr("name", name);
        e.putAttr("message", message);
        e.putAttr("stack", stack);
        e.putAttr("id", id);
        putAll(e, attrs);
        trackEvent(e);
    }

    /** Records the event with the given probability (0 to 1). */
    public static void trackEventSampled(Event event, float rate) {
        if (RANDOM.nextFloat() < rate) {
            trackEvent(event);
        }
    }

    /**
     * Events here go only to the in-memory list and logcat, with the oldest dropped once 500 are
     * held; the real analytics SDK uploads them instead.
     */
    public static void trackEvent(Event event) {
        if (event == null) {
            return;
        }
        for (Map.Entry<String, Object> g : GLOBAL_ATTRS.entrySet()) {
            if (!event.getAllAttrs().containsKey(g.getKey())) {
                event.putAttr(g.getKey(), g.getValue());
            }
        }
        if (uid != null) {
            event.putAttr("uid", uid.get());
        }
        if (cityId != null) {
            event.putAttr("city_id", cityId.get());
        }
        if (countryCode != null) {
            event.putAttr("country_code", countryCode.get());
        }
        if (customLocale != null) {
            event.putAttr("locale", customLocale.get());
        }
        synchronized (EVENTS) {
            if (EVENTS.size() >= MAX_EVENTS) {
                EVENTS.remove(0);
            }
            EVENTS.add(event);
        }
        Log.d(TAG, String.valueOf(event));
    }

    /** The events recorded so far, oldest first. */
    public static List<Event> getTrackedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    @SuppressWarnings("unchecked")
    private static void putAll(Event e, Map<?, ?> attrs) {
        if (attrs != null) {
            for (Map.Entry<?, ?> a : attrs.entrySet()) {
                e.putAttr(String.valueOf(a.getKey()), a.getValue());
            }
        }
    }
}
