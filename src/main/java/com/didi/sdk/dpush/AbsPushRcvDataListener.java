/*
 * Base for push listeners: the dispatcher matches messages by the listener's type and code, and
 * delivers them on the thread it chooses.
 */
package com.didi.sdk.dpush;

import com.didi.sdk.dpush.thread.ThreadMode;

/**
 * A listener for one kind of push data: the message type (and sub-type code) it wants and the
 * thread it wants the data on.
 */
public abstract class AbsPushRcvDataListener {

    /** The push message type this listener receives. */
    public abstract int getMsgTypeId();

    /** The sub-type within the message type; 0 for all. */
    public abstract int getMsgTypeCode();

    public abstract ThreadMode getThreadMode();

    /** Handles the body of one received message. */
    public abstract void onPushData(byte[] data);

    /** Called on the listener's thread with a received message body. */
    public void onDataReceived(byte[] body) {
        // Only the body is passed on; the message header does not reach onPushData.
        onPushData(body);
    }
}
