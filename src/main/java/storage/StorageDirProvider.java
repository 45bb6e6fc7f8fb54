/*
 * Returns the application's private files directory. It also wraps a named private
 * SharedPreferences store in an instance that gets and puts strings.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import app.config8.ApplicationHolder;

/**
 * The app's storage places: the directory for its own files, and named key-value stores.
 */
public class StorageDirProvider {

    private final SharedPreferences preferences;

    /**
     * Private, so instances come only from open.
     */
    private StorageDirProvider(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The app's private files directory. */
    public static File getStorageDir() {
        return ApplicationHolder.getApplication().getFilesDir();
    }

    /** The key-value store of this name. */
    public static StorageDirProvider open(String name) {
        // Each call builds a new wrapper, but wrappers opened with the same name read and write
        // the same SharedPreferences data.
        return new StorageDirProvider(ApplicationHolder.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this call already sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
