/*
 * Process-wide map from string keys to results. Only clear touches it, and clear empties it.
 */
package support;

import java.util.HashMap;
import java.util.Map;

/**
 * The results that the steps of one collect flow keep for the later steps; cleared when the flow
 * finishes.
 */
public class ResultCache {

    private static final ResultCache INSTANCE = new ResultCache();

    private final Map<String, Object> results = new HashMap<>();

    public static ResultCache getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized on the instance, so a clear never interleaves with other synchronized access.
     */
    public synchronized void clear() {
        results.clear();
    }
}
