/*
 * Runs registered callbacks after garbage collection. A Sentinel object is reachable only through
 * a weak reference, so the collector finalizes it. Its finalize method then runs every registered
 * callback and installs a fresh sentinel for the next cycle. All shared state is guarded by lock.
 * Adding the first callback creates the sentinel, and removing the last one drops it so the chain
 * stops.
 */
package app.gc;

import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Runs the registered callbacks each time the weakly held sentinel is finalized by the GC.
 */
public class FinalizerHook {

    public static WeakReference<Sentinel> sentinel;
    /**
     * Uptime in milliseconds of the latest sentinel finalization. It is written before the lock is
     * taken, even by sentinels that run no callbacks.
     */
    public static long lastGcTime;

    public static ArrayList<Runnable> callbacks = new ArrayList<>();
    public static Object lock = new Object();

    public static void addCallback(Runnable runnable) {
        synchronized (lock) {
            callbacks.add(runnable);
            if (sentinel == null) {
                sentinel = new WeakReference<>(new Sentinel());
            }
        }
    }

    public static void removeCallback(Runnable runnable) {
        synchronized (lock) {
            callbacks.remove(runnable);
            if (callbacks.isEmpty()) {
                sentinel = null;
            }
        }
    }

    public static final class Sentinel {
        @Override
        public void finalize() throws Throwable {
            lastGcTime = SystemClock.uptimeMillis();
            synchronized (lock) {
                // Returns early when the hook has been disarmed, or when a newer sentinel is still
                // alive, which makes this finalized instance a stale one.
                if (sentinel == null || sentinel.get() != null) {
                    return;
                }
                ArrayList list = callbacks;
                // One callback throwing ends the loop for this cycle, so later callbacks are
                // skipped, but re-arming below still happens.
                try {
                    for (int i = 0; i < list.size(); i++) {
                        if(list.get(i) != null){
                            ((Runnable)list.get(i)).run();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Re-arms for the next GC cycle; only the current, cleared sentinel gets here.
                sentinel = new WeakReference<>(new Sentinel());
            }
        }
    }
}
