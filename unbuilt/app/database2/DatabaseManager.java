/*
 * Keeps request records in a Room database and runs every store operation on a shared executor
 * thread. The database field is set by init, and until init succeeds each operation logs an error
 * and returns without doing anything. Each method checks its arguments on the caller's thread,
 * then queues the DAO call; the load methods decrypt each record's json in place and hand the list
 * to the callback on the main thread. Failures inside queued tasks are printed and swallowed, so
 * callers get no success or error signal for them.
 */
package app.database2;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Room;

import app.crypto.AesCipher;
import app.crypto.CipherUtils;
import app.track.util.MainThreadPoster;
import app.track.util.ThreadPool;
import app.track.util.TrackLogger;

import com.didichuxing.tracklib.cache.database.Request;
import com.didichuxing.tracklib.cache.database.SecurityDatabase;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Used as a process-wide instance through getInstance, although the constructor stays public.
 */
public class DatabaseManager implements RequestStore {
    public static final String TAG = "DatabaseManager";
    /**
     * Taken once from ThreadPool; every DAO call is queued here rather than run on the caller's
     * thread.
     */
    public final Executor executor;
    /**
     * Null until init builds the database; if the Room builder throws, it stays null and every
     * operation becomes a logged no-op.
     */
    public SecurityDatabase database;

    public DatabaseManager() {
        executor = ThreadPool.getExecutor();
    }

    /**
     * Returns the instance created when InstanceHolder is first loaded; init must still be called
     * with a Context before the store does anything.
     */
    public static RequestStore getInstance() {
        return InstanceHolder.get();
    }

    @Override
    public void insert(final Request request) {
        // This check also stops the call when init has not yet built the database; in either case
        // nothing is queued.
        if (request == null || database == null) {
            TrackLogger.logError(TAG, "request is null");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked again because the field is read when the task runs, after the caller's
                // check.
                if (database != null) {
                    try {
                        database.hundredfortysixrvseh().hundredfortysixshtdnzvw(request);
                    } catch (Exception e) {
                        // An insert failure is only printed; the caller is not told.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void loadAll(final LoadCallback callback) {
        if (callback == null || database == null) {
            TrackLogger.logError(TAG, "callback is null");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        // Rows come back with json still encrypted; each non-empty value is
                        // replaced by its decrypted text, so the returned Request objects are
                        // altered in place before delivery.
                        final List<Request> recordList = database.hundredfortysixrvseh().hundredfortysixvetqbii();
                        for (Request record : recordList) {
                            if (!CipherUtils.isEmpty(record.json)) {
                                record.json = AesCipher.decrypt(record.json);
                            }
                        }
                        // The callback runs on the main thread; if the query or any decryption
                        // throws, the catch below skips the callback, so the caller never hears
                        // back.
                        MainThreadPoster.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(recordList);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void loadById(final String requestId, final LoadCallback callback) {
        // An empty or null id, a null callback or an absent database each end the call here with
        // one log line.
        if (TextUtils.isEmpty(requestId) || callback == null || database == null) {
            TrackLogger.logError(TAG, "requestId is empty or callback is null");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        // Same decrypt-then-post path as loadAll, limited to rows matched by
                        // requestId; the result is a list, so more than one record can come back.
                        final List<Request> recordList = database.hundredfortysixrvseh().hundredfortysixcbqpdmuw(requestId);
                        for (Request record : recordList) {
                            if (!CipherUtils.isEmpty(record.json)) {
                                record.json = AesCipher.decrypt(record.json);
                            }
                        }
                        MainThreadPoster.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(recordList);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void loadLatest(final int limit, final LoadCallback callback) {
        // A limit of zero or below is refused; for example, loadLatest(0, cb) logs and never calls
        // cb.
        if (limit <= 0 || callback == null || database == null) {
            TrackLogger.logError(TAG, "num is <= 0 or callback is null");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        // The limit goes straight to the DAO query; decryption and main-thread
                        // delivery follow as in loadAll.
                        final List<Request> recordList = database.hundredfortysixrvseh().zenmetec(limit);
                        for (Request record : recordList) {
                            if (!CipherUtils.isEmpty(record.json)) {
                                record.json = AesCipher.decrypt(record.json);
                            }
                        }
                        MainThreadPoster.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(recordList);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void delete(final Request request) {
        // Removes by the Request object itself; deleteById below removes by id string instead.
        if (request == null || database == null) {
            TrackLogger.logError(TAG, "request is null");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        database.hundredfortysixrvseh().hundredfortysixvfqscxo(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void deleteById(final String requestId) {
        // An empty id is refused here rather than passed to the DAO.
        if (TextUtils.isEmpty(requestId) || database == null) {
            TrackLogger.logError(TAG, "requestId is empty");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        database.hundredfortysixrvseh().hundredfortysixrvseh(requestId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void update(final Request request) {
        // Like insert and delete, this write is fire-and-forget: no callback reports completion or
        // failure.
        if (request == null || database == null) {
            TrackLogger.logError(TAG, "request is null");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        database.hundredfortysixrvseh().hundredfortysixebeuzzxc(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void init(Context context) {
        try {
            // The application context keeps the database from holding the passed Context; the file
            // name fixes which on-disk database opens, so changing it starts from an empty store.
            // Calling init again builds a new instance and replaces the field.
            database = Room.databaseBuilder(context.getApplicationContext(), SecurityDatabase.class, "security_tracker_database").build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder idiom: the JVM creates the instance lazily and thread-safely on first access to this
     * class.
     */
    public static final class InstanceHolder {
        public static final DatabaseManager instance = new DatabaseManager();

        public static DatabaseManager get() {
            return instance;
        }
    }
}
