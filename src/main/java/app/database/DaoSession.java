/*
 * Holds one session's DAO objects for the two tables. The constructor clones each DAO's shared
 * configuration from the map DaoMaster builds and gives each clone its own identity scope of the
 * requested type. It then builds both DAOs on those clones and registers them by entity class, so
 * generic session calls can find them.
 */
package app.database;

import app.seldaza.RecPoiNewEntity;
import app.seldaza.RecPoiRow;

import com.sdk.poibase.data.auto.PoiBaseLibDataBaseEntityForRecDao;
import com.sdk.poibase.data.auto.PoiBaseLibDataBaseEntityForRecNewDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    public final DaoConfig recConfig;
    public final DaoConfig recNewDaoConfig;
    public final PoiBaseLibDataBaseEntityForRecDao recDao;
    public final PoiBaseLibDataBaseEntityForRecNewDao recNewDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope private to this session; if the DAO class is missing
        // from the map, get returns null and clone throws NullPointerException.
        DaoConfig recCloned = daoConfigMap.get(PoiBaseLibDataBaseEntityForRecDao.class).clone();
        this.recConfig = recCloned;
        recCloned.initIdentityScope(type);
        DaoConfig recNewCloned = daoConfigMap.get(PoiBaseLibDataBaseEntityForRecNewDao.class).clone();
        this.recNewDaoConfig = recNewCloned;
        recNewCloned.initIdentityScope(type);
        PoiBaseLibDataBaseEntityForRecDao drariTixLibDataBaseEntityForRecDao = new PoiBaseLibDataBaseEntityForRecDao(recCloned, this);
        this.recDao = drariTixLibDataBaseEntityForRecDao;
        PoiBaseLibDataBaseEntityForRecNewDao drariTixLibDataBaseEntityForRecNewDao = new PoiBaseLibDataBaseEntityForRecNewDao(recNewCloned, this);
        this.recNewDao = drariTixLibDataBaseEntityForRecNewDao;
        // Session-level insert and load calls find the DAO by entity class: RecPoiRow goes to the
        // Rec DAO and RecPoiNewEntity to the RecNew DAO.
        registerDao(RecPoiRow.class, drariTixLibDataBaseEntityForRecDao);
        registerDao(RecPoiNewEntity.class, drariTixLibDataBaseEntityForRecNewDao);
    }

    public PoiBaseLibDataBaseEntityForRecDao getRecDao() {
        return this.recDao;
    }

    public PoiBaseLibDataBaseEntityForRecNewDao getRecNewDao() {
        return this.recNewDao;
    }

    /**
     * Empties both cached scopes, so later loads read entities from the database again.
     */
    public void clearAllIdentityScopes() {
        this.recConfig.clearIdentityScope();
        this.recNewDaoConfig.clearIdentityScope();
    }
}
