/*
 * Opens a SQLite database holding one city table, with an autoincrement key, a city id that
 * defaults to 0, and text columns for group, name and tags. The constructor opens a writable
 * handle right away, so onCreate or onUpgrade runs during construction. The methods without
 * arguments then work on that stored handle. The overloads that take a database work on the one
 * passed in by the open helper callbacks.
 */
package c7;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CityDatabaseHelper extends SQLiteOpenHelper{

	public static final String DB_NAME = "didi.db";
	public static final int DB_VERSION = 26;
	public static final String CITY_TABLE = "city_index";
	/**
	 * Writable handle set in the constructor; tableExists, dropTable() and createTable() all
	 * depend on it being open.
	 */
	public SQLiteDatabase database;
	public CityDatabaseHelper(Context context){
		super(context, DB_NAME, null, DB_VERSION);
		 database = getWritableDatabase();
	}

	public void createTable(SQLiteDatabase database){
		StringBuffer sb = new StringBuffer();
		sb.append("create table if not exists ").append(CITY_TABLE);
		sb.append("(");
		sb.append("_id integer primary key autoincrement,");
		sb.append("cityid int default 0,");
		sb.append("groupName text,");
		sb.append("cityName text,");
		sb.append("tags text");
		sb.append(");");
		database.execSQL(sb.toString());
	}
	
	public boolean tableExists(){
		// sqlite_master lists every schema object, so any row whose tbl_name matches means the
		// table is present.
		String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = '"+CITY_TABLE+"'";
		Cursor cursor = database.rawQuery(sql, null);
		if(cursor != null){
			if(cursor.getCount() > 0){
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}

	public void dropTable(){
		database.execSQL("DROP TABLE IF EXISTS " + CITY_TABLE);
	}

	public void createTable(){
		// Same schema as the StringBuffer version, but run on the stored handle instead of a
		// passed-in database.
		database.execSQL("create table if not exists "+CITY_TABLE+"(_id integer primary key autoincrement,cityid int default 0,groupName text,cityName text,tags text);");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}
	
	public void dropTable(SQLiteDatabase db){
		db.execSQL("DROP TABLE IF EXISTS " + CITY_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An old version below 1 drops and recreates the table. Versions 1 through 16 only create
		// it if missing, and any exception is swallowed so the upgrade still completes. Versions
		// 17 and up are left unchanged.
		if(oldVersion < 1){
			dropTable(db);
			onCreate(db);
		}else if(oldVersion < 17){
			try {
				db.execSQL("create table if not exists "+CITY_TABLE+"(_id integer primary key autoincrement,cityid int default 0,groupName text,cityName text,tags text);");		
			} catch (Exception e) {
			}
		
		}
	}

}
