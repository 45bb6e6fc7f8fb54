/*
 * Keeps a process-wide, encrypted greenDAO store of cached POI rows and per-city summary rows.
 * init opens the encrypted database, builds a session and keeps its two DAOs in fields. Every
 * other method reads or writes through those fields and checks them for null first, so before
 * init, or after an init that failed, queries return null and writes do nothing. POI lookups and
 * deletes filter on request city id, optionally narrowed by address type, phone number and a
 * display-name substring. Failures are caught and logged rather than thrown, so a null list means
 * not ready or an error, while an empty list means no match.
 */
package poidata;

import android.content.Context;

import com.didi.security.wireless.adapter.SecurityWrapper;
import com.sdk.address.address.storage.auto.PoiDataBaseEntityDao;
import com.sdk.address.address.storage.auto.SingleCityDataEntityDao;
import com.sdk.address.fastframe.CollectionUtils;

import java.util.List;

import address.db.AddressDaoMaster;
import address.db.AddressDaoSession;
import app.poi.Logger2;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class PoiSelectorDataManager {

    public static final String TAG = "PoiSelectorDataManger";
    public static final String DB_NAME = "poi_selector_task_data.db";
    public static final String ENCRYPTED_DB_NAME = "poi_selector_task_data_encrypt.db";
    /**
     * Null until init succeeds and assigned only there, so running init again swaps in DAOs from a
     * new session.
     */
    public PoiDataBaseEntityDao poiDao;
    public SingleCityDataEntityDao singleCityDataDao;

    /**
     * The JVM initializes this nested holder on the first getInstance call, so the single instance
     * is created lazily and only once.
     */
    public static class SingletonHolder {
        public static PoiSelectorDataManager INSTANCE = new PoiSelectorDataManager();
    }

    public static PoiSelectorDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    public PoiSelectorDataManager() {
    }

    /**
     * Must run before any other method. It opens the encrypted file rather than DB_NAME, with a
     * key derived from a fixed seed, so the same key must come out on every launch for an existing
     * file to open.
     */
    public void init(Context context) {
        try {
            DatabaseOpenHelper helper = new AddressDaoMaster.UpgradingHelper(context, ENCRYPTED_DB_NAME, null);
            // The plain seed is kept as the database key if the secure key cannot be derived
            String secKeyStr = "map_rec_sug_db";
            try {
                secKeyStr = SecurityWrapper.getSecKey(secKeyStr);
            } catch (Exception e) {
                Logger2.log(TAG, "SecurityWrapper.secKey3-e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
            // The database is opened here with the chosen key; a wrong key or an unreadable file
            // throws into the outer catch, which leaves both DAOs unset.
            Database db = helper.getEncryptedReadableDb(secKeyStr);
            AddressDaoMaster daoMaster = new AddressDaoMaster(db);
            AddressDaoSession daoSession = daoMaster.newSession();
            poiDao = daoSession.getPoiDataBaseEntityDao();
            singleCityDataDao = daoSession.getSingleCityDataEntityDao();
            Logger2.log(TAG, "PoiSelectorDataManger--initSuccess");
        } catch (Exception e) {
            Logger2.log(TAG, "PoiSelectorDataManger-init()-e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }


    /**
     * Returns every POI row for the city, or an empty list when none match; returns null when init
     * has not succeeded or the query throws.
     */
    public List<PoiDataBaseEntity> getPoiList(int request_city_id) {
        Logger2.log(TAG, "getPoiList");
        if (poiDao != null) {
            try {
                QueryBuilder<PoiDataBaseEntity> builder = poiDao.queryBuilder();
                builder.where(PoiDataBaseEntityDao.Properties.Request_city_id.eq(request_city_id));
                return builder.list();
            } catch (Exception e) {
                Logger2.log(TAG, " getPoiList--fail--e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
        return null;
    }


    /**
     * Deletes every row with this poi id in one SQL delete. Entities already loaded stay in the
     * session's identity cache, because this delete does not detach them.
     */
    public void deletePoiItem(String poi_id) {
        Logger2.log(TAG, "deletePoiItem--" + poi_id);
        try {
            if (poiDao != null) {
                DeleteQuery<PoiDataBaseEntity> bd = poiDao.queryBuilder().where(PoiDataBaseEntityDao.Properties.Poi_id.eq(poi_id)).buildDelete();
                bd.executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            Logger2.log(TAG, "deletePoiItem-fail -e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }


    /**
     * Clears all POI rows for the city whatever their address type; the overload further down
     * narrows the delete by type.
     */
    public void deletePoiList(int request_city_id) {
        Logger2.log(TAG, "deletePoiList--" + request_city_id);
        try {
            if (poiDao != null) {
                DeleteQuery<PoiDataBaseEntity> bd = poiDao.queryBuilder().where(PoiDataBaseEntityDao.Properties.Request_city_id.eq(request_city_id)).buildDelete();
                bd.executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            Logger2.log(TAG, "deletePoiList-fail -e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }

    /**
     * Conditions passed together to where are ANDed, so a row must match city, address type and
     * phone number at once. For example, city 1, type 2 and phone p returns only rows where all
     * three are equal.
     */
    public List<PoiDataBaseEntity> queryPoiList(int request_city_id, int addrType, String phoneNum) {
        Logger2.log(TAG, "getPoiList--cityId=" + request_city_id + "--addressType=" + addrType + "--phone=" + phoneNum);
        if (poiDao != null) {
            try {
                QueryBuilder<PoiDataBaseEntity> builder = poiDao.queryBuilder();
                builder.where(PoiDataBaseEntityDao.Properties.Request_city_id.eq(request_city_id), PoiDataBaseEntityDao.Properties.AddressType.eq(addrType), PoiDataBaseEntityDao.Properties.Phone_num.eq(phoneNum));
                return builder.list();
            } catch (Exception e) {
                Logger2.log(TAG, " getPoiList--e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
        return null;
    }

    /**
     * Unfiltered and unordered, so it returns the whole POI table.
     */
    public List<PoiDataBaseEntity> getAllPoiList() {
        if (poiDao != null) {
            try {
                QueryBuilder<PoiDataBaseEntity> builder = poiDao.queryBuilder();
                return builder.list();
            } catch (Exception e) {
                Logger2.log(TAG, " getAllPoiDataBaseEntityList()--fail--e.getMessage()" + (e != null ? e.getMessage() : ""));

            }
        }
        return null;
    }

    /**
     * Looks up a summary row by primary key. An empty result gives null, as do a missing DAO and a
     * failed query.
     */
    public SingleCityDataEntity getSingleCityData(int id) {
        Logger2.log(TAG, "getSingleCityData");
        if (singleCityDataDao != null) {
            try {
                QueryBuilder<SingleCityDataEntity> builder = singleCityDataDao.queryBuilder();
                builder.where(SingleCityDataEntityDao.Properties.Id.eq(id));
                return !CollectionUtils.isEmpty(builder.list()) ? builder.list().get(0) : null;
            } catch (Exception e) {
                Logger2.log(TAG, " getSingleCityData--e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
        return null;
    }

    public List<SingleCityDataEntity> getSingleCityDataList() {
        Logger2.log(TAG, "getSingleCityDataList()");
        if (singleCityDataDao != null) {
            try {
                QueryBuilder<SingleCityDataEntity> builder = singleCityDataDao.queryBuilder();
                // Ascending by save end time, so rows with end times 300 and 100 come back as 100,
                // then 300.
                builder.orderAsc(SingleCityDataEntityDao.Properties.Save_end_time);
                return builder.list();
            } catch (Exception e) {
                Logger2.log(TAG, " getAllSingleCityData--e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
        return null;
    }

    public void insertSingleCityData(SingleCityDataEntity singleCityData) {
        if (singleCityDataDao != null) {
            try {
                // insertOrReplace overwrites a row with the same id, so saving a city twice
                // updates it instead of failing.
                singleCityDataDao.insertOrReplace(singleCityData);
                Logger2.log(TAG, "insertSingCityDatai--Success");
            } catch (Exception e) {
                Logger2.log(TAG, "insertSingCityData--fail--e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
    }

    public void insertPoi(PoiDataBaseEntity poi) {
        if (poiDao != null) {
            try {
                // Plain insert: a key clash throws and is only logged, and the row is not stored.
                poiDao.insert(poi);
            } catch (Exception e) {
                Logger2.log(TAG, "insertSingBasePoi-fail-e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
    }

    public void insertPoiList(List<PoiDataBaseEntity> poiList) {
        try {
            if (poiDao != null) {
                // Inserts the whole list in one transaction, so an exception part way through
                // stores none of it.
                poiDao.insertInTx(poiList);
            }
        } catch (Exception e) {
            Logger2.log(TAG, "insertSingBasePoi--fail-e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }

    /**
     * Removes only rows that match both city and address type, and leaves other types for that
     * city in place.
     */
    public void deletePoiList(int cityId, int addressType) {
        Logger2.log(TAG, "deletePoiList--cityid--" + cityId + "--addressType=" + addressType);

        try {
            if (poiDao != null) {
                DeleteQuery<PoiDataBaseEntity> bd = poiDao.queryBuilder().where(PoiDataBaseEntityDao.Properties.Request_city_id.eq(cityId),
                        PoiDataBaseEntityDao.Properties.AddressType.eq(addressType)).buildDelete();
                bd.executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            Logger2.log(TAG, "deletePoiList-fail--e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }

    /**
     * Adds a substring match on display name by wrapping the query in % for LIKE. For example,
     * query "gate" matches "North Gate", and an empty query matches every name. Returns null on a
     * missing DAO or an error.
     */
    public List<PoiDataBaseEntity> searchPoiList(int request_city_id, int addressType, String query, String phoneNum) {
        Logger2.log(TAG, "getPoiList--cityId=" + request_city_id + "--addressType=" + addressType + "--phone=" + phoneNum + "--query=" + query);
        if (poiDao != null) {
            try {
                QueryBuilder<PoiDataBaseEntity> builder = poiDao.queryBuilder();
                builder.where(PoiDataBaseEntityDao.Properties.Request_city_id.eq(request_city_id),
                        PoiDataBaseEntityDao.Properties.AddressType.eq(addressType),
                        PoiDataBaseEntityDao.Properties.Displayname.like("%" + query + "%"),
                        PoiDataBaseEntityDao.Properties.Phone_num.eq(phoneNum));
                return builder.list();
            } catch (Exception e) {
                Logger2.log(TAG, " getPoiList--e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
        return null;
    }
}
