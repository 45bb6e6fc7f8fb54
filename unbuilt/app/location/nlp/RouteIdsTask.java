/*
 * Hands a route's id array and route id to the native layer on a dispatcher thread. Any throwable
 * from the native call is logged with its stack trace and reported under a fixed thread label, so
 * it does not escape the dispatcher.
 */
package app.location.nlp;

import android.util.Log;

import com.didi.flp.utils.FlpLogUtils;
import com.didi.flp.v3.VDRThreadDispatcherKt;
import com.didi.flp.v3.jni.JniUtils;

import j1.CrashMonitor;

public class RouteIdsTask  implements Runnable {

    private final long[] ids;

    private final long routeId;

    private final RouteUpdater owner;

    public RouteIdsTask(RouteUpdater o, long[] ids, long routeId) {
        this.owner = o;
        this.ids = ids;
        this.routeId = routeId;
    }

    @Override
    public void run() {
        // run only posts the update and returns without waiting. The posted task uses the same
        // array the constructor stored, so changes made to it before the dispatcher runs reach the
        // native call.
        VDRThreadDispatcherKt.getDispatcher().post(new Runnable() {
            @Override
            public void run() {
                try {
                    JniUtils.INSTANCE.updateRouteIds(ids, routeId);
                } catch (Throwable t) {
                    String err = Log.getStackTraceString(t);
                    FlpLogUtils.log("[FLP] --> updateRouteIds throwable:" + err);
                    CrashMonitor.report("eskf_work_thread", err);
                }
            }
        });
        // reads every id; the values are not used
        for (int i = 0, j = ids.length; i < j; i++) {
            long v = ids[i];
        }
    }
}
