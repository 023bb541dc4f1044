/*
 * Serves Quran search results to the Android search framework as a read-only content provider. The
 * URI matcher sorts each request into a text search, for either suggestions or the plain search
 * path, or a lookup of one verse by numeric id. Matching rows come from the repository, are
 * reshaped into the search-suggestion columns and copied into an in-memory cursor, so the
 * repository cursor can be closed before returning. Insert, update, delete and getType all throw.
 */
package com.belberex.quran.database;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.belberex.R;
import com.belberex.utils.Constants;

public class QuranSuggestionsProvider extends ContentProvider {
	
	private QuranRepo mQuranDb = null;
	private final UriMatcher mUriMatcher;
    private static final int SUGGESTIONS_AYAH = 1;
    private static final int SEARCH_AYAH = 2;
    private static final int GET_AYAH = 3;
    private String[] souratesTitleList;
    
    /**
     * table constants (based off {@link SearchManager})
     */
    private static final String[] COLUMNS = {
            "_id",                                              // must include
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,                // This is the title (sourate name and Ayah number)
            SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
            SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA,     // This is the page number of the Ayah
            SearchManager.SUGGEST_COLUMN_SHORTCUT_ID};          // must be included when using global search
    
    
    public QuranSuggestionsProvider() {
        super();
        /**
         * Matcher that handles URIs given to us be the search dialog
         */
        mUriMatcher = buildUriMatcher();
    }
 
    private UriMatcher buildUriMatcher() {
        UriMatcher matcher =  new UriMatcher(UriMatcher.NO_MATCH);
        // The suggestion path handles suggestion queries, and the plain suffix handles full
        // searches and CONTENT_URI. Suffix plus "/#" matches only a numeric last segment, such as
        // quran/42.
        matcher.addURI(Constants.QURAN_PROVIDER, SearchManager.SUGGEST_URI_PATH_QUERY, SUGGESTIONS_AYAH);
        matcher.addURI(Constants.QURAN_PROVIDER, Constants.URI_SUFFIX, SEARCH_AYAH);
        matcher.addURI(Constants.QURAN_PROVIDER, Constants.URI_SUFFIX+"/#", GET_AYAH);
        return matcher;
    }
 
	@Override
	public boolean onCreate() {
        mQuranDb = new QuranRepo(getContext());
		return true;
	}

	@Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor c = null;
        int idAyah ;
        int idS ;
        int page ;
        String textAyah = "";
        String index = "";
		// An unmatched URI leaves c null, so the empty cursor is returned below instead of an
		// exception being thrown.
		int match = mUriMatcher.match(uri);
        MatrixCursor cursor = new MatrixCursor(COLUMNS);

        souratesTitleList =  getContext().getResources().getStringArray(R.array.list_sourates);
  	
        switch (match) {
            case SUGGESTIONS_AYAH:
                // Text searches take the search text from selectionArgs[0], so callers must pass
                // it there.
                c = mQuranDb.getAyahByText(selectionArgs);
                break;
            case SEARCH_AYAH:
                c = mQuranDb.getAyahByText(selectionArgs);
                break;
            case GET_AYAH:
               //  id of the clicked ayah
                String rowId = uri.getLastPathSegment();
                c = mQuranDb.getAyahById(rowId);
                break;
        }

        // no matching ayah: return an empty cursor
        if (c == null) {
            return cursor;
        }

        // The repository already placed the cursor on its first row. Moving there again keeps the
        // loop correct either way.
        c.moveToFirst();  
        
       // loop on the ayahs returned by the repository
        while(c.isAfterLast() == false){
        		idAyah	 = c.getInt(c.getColumnIndexOrThrow("_id"));
        		idS = c.getInt(c.getColumnIndexOrThrow("surah_num"));
        		int idA = c.getInt(c.getColumnIndexOrThrow("ayah_num"));
        		page = c.getInt(c.getColumnIndexOrThrow("page_number"));

        		
	        	// format the row we should show to user
	        	index = souratesTitleList[idS-1]+" "+idS+":"+idA;
	        	textAyah = c.getString(c.getColumnIndexOrThrow("text_with_tashkeel"));
        		
	        	// add a new row to the cursor we should send to adapter
	        	cursor.addRow(createRow(idAyah, textAyah ,index, page));
	        	
	        	c.moveToNext();

       	}
        c.close();
       
        return cursor;
    }

    private Object[] createRow(Integer id, String text, String title, Integer page) {
        // Values follow the order of COLUMNS: id, verse text with tashkeel, title, search intent
        // action, page number as intent extra data, and the never-shortcut marker.
        return new Object[] {id, text, title, Intent.ACTION_SEARCH, page, SearchManager.SUGGEST_NEVER_MAKE_SHORTCUT};
    }
 
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
 
	@Override
	public String getType(Uri uri) {
		throw new UnsupportedOperationException();
	}
 
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}
 
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Built from the same authority and suffix as the SEARCH_AYAH pattern, so a query on it runs a
	 * text search. Appending "/" and an id turns it into a GET_AYAH lookup.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://"+ Constants.QURAN_PROVIDER +"/"+Constants.URI_SUFFIX);

}
