/*
 * Opens the trace database through SQLiteOpenHelper, which creates the table on first open. Any
 * version change drops all stored records and recreates an empty table, so raising DB_VERSION
 * wipes the data.
 */
package vdr.trace;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of trace records: table "vdrtrace" (ts, type, byte_data).
 */
public class TraceDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "vdr_trace.db";
    public static final int DB_VERSION = 1;
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS vdrtrace ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, ts INTEGER, type TEXT, byte_data BLOB)";

    public TraceDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps this harmless when the table already exists.
        db.execSQL(CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db);
    }

    /** Drops the records and starts the table anew. */
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS vdrtrace");
        onCreate(db);
    }
}
