/*
 * Holds one DAO for each of the two entity types within a single session. The constructor clones
 * each config from the master's map, so identity caches belong to this session only. It
 * initializes each scope with the requested type, builds the DAOs and registers them by entity
 * class so generic session calls can route to them. clearIdentityScopes empties both caches
 * together.
 */
package address.db;

import com.sdk.address.address.storage.auto.PoiDataBaseEntityDao;
import com.sdk.address.address.storage.auto.SingleCityDataEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import poidata.PoiDataBaseEntity;
import poidata.SingleCityDataEntity;

public class AddressDaoSession extends AbstractDaoSession {

    public final PoiDataBaseEntityDao poiDataBaseEntityDao;
    public final SingleCityDataEntityDao singleCityDataEntityDao;

    public final DaoConfig poiDataBaseEntityDaoConfig;
    public final DaoConfig singleCityDataEntityDaoConfig;

    public AddressDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // A DAO class missing from the map makes get return null, and clone then throws. Cloning
        // keeps one session's identity scope out of other sessions.
        poiDataBaseEntityDaoConfig = daoConfigMap.get(PoiDataBaseEntityDao.class).clone();
        poiDataBaseEntityDaoConfig.initIdentityScope(type);

        singleCityDataEntityDaoConfig = daoConfigMap.get(SingleCityDataEntityDao.class).clone();
        singleCityDataEntityDaoConfig.initIdentityScope(type);

        poiDataBaseEntityDao = new PoiDataBaseEntityDao(poiDataBaseEntityDaoConfig, this);
        singleCityDataEntityDao = new SingleCityDataEntityDao(singleCityDataEntityDaoConfig, this);

        registerDao(PoiDataBaseEntity.class, poiDataBaseEntityDao);
        registerDao(SingleCityDataEntity.class, singleCityDataEntityDao);
    }
    
    public PoiDataBaseEntityDao getPoiDataBaseEntityDao() {
        return poiDataBaseEntityDao;
    }

    public SingleCityDataEntityDao getSingleCityDataEntityDao() {
        return singleCityDataEntityDao;
    }

    /**
     * Drops cached entity instances, so later loads read rows from the database again instead of
     * returning previously held objects.
     */
    public void clearIdentityScopes() {
        poiDataBaseEntityDaoConfig.clearIdentityScope();
        singleCityDataEntityDaoConfig.clearIdentityScope();
    }

}
