/*
 * Delivers received push payloads to their listeners on the shared executor, one post per task.
 */
package com.didi.sdk.dpush.thread;

import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.dpush.PushRecvDataManager;

public final class AsyncHandler implements Runnable {

    public final PendingPostQueue postQueue;

    public AsyncHandler() {
        postQueue = new PendingPostQueue();
    }

    public void enqueue(AbsPushRcvDataListener listener, byte[] header, byte[] data) {
        PendingPost pendingPost = PendingPost.obtain(header, data, listener);
        postQueue.enqueue(pendingPost);
        // Each enqueue submits one task and each run takes one post, so every queued post gets its
        // own task. Tasks may run in parallel, so the executor decides the delivery order.
        PushRecvDataManager.getInstance().getExecutor().execute(this);
    }

    @Override
    public void run() {
        PendingPost pendingPost = postQueue.poll();
        if (pendingPost == null) {
            return;
        }
        if (pendingPost.listener == null) {
            return;
        }
        AbsPushRcvDataListener listener = pendingPost.listener;
        listener.onDataReceived(pendingPost.body);

        PendingPost.recycle(pendingPost);
    }
}
