/*
 * Keeps posts in a singly linked first-in, first-out list guarded by the queue's own monitor,
 * which also lets pollWithTimeout sleep until enqueue notifies.
 */
package com.didi.sdk.dpush.thread;

final class PendingPostQueue {

    public PendingPost head, tail;

    public PendingPostQueue() {}

    public synchronized PendingPost poll() {
        PendingPost pendingPost = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                tail = null;
            }
        }
        return pendingPost;
    }

    public synchronized PendingPost pollWithTimeout(int timeMs)
            throws InterruptedException {
        if (head == null) {
            // Waits at most once, so after a wakeup or timeout poll may still return null.
            wait(timeMs);
        }
        return poll();
    }

    public synchronized void enqueue(PendingPost pendingPost) {
        if (pendingPost == null) {
            return;
        }
        if (tail != null) {
            tail.next = pendingPost;
            tail = pendingPost;
        } else if (head == null) {
            head = tail = pendingPost;
        }
        this.notifyAll();
    }
}
