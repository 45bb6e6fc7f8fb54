package app.event;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Event dispatcher for events specified by a key.
 * <p>
 * Also see {@link KeyedListener}
 *
 * @param <K> Type of key
 * @param <V> Type of data
 */
public abstract class KeyedDispatcher<K, V> {
    /**
     * Per-key sets are created on first add and never removed, even when they become empty.
     */
    public final Map<K, Set<KeyedListener<? super K, ? super V>>> listenerMap = new HashMap<>(24);

    /**
     * Attach a KeyedListener to this dispatcher so that it could receive event when
     * {@link #dispatch(K, V)} is called with the given key.
     */
    public boolean addListener(K key, KeyedListener<? super K, ? super V> listener) {
        if (key != null && listener != null) {
            Set<KeyedListener<? super K, ? super V>> listeners;
            // Only the get-or-create runs under the map lock, so two adds for a new key share one
            // set.
            synchronized (listenerMap) {
                listeners = listenerMap.get(key);
                if (listeners == null) {
                    listeners = new HashSet<>();
                    listenerMap.put(key, listeners);
                }
            }
            // Each set has its own lock, so adds for different keys do not block each other.
            synchronized (listeners) {
                return listeners.add(listener);
            }
        }
        return false;
    }

    /**
     * Detach a KeyedListener from this dispatcher so that it could not receive event when
     * {@link #dispatch(K, V)} is called with the given key.
     */
    public boolean removeListener(K key, KeyedListener<? super K, ? super V> listener) {
        // Returns false on a null key or listener, or when the key was never registered.
        if (key != null && listener != null) {
            Set<KeyedListener<? super K, ? super V>> listeners;
            synchronized (listenerMap) {
                listeners = listenerMap.get(key);
            }
            if (listeners == null) {
                return false;
            }
            synchronized (listeners) {
                return listeners.remove(listener);
            }
        }
        return false;
    }

    /**
     * Dispatch an event with the given key, and notify all the KeyedListeners attached with
     * this key.
     */
    public void dispatch(K key, V value) {
        if (key == null) {
            return;
        }
        Set<KeyedListener<? super K, ? super V>> listeners;
        synchronized (listenerMap) {
            listeners = listenerMap.get(key);
        }
        if (listeners == null) {
            return;
        }
        Set<KeyedListener<? super K, ? super V>> listenersCopy;
        synchronized (listeners) {
            // A snapshot lets listeners add or remove themselves while being notified, and
            // callbacks run with no lock held.
            listenersCopy = new HashSet<>(listeners);
        }
        // A listener added during a dispatch is not called until the next dispatch for that key.
        for (KeyedListener<? super K, ? super V> listener : listenersCopy) {
            listener.onEvent(key, value);
        }
    }
}
