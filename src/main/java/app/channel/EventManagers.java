/*
 * Holds the base event manager, which moves events onto the thread that built it. sendEvent posts
 * each event to the manager's handler, where the subclass's handleEvent receives it. dispatchEvent
 * posts a pass over a snapshot of the registered listeners on the same handler. As a result,
 * handleEvent and listener callbacks run one at a time, in post order, on that thread. The
 * listeners list is shared and guarded by its own monitor.
 */
package app.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 通讯管理类。
 */
public class EventManagers {

    public static abstract class AbstractEventManager implements EventManager {

        /**
         * Bound to the looper of the thread that constructs the manager, so all posted work runs
         * there.
         */
        public final Handler handler = new Handler(Looper.myLooper());
        public final ArrayList<EventListener> listeners = new ArrayList<EventListener>();


        public AbstractEventManager(Context context) {

        }

        @Override
        public final void addListener(EventListener listener) {
            // Guards the list because add and remove may come from other threads than the handler
            // thread.
            synchronized (listeners) {
                listeners.add(listener);
            }

        }


        @Override
        public final void removeListener(EventListener listener) {

            synchronized (listeners) {
                listeners.remove(listener);
            }

        }

        // 在handler线程中处理事件
        @Override
        public final void sendEvent(final String name, final String json,
                                    final byte[] data, final int start,
                                    final int length) {
            // The copy spans the whole array, not just start..start+length, so start and length
            // still index correctly into dst. A null or empty array is passed on as is.
            if (data != null && data.length > 0) {//由于二进制可能会在别的线程中被改变，需要复制。
                final byte[] dst = new byte[data.length];
                System.arraycopy(data, 0, dst, 0, data.length);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleEvent(name, json, dst, start, length);
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleEvent(name, json, data, start, length);
                    }
                });
            }
        }

        public final void dispatchEvent(final String name, final String json,
                                        final byte[] data, final int start, final int length) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (listeners) {
                        // Loops over a snapshot so a listener may call removeListener while being
                        // notified, which the same thread can do under this reentrant lock,
                        // without a ConcurrentModificationException.
                        for (EventListener listener : new ArrayList<EventListener>(listeners)) {
                            // Listeners never see a null json: it is replaced with the text of an
                            // empty JSONObject.
                            listener.onEvent(name, json == null ? new JSONObject().toString() : json, data, start,
                                    length);
                        }
                        if ("asr.exit".equals(name)) {
                            handler.removeCallbacks(this);
                        }
                    }
                }
            });
        }

        /**
         * 输出
         */
        public abstract void handleEvent(String name, String json, byte[] data, int start, int length);
    }


}
