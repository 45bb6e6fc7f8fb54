/*
 * Queues typed preference writes in a map shared with PrefsReader and writes them to a
 * SharedPreferences editor on a dedicated background thread. Each put records the value and a type
 * code. flushPending later turns every queued key into the matching editor call and applies them
 * together. A flush runs on the handler thread when maybeFlush sees five or more queued keys, or
 * when postCommit is called. setEditor and setValues must be called before any put or flush.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PrefsWriter {

  /**
   * These type codes are stored per pending key, and applyEntry reads them to pick the editor
   * method.
   */
  public static final int TYPE_UNKNOWN = 5;
  public static final int TYPE_BOOLEAN = 4;
  public static final int TYPE_STRING = 3;
  public static final int TYPE_FLOAT = 2;
  public static final int TYPE_LONG = 1;
  public static final int TYPE_INT = 0;
  public SharedPreferences.Editor editor;
  public ConcurrentHashMap<String, Object> values;
  public ConcurrentHashMap<String, Integer> types = new ConcurrentHashMap<String, Integer>();
  public Handler handler;
  public static PrefsWriter instance;


  public PrefsWriter() {
    HandlerThread ht = new HandlerThread(PrefsWriter.class.getSimpleName());
    ht.start();
    // Pending values are written to the editor on this background thread.
    this.handler = new Handler(ht.getLooper()) {
      @Override
      public void handleMessage(Message msg) {
        // Every message flushes all pending keys first, whatever its what code. A non-null obj is
        // then treated as a CommitCallback and called on this background thread.
        flush(PrefsWriter.this);
        if (msg.obj == null) {
          return;
        }
        ((PrefsWriter.CommitCallback)msg.obj).onCommit();
      }
    };
  }

  /**
   * Lazily creates the single writer. The unsynchronized first check skips locking once the writer
   * exists.
   */
  public static PrefsWriter getInstance() {
    if (instance != null) {
      return instance;
    }
    synchronized (PrefsWriter.class) {
      if (instance == null) { instance = new PrefsWriter(); }
      return instance;
    }
  }

  public void setEditor(SharedPreferences.Editor editor) {
    this.editor = editor;
  }

  /**
   * Batches writes: with four queued keys nothing happens, and once a fifth distinct key is queued
   * a flush is posted. Putting a key that is already queued does not raise the count.
   */
  public void maybeFlush() {
    if (types.size() < 5) {
      return;
    }
    handler.sendEmptyMessage(TYPE_INT);
  }

  public final void flushPending() {
    Set<String> pendingKeys = types.keySet();
    String key = null;
    int type = TYPE_UNKNOWN;
    // Each key's type is removed before its value is read. A put of the same key that lands after
    // the removal therefore stays queued for the next flush.
    for (String k : pendingKeys) {
      key = k;
      type = types.remove(key);
      applyEntry(key, values.get(key), type);
    }
    // apply writes asynchronously, and it also saves anything added by the Direct put methods.
    editor.apply();
  }

  public void clear() {
    editor.clear();
    editor.apply();
  }

  /**
   * Values are converted through their string form, so a cached Boolean and a numeric string both
   * parse. A type code not matched by any case writes nothing.
   */
  public final void applyEntry(String key, Object value, int type) {
    switch (type) {
      case TYPE_BOOLEAN:
        editor.putBoolean(key, Boolean.parseBoolean(String.valueOf(value)));
        break;
      case TYPE_STRING:
        editor.putString(key, String.valueOf(value));
        break;
      case TYPE_LONG:
        editor.putLong(key, Long.parseLong(String.valueOf(value)));
        break;
      case TYPE_FLOAT:
        editor.putFloat(key, Float.parseFloat(String.valueOf(value)));
        break;
      case TYPE_INT:
        editor.putInt(key, Integer.parseInt(String.valueOf(value)));
      default:
        break;
    }
  }

  public static void flush(PrefsWriter writer) {
    writer.flushPending();
  }

  /**
   * Writes straight to the editor without touching the shared map. The value is saved only by the
   * next apply or commit on this editor.
   */
  public void putStringDirect(String key, String value) {
    if (editor == null) {
      return;
    }
    editor.putString(key, value);
  }

  public void putLong(String key, long value) {
    values.put(key, value);
    types.put(key, TYPE_LONG);
  }

  /**
   * A null callback still triggers a flush.
   */
  public void postCommit(CommitCallback callback) {
    handler.sendMessage(Message.obtain(handler, 0, callback));
  }

  public void putInt(String key, int value) {
    values.put(key, value);
    types.put(key, TYPE_INT);
  }

  public void putIntDirect(String key, int value) {
    if (editor == null) {
      return;
    }
    editor.putInt(key, value);
  }

  public void putBoolean(String key, boolean value) {
    values.put(key, value);
    types.put(key, TYPE_BOOLEAN);
  }

  public void putFloat(String key, float value) {
    values.put(key, value);
    types.put(key, TYPE_FLOAT);
  }

  /**
   * Null becomes the empty string because the shared ConcurrentHashMap cannot hold null values.
   */
  public void putString(String key, String value) {
    value = value == null ? "" : value;
    values.put(key, value);
    types.put(key, TYPE_STRING);
  }

  /**
   * Commits synchronously on the calling thread, and it does not drain the queued map first.
   */
  public void commit() {
    editor.commit();
  }

  public void setValues(ConcurrentHashMap<String, Object> values) {
    this.values = values;
  }

  public static interface CommitCallback {
    public void onCommit();
  }
}
