/*
 * Runs read-only searches against a prebuilt Quran text database that ships in the app's assets
 * and is kept as a file on external storage. Each query first opens the nested helper, whose
 * creation callback copies the asset out when the external file cannot be opened, then closes it
 * again. Rows are read through one static connection to the external file, opened by the first
 * query and shared by every instance. Results come back as cursors already on their first row, or
 * null when nothing matches.
 */
package com.belberex.quran.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Environment;

import com.belberex.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class QuranRepo {
	
	private final DatabaseOpenHelper mDatabaseOpenHelper;
	private static SQLiteDatabase mDataBase ;

	public QuranRepo(Context context) {
		this.mDatabaseOpenHelper = new DatabaseOpenHelper(context);

	}

	/**
	 * Only the first array element is read, so the array must hold at least one. The text is
	 * wrapped for a substring match ("abc" becomes "%abc%") and bound as a parameter against the
	 * column without tashkeel.
	 */
	public Cursor getAyahByText(String[] mSelectionArgs) {

		String[] columns = { Constants.QuranDatabase.COL_ID,
				Constants.QuranDatabase.COL_SURAH,
				Constants.QuranDatabase.COL_AYAH,
				Constants.QuranDatabase.COL_TXT_TASHKEEL,
				Constants.QuranDatabase.COL_TXT_NO_TASHKEEL,
				Constants.QuranDatabase.COL_PAGE_NUMBER };

		String selection = Constants.QuranDatabase.COL_TXT_NO_TASHKEEL
				+ " LIKE ? ";
		String[] selectionArgs = new String[] { "%"
				+ mSelectionArgs[0] + "%" };

		return query(selection, selectionArgs, columns);
	}

	public Cursor getAyahById(String mRowId) {

		String[] columns = { Constants.QuranDatabase.COL_ID,
				Constants.QuranDatabase.COL_SURAH,
				Constants.QuranDatabase.COL_AYAH,
				Constants.QuranDatabase.COL_TXT_TASHKEEL,
				Constants.QuranDatabase.COL_TXT_NO_TASHKEEL,
				Constants.QuranDatabase.COL_PAGE_NUMBER };

		String selection = Constants.QuranDatabase.COL_ID + " = ?";
		String[] selectionArgs = new String[] { mRowId };

		return query(selection, selectionArgs, columns);
	}


	private Cursor query(String selection, String[] selectionArgs,
			String[] columns) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(Constants.QuranDatabase.TABLE_QURAN);

		// Called for its side effect: when the helper's own database in private storage is first
		// created, onCreate runs and triggers the copy.
		this.mDatabaseOpenHelper.getReadableDatabase();
		
		// opening the helper copies the database from assets to external storage on first use
		this.mDatabaseOpenHelper.openDataBase();
		this.mDatabaseOpenHelper.close();
		
		
		// Opened once and kept for the life of the process. Its path joins Constants.PATH with the
		// helper's PATH_DB, which must name the same file the helper copies to.
		if(mDataBase ==null){

		mDataBase = SQLiteDatabase.openDatabase( Constants.PATH+DatabaseOpenHelper.PATH_DB+Constants.QuranDatabase.DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);    
		}
		
		Cursor cursor = builder.query(mDataBase, columns, selection,
				selectionArgs, null, null, null);
		
		if (cursor == null) {
			return null;
		} else if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		return cursor;
	}

	private static class DatabaseOpenHelper extends SQLiteOpenHelper {

		public final static String PATH_DB = "/data/belberex_plus/databases/";
		public static final String PATH = Environment.getExternalStorageDirectory().getPath();
		private SQLiteDatabase mDataBase;
		private final Context mContext;
		private static String ASSET_DB_PATH = "db/";

		public DatabaseOpenHelper(Context context) {
			super(context, Constants.QuranDatabase.DB_NAME, null, 1);
			this.mContext = context;
		}

		public void createDataBase() {
			boolean dbExist = checkDataBase();
			if (!dbExist) {
				try {
					copyDataBase();
				} catch (IOException e) {
					e.printStackTrace();
					// No half copy stays, and the open fails, so that the next one copies again.
					new File(PATH + PATH_DB + Constants.QuranDatabase.DB_NAME).delete();
					throw new SQLiteException("Copy of the Quran database failed", e);
				}
			}
		}

		
		/**
		 * Returns true only if the external file opens read-only. A missing or unreadable file
		 * makes openDatabase throw, and that is printed and reported as false.
		 */
		private boolean checkDataBase() {
			SQLiteDatabase checkDB = null;

			try {
				checkDB = SQLiteDatabase.openDatabase(
						PATH+PATH_DB+Constants.QuranDatabase.DB_NAME, null,
						SQLiteDatabase.OPEN_READONLY);
			} catch (SQLiteException e) {
				e.printStackTrace();
			}

			if (checkDB != null)
				checkDB.close();

			return (checkDB == null) ? false : true;
		}

		private void copyDataBase() throws IOException {

			InputStream myInput = mContext.getAssets().open(
					ASSET_DB_PATH + Constants.QuranDatabase.DB_NAME);
			
			String outFileName = PATH+PATH_DB + Constants.QuranDatabase.DB_NAME;
			
			File f = new File(PATH+PATH_DB);
			
			// Missing parent folders are created first, because FileOutputStream does not create
			// them.
			f.mkdirs();

			OutputStream myOutput = new FileOutputStream(outFileName);

			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the asset, which ends the loop. Each pass writes only
			// the bytes actually read, up to 1024.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
			myOutput.close();
			myInput.close();

		}

		@Override
		public synchronized void close() {
			if (mDataBase != null)
				mDataBase.close();
			super.close();
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			mDataBase = db;
			this.createDataBase();
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

		public boolean openDataBase() {
			mDataBase = SQLiteDatabase.openDatabase(PATH+PATH_DB + Constants.QuranDatabase.DB_NAME, null,
					SQLiteDatabase.CREATE_IF_NECESSARY);
			return mDataBase != null;
		}
	}

}
