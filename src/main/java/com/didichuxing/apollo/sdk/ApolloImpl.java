/*
 * Keeps the toggles of one namespace current. init and setNamespace queue loadCache, which reads
 * the cached config text. startup, fetchConfig and the looper's timer lead to fetchNow, which
 * fetches, parses and stores a new config, then tells toggle listeners if the text changed. All
 * queued work runs one task at a time on a single executor thread, in queue order. getToggle and
 * the synchronous getToggleWithParams run on the caller's thread and read whichever map mToggles
 * last pointed to. The namespace keys both stored entries, so changing it switches to a different
 * cache.
 */
package com.didichuxing.apollo.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.dataprovider.IDataProvider;
import com.didichuxing.apollo.sdk.log.ApolloLog;
import com.didichuxing.apollo.sdk.log.ILogDelegate;
import com.didichuxing.apollo.sdk.log.LogUtils;
import com.didichuxing.apollo.sdk.net.HttpRequest;
import com.didichuxing.apollo.sdk.net.RequestHandler;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;
import com.didichuxing.apollo.sdk.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the toggles of the last fetched config (cached in SharedPreferences per namespace) and
 * fetches the config from the server: GET {host}{path}?ns=..., answered with
 * {"toggles": [{"name": ..., "allow": 1, "experiment": {"testKey": ..., "params": {...}}}]}.
 * A toggle the config does not name is off, or the caller's fallback.
 */
public class ApolloImpl implements IApollo {

    /**
     * Stored keys are KEY_CONFIG or KEY_CLEAR_OPTION followed by the namespace, for example
     * "config_default" for the default namespace, so each namespace keeps its own entries.
     */
    public static final String PREFS = "apollo_toggles";
    public static final String KEY_CONFIG = "config_";
    public static final String KEY_CLEAR_OPTION = "clear_option_";

