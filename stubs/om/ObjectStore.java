// Stand-in for the cache SDK's object store base: keeps the release listeners and tells them when an object is released.
package om;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObjectStore {
    private final List<CacheCallback> listeners = new CopyOnWriteArrayList<>();

    public void addListener(CacheCallback callback) {
        if (callback != null && !listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void removeListener(CacheCallback callback) {
        listeners.remove(callback);
    }

    /** Tells the listeners that the object is no longer held. */
    public void releaseObject(Object object) {
        for (CacheCallback callback : listeners) {
            callback.onRelease(object);
        }
    }

    public void release(Object object) {
        releaseObject(object);
    }
}
