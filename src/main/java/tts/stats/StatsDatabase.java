/*
 * Keeps a SQLite log of synthesis events in the tts_data table. Each row holds the event time in
 * milliseconds, an error number, the text and a day string formatted from that time. getInstance
 * creates one shared instance on first use, and openDb must run before any query or insert,
 * because only openDb assigns db; if opening fails, dbError is set and db stays unset. Callers
 * read rows by time range, count them by day or list texts by error number and day, and delete
 * rows at or before a cut-off.
 */
package tts.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.didi.speechsynthesizer.publicutility.TimeUtils;

import java.util.Date;

public class StatsDatabase {
    /**
     * Evaluated once when the class loads, so the default day written into existing rows is the
     * load day's date; onUpgrade then overwrites it for each row from that row's own time.
     */
    public static final String  ADD_DAY_COLUMN_SQL = "ALTER TABLE  tts_data ADD  day varchar(50) default '" + TimeUtils.sdfDate.format(new Date()) + "'";
    /**
     * Shared instance; null until getInstance runs, and null again after resetInstance.
     */
    public static StatsDatabase instance;
    public        Context       context;
    public        DatabaseHelper dbHelper;
    public        SQLiteDatabase db;
    /**
     * Set when getWritableDatabase throws in openDb; volatile so other threads see the flag when
     * they check it.
     */
    public volatile boolean      dbError;

    public StatsDatabase(Context context) {
        this.dbError = false;
        this.context = context;
    }

    public static String getAddDayColumnSql() {
        return ADD_DAY_COLUMN_SQL;
    }

    /**
     * Only clears the reference; the next getInstance builds a fresh object whose db is unset
     * until openDb runs on it.
     */
    public static void resetInstance() {
        if (instance != null) {
            synchronized (StatsDatabase.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    /**
     * Double-checked creation under the class lock; the context of the first caller is kept and
     * the contexts of later calls are ignored.
     */
    public static StatsDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (StatsDatabase.class) {
                if (instance == null) {
                    instance = new StatsDatabase(context);
                }
            }
        }
        return instance;
    }

    /**
     * Removes every row whose time is at or before the cut-off, the bound included.
     */
    public void deleteBefore(long untilTimeMillis) {
        db.delete("tts_data", "time<= ?", new String[]{"" + untilTimeMillis});
    }

    /**
     * Both bounds are inclusive; the caller owns the returned cursor and must close it.
     */
    public Cursor queryRange(long minTimeMillis, long maxTimeMillis) {
        return db.query("tts_data", new String[]{"time", "language", "voiceName", "errorNum"}, "time <= ? and time >= ?", new String[]{String.valueOf(maxTimeMillis), String.valueOf(minTimeMillis)}, null, null, null);
    }

    /**
     * Closing the helper closes the database it opened, and nulling it lets a later openDb open
     * again; the db field keeps its old reference.
     */
    public void closeDb() {
        if (this.dbHelper != null) {
            this.dbHelper.close();
            this.dbHelper = null;
        }
    }

    /**
     * The null-helper guard makes repeated calls open only once. On failure the helper is still
     * set, so later calls do not retry and dbError stays true.
     */
    public synchronized void openDb() {
        if (this.dbHelper == null) {
            this.dbHelper = new DatabaseHelper(this.context);
            try {
                this.db = this.dbHelper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                this.dbError = true;
            }
        }
    }

    /**
     * errorNum is stored as text, so the code is matched as its decimal string, e.g. "3" for error
     * 3.
     */
    public Cursor queryByErrorAndDay(String errorCode, String day) {
        return this.db.query("tts_data", new String[]{"text", "errorNum"}, "errorNum = ? and day = ?", new String[]{errorCode, day}, null, null, null);
    }

    public void insertRecord(long msgTime, int errorCode, String text) {
        ContentValues values = new ContentValues();
        values.put("voiceName", "chn");
        values.put("language", "df18");
        values.put("time", Long.valueOf(msgTime));
        values.put("errorNum", "" + errorCode);
        values.put("text", text);
        // day comes from msgTime rather than the current clock, so a record for an earlier time is
        // counted under that earlier day.
        values.put("day", TimeUtils.sdfDate.format(new Date(msgTime)));
        this.db.insert("tts_data", null, values);
    }

    /**
     * Returns 0 when the cursor is null or no row has the given day string.
     */
    public int countByDay(String day) {
        Cursor cursor = this.db.query("tts_data", new String[]{"time", "language", "voiceName", "errorNum"}, "day = ? ", new String[]{day}, null, null, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    public boolean isDbError() {
        return this.dbError;
    }

    /**
     * Opens SynthesizerDB.db at schema version 2; a new file gets the full table from onCreate,
     * while a file at a lower version goes through onUpgrade, which adds the text and day columns.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, "SynthesizerDB.db", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS tts_data (_id INTEGER PRIMARY KEY AUTOINCREMENT,time integer,voiceName varchar(100),language varchar(20),errorNum varchar(20),text text,day varchar(50))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
            // The update below matches rows on time, so rows that share a timestamp all receive
            // the same day, which agrees because day depends only on time.
            if (arg2 > arg1) {
                db.execSQL("ALTER TABLE  tts_data ADD  text text default ''");
                db.execSQL(StatsDatabase.getAddDayColumnSql());
                // Fill the new day column from each row's own timestamp
                Cursor cursor = db.query("tts_data", new String[]{"time", "day"}, null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        ContentValues values = new ContentValues();
                        // DateFormat.format accepts a Number as milliseconds, so the stored time
                        // is formatted directly into a date in the formatter's pattern.
                        values.put("day", TimeUtils.sdfDate.format(Long.valueOf(cursor.getLong(0))));
                        db.update("tts_data", values, "time = ?", new String[]{String.valueOf(cursor.getLong(0))});
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
    }
}
