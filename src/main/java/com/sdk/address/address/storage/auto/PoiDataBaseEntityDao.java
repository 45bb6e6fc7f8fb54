/*
 * Maps PoiDataBaseEntity objects to rows of the tbl_poi_data_base_entity SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, bindValues writes an
 * entity's fields into a prepared statement, and readKey and the two readEntity methods rebuild
 * entities from cursor rows. All of these methods rely on one column order, fixed by the ordinals
 * in Properties. Cursor positions 0 to 14 and bind indexes 1 to 15 must therefore stay in step
 * with the CREATE TABLE column list. The key is assigned by SQLite on insert and written back by
 * updateKeyAfterInsert, and findByRequestCityId adds one cached, parameterised query.
 */
package com.sdk.address.address.storage.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import poidata.PoiDataBaseEntity;

import address.db.AddressDaoSession;

/** 
 * DAO for table "tbl_poi_data_base_entity".
*/
public class PoiDataBaseEntityDao extends AbstractDao<PoiDataBaseEntity, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable, which do not use
     * this constant.
     */
    public static final String TABLENAME = "tbl_poi_data_base_entity";

    /**
     * Properties of entity PoiDataBaseEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, property name, primary-key flag and SQL
         * column name. The ordinal is the column's position in the table and in the cursor. The
         * last argument is the name used in SQL, so AddressType (ordinal 12) maps to column
         * address_type, not addressType.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Lat = new Property(1, Double.class, "lat", false, "lat");
        public final static Property Lng = new Property(2, Double.class, "lng", false, "lng");
        public final static Property Coordinate_type = new Property(3, String.class, "coordinate_type", false, "coordinate_type");
        public final static Property Poi_id = new Property(4, String.class, "poi_id", false, "poi_id");
        public final static Property Displayname = new Property(5, String.class, "displayname", false, "displayname");
        public final static Property Fullname = new Property(6, String.class, "fullname", false, "fullname");
        public final static Property Address = new Property(7, String.class, "address", false, "address");
        public final static Property AddressAll = new Property(8, String.class, "addressAll", false, "addressAll");
        /**
         * City_id and AddressType are primitive int, matching their NOT NULL columns, so they are
         * bound and read without null checks.
         */
        public final static Property City_id = new Property(9, int.class, "city_id", false, "city_id");
        public final static Property Phone_num = new Property(10, String.class, "phone_num", false, "phone_num");
        /**
         * Request_city_id is a nullable Long and is the column that findByRequestCityId filters
         * on.
         */
        public final static Property Request_city_id = new Property(11, Long.class, "request_city_id", false, "request_city_id");
        public final static Property AddressType = new Property(12, int.class, "addressType", false, "address_type");
        public final static Property City_name = new Property(13, String.class, "city_name", false, "city_name");
        public final static Property SearchId = new Property(14, String.class, "searchId", false, "search_id");
    }

    /**
     * Built once on first use by findByRequestCityId and shared afterwards; each call takes a
     * per-thread copy of it.
     */
    public Query<PoiDataBaseEntity> requestCityIdQuery;

    public PoiDataBaseEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed only to the superclass; this class keeps no reference of its own.
     */
    public PoiDataBaseEntityDao(DaoConfig config, AddressDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement is harmless when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted with a NULL id gets a
        // fresh rowid that SQLite never reuses after deletes; city_id and address_type reject
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"tbl_poi_data_base_entity\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"lat\" REAL," + // 1: lat
                "\"lng\" REAL," + // 2: lng
                "\"coordinate_type\" TEXT," + // 3: coordinateType
                "\"poi_id\" TEXT," + // 4: poiId
                "\"displayname\" TEXT," + // 5: displayname
                "\"fullname\" TEXT," + // 6: fullname
                "\"address\" TEXT," + // 7: address
                "\"addressAll\" TEXT," + // 8: addressAll
                "\"city_id\" INTEGER NOT NULL ," + // 9: cityId
                "\"phone_num\" TEXT," + // 10: phoneNum
                "\"request_city_id\" INTEGER," + // 11: requestCityId
                "\"address_type\" INTEGER NOT NULL ," + // 12: addressType
                "\"city_name\" TEXT," + // 13: cityName
                "\"search_id\" TEXT);"); // 14: searchId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tbl_poi_data_base_entity\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PoiDataBaseEntity entity) {
        // Statements are reused across entities, so clearing first turns every field skipped below
        // into NULL rather than a value left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so each bind index is the Property ordinal plus one:
            // id (ordinal 0) binds at 1 and searchId (ordinal 14) at 15. A null id stays unbound,
            // so SQLite assigns the key.
            stmt.bindLong(1, id);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(2, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(3, lng);
        }
 
        String coordinateType = entity.getCoordinateType();
        if (coordinateType != null) {
            stmt.bindString(4, coordinateType);
        }
 
        String poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindString(5, poiId);
        }
 
        String displayname = entity.getDisplayname();
        if (displayname != null) {
            stmt.bindString(6, displayname);
        }
 
        String fullname = entity.getFullname();
        if (fullname != null) {
            stmt.bindString(7, fullname);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
 
        String addressAll = entity.getAddressAll();
        if (addressAll != null) {
            stmt.bindString(9, addressAll);
        }
        // Bound with no null check, as a primitive int per its Property, so the NOT NULL city_id
        // column always gets a value.
        stmt.bindLong(10, entity.getCityId());
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(11, phoneNum);
        }
 
        Long requestCityId = entity.getRequestCityId();
        if (requestCityId != null) {
            stmt.bindLong(12, requestCityId);
        }
        // Same reasoning as cityId: address_type is NOT NULL and always bound.
        stmt.bindLong(13, entity.getAddressType());
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(14, cityName);
        }
 
        String searchId = entity.getSearchId();
        if (searchId != null) {
            stmt.bindString(15, searchId);
        }
    }

    /**
     * Identical binding for Android's native SQLiteStatement; the two overloads must be edited
     * together or the two statement paths will write different columns.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, PoiDataBaseEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(2, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(3, lng);
        }
 
        String coordinateType = entity.getCoordinateType();
        if (coordinateType != null) {
            stmt.bindString(4, coordinateType);
        }
 
        String poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindString(5, poiId);
        }
 
        String displayname = entity.getDisplayname();
        if (displayname != null) {
            stmt.bindString(6, displayname);
        }
 
        String fullname = entity.getFullname();
        if (fullname != null) {
            stmt.bindString(7, fullname);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
 
        String addressAll = entity.getAddressAll();
        if (addressAll != null) {
            stmt.bindString(9, addressAll);
        }
        stmt.bindLong(10, entity.getCityId());
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(11, phoneNum);
        }
 
        Long requestCityId = entity.getRequestCityId();
        if (requestCityId != null) {
            stmt.bindLong(12, requestCityId);
        }
        stmt.bindLong(13, entity.getAddressType());
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(14, cityName);
        }
 
        String searchId = entity.getSearchId();
        if (searchId != null) {
            stmt.bindString(15, searchId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the row, counted from offset; a NULL cell gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PoiDataBaseEntity readEntity(Cursor cursor, int offset) {
        // Arguments go to the all-fields constructor in column order, so their order must match
        // that constructor's parameters. Every nullable column is checked with isNull first so
        // that SQL NULL becomes Java null.
        PoiDataBaseEntity entity = new PoiDataBaseEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // lat
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // lng
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // coordinateType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // poiId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // displayname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fullname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // address
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // addressAll
            cursor.getInt(offset + 9), // cityId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // phoneNum
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // requestCityId
            cursor.getInt(offset + 12), // addressType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cityName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // searchId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PoiDataBaseEntity entity, int offset) {
        // Fills an existing instance through setters using the same mapping as the constructor
        // version; both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLat(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLng(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setCoordinateType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPoiId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFullname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddressAll(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCityId(cursor.getInt(offset + 9));
        entity.setPhoneNum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRequestCityId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setAddressType(cursor.getInt(offset + 12));
        entity.setCityName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSearchId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PoiDataBaseEntity entity, long rowId) {
        // Since _id is INTEGER PRIMARY KEY, it is the SQLite rowid, so the rowId returned by the
        // insert is the new key. For example, the first insert into an empty table gets rowId 1,
        // and the entity's id becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PoiDataBaseEntity entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PoiDataBaseEntity entity) {
        // True once an id is present, whether set by the caller or written back by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Declares that entity fields may be set in place, which the three-argument readEntity
        // needs.
        return true;
    }
    
    /** Lists the entities whose request_city_id matches the given value. */
    public List<PoiDataBaseEntity> findByRequestCityId(Long requestCityId) {
        // Locking on the DAO ensures concurrent first calls build the shared query only once.
        synchronized (this) {
            if (requestCityIdQuery == null) {
                QueryBuilder<PoiDataBaseEntity> queryBuilder = queryBuilder();
                // The null here only reserves parameter slot 0; the real value is set per call
                // below.
                queryBuilder.where(Properties.Request_city_id.eq(null));
                requestCityIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting the parameter does
        // not disturb a query running on another thread.
        Query<PoiDataBaseEntity> query = requestCityIdQuery.forCurrentThread();
        query.setParameter(0, requestCityId);
        return query.list();
    }

}
