/*
 * Implements PushHistoryDao over a RoomDatabase. An insertion adapter binds a PushHistory's fields
 * into a prepared INSERT. The queries use pooled RoomSQLiteQuery objects and map cursor rows back
 * into entities. Each query closes its cursor and releases its query object in a finally block,
 * and inserts run inside a transaction.
 */
package js;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class PushHistoryDaoImpl
  implements PushHistoryDao
{
  public final RoomDatabase __db;
  public final EntityInsertionAdapter __insertionAdapterOfPushHistory;

  public PushHistoryDaoImpl(RoomDatabase paramRoomDatabase)
  {
    this.__db = paramRoomDatabase;
    this.__insertionAdapterOfPushHistory = new EntityInsertionAdapter<PushHistory>(paramRoomDatabase)
    {
      @Override
      public String createQuery()
      {
        // nullif(?, 0) turns an unset id of 0 into NULL so SQLite generates one. OR ABORT fails
        // the statement on a constraint conflict.
        return "INSERT OR ABORT INTO `push_history`(`id`,`msg_id`,`msg`,`uid`,`push_type`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement paramSupportSQLiteStatement, PushHistory paramPushHistory)
      {
        // Parameter indices 1 to 6 follow the column order in createQuery, and null strings are
        // bound as SQL NULL.
        paramSupportSQLiteStatement.bindLong(1, paramPushHistory.id);
        if (paramPushHistory.msgId == null)
          paramSupportSQLiteStatement.bindNull(2);
        else
          paramSupportSQLiteStatement.bindString(2, paramPushHistory.msgId);
        if (paramPushHistory.msg == null)
          paramSupportSQLiteStatement.bindNull(3);
        else
          paramSupportSQLiteStatement.bindString(3, paramPushHistory.msg);
        if (paramPushHistory.uid == null)
          paramSupportSQLiteStatement.bindNull(4);
        else
          paramSupportSQLiteStatement.bindString(4, paramPushHistory.uid);
        if (paramPushHistory.pushType == null)
          paramSupportSQLiteStatement.bindNull(5);
        else
          paramSupportSQLiteStatement.bindString(5, paramPushHistory.pushType);
        paramSupportSQLiteStatement.bindLong(6, paramPushHistory.timestamp);
      }
    };
  }

  @Override
  public List<PushHistory> getAll()
  {
    RoomSQLiteQuery localRoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM push_history", 0);
    Cursor localCursor = this.__db.query(localRoomSQLiteQuery);
    try
    {
      // Column indexes are looked up once by name before the loop, and the lookup throws if a
      // column is missing.
      int i = localCursor.getColumnIndexOrThrow("id");
      int j = localCursor.getColumnIndexOrThrow("msg_id");
      int k = localCursor.getColumnIndexOrThrow("msg");
      int m = localCursor.getColumnIndexOrThrow("uid");
      int n = localCursor.getColumnIndexOrThrow("push_type");
      int i1 = localCursor.getColumnIndexOrThrow("timestamp");
      ArrayList<PushHistory> localArrayList = new ArrayList<PushHistory>(localCursor.getCount());
      while (localCursor.moveToNext())
      {
        // The constructor stamps the current time, so id and timestamp are set from the row
        // afterwards.
        PushHistory localPushHistory = new PushHistory(localCursor.getString(j), localCursor.getString(k), localCursor.getString(m), localCursor.getString(n));
        localPushHistory.id = localCursor.getInt(i);
        localPushHistory.timestamp = localCursor.getLong(i1);
        localArrayList.add(localPushHistory);
      }
      return localArrayList;
    }
    finally
    {
      // Closing the cursor and releasing the pooled query happen even if mapping a row throws.
      localCursor.close();
      localRoomSQLiteQuery.release();
    }
  }

  @Override
  public void insert(PushHistory paramPushHistory)
  {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the row
    // back.
    this.__db.beginTransaction();
    try
    {
      this.__insertionAdapterOfPushHistory.insert(paramPushHistory);
      this.__db.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.__db.endTransaction();
    }
  }

  @Override
  public long countByMsgId(String paramString)
  {
    RoomSQLiteQuery localRoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM push_history WHERE msg_id = ?", 1);
    // A null msgId binds SQL NULL. Because "msg_id = NULL" never matches in SQL, the count is then
    // 0.
    if (paramString == null)
      localRoomSQLiteQuery.bindNull(1);
    else
      localRoomSQLiteQuery.bindString(1, paramString);
    Cursor localCursor = this.__db.query(localRoomSQLiteQuery);
    try
    {
      // COUNT yields a single row, and the 0L branch covers a cursor with no first row.
      return localCursor.moveToFirst() ? localCursor.getLong(0) : 0L;
    }
    finally
    {
      localCursor.close();
      localRoomSQLiteQuery.release();
    }
  }
}
