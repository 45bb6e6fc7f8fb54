/*
 * Sets up a greenDAO database with two tables, one per registered DAO, at schema version 3. A
 * DaoMaster wraps an open Database and registers both DAO classes so their configurations land in
 * daoConfigMap; it then hands out DaoSession objects built from that map. OpenHelper creates both
 * tables on first open. DevOpenHelper handles any version change by dropping and recreating the
 * tables. newDevSession chains these steps: it opens a writable database through DevOpenHelper,
 * wraps it and opens a session.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sdk.poibase.data.auto.PoiBaseLibDataBaseEntityForRecDao;
import com.sdk.poibase.data.auto.PoiBaseLibDataBaseEntityForRecNewDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 3;

    /**
     * With ifNotExists true, creation tolerates existing tables; OpenHelper passes false because
     * onCreate runs only for a fresh database.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        PoiBaseLibDataBaseEntityForRecDao.createTable(db, ifNotExists);
        PoiBaseLibDataBaseEntityForRecNewDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        PoiBaseLibDataBaseEntityForRecDao.dropTable(db, ifExists);
        PoiBaseLibDataBaseEntityForRecNewDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String str) {
        return new DaoMaster(new DevOpenHelper(context, str).getWritableDb()).newSession();
    }

    public DaoMaster(SQLiteDatabase sQLiteDatabase) {
        this(new StandardDatabase(sQLiteDatabase));
    }

    public DaoMaster(Database database) {
        // The version here and in both OpenHelper constructors is the literal 3 rather than
        // SCHEMA_VERSION, so all three must change together.
        super(database, 3);
        registerDaoClass(PoiBaseLibDataBaseEntityForRecDao.class);
        registerDaoClass(PoiBaseLibDataBaseEntityForRecNewDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The no-argument form uses Session identity scope, so an entity loaded twice in one
        // session resolves to the same object.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType identityScopeType) {
        Database database = this.db;
        return new DaoSession(database, identityScopeType, this.daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String str) {
            super(context, str, 3);
        }

        public OpenHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, str, cursorFactory, 3);
        }

        @Override
        public void onCreate(Database database) {
            DaoMaster.createAllTables(database, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, str, cursorFactory);
        }

        public DevOpenHelper(Context context, String str) {
            super(context, str);
        }

        // Upgrades by dropping and recreating all tables.
        @Override
        public void onUpgrade(Database database, int i, int i2) {
            StringBuilder sb = new StringBuilder();
            sb.append("Upgrading schema from version ");
            sb.append(i);
            sb.append(" to ");
            sb.append(i2);
            sb.append(" by dropping all tables");
            // Passing ifExists true keeps the drop from failing for a table the older schema never
            // had; every stored row is lost, for example on any move from version 2 to 3.
            DaoMaster.dropAllTables(database, true);
            onCreate(database);
        }
    }
}
