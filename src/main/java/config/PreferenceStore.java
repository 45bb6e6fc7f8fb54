/*
 * Wraps one private SharedPreferences file per subclass, named by getPrefsName or, when that is
 * empty, by the subclass's simple name. A single editor made in the constructor takes every put,
 * remove and clear, and each of those ends with save, so callers never persist by hand. Objects
 * are kept as Base64 text of Java serialization in an ordinary string entry, and empty strings are
 * never stored: they remove the key instead.
 */
package config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.didi.sdk.business.api.ConfigCenter;
import com.peltelin.driver.util.TextUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.AppContextProvider;

public abstract class PreferenceStore {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public SharedPreferences prefs;
    /**
     * Shared by all writes of this store and handed out by getEditor; anything put through it
     * stays pending until the next save on this store.
     */
    public SharedPreferences.Editor editor;

    public abstract String getPrefsName();

    /**
     * Calls the abstract getPrefsName before subclass constructors and field initializers have
     * run, so implementations must not depend on subclass fields.
     */
    @SuppressLint("CommitPrefEdits")
    public PreferenceStore() {
        Context context = AppContextProvider.getApplication();
        String pName = getPrefsName();
        if (TextUtil.isEmpty(pName)) {
            pName = getClass().getSimpleName();
        }
        this.prefs = context.getSharedPreferences(pName, Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    public int getInt(String str, int i) {
        return this.prefs.getInt(str, i);
    }

    public void clear() {
        // On commit or apply, the editor performs the clear before any other pending puts,
        // whatever order they were made in.
        this.editor.clear();
        save();
    }

    public void remove(String preferenceName) {
        this.editor.remove(preferenceName);
        save();
    }

    /**
     * Returns null when the key is absent or empty, and also when decoding or deserializing
     * throws, since every Exception is caught and only printed.
     */
    public Object readObject(String str) {
        ByteArrayInputStream bis = null;
        Object obj = null;
        ObjectInputStream ois = null;
        try {
            String objStr = getString(str, "");
            if (TextUtil.isEmpty(objStr)) {
                return null;
            }
            byte[] objByte = Base64.decode(objStr, Base64.DEFAULT);
            if (objByte == null) {
                return null;
            }
            bis = new ByteArrayInputStream(objByte);
            ois = new ObjectInputStream(bis);
            obj = ois.readObject();
        } catch (Exception e3) {
            e3.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return obj;
    }

    public void putString(String str, String str2) {
        // Null or empty means remove: putString("k", null) followed by getString("k", "x") returns
        // "x".
        if (!TextUtil.isEmpty(str2)) {
            this.editor.putString(str, str2);
        } else {
            this.editor.remove(str);
        }
        save();
    }

    public void putLong(String str, long j) {
        this.editor.putLong(str, j);
        save();
    }

    public float getFloat(String str, float f) {
        return this.prefs.getFloat(str, f);
    }

    public void putFloat(String str, float f) {
        this.editor.putFloat(str, f);
        save();
    }

    public boolean contains(String str) {
        return this.prefs.contains(str);
    }

    public String getString(String str, String str2) {
        return this.prefs.getString(str, str2);
    }

    // Commits on the calling thread when the optimization switch is on, otherwise applies
    public final void save() {
        // The switch is read on every save, so the write mode can change at runtime. When the
        // switch is on, the commit happens synchronously so a read right after the put sees the
        // new value.
        if (ConfigCenter.getInstance().get("driver_preferences_optimization").isEnabled()) {
            this.editor.commit();
        } else {
            this.editor.apply();
        }
    }

    public boolean getBoolean(String str, boolean z) {
        return this.prefs.getBoolean(str, z);
    }

    public void putObject(String objName, Object obj) {
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        // A null object removes the key, which readObject then reports as null.
        if (obj == null) {
            putString(objName, null);
            return;
        }
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            // The object must be serializable; a NotSerializableException is an IOException, so it
            // is caught and nothing is stored.
            oos.writeObject(obj);
            byte[] objByte = bos.toByteArray();
            // DEFAULT encoding adds line breaks, and readObject decodes with the same flag.
            putString(objName, Base64.encodeToString(objByte, Base64.DEFAULT));
        } catch (IOException e3) {
            e3.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public long getLong(String str, long j) {
        return this.prefs.getLong(str, j);
    }

    public void putBoolean(String str, boolean z) {
        this.editor.putBoolean(str, z);
        save();
    }

    public void putInt(String s, int i) {
        this.editor.putInt(s, i);
        save();
    }

    /**
     * Writes made through the returned editor persist only when a later save on this store runs.
     */
    public static SharedPreferences.Editor getEditor(PreferenceStore preferenceStore) {
        return preferenceStore.editor;
    }
}
