/*
 * Stores each download part's byte range and progress in SQLite, with one row per url and thread.
 * get reads back all parts of a url in thread order, so a restarted download can resume each part.
 * insert and update both write with replace, so saving a part twice keeps only the latest values.
 * The get and insert methods lock on the instance, so writes and reads don't interleave.
 */
package com.didichuxing.download.greendao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.download.DownloadDao;
import app.download.DownloadInfo;

/**
 * Keeps each part's range and progress in a database, one row per url and thread, so that a
 * download started again resumes where it stopped.
 */
public class DownloadDaoImpl extends SQLiteOpenHelper implements DownloadDao {

    /**
     * Table holding one row per download part.
     */
    private static final String TABLE = "download_info";

    public DownloadDaoImpl(Context context) {
        // Database file name and schema version 1; the helper calls onCreate only when this file
        // does not yet exist.
        super(context, "upgrade_download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key (url, thread_id) allows at most one row per part of a
        // download.
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT NOT NULL, thread_id INTEGER NOT NULL,"
                + " start INTEGER, end INTEGER, progress INTEGER, file_size INTEGER,"
                + " PRIMARY KEY (url, thread_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized List<DownloadInfo> get(String url) {
        List<DownloadInfo> list = new ArrayList<>();
        // Rows come back ordered by thread_id, so parts are listed in thread order. An unknown url
        // gives an empty list.
        Cursor cursor = getReadableDatabase().query(TABLE, null, "url = ?", new String[]{url},
                null, null, "thread_id");
        try {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws if a column is missing; the finally below still
                // closes the cursor.
                DownloadInfo info = DownloadInfo.create(url,
                        cursor.getLong(cursor.getColumnIndexOrThrow("start")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("end")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("thread_id")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("file_size")));
                // Progress is set after create, since it is not among create's arguments.
                info.progress = cursor.getLong(cursor.getColumnIndexOrThrow("progress"));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public synchronized void insert(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("url", info.url);
        values.put("thread_id", info.threadId);
        values.put("start", info.start);
        values.put("end", info.end);
        values.put("progress", info.progress);
        values.put("file_size", info.fileSize);
        // CONFLICT_REPLACE removes any row with the same url and thread_id before inserting.
        // Saving thread 2 of a url twice therefore leaves one row, holding the second values.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * A part is saved when its progress is first written, so update also stores a new row.
     */
    @Override
    public void update(DownloadInfo info) {
        // Goes through the synchronized insert, so updates take the same lock as reads.
        insert(info);
    }
}
