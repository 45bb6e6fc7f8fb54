/*
 * Keeps items in arrival order in a deque capped at capacity, dropping the oldest on overflow and
 * reporting each drop to an optional listener; reads come from the head (oldest) or the tail
 * (newest).
 */
package a40;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public class BoundedQueue<T> {
    public Deque<T> items = new LinkedList<>();
    public int capacity;

    public interface EvictionListener<T> {
        void onEvicted(T dropped);
    }
    public EvictionListener<T> evictionListener;

    public BoundedQueue(int capacity, EvictionListener<T> evictionListener) {
        this(capacity);
        if (evictionListener != null) {
            this.evictionListener = evictionListener;
        }
    }

    public BoundedQueue(int capacity) {
        if (capacity > 0) {
            this.capacity = capacity;
        }
    }
    public void add(T item) {
        if (item != null) {
            // Evicts from the head until there is room. For example, capacity 3 holding a,b,c:
            // adding d polls a, notifies the listener, then appends, leaving b,c,d. A non-positive
            // constructor argument leaves capacity at 0, so the deque is emptied first and then
            // holds one item.
            while (!items.isEmpty() && items.size() >= capacity) {
                T dropped = items.poll();
                if (evictionListener != null) {
                    evictionListener.onEvicted(dropped);
                }
            }
            items.add(item);
        }
    }

    public T peek() {
        return items.peek();
    }

    public T peekLast() {
        return items.peekLast();
    }

    public T poll() {
        return items.pollFirst();
    }

    public void clear() {
        items.clear();
    }

    public List<T> toList() {
        return new ArrayList<>(items);
    }

    public int size() {
        return items.size();
    }

    public List<T> drainAll() {
        List<T> r = new ArrayList<>(items.size());
        // Nulls are never added, so a null peek means the deque is empty.
        while (items.peek() != null) {
            r.add(items.poll());
        }
        return r;
    }
}