    public volatile Context mContext;
    public volatile String mNamespace = "default";
    public volatile String mConfig = "";
    /**
     * Only ever replaced as a whole through apply and never changed in place, so a reader sees
     * either the old map or the new one.
     */
    public volatile Map<String, IToggle> mToggles = Collections.emptyMap();
    public volatile boolean mSyncEnabled = true;
    public volatile boolean mCacheLoaded;
    public volatile boolean mFetched;
    public volatile RequestHandler mRequestHandler;
    public volatile IUserInfoDelegate mUserInfo;
    public volatile IAppInfoDelegate mAppInfo;
    public final List<IDataProvider> mDataProviders = new CopyOnWriteArrayList<>();
    public final List<OnToggleStateChangeListener> mToggleListeners = new CopyOnWriteArrayList<>();
    public final List<OnCacheLoadedListener> mCacheListeners = new CopyOnWriteArrayList<>();
    /**
     * One worker thread runs queued tasks in order; for example, a fetch queued before a clear
     * finishes before the clear starts.
     */
    public final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mExecutor.execute(this::loadCache);
    }

    /**
     * Returns null until init sets mContext; every caller checks for null and then skips storage.
     */
    public SharedPreferences prefs() {
        Context context = mContext;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reads the namespace's cached config, then tells the cache listeners. */
    public void loadCache() {
        SharedPreferences prefs = prefs();
        // When nothing is cached for this namespace, the result is "" and an empty map; a cached
        // config that fails to parse leaves the previous toggles in place.
        String config = prefs == null ? "" : prefs.getString(KEY_CONFIG + mNamespace, "");
        try {
            apply(TextUtils.isEmpty(config) ? "" : config, TextUtils.isEmpty(config)
                    ? Collections.<String, IToggle>emptyMap() : parse(config));
        } catch (JSONException e) {
            LogUtils.error("bad cached config: " + e.getMessage());
        }
        // Set, and the listeners told, even when parsing failed, so isReady can be true while no
        // toggles are loaded.
        mCacheLoaded = true;
        for (OnCacheLoadedListener listener : mCacheListeners) {
            listener.onCacheLoaded();
        }
    }

    public static Map<String, IToggle> parse(String config) throws JSONException {
        // A missing "toggles" array throws JSONException; two entries with the same name keep the
        // later one, since put replaces.
        JSONArray toggles = new JSONObject(config).getJSONArray("toggles");
        Map<String, IToggle> result = new HashMap<>();
        for (int i = 0; i < toggles.length(); i++) {
            ToggleImpl toggle = ToggleImpl.fromJson(toggles.getJSONObject(i));
            result.put(toggle.name, toggle);
        }
        return result;
    }

    public void apply(String config, Map<String, IToggle> toggles) {
        mConfig = config;
        mToggles = toggles;
    }

    /**
     * Later puts win: provider params replace the base ones, and extra replaces both, so an extra
     * "ns" sends a different namespace.
     */
    public Map<String, String> requestParams(Map<String, String> extra) {
        Map<String, String> params = new HashMap<>();
        params.put("ns", mNamespace);
        params.put("os", Utils.getPlatform());
        params.put("key", Utils.getUniqueKey());
        IUserInfoDelegate userInfo = mUserInfo;
        if (userInfo != null) {
            params.put("uid", userInfo.getUid());
        }
        IAppInfoDelegate appInfo = mAppInfo;
        params.put("app_version", appInfo != null ? appInfo.getAppVersion() : Utils.getAppVersionNow());
        for (IDataProvider provider : mDataProviders) {
            Map<String, String> provided = provider.getParams();
            if (provided != null) {
                params.putAll(provided);
            }
        }
        if (extra != null) {
            params.putAll(extra);
        }
        return params;
    }

    /** Fetches the config now; on success caches it and tells the listeners if it changed. */
    public boolean fetchNow() {
        try {
            String config = HttpRequest.fetch(mRequestHandler, requestParams(null), 0);
            // Parsed before anything is stored, so a reply that is not valid config JSON leaves
            // the current toggles and cache untouched and makes the method return false.
            Map<String, IToggle> toggles = parse(config);
            // Compares raw text, so the first successful fetch after an empty cache counts as
            // changed, and so does a reply whose content is equal but reordered.
            boolean changed = !config.equals(mConfig);
            apply(config, toggles);
            mFetched = true;
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                prefs.edit().putString(KEY_CONFIG + mNamespace, config).apply();
            }
            ILogDelegate delegate = LogUtils.delegate;
            if (delegate != null) {
                delegate.trackLog(new ApolloLog().put("ns", mNamespace).put("toggles", String.valueOf(toggles.size())));
            }
            if (changed) {
                for (OnToggleStateChangeListener listener : mToggleListeners) {
                    listener.onStateChanged();
                }
            }
            return true;
        } catch (IOException | JSONException | RuntimeException e) {
            LogUtils.error("fetch config failed: " + e);
            return false;
        }
    }

    /** The toggle as the server decides it for these parameters, or null without an answer. */
    public IToggle requestToggle(String toggleName, Map<String, String> parameters, int timeout) {
        Map<String, String> extra = new HashMap<>();
        if (parameters != null) {
            extra.putAll(parameters);
        }
        // Put after the caller's parameters, so a "name" key among them is replaced by toggleName.
        extra.put("name", toggleName);
        try {
            // The reply is parsed as a whole config; if it has no entry named toggleName the
            // result is null, which sends getToggleWithParams to its fallback.
            return parse(HttpRequest.fetch(mRequestHandler, requestParams(extra), timeout)).get(toggleName);
        } catch (IOException | JSONException | RuntimeException e) {
            LogUtils.error("fetch toggle failed: " + e);
            return null;
        }
    }

    @Override
    public void setEnabled(boolean syncEnable) {
        mSyncEnabled = syncEnable;
        // Only stops the timer; turning sync back on here does not restart it, which happens only
        // through resume or startup.
        if (!syncEnable) {
            ApolloLooper.getInstance(this).stopTimer();
        }
    }

    @Override
    public void setLogDelegate(ILogDelegate logDelegate) {
        LogUtils.setDelegate(logDelegate);
    }

    @Override
    public void setRequestHandler(RequestHandler requestHandler) {
        mRequestHandler = requestHandler;
    }

    @Override
    public void addDataProvider(IDataProvider dataProvider) {
        if (dataProvider != null) {
            mDataProviders.add(dataProvider);
        }
    }

    @Override
    public void setUserInfoDelegate(IUserInfoDelegate userInfoDelegate) {
        mUserInfo = userInfoDelegate;
    }

    @Override
    public void setAppInfoDelegate(IAppInfoDelegate appInfo) {
        mAppInfo = appInfo;
    }

    @Override
    public void setNamespace(String namespace) {
        // A null or empty namespace is ignored; otherwise the toggles in memory stay those of the
        // old namespace until the queued loadCache runs.
        if (!TextUtils.isEmpty(namespace)) {
            mNamespace = namespace;
            mExecutor.execute(this::loadCache);
        }
    }

    /** A clear option other than the one last seen drops the namespace's cached config once. */
    @Override
    public void setClearOption(int clearOption) {
        mExecutor.execute(() -> {
            SharedPreferences prefs = prefs();
            // A namespace never cleared reads 0, so option 0 does nothing the first time. Example:
            // 3 and then 3 again clears once; 3 and then 4 clears twice.
            if (prefs == null || prefs.getInt(KEY_CLEAR_OPTION + mNamespace, 0) == clearOption) {
                return;
            }
            prefs.edit().remove(KEY_CONFIG + mNamespace).putInt(KEY_CLEAR_OPTION + mNamespace, clearOption).apply();
            // Also empties the toggles in memory, without telling toggle listeners.
            apply("", Collections.<String, IToggle>emptyMap());
        });
    }

    @Override
    public void startup(boolean enable, IStartupCallback startupCallback) {
        mSyncEnabled = enable;
        // When disabled, the callback is told false at once on the caller's thread; when enabled,
        // it gets the fetch result later, on the executor thread.
        if (!enable) {
            ApolloLooper.getInstance(this).stopTimer();
            if (startupCallback != null) {
                startupCallback.onStartup(false);
            }
            return;
        }
        ApolloLooper.getInstance(this).startTimer();
        mExecutor.execute(() -> {
            boolean fetched = fetchNow();
            if (startupCallback != null) {
                startupCallback.onStartup(fetched);
            }
        });
    }

    @Override
    public void setSyncInterval(boolean useFetchInterval, long fetchInterval) {
        // With useFetchInterval false, fetchInterval is ignored and the looper keeps its period.
        if (useFetchInterval) {
            ApolloLooper.getInstance(this).setPeriod(fetchInterval);
        }
    }

    @Override
    public void addToggleStateListener(OnToggleStateChangeListener listener) {
        if (listener != null) {
            mToggleListeners.add(listener);
        }
    }

    @Override
    public void removeToggleStateListener(OnToggleStateChangeListener listener) {
        mToggleListeners.remove(listener);
    }

    @Override
    public void pause() {
        ApolloLooper.getInstance(this).stopTimer();
    }

    @Override
    public void resume() {
        if (mSyncEnabled) {
            ApolloLooper.getInstance(this).startTimer();
        }
    }

    @Override
    public void refresh() {
        fetchConfig();
    }

    @Override
    public void fetchConfig() {
        // When sync is off, nothing is queued and no fetch happens; refresh ends here too.
        if (mSyncEnabled) {
            mExecutor.execute(this::fetchNow);
        }
    }

    @Override
    public boolean isReady() {
        // True once the cache load has finished, even if it found nothing, or after any successful
        // fetch.
        return mCacheLoaded || mFetched;
    }

    @Override
    public void getToggleAsync(String toggleId, HashMap<String, String> parameters, int timeout, int defaultToggle,
                               IAsyncToggleCallback callback) {
        // The lookup, including any server request, runs on the shared executor, so it waits
        // behind queued fetches, and the callback is called on that thread.
        mExecutor.execute(() -> {
            IToggle toggle = getToggleWithParams(toggleId, parameters, timeout, defaultToggle);
            if (callback != null) {
                callback.onToggle(toggle);
            }
        });
    }

    @Override
    public IToggle getToggleWithParams(String toggleName, HashMap<String, String> parameters) {
        // Passes 0 for both timeout and default, so without a server answer the result is the
        // cached toggle, or off.
        return getToggleWithParams(toggleName, parameters, 0, 0);
    }

    /** Asks the server with these parameters; without an answer, the cached toggle or the default (1 = on). */
    @Override
    public IToggle getToggleWithParams(String toggleName, HashMap<String, String> parameters, int timeout,
                                       int defaultValue) {
        IToggle toggle = requestToggle(toggleName, parameters, timeout);
        // Only defaultValue 1 means on; any other value, such as 0, 2 or -1, gives an off
        // fallback.
        return toggle != null ? toggle : getToggleWithFallback(toggleName, defaultValue == 1);
    }

    @Override
    public IToggle getToggleWithFallback(String toggleName, boolean fallback) {
        IToggle toggle = toggleName == null ? null : mToggles.get(toggleName);
        // A null name, or one the config lacks, gets a new toggle with the given state; that
        // toggle is not added to mToggles.
        return toggle != null ? toggle : new ToggleImpl(toggleName, fallback, null);
    }

    @Override
    public IToggle getToggle(String toggleName) {
        return getToggleWithFallback(toggleName, false);
    }

    /** Drops the toggle from the toggles in memory and from the cached config. */
    @Override
    public void clearToggle(String toggleName) {
        mExecutor.execute(() -> {
            try {
                if (TextUtils.isEmpty(mConfig)) {
                    return;
                }
                JSONObject config = new JSONObject(mConfig);
                JSONArray toggles = config.getJSONArray("toggles");
                JSONArray kept = new JSONArray();
                for (int i = 0; i < toggles.length(); i++) {
                    // Entries are matched by their "name" text; a null toggleName matches none, so
                    // every entry is kept.
                    if (!toggles.getJSONObject(i).optString("name").equals(toggleName)) {
                        kept.put(toggles.getJSONObject(i));
                    }
                }
                String cleared = config.put("toggles", kept).toString();
                // Re-parses the rewritten text so that mToggles and mConfig stay in step; toggle
                // listeners are not told.
                apply(cleared, parse(cleared));
                SharedPreferences prefs = prefs();
                if (prefs != null) {
                    prefs.edit().putString(KEY_CONFIG + mNamespace, cleared).apply();
                }
            } catch (JSONException e) {
                LogUtils.error("clear toggle failed: " + e.getMessage());
            }
        });
    }

    /** Adds the listener; told at once when the cache has already loaded. */
    @Override
    public void addCacheLoadedListener(OnCacheLoadedListener listener) {
        if (listener == null) {
            return;
        }
        mCacheListeners.add(listener);
        if (mCacheLoaded) {
            listener.onCacheLoaded();
        }
    }

    @Override
    public void removeCacheLoadedListener(OnCacheLoadedListener listener) {
        mCacheListeners.remove(listener);
    }

    /** The named toggle of the current config as JSON text, "" when the config does not name it. */
    @Override
    public String getConfigValue(String configName) {
        IToggle toggle = configName == null ? null : mToggles.get(configName);
        return toggle == null ? "" : toggle.toJson().toString();
    }

    @Override
    public String getNamespace() {
        return mNamespace;
    }

    @Override
    public void shutdown() {
        // Only stops the timer and leaves mSyncEnabled as it was, so a later resume can start the
        // timer again.
        ApolloLooper.getInstance(this).stopTimer();
    }
}
