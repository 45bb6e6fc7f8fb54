// Stand-in for the POI service SDK's generated greenDAO table of RecPoiRow: real SQLite rows.
package com.sdk.poibase.data.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.seldaza.RecPoiRow;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The table "POI_BASE_LIB_DATA_BASE_ENTITY_FOR_REC" of RecPoiRow rows.
 */
public class PoiBaseLibDataBaseEntityForRecDao extends AbstractDao<RecPoiRow, Long> {

    public static final String TABLENAME = "POI_BASE_LIB_DATA_BASE_ENTITY_FOR_REC";

    /**
     * The columns, for queries.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public static final Property Poi_id = new Property(2, String.class, "poi_id", false, "POI_ID");
        public static final Property City_id = new Property(3, int.class, "city_id", false, "CITY_ID");
        public static final Property SaveTime = new Property(4, long.class, "saveTime", false, "SAVE_TIME");
        public static final Property PoiInfo = new Property(5, String.class, "poiInfo", false, "POI_INFO");
        public static final Property PoiData = new Property(6, String.class, "poiData", false, "POI_DATA");
        public static final Property Status = new Property(7, int.class, "status", false, "STATUS");
        public static final Property AddressType = new Property(8, int.class, "addressType", false, "ADDRESS_TYPE");
        public static final Property Business_id = new Property(9, String.class, "business_id", false, "BUSINESS_ID");
    }

    public PoiBaseLibDataBaseEntityForRecDao(DaoConfig config) {
        super(config);
    }

    public PoiBaseLibDataBaseEntityForRecDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"POI_BASE_LIB_DATA_BASE_ENTITY_FOR_REC\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "\"USER_ID\" TEXT, " +
                "\"POI_ID\" TEXT, " +
                "\"CITY_ID\" INTEGER NOT NULL, " +
                "\"SAVE_TIME\" INTEGER NOT NULL, " +
                "\"POI_INFO\" TEXT, " +
                "\"POI_DATA\" TEXT, " +
                "\"STATUS\" INTEGER NOT NULL, " +
                "\"ADDRESS_TYPE\" INTEGER NOT NULL, " +
                "\"BUSINESS_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POI_BASE_LIB_DATA_BASE_ENTITY_FOR_REC\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecPoiRow entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String user_id = entity.getUserId();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
        String poi_id = entity.getPoiId();
        if (poi_id != null) {
            stmt.bindString(3, poi_id);
        }
        stmt.bindLong(4, entity.getCityId());
        stmt.bindLong(5, entity.getSaveTime());
        String poiInfo = entity.getPoiInfo();
        if (poiInfo != null) {
            stmt.bindString(6, poiInfo);
        }
        String poiData = entity.getPoiData();
        if (poiData != null) {
            stmt.bindString(7, poiData);
        }
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getAddressType());
        String business_id = entity.getBusinessId();
        if (business_id != null) {
            stmt.bindString(10, business_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecPoiRow entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String user_id = entity.getUserId();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
        String poi_id = entity.getPoiId();
        if (poi_id != null) {
            stmt.bindString(3, poi_id);
        }
        stmt.bindLong(4, entity.getCityId());
        stmt.bindLong(5, entity.getSaveTime());
        String poiInfo = entity.getPoiInfo();
        if (poiInfo != null) {
            stmt.bindString(6, poiInfo);
        }
        String poiData = entity.getPoiData();
        if (poiData != null) {
            stmt.bindString(7, poiData);
        }
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getAddressType());
        String business_id = entity.getBusinessId();
        if (business_id != null) {
            stmt.bindString(10, business_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RecPoiRow readEntity(Cursor cursor, int offset) {
        RecPoiRow entity = new RecPoiRow();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecPoiRow entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPoiId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCityId(cursor.getInt(offset + 3));
        entity.setSaveTime(cursor.getLong(offset + 4));
        entity.setPoiInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPoiData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setAddressType(cursor.getInt(offset + 8));
        entity.setBusinessId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(RecPoiRow entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecPoiRow entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(RecPoiRow entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
