/*
 * Delivers queued push payloads one at a time, in queue order, on one executor task that keeps
 * draining while posts arrive. enqueue submits a new drain task only while running is false, and
 * run clears the flag whenever it stops.
 */
package com.didi.sdk.dpush.thread;

import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.dpush.PushRecvDataManager;

public final class BackgroundHandler implements Runnable {

    public volatile boolean running;
    public final PendingPostQueue postQueue;

    public BackgroundHandler() {
        postQueue = new PendingPostQueue();
    }

    public void enqueue(AbsPushRcvDataListener listener, byte[] header, byte[] data) {
        PendingPost pendingPost = PendingPost.obtain(header, data, listener);
        // The queueing and the running check share this lock with run's final empty check. A post
        // added just as the drain gives up is therefore either seen by that check or starts a new
        // task.
        synchronized (this) {
            postQueue.enqueue(pendingPost);
            if (!running) {
                running = true;
                PushRecvDataManager.getInstance().getExecutor().execute(this);
            }
        }
    }

    @Override
    public void run() {
        // Drains the queue until it stays empty for one wait period or a post has no listener
        try {
            while (true) {
                // A null after the one-second wait is checked again under the lock before the task
                // gives up.
                PendingPost pendingPost = postQueue.pollWithTimeout(1000);
                if (pendingPost == null) {
                    synchronized (this) {
                        pendingPost = postQueue.poll();
                        if (pendingPost == null) {
                            running = false;
                            return;
                        }
                    }
                }
                if (pendingPost.listener == null) {
                    running = false;
                    return;
                }
                AbsPushRcvDataListener listener = pendingPost.listener;
                listener.onDataReceived(pendingPost.body);

                PendingPost.recycle(pendingPost);
            }
        } catch (Exception e) {
            running = false;
        } catch (Throwable e) {
            running = false;
            throw e;
        }
    }
}
