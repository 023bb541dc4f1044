/*
 * Holds string constants shared across the app: preference key names, table and column names for
 * the Quran and history databases, storage paths, the search provider authority and date formats.
 */
package com.belberex.utils;

import android.os.Environment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constants {

    public final static String PREF_SHARED_CONF = "configPref";
    public final static String PREF_LECTURE_QURAN = "lecture";
    public final static String PREF_DIRECT_QURAN = "direct";
    public final static String PREF_SETTINGS = "settings";
    // The page and audio server: the part of the download URLs before "/share/"
    public final static String PREF_SERVER = "server";
    public final static String SERVER = "http://203.0.113.10:8733";
	public static final String PREF_SHARED_POSITION = "position";
	
	public static final String PREF_EDITOR_LAST_POSITION = "lastPosition";
	public static final String PREF_EDITOR_POSITION = "position_read";
	public static final String PREF_EDITOR_SOURATE_NUMBER = "sourate_number";
	public static final String PREF_EDITOR_FIRST_ACCESS = "first";

	
    ///// QURAN DATABASE CONSTANTS
	
	public static class QuranDatabase{
		/**
		 * These names must match the table and columns inside the asset database. The suggestion
		 * provider also reads the columns by the same literal strings, so a rename must change
		 * both places.
		 */
		public static final String TABLE_QURAN = "QURAN";
		public static final String COL_ID = "_id";
		public static final String COL_SURAH = "surah_num";
		public static final String COL_AYAH = "ayah_num";
		public static final String COL_PAGE_NUMBER = "page_number";
		public static final String COL_TXT_TASHKEEL = "text_with_tashkeel";
		public static final String COL_TXT_NO_TASHKEEL = "text_without_tashkeel";
		/**
		 * Serves as the asset file name, the external copy's file name and the helper's own
		 * database name, so all three change together.
		 */
		public static  String DB_NAME = "quran.ar.db";
	}
	
	
	///// HISTORY DATABASE CONSTANTS
	
	public static class History{
		/**
		 * The history table is built from these names only when its database is first created.
		 * Renaming one on an existing install needs a higher DATABASE_VERSION in HistoryDataBase,
		 * and that upgrade drops all stored history.
		 */
		public static String TABLE_HISTORY = "history";
		public static String COL_ID = "_id";
		public static String COL_SURA = "sura";
		public static String COL_PAGE = "aya";
		public static String COL_DATE = "date";
		public static final String DATABASE_NAME = "HISTORYQURAN.DB";
		
		
		public static String[] COLS = new String[]{
			COL_ID,
			COL_SURA,
			COL_PAGE,
			COL_DATE
		};
		
	}
	
    // constants for fragments' arguments
  	public static final String FRAGMENT_POSITION = "position";

    public final static String QARI_KEY = "QARI_KEY";
    public static final String ANDROID_INTENT_ACTION_SEARCH = "android.intent.action.SEARCH";

    public final static String QUERY = "query";
    public final static String YES = "Y";
    public final static String NO = "N";
    
    /**
     * Read once when the class loads. Joined with PATH_DB it names the external folder of the
     * Quran database copy, and QuranRepo's helper builds that same value itself.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getPath();
	public static final String PATH_DB = "/data/belberex_plus/databases/";
	
    /**
     * Used as the authority in the provider's URI matcher and CONTENT_URI.
     */
    public static final String QURAN_PROVIDER = "com.belberex.quran.database.QuranSuggestionsProvider";
	public static final String URI_SUFFIX = "quran";

    ////// DATE FORMAT FOR HISTORY DATABASE
    public static class DateUtils{
        /**
         * Fixed to Locale.US, so month/day/year with 24-hour time and seconds formats the same way
         * whatever the device language.
         */
        public final static SimpleDateFormat DF = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        public final static DateFormat DF_FR = DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM, DateFormat.SHORT,Locale.FRANCE);
        public final static DateFormat DF_EN = DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM, DateFormat.SHORT,Locale.US);

    }
    

}
