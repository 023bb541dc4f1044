/*
 * Keeps a local reading history in SQLite as rows of sura, page and date, written one at a time
 * and read back newest first. A private open helper creates the table on first open and drops and
 * recreates it when the version changes. Writes and the clear get the writable database on each
 * call, while the two reads open a readable one once and keep it in a field.
 */
package com.belberex.quran.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belberex.utils.Constants;

public class HistoryDataBase {
	
	private final DatabaseOpenHelper mDatabaseOpenHelper;
	private SQLiteDatabase db;
	private final static String TAG = "HistoryDatabase";
	 private final static int DATABASE_VERSION = 1;

	/** Select query to get the last 20 lines from history table **/
	private final static String QUERY_HISTORY_20 = "select * from history order by _id desc limit 20;";
	
	/** Select query to get the last one line from history table **/
	private final static String QUERY_HISTORY_LAST_ONE = "select * from history order by _id desc limit 1;";
	
	public HistoryDataBase(Context context){
		this.mDatabaseOpenHelper = new DatabaseOpenHelper(context);
	}
	
	public void insertHistoryLine(int sura,int page,String date){
		SQLiteDatabase db = this.mDatabaseOpenHelper.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		
		values.put(Constants.History.COL_SURA,sura);
		values.put(Constants.History.COL_PAGE,page);
		values.put(Constants.History.COL_DATE,date);
		
	
		db.insert(Constants.History.TABLE_HISTORY,null,values);
	}
	
	private static class DatabaseOpenHelper extends SQLiteOpenHelper{

			
			/**
			 * _id uses AUTOINCREMENT, so SQLite never reuses an id, even after clearHistory
			 * empties the table. Ordering by _id descending therefore always puts the newest
			 * insert first.
			 */
			private final static String TABLE_CREATE = "CREATE TABLE "+Constants.History.TABLE_HISTORY+ " ("+
						Constants.History.COL_ID 		+" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "+
						Constants.History.COL_SURA		+" INTEGER, "+
						Constants.History.COL_PAGE		+" INTEGER, "+
						Constants.History.COL_DATE	    +" INTEGER)";
			
			private SQLiteDatabase mDatabase;
			
			
			DatabaseOpenHelper(Context context) {
				super(context, Constants.History.DATABASE_NAME, null, DATABASE_VERSION);
				
			}
			
		
			@Override
			public void onCreate(SQLiteDatabase db) {
				mDatabase = db;
				mDatabase.execSQL(TABLE_CREATE);
			}
			
			
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
		                + newVersion + ", which will destroy all old data");
				// The drop must come before onCreate, because onCreate issues a plain CREATE
				// TABLE, which fails if the table already exists; all stored history is lost.
				db.execSQL("DROP TABLE IF EXISTS " + Constants.History.TABLE_HISTORY);
				onCreate(db);
				
			}
		}
	
	
public void clearHistory(){
	    SQLiteDatabase db = this.mDatabaseOpenHelper.getWritableDatabase();
	    db.execSQL("DELETE FROM "+Constants.History.TABLE_HISTORY);
	}
	
	
	public Cursor getAllHistoricalData() {
        if (db == null){
            db = this.mDatabaseOpenHelper.getReadableDatabase();
        }
        // Returns at most 20 rows, newest first: with ids 1 to 25 present, rows 25 down to 6 come
        // back.
        Cursor cursor = db.rawQuery(QUERY_HISTORY_20, null);
        if (cursor == null) {
            return null;
        } else if (!cursor.moveToFirst()){
            cursor.close();
            return null;
        } else return cursor;
    }
	
	
	
	public Cursor getCurrentReading() {
        if (db == null){
            db = this.mDatabaseOpenHelper.getReadableDatabase();
        }
        Cursor cursor = db.rawQuery(QUERY_HISTORY_LAST_ONE, null);
        if (cursor == null) {
            return null;
        } else if (!cursor.moveToFirst()){
            cursor.close();
            return null;
        } else return cursor;
    }

}
