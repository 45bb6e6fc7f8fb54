/*
 * Resolves toggles through the shared provider, optionally memoizing them in a map shared by all
 * instances, and reports each key's first resolution to a listener as a source tag plus the
 * toggle's config JSON. getCachedToggle uses the cache, while getToggle and getFreshToggle always
 * ask the provider.
 */
package app.apollo2;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.IToggle;

import java.util.HashMap;

public class ToggleCache {

    public static final ApolloProvider provider = new ApolloProviderImpl();
    /**
     * Static, so cached toggles are shared by every instance; it is created lazily on the first
     * resolve.
     */
    public static HashMap<String, IToggle> toggleCache = null;

    public ToggleListener listener;
    /**
     * Per instance, so each instance reports a given key at most once.
     */
    public HashMap<String, Boolean> reportedKeys = new HashMap<>();

    public IToggle getToggle(String key, boolean defValue) {
        return resolveToggle(key, defValue, false);
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    // 可选走缓存；每个 key 首次解析出结果时通知一次监听器
    public final IToggle resolveToggle(String key, boolean defValue, boolean isCacheable) {
        if (toggleCache == null) {
            toggleCache = new HashMap<String, IToggle>();
        }

        String source = "";
        IToggle toggle = null;

        if (isCacheable) {
            toggle = toggleCache.get(key);
            source = "[cache]";
        }

        // A cached null also lands here, so a null result is fetched again on every cacheable
        // call.
        if (toggle == null) {
            toggle = provider.getToggleWithFallback(key, defValue);
            if (isCacheable) {
                toggleCache.put(key, toggle);
            }
            source = "[apollo]";
        }

        if (listener != null && toggle != null && !TextUtils.isEmpty(key)) {
            // Keys are marked only while a listener is set, so earlier resolutions are reported
            // later. For example, two getCachedToggle("a") calls report "[apollo]..." once, and
            // the cache hit reports nothing.
            if (reportedKeys.get(key) == null) {
                reportedKeys.put(key, true);
                listener.onToggleResolved(key, source + toggle.getConfigJson().toString());
            }
        }

        return toggle;
    }

    public IToggle getCachedToggle(String key) {
        return resolveToggle(key, false, true);
    }

    public IToggle getFreshToggle(String key) {
        return getToggle(key, false);
    }

    public interface ToggleListener {

        void onToggleResolved(String key, String jsonString);
    }
}
