/*
 * Runs every manager call on one shared background thread. The static block starts the "msg-owner"
 * HandlerThread when the class loads. The post helpers turn a JSONObject into text or use null
 * data, then reach dispatch, which queues mgr.sendEvent on that thread. Calls from any thread
 * therefore run one after another in post order. clear drops everything still queued.
 */
package app.channel;

import android.os.Handler;
import android.os.HandlerThread;

import org.json.JSONObject;

import app.log.LogUtil;

public class EventMessagePool {

    public static final String MESSAGE_POOL_NAME = "EventManagerMessagePool";    // named message pool

    public static Handler handler; // 信使类给所有的需要运行的调用加上队列。


    static {

        // 唯说队列，用于将所有的耗时操作放在该线程中运行
        HandlerThread owner = new HandlerThread("msg-owner");
        owner.start();
        // Shared by all callers; every posted runnable runs in order on the msg-owner thread.
        handler = new Handler(owner.getLooper());
    }



    public static void postWithJsonAndData(final EventManager mgr,
                                           final String event,
                                           final JSONObject json,
                                           final byte[] data,
                                           final int offset,
                                           final int length) {
        // Serialized at call time, so later edits to the JSONObject are not seen by the event.
        final String jsonStr = null == json ? null : json.toString();
        dispatch(mgr, event, jsonStr, data, offset, length);
    }

    /**
     * @param mgr   消息发给管理器，
     * @param event 消息自己
     */
    public static void postEvent(final EventManager mgr, final String event) {

        postWithString(mgr, event, null);
    }

    public static void postWithJson(final EventManager mgr,
                                    final String event,
                                    final JSONObject json) {
        // No binary payload: data is null with offset and length 0.
        postWithJsonAndData(mgr, event, json, null, 0, 0);
    }

    public static void postWithString(final EventManager mgr,
                                      final String event,
                                      final String rawJsonStr) {

        dispatch(mgr, event, rawJsonStr, null, 0, 0);
    }

    public static void dispatch(final EventManager mgr,
                                final String event,
                                final String json,
                                final byte[] data,
                                final int offset,
                                final int length) {
        //mgr null时不发送命令
        if (null == mgr) {
            // A null manager drops the event silently; nothing is queued.
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                // The data array is not copied here. Changes made before this runs on msg-owner
                // reach sendEvent, which is where AbstractEventManager makes its copy.
                mgr.sendEvent(event, json, data, offset, length);
            }
        });
    }

    public static void clear(){
        LogUtil.logDebug("clean----");
        // Removes every queued but not yet started call, so those events are lost. A call already
        // running is not stopped.
        handler.removeCallbacksAndMessages(null);
    }

}
