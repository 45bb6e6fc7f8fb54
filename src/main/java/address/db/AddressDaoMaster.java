/*
 * Defines the greenDAO schema for two entity tables at schema version 3 and produces sessions that
 * expose their DAOs. The constructor registers both DAO classes, which fills the config map that
 * every new session copies. openSession builds an UpgradingHelper, opens a writable database,
 * wraps it in a master and returns a session with the default session identity scope. A fresh
 * database gets both tables created. A version change drops both tables and recreates them, so
 * every stored row is lost on upgrade.
 */
package address.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sdk.address.address.storage.auto.PoiDataBaseEntityDao;
import com.sdk.address.address.storage.auto.SingleCityDataEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class AddressDaoMaster extends AbstractDaoMaster {
    /**
     * The helpers pass this to the platform open helper, and a stored version different from it
     * triggers onUpgrade, which here wipes all data.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        PoiDataBaseEntityDao.createTable(db, ifNotExists);
        SingleCityDataEntityDao.createTable(db, ifNotExists);
    }
    
    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        PoiDataBaseEntityDao.dropTable(db, ifExists);
        SingleCityDataEntityDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // False means a plain CREATE TABLE with no IF NOT EXISTS. onCreate runs only when the
            // database has no schema yet, so the tables cannot already exist.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class UpgradingHelper extends OpenHelper {
        public UpgradingHelper(Context context, String name) {
            super(context, name);
        }

        public UpgradingHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            new StringBuilder().append("Upgrading schema from version ").append(oldVersion).append(" to ")
                    .append(newVersion).append(" by dropping all tables");
            // IF EXISTS keeps the upgrade from failing when a table is absent. Dropping must come
            // before onCreate, whose plain CREATE would fail on an existing table.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    public AddressDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public AddressDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A new entity must be registered here and also wired into AddressDaoSession, or the
        // session's config lookup for it finds nothing.
        registerDaoClass(PoiDataBaseEntityDao.class);
        registerDaoClass(SingleCityDataEntityDao.class);
    }

    @Override
    public AddressDaoSession newSession() {
        return new AddressDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AddressDaoSession newSession(IdentityScopeType type) {
        return new AddressDaoSession(db, type, daoConfigMap);
    }

    public static AddressDaoSession openSession(Context context, String version) {
        AddressDaoMaster master;
        // The version string is used as the database name, so each distinct value opens a separate
        // database.
        UpgradingHelper helper = new UpgradingHelper(context, version);
        // Opening the writable database runs onCreate or onUpgrade first, so the schema is in
        // place before the master and session use it.
        Database writableDb = helper.getWritableDb();
        master = new AddressDaoMaster(writableDb);
        return master.newSession();
    }
}
