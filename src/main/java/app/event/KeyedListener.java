package app.event;

/**
 * A listener who listens for events of the specified key from a specified {@link KeyedDispatcher}.
 *
 * @see KeyedDispatcher
 */
public interface KeyedListener<K, V> {
    /**
     * Callback for a new event for the specified key.
     *
     * @param key   the key value of the event.
     * @param value new value associated with the key.
     */
    void onEvent(K key, V value);
}
