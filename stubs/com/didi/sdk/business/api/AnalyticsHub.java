// Stand-in for the business SDK's analytics hub: keeps the latest events in memory, writes each one to the log and hands it to the app's registered trackers (tracking.Tracker); nothing is uploaded.
package com.didi.sdk.business.api;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import servicelocator.ServiceLocator;
import tracking.Tracker;

public class AnalyticsHub {
    private static final String TAG = "AnalyticsHub";
    private static final int MAX_EVENTS = 500;

    public static final AnalyticsHub instance = new AnalyticsHub();

    private final Deque<Event> events = new ArrayDeque<>();
    private final TrackerConfig trackerConfig = new TrackerConfig();

    public static AnalyticsHub getInstance() {
        return instance;
    }

    public static AnalyticsHub instance() {
        return instance;
    }

    public static AnalyticsHub getTracker() {
        return instance;
    }

    public static AnalyticsHub tracker() {
        return instance;
    }

    /** One tracked event: its id and parameters. */
    public static final class Event {
        public final String id;
        public final Map<String, Object> params;
        public final long time;

        Event(String id, Map<String, ?> params) {
            this.id = id;
            this.params = params == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(params));
            this.time = System.currentTimeMillis();
        }
    }

    private void record(String id, Map<String, ?> params) {
        Event e = new Event(id, params);
        synchronized (events) {
            events.addLast(e);
            while (events.size() > MAX_EVENTS) {
                events.removeFirst();
            }
        }
        Log.d(TAG, id + " " + e.params);
        String values = e.params.isEmpty() ? "" : new JSONObject(e.params).toString();
        for (Tracker tracker : trackers()) {
            tracker.trackEvent(id, values);
        }
    }

    private volatile List<Tracker> trackers;

    /** The app's trackers in the service registry, looked up once. */
    private List<Tracker> trackers() {
        List<Tracker> list = trackers;
        if (list == null) {
            list = new ArrayList<>();
            for (Tracker tracker : ServiceLocator.load(Tracker.class)) {
                list.add(tracker);
            }
            trackers = list;
        }
        return list;
    }

    /** The events kept so far, oldest first. */
    public List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public void trackEvent(String eventId) {
        record(eventId, null);
    }

    public void trackEvent(String eventId, Map<String, ?> params) {
        record(eventId, params);
    }

    /** An event with a single label value. */
    public void trackEvent(String eventId, String label) {
        Map<String, Object> params = new HashMap<>();
        params.put("label", label);
        record(eventId, params);
    }

    public void trackSimpleEvent(String eventId) {
        record(eventId, null);
    }

    public void track(String eventId) {
        record(eventId, null);
    }

    public void track(String eventId, Map<String, ?> params) {
        record(eventId, params);
    }

    public void report(String eventId, String label, Map<String, ?> params) {
        Map<String, Object> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        all.put("label", label);
        record(eventId, all);
    }

    public void trackError(String name, Throwable error) {
        Map<String, Object> params = new HashMap<>();
        params.put("error", Log.getStackTraceString(error));
        record(name, params);
    }

    public void reportError(String name, Throwable error) {
        trackError(name, error);
    }

    /** Records the activity as the page now shown. */
    public void startTracking(Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", activity == null ? null : activity.getClass().getName());
        record("page_start", params);
    }

    public String getOmegaUid() {
        return LoginManager.getInstance().getUid();
    }

    public TrackerConfig getTrackerConfig() {
        return trackerConfig;
    }
}
