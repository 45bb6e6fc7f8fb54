/*
 * Keeps VDR trace records (GPS, navigation, sensor, GNSS measurement, slope and tunnel payloads)
 * in one SQLite table and turns them into a single protobuf message. Producers add byte arrays one
 * at a time through the add methods, or in batches through insertRecords. Each write first checks
 * the row count and calls the helper's onUpgrade once 60000 rows are reached. A consumer calls
 * fetchRecords, which reads and then deletes the newest rows, and passes the result to
 * encodeRecords. The database methods synchronize on the one shared instance, and a proxy passes
 * insert, flush and delete events on to the listener when one is set.
 */
package vdr.trace;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;

import com.didi.vdr.TraceInfoProtoBuf.GPSTraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssMeasurementsInfo;
import com.didi.vdr.TraceInfoProtoBuf.NavDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.SensorDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.SlopeDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.TraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.TunnelDataInfo;
import com.squareup.wire.Wire;

import trace.TraceManager;

import java.util.ArrayList;

public class TraceStore {
    public static final String TYPE_GNSS_MEASUREMENTS = "GNSS_MEASUREMENTS";
    public static final String TYPE_SLOPE_STATUS = "SLOPE_STATUS";
    public static final String TYPE_SENSOR = "SENSOR";
    public static final String TYPE_GPS = "GPS";
    public static final String TYPE_NAV = "NAV";
    public static final String TYPE_TUNNEL_FLAG = "TUNNEL_FLAG";

    /**
     * Volatile lets the double-checked locking in getInstance publish a fully constructed store to
     * other threads.
     */
    public static volatile TraceStore instance = null;
    public SQLiteDatabase database;
    public TraceDbHelper dbHelper;
    public Context context;
    public TraceListener listener;
    public Handler handler;

    public interface TraceListener {
        void onInsert();

        void onDelete();

        void onFlush();
    }

    /**
     * Each callback checks the listener for null at call time, so setListener may be called before
     * or after records are written.
     */
    public TraceListener listenerProxy = new TraceListener() {
        @Override
        public void onInsert() {
            if (listener != null) {
                listener.onInsert();
            }
        }

        @Override
        public void onDelete() {
            if (listener != null) {
                listener.onDelete();
            }
        }

        @Override
        public void onFlush() {
            // Marks the batch start time before asking TraceManager to flush pending navigation
            // data.
            ensureSessionStarted();
            TraceManager.getInstance().flushPendingNavData();

            if (listener != null) {
                listener.onFlush();
            }
        }
    };

    /**
     * Only the application context is kept, because this object lives in a static field for the
     * life of the process.
     */
    public TraceStore(Context context) {
        this.context = context.getApplicationContext();
        dbHelper = new TraceDbHelper(this.context);
        database = dbHelper.getReadableDatabase();
    }

