/*
 * Names the SQLite database, its single dns table and that table's columns, and holds SQL that
 * creates and empties the table.
 */
package zg0;

public interface DnsDbContract {

    int DB_VERSION = 5;

    String DB_NAME = "dns_record.db";

    String TABLE_NAME = "dns";

    String COLUMN_ID = "id";

    String COLUMN_HOST = "host";

    String COLUMN_IPS = "ips";

    String COLUMN_TYPE = "type";

    String COLUMN_TIME = "time";

    String COLUMN_TTL = "ttl";

    /**
     * Deletes every row but keeps the table and its schema.
     */
    String DELETE_ALL_SQL = "DELETE FROM "+ TABLE_NAME;

    /**
     * IF NOT EXISTS lets this run again without failing, and the autoincrement id gives each
     * stored record a unique key.
     */
    String CREATE_TABLE_SQL = // 创建表SQL
            "CREATE TABLE IF NOT EXISTS "
                    + TABLE_NAME + "("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_HOST + " TEXT,"
                    + COLUMN_IPS + " TEXT,"
                    + COLUMN_TYPE + " INTEGER,"
                    + COLUMN_TIME + " INTEGER,"
                    + COLUMN_TTL + " INTEGER);";

}
