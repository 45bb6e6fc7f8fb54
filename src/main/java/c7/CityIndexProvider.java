/*
 * Stores and reads the city list through a content resolver at a fixed URI, using the columns of
 * the table that CityDatabaseHelper creates. Before reading or writing, a helper is opened to make
 * sure the table exists, and any exception there aborts the call. replaceAll deletes everything at
 * the URI and then inserts one row per city in a single batch on a new thread, so callers return
 * before the rows are written. getAllCities queries on the calling thread and maps each row back
 * into a CityInfo.
 */
package c7;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import citymodel.CityInfo;

import java.util.ArrayList;
import java.util.List;

public class CityIndexProvider {
	
	public static Uri CONTENT_URI = Uri.parse("content://com.didi.gf.driver/city_index");
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_CITY_ID = "cityid"; 
	public static final String COLUMN_GROUP_NAME = "groupName";
	public static final String COLUMN_CITY_NAME = "cityName";
	public static final String COLUMN_TAGS = "tags";
	
	public static final String CREATE_TABLE_SQL = "create table if not exists city_index(_id integer primary key autoincrement,cityid int default 0,groupName text,cityName text,tags text);";

	/**
	 * Created lazily by getInstance under the class lock; the static methods here never use it.
	 */
	public static CityIndexProvider instance;
	
	public synchronized static CityIndexProvider getInstance(){
		if(instance == null){
			instance = new CityIndexProvider();
		}
		return instance;
	}
	
	public static Uri getContentUri(){
		return CONTENT_URI;
	}
	
	/**
	 * Returns at once and does the work on a new thread. If the delete fails, it is only logged
	 * and the inserts still run.
	 */
	public static void replaceAll(final Context context, final ArrayList<CityInfo> cityInfos){
		try {
			CityDatabaseHelper helper = new CityDatabaseHelper(context);
			// Makes sure the table exists before the resolver is used; if opening the helper
			// throws, nothing is deleted or inserted.
			if(!helper.tableExists()){
				helper.dropTable();
				helper.createTable();
			}
		} catch (Exception e) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					context.getContentResolver().delete(getContentUri(), null, null);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Builds one insert per city and applies them together against the provider
				// authority; an empty list gives an empty batch.
				ArrayList<ContentProviderOperation> oprs = new ArrayList<ContentProviderOperation>();
				for(CityInfo city:cityInfos){
					oprs.add(ContentProviderOperation.newInsert(getContentUri()).withValues(buildValues(city)).build());
				}
				try {
					context.getContentResolver().applyBatch("com.didi.gf.driver", oprs);
				} catch (Exception e1) {
					e1.printStackTrace();
				}				
			}
		}).start();
	}
	
	public static ContentValues buildValues(CityInfo city){
		return toValues(city);
	}

	/**
	 * Maps the four CityInfo fields onto columns; _id is left out so the table assigns it.
	 */
	public static ContentValues toValues(CityInfo city){	
		ContentValues values = new ContentValues();
		values.put(COLUMN_CITY_ID, city.cityID);
		values.put(COLUMN_CITY_NAME, city.cityName);
		values.put(COLUMN_GROUP_NAME, city.groupName);
		values.put(COLUMN_TAGS, city.tags);
		return values;
	}
	
	/**
	 * Returns null only when making sure the table exists fails. A null cursor gives an empty
	 * list, and a read error returns the rows read before it.
	 */
	public static List<CityInfo> getAllCities(Context con){
		try {
			CityDatabaseHelper helper = new CityDatabaseHelper(con);
			if(!helper.tableExists()){
				helper.dropTable();
				helper.createTable();
			}
		} catch (Exception e) {
			return null;
		}
		List<CityInfo> result = new ArrayList<CityInfo>();
		Cursor cursor = null;
		try{
			cursor = con.getContentResolver().query(CONTENT_URI, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					CityInfo info = new CityInfo();
					// Each column is looked up by name, so the order of the query's columns
					// doesn't matter.
					info.cityID = cursor.getInt(cursor.getColumnIndex(COLUMN_CITY_ID));
					info.cityName = cursor.getString(cursor.getColumnIndex(COLUMN_CITY_NAME));
					info.groupName = cursor.getString(cursor.getColumnIndex(COLUMN_GROUP_NAME));
					info.tags = cursor.getString(cursor.getColumnIndex(COLUMN_TAGS));
					result.add(info);
				}
				cursor.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Also closes the cursor when reading stops on an exception.
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}

	
	
}
