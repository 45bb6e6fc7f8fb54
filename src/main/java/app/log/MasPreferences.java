/*
 * Wraps one SharedPreferences file with typed getters that fall back to 0, an empty string or
 * false, and typed setters that lock, stage the edit and commit it. The constructor opens the file
 * named by the package name plus a prefix, and stores the preferences and their editor in static
 * fields, so the most recently built instance decides which file every instance reads and writes.
 * Each Async setter either hands the matching locked setter to a background task or I/O job, or
 * runs it on the caller's thread when SdkConfig.writeSynchronously is true.
 */
package app.log;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.didi.sdk.the_one_executors.TheOneExecutors;
import com.didichuxing.mas.sdk.quality.report.collector.PackageCollector;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.config.SdkConfig;
import app.executor.IoJob;
import app.thread.BackgroundTask;
import x10.ThreadPools;

/**
 * mas wrapper for sharedPreference
 */
public class MasPreferences {
    /**
     * Static, so all instances share it and each constructor call replaces it.
     */
    public static SharedPreferences sharedPreferences;

    /**
     * One editor is reused for every write. Edits staged on it are saved only by the commit or
     * apply that follows within the same locked block.
     */
    public static SharedPreferences.Editor editor;

    /**
     * Per-instance lock that stops one put or remove on this instance from interleaving its staged
     * edit and its commit with another.
     */
    public final Lock lock = new ReentrantLock();

    public MasPreferences(Context context) {
        this(context, "_mas_sdk");
    }

    /**
     * With the default prefix and a package name of com.example, the file opened is
     * com.example_mas_sdk, in private mode.
     */
    public MasPreferences(Context context, String prefix) {
        sharedPreferences = context.getSharedPreferences(PackageCollector.getPackageName() + prefix, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Uses apply, which updates memory at once and writes to disk later, while the put methods
     * call commit and wait for the write. apply needs API 9, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void remove(final String key) {
        lock.lock();
        try {
            editor.remove(key);
            editor.apply();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns 0 when the key is absent. A stored value of a different type makes SharedPreferences
     * throw ClassCastException.
     */
    public float getFloat(final String key) {
        float value = 0;
        value = sharedPreferences.getFloat(key, value);
        return value;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void putIntAsync(final String key, final int value) {
        // When writes must be synchronous, the value is committed before this method returns.
        // Otherwise the commit is handed to a BackgroundTask, so a getInt made right after this
        // call is not guaranteed to see the new value.
        if (!SdkConfig.writeSynchronously) {
            new BackgroundTask() {
                @Override
                public void run() {
                    // Names the worker thread after this anonymous class so the thread can be
                    // identified in thread dumps.
                    ThreadPools.setThreadName(Thread.currentThread(), getClass().getName());
                    putInt(key, value);
                }
            }.start();
        } else {
            putInt(key, value);
        }
    }

    public void putLong(final String key, final long value) {
        lock.lock();
        try {
            editor.putLong(key, value);
            // commit blocks until the file is written, and the lock stays held meanwhile, so other
            // writers on this instance wait.
            editor.commit();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Absent keys return an empty string, so a stored empty string and a missing key look the same
     * to callers.
     */
    public String getString(final String key) {
        String value = "";
        value = sharedPreferences.getString(key, value);
        return value;
    }

    public void putFloat(final String key, final float value) {
        lock.lock();
        try {
            editor.putFloat(key, value);
            editor.commit();
        } finally {
            lock.unlock();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void putBooleanAsync(final String key, final boolean value) {
        if (!SdkConfig.writeSynchronously) {
            new BackgroundTask() {
                @Override
                public void run() {
                    ThreadPools.setThreadName(Thread.currentThread(), getClass().getName());
                    putBoolean(key, value);
                }
            }.start();
        } else {
            putBoolean(key, value);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void putStringAsync(final String key, final String value) {
        if (!SdkConfig.writeSynchronously) {
            Runnable command = new Runnable() {
                @Override
                public void run() {
                    ThreadPools.setThreadName(Thread.currentThread(), getClass().getName());
                    putString(key, value);
                }
            };
            // String and long writes are sent to TheOneExecutors as an IoJob instead of a new
            // BackgroundTask. In both cases the write may still be pending when this method
            // returns.
            TheOneExecutors.executeIOJob(new IoJob(command));
        } else {
            putString(key, value);
        }
    }

    public int getInt(final String key) {
        int value = 0;
        value = sharedPreferences.getInt(key, value);
        return value;
    }

    public long getLong(final String key) {
        long value = 0;
        value = sharedPreferences.getLong(key, value);
        return value;
    }

    public void putString(final String key, final String value) {
        lock.lock();
        try {
            editor.putString(key, value);
            editor.commit();
        } finally {
            lock.unlock();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void putFloatAsync(final String key, final float value) {
        if (!SdkConfig.writeSynchronously) {
            new BackgroundTask() {
                @Override
                public void run() {
                    ThreadPools.setThreadName(Thread.currentThread(), getClass().getName());
                    putFloat(key, value);
                }
            }.start();
        } else {
            putFloat(key, value);
        }
    }

    /**
     * An absent key yields false, which cannot be told apart from a stored false.
     */
    public boolean getBoolean(final String key) {
        boolean value = false;
        value = sharedPreferences.getBoolean(key, value);
        return value;
    }

    public void putBoolean(final String key, final boolean value) {
        lock.lock();
        try {
            editor.putBoolean(key, value);
            editor.commit();
        } finally {
            lock.unlock();
        }
    }

    public void putInt(final String key, final int value) {
        lock.lock();
        try {
            editor.putInt(key, value);
            editor.commit();
        } finally {
            lock.unlock();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void putLongAsync(final String key, final long value) {
        if (!SdkConfig.writeSynchronously) {
            Runnable command = new Runnable() {
                @Override
                public void run() {
                    ThreadPools.setThreadName(Thread.currentThread(), getClass().getName());
                    putLong(key, value);
                }
            };
            TheOneExecutors.executeIOJob(new IoJob(command));
        } else {
            putLong(key, value);
        }
    }

}
