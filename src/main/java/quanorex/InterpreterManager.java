/*
 * Process-wide cache of interpreters keyed by alias. getOrCreate returns a cached interpreter, or
 * else loads Interpreter implementations through ServiceLocator and caches the first whose
 * Registration alias equals the requested one. register writes an entry directly, and clear
 * empties the cache so later lookups load again.
 */
package quanorex;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.logging.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

import servicelocator.ServiceLocator;
import annotations.Registration;
import logging.Logger;

/**
 * This class will manage interpreters
 */
public final class InterpreterManager {
    public final Logger logger = LoggerFactory.getLogger("InterpreterManager");
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager to other threads.
     */
    public static volatile InterpreterManager instance = null;
    public final Map<String, Interpreter> interpreters = new HashMap<>();

    public static InterpreterManager getInstance() {
        if (instance == null) {
            synchronized (InterpreterManager.class) {
                if (instance == null) {
                    instance = new InterpreterManager();
                }
            }
        }
        return instance;
    }

    @NonNull
    public final <T extends Interpreter> T register(Context appContext, String alias, T t) {
        // Stores or replaces the entry for this alias and returns the same object, which
        // getOrCreate hands back to its caller.
        interpreters.put(alias, t);
        return t;
    }

    /**
     * get interpreter with alias,
     * it will use service locator to load instance dynamic
     *
     * @param context Android Context
     * @param alias   registration alias in annotation {@link Registration},
     * @param <T>     Super Interpreter
     * @return instance of Interpreter, or null if none matches
     */
    @Nullable
    public <T extends Interpreter> T getOrCreate(@NonNull Context context,
                                                 @NonNull String alias) {

        // The cache check and the fill run under the manager's monitor, so two threads asking for
        // the same missing alias do not both register.
        synchronized (this) {
            if (!interpreters.containsKey(alias)) {
                // This local list shadows the map field; providers are loaded again on every cache
                // miss.
                ServiceLocator<Interpreter> interpreters = ServiceLocator.load(Interpreter.class);
                if (interpreters == null)
                    return null;
                for (Interpreter interpreter : interpreters) {
                    Registration serviceProvider =
                        interpreter.getClass().getAnnotation(Registration.class);
                    // The scan stops here: a provider without the annotation makes the call return
                    // null, even if a later provider has a matching alias.
                    if (serviceProvider == null) {
                        logger.debug("ServiceProvider not found, alias: " + alias);
                        return null;
                    }
                    String name = serviceProvider.alias();
                    // An empty annotation alias never matches, so an empty alias request cannot be
                    // served from the loader.
                    if (!TextUtils.isEmpty(name) && name.equals(alias)) {
                        logger.debug("ServiceProvider created, alias: " + alias);
                        return (T) register(context, alias, interpreter);
                    }
                }
            } else {
                return (T) this.interpreters.get(alias);
            }
        }
        // Reached when no loaded provider matches; nothing is cached, so the next request for this
        // alias scans again.
        return null;
    }

    /**
     * clear all Interpreter
     */
    public void clear() {
        interpreters.clear();
    }
}
