package app.channel;

import org.json.JSONObject;

/**
 * 事件通道，可串联下一个通道
 */

public interface Channel {

    void attach(Channel next);

    /**
     * Implementations may pass the event on to the channel linked by attach; any failure is
     * thrown to the caller.
     */
    void send(String json, JSONObject params, byte[] data, int offset, int length) throws Exception;


    void disconnect();
}
