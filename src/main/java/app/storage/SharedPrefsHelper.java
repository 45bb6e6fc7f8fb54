/*
 * Reads and writes the private "share_data" preferences file by key, choosing the typed accessor
 * from the runtime class of the value or default passed in. Every write path builds an editor and
 * hands it to EditorApplier.apply. That method calls apply() through a method looked up once at
 * class load and calls it directly when the lookup or the call fails. prefsName holds the same
 * file name, but the methods use the literal.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SharedPrefsHelper {
    public static final String prefsName = "share_data";

    /**
     * Removing a key that is not stored leaves the file unchanged.
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        EditorApplier.apply(editor);
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * Returns false and writes nothing when the key or value is null. Types other than the five
     * handled are stored via toString, so a Double 1.5 becomes the string "1.5" and must be read
     * back with a String default. A true result only means the change was queued by apply().
     */
    public static boolean put(Context context, String key, Object object) {
        if (object == null || key == null) {
            return false;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        EditorApplier.apply(editor);
        return true;
    }

    /**
     * The default's class picks the getter, so a null or unsupported default returns null. A
     * stored value of another type makes the getter throw ClassCastException; for example, after
     * put(k, 5), get(k, 0) gives 5 but get(k, "") throws.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        }
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    public static Map<String, ?> getAll2(Context context) {
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE).getAll();
    }

    public static void clear(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
        editor.clear();
        EditorApplier.apply(editor);
    }

    // Commits editor changes through a reflectively looked-up apply(), falling back to a direct call.
    public static class EditorApplier {
        /**
         * Resolved once at class initialization; it is null when Editor has no public apply().
         */
        public static final Method applyMethod = lookupApplyMethod();

        public static Method lookupApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
                return null;
            }
        }

        public static void apply(SharedPreferences.Editor editor) {
            Method method = applyMethod;
            if (method != null) {
                try {
                    // Returning right after a successful call keeps the editor from being applied
                    // a second time by the direct call below.
                    method.invoke(editor);
                    return;
                } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored) {
                }
            }
            // This direct call is reached when there is no reflected method or when the reflective
            // call threw one of the caught exceptions.
            editor.apply();
        }
    }
}
