/*
 * Fetches traffic data for the engine's current route once per start request and hands it to the
 * listener. startTask cancels any running task and pending runnable, stores the refresh flag, and
 * posts fetchRunnable to the handler. The runnable reads the route update id, captures the
 * engine's route state map and on-route flag, and starts a TrafficTask on the serial executor. The
 * task calls trafficListener.fetchTraffic off the main thread and delivers the result to
 * listener.onTrafficData. The four-argument startTask ignores its extra arguments and does the
 * same single fetch.
 */
package com.didi.hawiinav.outer.navigation;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;

import app.navigation2.NaviEngine2;
import navitraffic.RouteTraffic;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TrafficOnce extends TrafficBase {

    private static void log(String msg) {
        HWLog.log("GetTraffic", "TrafficOnce-" + msg);
    }

    public static void logTraffic(String msg) {
        log(msg);
    }

    public TrafficTask currentTask = null;
    /**
     * Cancels the previous task before starting another, so only the newest task can deliver
     * non-null data. A route update id of zero means there is nothing to fetch, and no task is
     * started.
     */
    public final Runnable fetchRunnable = new Runnable() {

        @Override
        public void run() {
            if (currentTask != null) {
                currentTask.cancel(true);
            }

            String routeId = String.valueOf(naviEngine.getRouteUpdateId());
            if (TextUtils.isEmpty(routeId) || routeId.equals("0")){
                return;
            }
            currentTask = new TrafficTask(routeId, TrafficOnce.this, naviEngine.getRouteStateMap(),naviEngine.isOnRoute(),forceRefresh);
            // SERIAL_EXECUTOR runs tasks one at a time in submission order.
            currentTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    };

    public TrafficOnce(NaviEngine2 engine,
                       TrafficController.TrafficListener liserner) {
        naviEngine = engine;
        trafficListener = liserner;
        intervalMs = 60000L;
    }

    @Override
    public void cancelTask() {
        if (currentTask != null) {
            currentTask.cancel(true);
        }
        handler.removeCallbacks(fetchRunnable);
    }

    @Override
    public void startTask(boolean refresh) {
        log("startTrafficDataTask:" + refresh + " " + forceRefresh );
        cancelTask();
        // Stored before posting because doInBackground reads it from the holder at fetch time, not
        // when the task is built.
        this.refresh = refresh;
        handler.post(fetchRunnable);
    }

    @Override
    public void startTask(boolean refresh, boolean needRefresh, long delayMs, long periodMs) {
        startTask(refresh);
    }

    public static class TrafficTask
            extends MapTask<Void, Integer, com.didi.navi.outer.json.TrafficData> {

        /**
         * Held weakly so a queued or running task does not keep the TrafficOnce alive; every use
         * checks for null first.
         */
        public WeakReference<TrafficOnce> trafficRef;
        public String routeId = "";
        public HashMap<Long, RouteTraffic> trafficMap;
        public boolean needsRefresh;
        public boolean forceRefresh;

        public TrafficTask(String routeId, TrafficOnce traffic,
                          HashMap<Long, RouteTraffic> trafficMap,
                          boolean needsRefresh,boolean forceRefresh) {
            trafficRef = new WeakReference<>(traffic);
            this.routeId = routeId;
            this.trafficMap = trafficMap;
            this.needsRefresh = needsRefresh;
            this.forceRefresh = forceRefresh;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public com.didi.navi.outer.json.TrafficData doInBackground(Void... params) {

            if (isCancelled()) {
                return null;
            }

            if (routeId == null || routeId.equals("0")) {
                return null;
            }
            final TrafficOnce trafficHolder = trafficRef.get();
            if (trafficHolder == null) {
                return null;
            }

            // The refresh flag is read live from the holder, while the route state map, on-route
            // flag and forceRefresh were captured when the task was built.
            return trafficHolder.trafficListener.fetchTraffic(
                    TrafficFrom.TRAFFIC_FROM_ONCE,
                    routeId,trafficHolder.refresh,
                    trafficMap,
                    needsRefresh,forceRefresh);
        }

        @Override
        public void onPostExecute(com.didi.navi.outer.json.TrafficData data) {
            super.onPostExecute(data);

            final TrafficOnce trafficHolder = trafficRef.get();
            if (trafficHolder == null) {
                return;
            }
            if (trafficHolder.listener == null) {
                return;
            }

            // Only data from a task that was not cancelled is delivered. A null result, whether
            // from an early return in doInBackground or from fetchTraffic, is reported to the
            // listener as null, and so is a cancelled task.
            if (!isCancelled() && data != null) {
                if (routeId != null) {
                    logTraffic("onPostData:" + routeId);
                    trafficHolder.listener.onTrafficData(data);
                }
            } else {
                trafficHolder.listener.onTrafficData(null);
            }
        }
    }

    public enum TrafficSource {
        TrafficSource_NONE,
        TrafficSource_Switch_Route,
        TrafficSource_Select_Route,
        TrafficSource_2DFULLBROWSER
    }
}
