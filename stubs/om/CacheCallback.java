// Stand-in for the cache SDK's object-store listener: told when a stored object is released.
package om;

public interface CacheCallback {
    void onRelease(Object object);
}
