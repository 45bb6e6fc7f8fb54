/*
 * Maps SingleCityDataEntity objects to the four-column tbl_city_data_entity table through
 * greenDAO: an id, two long values save_start_time and save_end_time, and a nullable search_id.
 * Unlike the POI table, the id column has no AUTOINCREMENT and is always bound from the entity, so
 * the caller supplies the key. The two-argument constructor stores the session, and attachEntity
 * hands it to each entity that greenDAO attaches.
 */
package com.sdk.address.address.storage.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import poidata.SingleCityDataEntity;

import address.db.AddressDaoSession;

/** 
 * DAO for table "tbl_city_data_entity".
*/
public class SingleCityDataEntityDao extends AbstractDao<SingleCityDataEntity, Long> {

    public static final String TABLENAME = "tbl_city_data_entity";

    /**
     * Properties of entity SingleCityDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Save_start_time = new Property(1, long.class, "save_start_time", false, "save_start_time");
        public final static Property Save_end_time = new Property(2, long.class, "save_end_time", false, "save_end_time");
        public final static Property Search_id = new Property(3, String.class, "search_id", false, "search_id");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then passes null to
     * every entity.
     */
    public AddressDaoSession daoSession;


    public SingleCityDataEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SingleCityDataEntityDao(DaoConfig config, AddressDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY and so aliases the rowid; both save times are NOT NULL, and
        // only search_id may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"tbl_city_data_entity\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"save_start_time\" INTEGER NOT NULL ," + // 1: saveStartTime
                "\"save_end_time\" INTEGER NOT NULL ," + // 2: saveEndTime
                "\"search_id\" TEXT);"); // 3: searchId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tbl_city_data_entity\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SingleCityDataEntity entity) {
        // Clearing first matters only for search_id, since the first three parameters are always
        // rebound. Without it, a null searchId would keep the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSaveStartTime());
        stmt.bindLong(3, entity.getSaveEndTime());
 
        String searchId = entity.getSearchId();
        if (searchId != null) {
            stmt.bindString(4, searchId);
        }
    }

    /**
     * Same binding for Android's native SQLiteStatement; keep it identical to the overload above.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SingleCityDataEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSaveStartTime());
        stmt.bindLong(3, entity.getSaveEndTime());
 
        String searchId = entity.getSearchId();
        if (searchId != null) {
            stmt.bindString(4, searchId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is made, because the _id column is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SingleCityDataEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty instance and fills it through the three-argument readEntity, so the
        // column mapping is written only once.
        SingleCityDataEntity entity = new SingleCityDataEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SingleCityDataEntity entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setSaveStartTime(cursor.getLong(offset + 1));
        entity.setSaveEndTime(cursor.getLong(offset + 2));
        entity.setSearchId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SingleCityDataEntity entity, long rowId) {
        // Because _id aliases the rowid, rowId equals the id that was bound. Inserting an entity
        // with id 42 returns rowId 42, which is written back unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SingleCityDataEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(SingleCityDataEntity entity) {
        // Throws for every entity, so any call that reaches hasKey on this DAO fails.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }    

    @Override
    public final void attachEntity(SingleCityDataEntity entity) {
        // The superclass registers the entity first; the entity then receives the session kept by
        // the two-argument constructor.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

}
