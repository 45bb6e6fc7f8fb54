/*
 * A lazily created, process-wide SQLite helper for one table of location track points. insertTrack
 * flattens a Track's location, sensor and order parts into columns. queryUnreportedTracks reads a
 * phone's oldest rows back in id order, and deleteTracksUpTo removes every row up to a given id.
 * Reading a batch and then deleting up to its last id therefore drains the table in insertion
 * order. An upgrade drops the table, so any points not yet sent are lost.
 */
package com.didi.sdk.business.core.locationreport.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.didi.sdk.foundation.tools.AppTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 计费点缓存库：表 track 的列与 {@link Track} 的字段一一对应（见 {@link TrackDao}）
 */
public final class DriverDatabase extends SQLiteOpenHelper {
    private static final String NAME = "driver_track.db";
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * helper.
     */
    private static volatile DriverDatabase instance;

    private DriverDatabase(Context context) {
        // Schema version 1; raising it makes onUpgrade run, which throws away every stored row.
        super(context, NAME, null, 1);
    }

    public static DriverDatabase getInstance() {
        if (instance == null) {
            synchronized (DriverDatabase.class) {
                if (instance == null) {
                    instance = new DriverDatabase(AppTools.getAppContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising and never reuses them after deletes, so an id cut-off in
        // deleteTracksUpTo separates older rows from newer ones.
        db.execSQL("CREATE TABLE track (id INTEGER PRIMARY KEY AUTOINCREMENT, phone TEXT,"
                + " lat REAL, lng REAL, timestamp INTEGER, accuracy REAL, speed REAL, direction REAL, provider TEXT,"
                + " accelerometer_x REAL, accelerometer_y REAL, accelerometer_z REAL,"
                + " orientation_yaw REAL, orientation_roll REAL, orientation_pitch REAL,"
                + " track_id TEXT, order_status INTEGER, flag_carpool INTEGER, map_extra_point_data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: existing rows are discarded and the table is recreated empty.
        db.execSQL("DROP TABLE IF EXISTS track");
        onCreate(db);
    }

    /** @return the new row id, or {@link TrackDao#NO_ID} when it could not be stored */
    public long insertTrack(Track track) {
        ContentValues v = new ContentValues();
        v.put("phone", track.phone);
        // A null part leaves its columns out of the row, so they are stored as NULL. read() then
        // returns zeros and null strings for them, because it always builds all three parts.
        if (track.locationData != null) {
            v.put("lat", track.locationData.lat);
            v.put("lng", track.locationData.longitude);
            v.put("timestamp", track.locationData.timestamp);
            v.put("accuracy", track.locationData.accuracy);
            v.put("speed", track.locationData.speed);
            v.put("direction", track.locationData.direction);
            v.put("provider", track.locationData.provider);
        }
        if (track.sensorData != null) {
            v.put("accelerometer_x", track.sensorData.accelerometerX);
            v.put("accelerometer_y", track.sensorData.accelerometerY);
            v.put("accelerometer_z", track.sensorData.accelerometerZ);
            v.put("orientation_yaw", track.sensorData.orientationYaw);
            v.put("orientation_roll", track.sensorData.orientationRoll);
            v.put("orientation_pitch", track.sensorData.orientationPitch);
        }
        if (track.orderData != null) {
            v.put("track_id", track.orderData.trackId);
            v.put("order_status", track.orderData.orderStatus);
            v.put("flag_carpool", track.orderData.carpool);
        }
        // Written on every insert, unlike the three optional parts above.
        v.put("map_extra_point_data", MapDataTypeConverter.toBytes(track.mapExtraPointData));
        // SQLiteDatabase.insert reports a failure as -1 instead of throwing. The track keeps its
        // old trackId when the result equals TrackDao.NO_ID.
        long id = getWritableDatabase().insert("track", null, v);
        if (id != TrackDao.NO_ID) {
            track.trackId = id;
        }
        return id;
    }

    /** The phone's tracks, oldest first, at most limit of them. */
    public List<Track> queryUnreportedTracks(String phone, long limit) {
        List<Track> tracks = new ArrayList<>();
        // A null phone returns an empty list without querying, since binding a null selection
        // argument would throw.
        if (phone == null) {
            return tracks;
        }
        // Every stored row for the phone counts; a row stops being unreported only when it is
        // deleted. Ordering by id ascending with limit as the SQL LIMIT means a limit of 500 over
        // 800 rows returns the 500 oldest. try-with-resources closes the cursor even if read
        // throws.
        try (Cursor c = getReadableDatabase().query("track", null, "phone = ?", new String[]{phone},
                null, null, "id", String.valueOf(limit))) {
            while (c.moveToNext()) {
                tracks.add(read(c));
            }
        }
        return tracks;
    }

    public int deleteTracksUpTo(long lastOldestId) {
        // Deletes across all phones, not just one: with ids 1 to 10 stored and lastOldestId 6,
        // rows 1 to 6 are removed and rows 7 to 10 stay.
        return getWritableDatabase().delete("track", "id <= ?", new String[]{String.valueOf(lastOldestId)});
    }

    public int clearAllTracks() {
        // The where clause "1" is always true, so every row is removed and the number of deleted
        // rows is returned.
        return getWritableDatabase().delete("track", "1", null);
    }

    /**
     * Looking columns up by name throws if a column is missing, and a NULL column comes back as 0
     * from the numeric getters.
     */
    private static Track read(Cursor c) {
        Track t = new Track();
        t.trackId = c.getLong(c.getColumnIndexOrThrow("id"));
        t.phone = c.getString(c.getColumnIndexOrThrow("phone"));
        Track.LocationData l = new Track.LocationData();
        l.lat = c.getDouble(c.getColumnIndexOrThrow("lat"));
        l.longitude = c.getDouble(c.getColumnIndexOrThrow("lng"));
        l.timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
        l.accuracy = c.getDouble(c.getColumnIndexOrThrow("accuracy"));
        l.speed = c.getDouble(c.getColumnIndexOrThrow("speed"));
        l.direction = c.getDouble(c.getColumnIndexOrThrow("direction"));
        l.provider = c.getString(c.getColumnIndexOrThrow("provider"));
        t.locationData = l;
        Track.SensorData s = new Track.SensorData();
        s.accelerometerX = c.getFloat(c.getColumnIndexOrThrow("accelerometer_x"));
        s.accelerometerY = c.getFloat(c.getColumnIndexOrThrow("accelerometer_y"));
        s.accelerometerZ = c.getFloat(c.getColumnIndexOrThrow("accelerometer_z"));
        s.orientationYaw = c.getFloat(c.getColumnIndexOrThrow("orientation_yaw"));
        s.orientationRoll = c.getFloat(c.getColumnIndexOrThrow("orientation_roll"));
        s.orientationPitch = c.getFloat(c.getColumnIndexOrThrow("orientation_pitch"));
        t.sensorData = s;
        // OrderData's constructor takes status, then track id, then carpool, which differs from
        // the column order used in insertTrack.
        t.orderData = new Track.OrderData(c.getInt(c.getColumnIndexOrThrow("order_status")),
                c.getString(c.getColumnIndexOrThrow("track_id")), c.getInt(c.getColumnIndexOrThrow("flag_carpool")));
        // A NULL blob reaches the converter as null.
        t.mapExtraPointData = MapDataTypeConverter.fromBytes(c.getBlob(c.getColumnIndexOrThrow("map_extra_point_data")));
        return t;
    }
}