    /**
     * Only the first caller's context is used; later calls return the existing store and ignore
     * their argument.
     */
    public static TraceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (TraceStore.class) {
                if (instance == null) {
                    instance = new TraceStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Inner, non-static class, so outside this class a Record can only be created through a store
     * instance, as store.new Record().
     */
    public final class Record {
        public long timestamp;
        public String type;
        public byte[] byteData;
    }

    /**
     * Add GPS data record
     */
    public void addGpsData(byte[] byteData) {
        insertRecord(TYPE_GPS, byteData);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setListener(TraceListener listener) {
        this.listener = listener;
    }

    /**
     * Add navigation data record
     */
    public void addNavData(byte[] byteData) {
        insertRecord(TYPE_NAV, byteData);
    }

    /**
     * Add sensor data record
     */
    public void addSensorData(byte[] byteData) {
        insertRecord(TYPE_SENSOR, byteData);
    }

    /**
     * Add GNSS measurements data record
     */
    public void addGnssMeasurements(byte[] byteData) {
        insertRecord(TYPE_GNSS_MEASUREMENTS, byteData);
    }

    /**
     * Add slope status data record
     */
    public void addSlopeStatus(byte[] byteData) {
        insertRecord(TYPE_SLOPE_STATUS, byteData);
    }


    /**
     * Add tunnel flag data record
     */
    public void addTunnelFlag(byte[] byteData) {
        insertRecord(TYPE_TUNNEL_FLAG, byteData);
    }

    /**
     * Each call inserts one row stamped with the current wall-clock time, not a time carried in
     * the payload, then fires onFlush. Nothing is written when countRecords returns -1, meaning
     * the count query failed.
     */
    public final void insertRecord(String type, byte[] byteData) {
        synchronized (this) {
            if (countRecords() != -1) {
                // Reset the store once it holds too many records
                if (countRecords() >= 60000L) {
                    dbHelper.onUpgrade(database);
                }

                long ts = System.currentTimeMillis();
                ContentValues values = new ContentValues();
                values.put("ts", ts);
                values.put("type", type);
                values.put("byte_data", byteData);

                database.insert("vdrtrace", null, values);
                // Runs after every single-record insert, so each add call may start the session
                // and flush pending navigation data.
                listenerProxy.onFlush();
            }
        }
    }

    public synchronized ArrayList<Record> fetchRecords(int limit) {
        // Return consecutive Records in ArrayList.
        Cursor cursor = null;
        ArrayList<Record> consecutiveRecords = new ArrayList<>();
        // The limit is appended as text, and SQLite treats a negative limit as no limit. Example:
        // rows with ts 100, 200, 300, 400 and limit 3 give records for 400, 300 and 200, newest
        // first, leaving 100 in the table.
        String sql = "select * from vdrtrace order by ts DESC, rowid DESC" + " limit " + limit;

        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null) {
                int tsIndex = cursor.getColumnIndex("ts");
                int typeIndex = cursor.getColumnIndex("type");
                int byteDataIndex = cursor.getColumnIndex("byte_data");

                while (cursor.moveToNext()) {
                    Record record = new Record();
                    record.timestamp = cursor.getLong(tsIndex);
                    record.type = cursor.getString(typeIndex);
                    record.byteData = cursor.getBlob(byteDataIndex);
                    consecutiveRecords.add(record);
                }
            } else {
                return consecutiveRecords;
            }
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
        } catch (SQLiteDatabaseCorruptException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        try {
            // Rows are deleted by rowid in the same order as the fetch, so only the fetched rows
            // are removed. Deletion still runs when the read
            // failed, so records can be lost unread.
            String sqlDel = "delete from vdrtrace where rowid in (select rowid from vdrtrace order by ts DESC, rowid DESC LIMIT " + limit + ");";
            database.execSQL(sqlDel);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        // Fired even when the delete above failed and was only logged.
        listenerProxy.onDelete();
        return consecutiveRecords;
    }

    /**
     * A result of -1 signals that the count could not be taken, and both insert methods skip
     * writing in that case.
     */
    public synchronized long countRecords() {
        long count = -1;
        try {
            SQLiteStatement sqLiteStatement = database.compileStatement(
                    "select count(*) from vdrtrace");
            if (sqLiteStatement != null) {
                count = sqLiteStatement.simpleQueryForLong();
            }
        } catch (Exception ignored) {
        }
        return count;
    }

    public void ensureSessionStarted() {
        // Zero means no session time is set yet; a nonzero value is left alone, so repeated
        // flushes keep the earliest time.
        if (TraceManager.getInstance().batchStartTime == 0) {
            TraceManager.getInstance().batchStartTime = System.currentTimeMillis();
        }
    }

    /**
     * SQLite batch write function
     */
    public void insertRecords(ArrayList<Record> dataList) {
        synchronized (this) {
            if (countRecords() != -1) {
                if (countRecords() >= 60000L) {
                    dbHelper.onUpgrade(database);
                }

                database.beginTransaction();
                try {
                    for (Record item : dataList) {
                        ContentValues values = new ContentValues();
                        values.put("ts", item.timestamp);
                        values.put("type", item.type);
                        values.put("byte_data", item.byteData);
                        database.insert("vdrtrace", null, values);
                        listenerProxy.onInsert();
                    }
                    database.setTransactionSuccessful();
                } catch (Exception ignored) {
                } finally {
                    try {
                        // A full-disk error raised when the transaction ends is swallowed, and the
                        // method returns normally.
                        database.endTransaction();
                    } catch (SQLiteFullException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Builds one TraceInfo message whose six lists each collect the parsed payloads of one record
     * type, in the order of the input list. Records with an unknown type, null or empty bytes, or
     * bytes that fail to parse are skipped silently. A null type throws NullPointerException
     * inside the try, so that record is skipped too.
     */
    public byte[] encodeRecords(ArrayList<Record> records) {

        TraceInfo.Builder builder = new TraceInfo.Builder();
        Wire wire = new Wire();

        // Each list is set even when no record of its type is present.
        builder.mGpsTraceList = new ArrayList<>();
        builder.mSensorDataInfoList = new ArrayList<>();
        builder.mTunnelDataInfoList = new ArrayList<>();
        builder.mSlopeDataInfoList = new ArrayList<>();
        builder.mGnssMeasurementsInfoList = new ArrayList<>();
        builder.mNavDataInfo = new ArrayList<>();

        for (Record item : records) {
            try {
                if (item.type.equals(TYPE_GPS) && item.byteData != null && item.byteData.length > 0) {
                    GPSTraceInfo gpsTraceInfo = wire.parseFrom(item.byteData, GPSTraceInfo.class);
                    builder.mGpsTraceList.add(gpsTraceInfo);
                } else if (item.type.equals(TYPE_SENSOR) && item.byteData != null && item.byteData.length > 0) {
                    SensorDataInfo sensorInfo = wire.parseFrom(item.byteData, SensorDataInfo.class);
                    builder.mSensorDataInfoList.add(sensorInfo);
                } else if (item.type.equals(TYPE_TUNNEL_FLAG) && item.byteData != null && item.byteData.length > 0) {
                    TunnelDataInfo tunnelDataInfo = wire.parseFrom(item.byteData, TunnelDataInfo.class);
                    builder.mTunnelDataInfoList.add(tunnelDataInfo);
                } else if (item.type.equals(TYPE_SLOPE_STATUS) && item.byteData != null && item.byteData.length > 0) {
                    SlopeDataInfo slopeDataInfo = wire.parseFrom(item.byteData, SlopeDataInfo.class);
                    builder.mSlopeDataInfoList.add(slopeDataInfo);
                } else if (item.type.equals(TYPE_GNSS_MEASUREMENTS) && item.byteData != null && item.byteData.length > 0) {
                    GnssMeasurementsInfo gnssMeasurementsInfo = wire.parseFrom(item.byteData, GnssMeasurementsInfo.class);
                    builder.mGnssMeasurementsInfoList.add(gnssMeasurementsInfo);
                } else if (item.type.equals(TYPE_NAV) && item.byteData != null && item.byteData.length > 0) {
                    NavDataInfo navDataInfo = wire.parseFrom(item.byteData, NavDataInfo.class);
                    builder.mNavDataInfo.add(navDataInfo);
                }
            } catch (Throwable ignored) {
            }
        }

        // Stays null if building or serializing throws ClassCastException, so callers must handle
        // a null result.
        byte[] dataBytes = null;
        try {
            dataBytes = builder.build().toByteArray();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return dataBytes;
    }



}
