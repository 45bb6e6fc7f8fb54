/*
 * Every method locks the same instance, so an add, a toList and a clear never interleave, and
 * maxSize is fixed at construction.
 */
package com.didi.security.diaudio.behavior;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/** Keeps the latest items up to its size, dropping the oldest; safe to use from several threads. */
public class FixedSizeQueue<T> {
    private final int maxSize;
    private final ArrayDeque<T> items = new ArrayDeque<>();

    public FixedSizeQueue(int maxSize) {
        this.maxSize = maxSize;
    }

    /** Adds an item, dropping the oldest once full. */
    public synchronized void add(T item) {
        // A size of 0 or less keeps nothing, and every add is dropped.
        if (maxSize <= 0) {
            return;
        }
        // For example, a queue of size 3 holding a, b and c drops a when d is added, leaving b, c
        // and d.
        if (items.size() >= maxSize) {
            items.pollFirst();
        }
        items.addLast(item);
    }

    /** The items, oldest first. */
    public synchronized List<T> toList() {
        // This returns a copy, so a caller can iterate it while other threads keep adding.
        return new ArrayList<>(items);
    }

    /** Empties the queue. */
    public synchronized void clear() {
        items.clear();
    }
}
