/*
 * Holds one queued push payload and its listener as a node in the queue's linked list, with a
 * static pool of spent nodes to reuse. obtain takes the last pooled node or allocates a new one,
 * and recycle clears a delivered node and keeps it only while the pool holds fewer than 100.
 */
package com.didi.sdk.dpush.thread;

import com.didi.sdk.dpush.AbsPushRcvDataListener;

import java.util.ArrayList;
import java.util.List;

final class PendingPost {

    public byte[] header;
    public byte[] body;
    public AbsPushRcvDataListener listener;
    public PendingPost next;

    public PendingPost(byte[] header, byte[] body, AbsPushRcvDataListener listener) {
        this.header = header;
        this.body = body;
        this.listener = listener;
    }

    public final static List<PendingPost> pool = new ArrayList<>();
    public final static int maxPoolSize = 100;

    public static void recycle(PendingPost pendingPost) {
        pendingPost.body = null;
        pendingPost.listener = null;
        pendingPost.next = null;
        pendingPost.header = null;
        synchronized (pool) {
            if (pool.size() < maxPoolSize)
                pool.add(pendingPost);
        }
    }

    public static PendingPost obtain(byte[] header, byte[] body, AbsPushRcvDataListener listener) {
        synchronized (pool) {
            int size = pool.size();

            if (size > 0) {
                // Taking from the end of the list avoids shifting the remaining entries.
                PendingPost service = pool.remove(size - 1);
                service.body = body;
                service.listener = listener;
                service.next = null;
                return service;
            }
        }
        return new PendingPost(header, body, listener);
    }
}
