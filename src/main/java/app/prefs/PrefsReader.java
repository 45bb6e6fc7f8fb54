/*
 * Reads typed settings from the private "imconfig" SharedPreferences through a cache map that it
 * shares with the PrefsWriter singleton, so values the writer has queued are returned before they
 * reach disk. Each typed getter checks the map first. If the key is not there, it falls back to
 * the stored preference and caches what it finds. The raw string getter skips the map.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

public class PrefsReader {
  public SharedPreferences prefs;
  public static PrefsReader instance;
  public PrefsWriter writer;
  // In-memory cache shared with the writer; pending writes are visible here before they are flushed.
  public ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<String, Object>();

  /**
   * Each construction points the shared writer at this reader's editor and map, replacing whatever
   * an earlier reader had set.
   */
  public PrefsReader(Context context) {
    prefs = context.getSharedPreferences("imconfig", Context.MODE_PRIVATE);
    writer = PrefsWriter.getInstance();
    writer.setEditor(prefs.edit());
    writer.setValues(values);
  }

  public PrefsWriter getWriter() {
    return writer;
  }

  public String getStringRaw(String k, String defaultValue) {
    return prefs.getString(k, defaultValue);
  }

  /**
   * A cached entry may have come from the writer, so it is converted through its string form. A
   * key found only on disk is copied into the map so later calls skip SharedPreferences.
   */
  public boolean getBoolean(String key, boolean defValue) {
    Object v = values.get(key);
    if (v != null) {
      return Boolean.parseBoolean(String.valueOf(v));
    }
    if (prefs.contains(key)){
      defValue = prefs.getBoolean(key, defValue);
      values.put(key, defValue);
    }
    return defValue;
  }

  public int getInt(String key, int defValue) {
    Object v = values.get(key);
    if (v != null) {
      return Integer.parseInt(String.valueOf(v));
    }
    // MIN_VALUE marks a key that is not stored, so a missing key falls through to defValue.
    int i = Integer.MIN_VALUE;
    if (prefs.contains(key)){
      i = prefs.getInt(key, defValue);
      values.put(key, i);
    }
    return i != Integer.MIN_VALUE ? i : defValue;
  }

  /**
   * The int default is widened to float, so 3 becomes 3.0f.
   */
  public float getFloat(String key, int defValue) {
    Object v = values.get(key);
    if (v != null) {
      return Float.parseFloat(String.valueOf(v));
    }
    float i = Float.MIN_VALUE;
    if (prefs.contains(key)){
      i = prefs.getFloat(key, defValue);
      values.put(key, i);
    }
    return i != Float.MIN_VALUE ? i : defValue;
  }

  public long getLong(String key, int defValue) {
    Object v = values.get(key);
    if (v != null) {
      return Long.parseLong(String.valueOf(v));
    }
    long i = Long.MIN_VALUE;
    if (prefs.contains(key)){
      i = prefs.getLong(key, defValue);
      values.put(key, i);
    }
    return i != Long.MIN_VALUE ? i : defValue;
  }

  public String getString(String key, String defValue) {
    Object v = values.get(key);
    if (v != null) {
      return String.valueOf(v);
    }
    String s = null;
    if (prefs.contains(key)){
      s = prefs.getString(key, defValue);
      // Only non-null strings are cached because ConcurrentHashMap rejects null values.
      if (s != null) {
        values.put(key, s);
      }
    }
    return s != null ? s : defValue;
  }

  public long getLong(String key, long defValue) {
    Object v = values.get(key);
    if (v != null) {
      return Long.parseLong(String.valueOf(v));
    }
    long l = Long.MIN_VALUE;
    if (prefs.contains(key)){
      l = prefs.getLong(key, defValue);
      values.put(key, l);
    }
    return l != Long.MIN_VALUE ? l : defValue;
  }

}
