/*
 * Keeps one cache manager per namespace in a static map and creates a CacheManagerImpl the first
 * time a namespace is requested, so repeat callers share that instance. Subclasses accept a stream
 * loader, callbacks, an input stream and key-value entries.
 */
package app.resource;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import q90.CacheCallback;
import q90.CacheService;
import t90.CacheManagerImpl;

@Deprecated
public abstract class CacheManager implements CacheService {

    public static final Map<String, CacheManager> instances = new HashMap<>();
    public static final Object lock = new Object();

    public static CacheManager getInstance(Context context, String namespace) {

        // The lookup and the insert run under one lock, so two threads asking for the same new
        // namespace get the same instance.
        synchronized (lock) {
            CacheManager cacheManager = instances.get(namespace);
            if (cacheManager == null) {
                // Only the first caller's context reaches the constructor; later calls for this
                // namespace ignore the context they pass.
                cacheManager = new CacheManagerImpl(context, namespace);
                instances.put(namespace, cacheManager);
            }
            return cacheManager;
        }
    }
    public static CacheManager getDefaultInstance(Context context) {
        // Uses the given context if there is no application context; the package name then serves
        // as the namespace, so callers in one app share a single default instance.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        return getInstance(context, context.getPackageName());
    }

    public abstract void setLoader(StreamLoader loader);
    public abstract void registerCallback(CacheCallback callback);
    public abstract void setStream(InputStream is);
    public abstract void putValue(String key, String value);
}
