/*
 * Callback that receives each event's name, JSON text and binary slice.
 */
package app.channel;

/**
 * 事件回调，会被多次调用
 */

public interface EventListener {

    void onEvent(String name, String json, byte[] data, int start,
                 int length);
}
