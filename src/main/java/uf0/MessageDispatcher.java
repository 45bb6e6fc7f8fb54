/*
 * Queues Channel.send calls on one background HandlerThread started when the class loads. Every
 * helper ends in postPayload, which skips a null channel without error; JSON arrives there in
 * string form. clearPending drops anything queued but not yet sent.
 */
package uf0;

import android.os.Handler;
import android.os.HandlerThread;

import org.json.JSONObject;

public class MessageDispatcher {
    // Messages are delivered on a dedicated background thread.
    public static Handler handler;

    static {
        HandlerThread handlerThread = new HandlerThread("msg-owner");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static void dispatch(Channel channel, String type, JSONObject json, byte[] data, int offset, int length) {
        // A null JSONObject becomes null content rather than a "null" string.
        postPayload(channel, type, json == null ? null : json.toString(), data, offset, length);
    }

    public static void postEmpty(Channel channel, String type) {
        postString(channel, type, null);
    }

    public static void dispatchJson(Channel channel, String type, JSONObject json) {
        dispatch(channel, type, json, null, 0, 0);
    }

    public static void postString(Channel channel, String type, String content) {
        postPayload(channel, type, content, null, 0, 0);
    }

    public static void postPayload(final Channel channel, final String type, final String content, final byte[] data, final int offset, final int length) {
        if (channel != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs later on the msg-owner thread with the caller's byte array reference,
                    // so changes made to the array before this runs are what gets sent.
                    channel.send(type, content, data, offset, length);
                }
            });
        }
    }

    public static void clearPending() {
        // A null token clears every pending callback and message on this shared handler, including
        // posts made outside these helpers.
        handler.removeCallbacksAndMessages(null);
    }
}
