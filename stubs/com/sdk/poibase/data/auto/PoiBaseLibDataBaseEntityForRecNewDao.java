// Stand-in for the POI service SDK's generated greenDAO table of RecPoiNewEntity: real SQLite rows.
package com.sdk.poibase.data.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.seldaza.RecPoiNewEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The table "POI_BASE_LIB_DATA_BASE_ENTITY_FOR_REC_NEW" of RecPoiNewEntity rows.
 */
public class PoiBaseLibDataBaseEntityForRecNewDao extends AbstractDao<RecPoiNewEntity, Long> {

    public static final String TABLENAME = "POI_BASE_LIB_DATA_BASE_ENTITY_FOR_REC_NEW";

    /**
     * The columns, for queries.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public static final Property Poi_id = new Property(2, String.class, "poi_id", false, "POI_ID");
        public static final Property RecordPoiId = new Property(3, String.class, "recordPoiId", false, "RECORD_POI_ID");
        public static final Property City_id = new Property(4, int.class, "city_id", false, "CITY_ID");
        public static final Property SaveTime = new Property(5, long.class, "saveTime", false, "SAVE_TIME");
        public static final Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public static final Property BusinessType = new Property(7, String.class, "businessType", false, "BUSINESS_TYPE");
        public static final Property Business_id = new Property(8, String.class, "business_id", false, "BUSINESS_ID");
        public static final Property PoiInfo = new Property(9, String.class, "poiInfo", false, "POI_INFO");
        public static final Property PoiJson = new Property(10, String.class, "poiJson", false, "POI_JSON");
        public static final Property AddressType = new Property(11, int.class, "addressType", false, "ADDRESS_TYPE");
        public static final Property Lang = new Property(12, String.class, "lang", false, "LANG");
        public static final Property Status = new Property(13, int.class, "status", false, "STATUS");
    }

    public PoiBaseLibDataBaseEntityForRecNewDao(DaoConfig config) {
        super(config);
    }

    public PoiBaseLibDataBaseEntityForRecNewDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"POI_BASE_LIB_DATA_BASE_ENTITY_FOR_REC_NEW\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "\"USER_ID\" TEXT, " +
                "\"POI_ID\" TEXT, " +
                "\"RECORD_POI_ID\" TEXT, " +
                "\"CITY_ID\" INTEGER NOT NULL, " +
                "\"SAVE_TIME\" INTEGER NOT NULL, " +
                "\"UPDATE_TIME\" INTEGER NOT NULL, " +
                "\"BUSINESS_TYPE\" TEXT, " +
                "\"BUSINESS_ID\" TEXT, " +
                "\"POI_INFO\" TEXT, " +
                "\"POI_JSON\" TEXT, " +
                "\"ADDRESS_TYPE\" INTEGER NOT NULL, " +
                "\"LANG\" TEXT, " +
                "\"STATUS\" INTEGER NOT NULL);");
    }

    /**
     * Creates this table, the only one of the recommendation history.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists);
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POI_BASE_LIB_DATA_BASE_ENTITY_FOR_REC_NEW\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecPoiNewEntity entity) {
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
        String recordPoiId = entity.getRecordPoiId();
        if (recordPoiId != null) {
            stmt.bindString(4, recordPoiId);
        }
        stmt.bindLong(5, entity.getCityId());
        stmt.bindLong(6, entity.getSaveTime());
        stmt.bindLong(7, entity.getUpdateTime());
        String businessType = entity.getBusinessType();
        if (businessType != null) {
            stmt.bindString(8, businessType);
        }
        String business_id = entity.getBusinessId();
        if (business_id != null) {
            stmt.bindString(9, business_id);
        }
        String poiInfo = entity.getPoiInfo();
        if (poiInfo != null) {
            stmt.bindString(10, poiInfo);
        }
        String poiJson = entity.getPoiJson();
        if (poiJson != null) {
            stmt.bindString(11, poiJson);
        }
        stmt.bindLong(12, entity.getAddressType());
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(13, lang);
        }
        stmt.bindLong(14, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecPoiNewEntity entity) {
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
        String recordPoiId = entity.getRecordPoiId();
        if (recordPoiId != null) {
            stmt.bindString(4, recordPoiId);
        }
        stmt.bindLong(5, entity.getCityId());
        stmt.bindLong(6, entity.getSaveTime());
        stmt.bindLong(7, entity.getUpdateTime());
        String businessType = entity.getBusinessType();
        if (businessType != null) {
            stmt.bindString(8, businessType);
        }
        String business_id = entity.getBusinessId();
        if (business_id != null) {
            stmt.bindString(9, business_id);
        }
        String poiInfo = entity.getPoiInfo();
        if (poiInfo != null) {
            stmt.bindString(10, poiInfo);
        }
        String poiJson = entity.getPoiJson();
        if (poiJson != null) {
            stmt.bindString(11, poiJson);
        }
        stmt.bindLong(12, entity.getAddressType());
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(13, lang);
        }
        stmt.bindLong(14, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RecPoiNewEntity readEntity(Cursor cursor, int offset) {
        RecPoiNewEntity entity = new RecPoiNewEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecPoiNewEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPoiId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecordPoiId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCityId(cursor.getInt(offset + 4));
        entity.setSaveTime(cursor.getLong(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setBusinessType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBusinessId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPoiInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPoiJson(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddressType(cursor.getInt(offset + 11));
        entity.setLang(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.getInt(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(RecPoiNewEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecPoiNewEntity entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(RecPoiNewEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
