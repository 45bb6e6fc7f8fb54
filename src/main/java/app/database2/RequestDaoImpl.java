/*
 * Implements RequestDao on a RoomDatabase. The constructor builds four reusable statement holders,
 * one for each write path. Insert, delete, update and deleteByRequestId each run one statement
 * inside a transaction that is ended in finally, so it commits only when the statement returns
 * without throwing. The three finders acquire a pooled RoomSQLiteQuery, bind any argument and run
 * it through the database. Each copies every cursor row into a new Request by column name, then
 * closes the cursor and releases the query in finally.
 */
package app.database2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.didichuxing.tracklib.cache.database.Request;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RequestDaoImpl implements RequestDao {
    /**
     * Every statement, transaction and cursor in this class comes from this database, so all
     * adapters share its connection and transaction state.
     */
    public final RoomDatabase __db;

    /**
     * Holds the INSERT statement and binds one Request's eleven fields into it; insert uses it.
     */
    public final EntityInsertionAdapter __insertionAdapterOfRequest;

    /**
     * Holds the DELETE-by-id statement; delete uses it.
     */
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfRequest;

    /**
     * Holds the full-row UPDATE statement keyed by id; update uses it.
     */
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfRequest;

    /**
     * Holds the compiled DELETE-by-requestId statement; deleteByRequestId acquires it and must
     * release it after each use.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByRequestId;

    public RequestDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRequest = new EntityInsertionAdapter<Request>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL, so a Request left with id 0 is
                // stored with a NULL id, while any nonzero id is stored as given. OR ABORT makes a
                // constraint conflict abort the statement with an error.
                return "INSERT OR ABORT INTO `security_tracker_requests`(`id`,`createTime`,`api`,`json`,`requestId`,`keyNames`,`fileNames`,`priority`,`retryCount`,`maxRetryCount`,`retryInterval`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Request value) {
                // Bind positions 1 to 11 must follow the column order in the query string above.
                // Reordering either side without the other puts values into the wrong columns.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.createTime);
                // The five string fields are null-checked one by one: null goes through bindNull
                // as SQL NULL, and only non-null values go through bindString.
                if (value.api == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.api);
                }
                if (value.json == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.json);
                }
                if (value.requestId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.requestId);
                }
                if (value.keyNames == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.keyNames);
                }
                if (value.fileNames == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.fileNames);
                }
                // The four numeric fields are bound as longs with no null check.
                stmt.bindLong(8, value.priority);
                stmt.bindLong(9, value.retryCount);
                stmt.bindLong(10, value.maxRetryCount);
                stmt.bindLong(11, value.retryInterval);
            }
        };
        // The match is on id alone, so the other fields of the passed Request play no part. A
        // Request with id 5 deletes row 5 whatever its api or json hold, and an id with no row
        // deletes nothing.
        this.__deletionAdapterOfRequest = new EntityDeletionOrUpdateAdapter<Request>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `security_tracker_requests` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Request value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfRequest = new EntityDeletionOrUpdateAdapter<Request>(__db) {
            @Override
            public String createQuery() {
                // All eleven columns are rewritten, including id, for the row whose id equals the
                // Request's id.
                return "UPDATE OR ABORT `security_tracker_requests` SET `id` = ?,`createTime` = ?,`api` = ?,`json` = ?,`requestId` = ?,`keyNames` = ?,`fileNames` = ?,`priority` = ?,`retryCount` = ?,`maxRetryCount` = ?,`retryInterval` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Request value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.createTime);
                if (value.api == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.api);
                }
                if (value.json == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.json);
                }
                if (value.requestId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.requestId);
                }
                if (value.keyNames == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.keyNames);
                }
                if (value.fileNames == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.fileNames);
                }
                stmt.bindLong(8, value.priority);
                stmt.bindLong(9, value.retryCount);
                stmt.bindLong(10, value.maxRetryCount);
                stmt.bindLong(11, value.retryInterval);
                // The twelfth parameter is the WHERE id and gets the same value as the SET id in
                // position 1, so the id column itself never changes. If no row has that id, the
                // update touches nothing.
                stmt.bindLong(12, value.id);
            }
        };
        // Compiled once and shared across calls. The single parameter is the requestId.
        this.__preparedStmtOfDeleteByRequestId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM security_tracker_requests WHERE requestId = ?";
            }
        };
    }

    @Override
    public void insert(Request request) {
        // setTransactionSuccessful is reached only if the adapter call returns normally.
        // endTransaction in finally then commits; if an exception skipped that call, it rolls back
        // instead.
        __db.beginTransaction();
        try {
            __insertionAdapterOfRequest.insert(request);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(Request request) {
        __db.beginTransaction();
        try {
            // handle binds this Request's id into the shared delete statement and executes it
            // inside the transaction opened above.
            __deletionAdapterOfRequest.handle(request);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(Request request) {
        __db.beginTransaction();
        try {
            // handle binds all twelve parameters from this Request and executes the update inside
            // the open transaction.
            __updateAdapterOfRequest.handle(request);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByRequestId(String requestId) {
        // The statement is taken before the transaction and returned in finally after
        // endTransaction, so the holder gets it back even when binding or execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRequestId.acquire();
        __db.beginTransaction();
        try {
            // A null requestId is bound as NULL. In SQL, requestId = NULL is never true, so no
            // rows are deleted. The same holds for findByRequestId, which then returns an empty
            // list.
            if (requestId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, requestId);
            }
            // The count of deleted rows that executeUpdateDelete returns is discarded, so callers
            // cannot tell whether anything matched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByRequestId.release(_stmt);
        }
    }

    @Override
    public List<Request> findAll() {
        final String _sql = "SELECT * FROM security_tracker_requests";
        // The 0 is the number of bind arguments. The pooled query must be released once the cursor
        // is done, as the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
            // throws if the table lacks one of these columns.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfApi = _cursor.getColumnIndexOrThrow("api");
            final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
            final int _cursorIndexOfRequestId = _cursor.getColumnIndexOrThrow("requestId");
            final int _cursorIndexOfKeyNames = _cursor.getColumnIndexOrThrow("keyNames");
            final int _cursorIndexOfFileNames = _cursor.getColumnIndexOrThrow("fileNames");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("retryCount");
            final int _cursorIndexOfMaxRetryCount = _cursor.getColumnIndexOrThrow("maxRetryCount");
            final int _cursorIndexOfRetryInterval = _cursor.getColumnIndexOrThrow("retryInterval");
            // Capacity is sized from the row count. An empty table yields an empty list, never
            // null.
            final List<Request> _result = new ArrayList<Request>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Request _item;
                _item = new Request();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                // getString returns null for a NULL column, so string fields come back null where
                // they were stored as NULL.
                _item.api = _cursor.getString(_cursorIndexOfApi);
                _item.json = _cursor.getString(_cursorIndexOfJson);
                _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
                _item.keyNames = _cursor.getString(_cursorIndexOfKeyNames);
                _item.fileNames = _cursor.getString(_cursorIndexOfFileNames);
                // The four numeric columns are read with getInt, while id and createTime are read
                // with getLong.
                _item.priority = _cursor.getInt(_cursorIndexOfPriority);
                _item.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                _item.maxRetryCount = _cursor.getInt(_cursorIndexOfMaxRetryCount);
                _item.retryInterval = _cursor.getInt(_cursorIndexOfRetryInterval);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before its query is released, on both the normal and the
            // exception path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Request> findTopByPriority(int num) {
        // LIMIT takes a bound parameter, and rows come highest priority first. With num 3 and
        // priorities 9, 4, 7, 1, the rows with 9, 7 and 4 come back. Equal priorities have no
        // defined order, and in SQLite a negative LIMIT means no limit.
        final String _sql = "SELECT * FROM security_tracker_requests ORDER BY priority DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // num is widened to long for binding. num 0 yields an empty list.
        _statement.bindLong(_argIndex, num);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfApi = _cursor.getColumnIndexOrThrow("api");
            final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
            final int _cursorIndexOfRequestId = _cursor.getColumnIndexOrThrow("requestId");
            final int _cursorIndexOfKeyNames = _cursor.getColumnIndexOrThrow("keyNames");
            final int _cursorIndexOfFileNames = _cursor.getColumnIndexOrThrow("fileNames");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("retryCount");
            final int _cursorIndexOfMaxRetryCount = _cursor.getColumnIndexOrThrow("maxRetryCount");
            final int _cursorIndexOfRetryInterval = _cursor.getColumnIndexOrThrow("retryInterval");
            // Rows come back in the cursor's order, so the list stays in descending priority.
            final List<Request> _result = new ArrayList<Request>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Request _item;
                _item = new Request();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.api = _cursor.getString(_cursorIndexOfApi);
                _item.json = _cursor.getString(_cursorIndexOfJson);
                _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
                _item.keyNames = _cursor.getString(_cursorIndexOfKeyNames);
                _item.fileNames = _cursor.getString(_cursorIndexOfFileNames);
                _item.priority = _cursor.getInt(_cursorIndexOfPriority);
                _item.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                _item.maxRetryCount = _cursor.getInt(_cursorIndexOfMaxRetryCount);
                _item.retryInterval = _cursor.getInt(_cursorIndexOfRetryInterval);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Request> findByRequestId(String requestId) {
        final String _sql = "SELECT * FROM security_tracker_requests WHERE requestId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Same null handling as deleteByRequestId: binding NULL here matches no row.
        if (requestId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, requestId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfApi = _cursor.getColumnIndexOrThrow("api");
            final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
            final int _cursorIndexOfRequestId = _cursor.getColumnIndexOrThrow("requestId");
            final int _cursorIndexOfKeyNames = _cursor.getColumnIndexOrThrow("keyNames");
            final int _cursorIndexOfFileNames = _cursor.getColumnIndexOrThrow("fileNames");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("retryCount");
            final int _cursorIndexOfMaxRetryCount = _cursor.getColumnIndexOrThrow("maxRetryCount");
            final int _cursorIndexOfRetryInterval = _cursor.getColumnIndexOrThrow("retryInterval");
            // Every row sharing the requestId is collected, in the cursor's order.
            final List<Request> _result = new ArrayList<Request>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Request _item;
                _item = new Request();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.api = _cursor.getString(_cursorIndexOfApi);
                _item.json = _cursor.getString(_cursorIndexOfJson);
                _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
                _item.keyNames = _cursor.getString(_cursorIndexOfKeyNames);
                _item.fileNames = _cursor.getString(_cursorIndexOfFileNames);
                _item.priority = _cursor.getInt(_cursorIndexOfPriority);
                _item.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                _item.maxRetryCount = _cursor.getInt(_cursorIndexOfMaxRetryCount);
                _item.retryInterval = _cursor.getInt(_cursorIndexOfRetryInterval);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing the query returns it to the pool, after which it must not be used.
            _statement.release();
        }
    }
}
