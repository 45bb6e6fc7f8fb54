package app.reactive.flowable;

import reactive.Flowable;

import reactiveannotations.DetectCallback;

/**
 * A {@link Flowable} that carries a key, the value of which can be obtained with {@link #getKey()}.
 *
 * @param <T> the value type
 * @param <K> the group key type
 */
public abstract class GroupedFlowable<K, T> extends Flowable<T> {

    /** The key of this group. */
    public final K key;

    /**
     * Constructs a GroupedFlowable with the given key.
     * @param key the key valued reported by {@link #getKey()}
     */
    public GroupedFlowable(@DetectCallback K key) {
        // The key is stored as given, so it may be null, and because the field is final each group
        // reports one key for its whole life.
        this.key = key;
    }

    /**
     * Returns the key that identifies this {@link GroupedFlowable}.
     *
     * @return the key of this {@link GroupedFlowable}
     */
    public @DetectCallback K getKey() {
        return key;
    }
}
