/*
 * Decides whether the Quran page files for the chosen reading are already on external storage, and
 * downloads the missing ones if not. onCreate first asks for storage permissions. It then reads
 * the reading choice, which fills lecture, pathQuran and urlQuran for startDownload and
 * DownloadFileAsync to use, and checks the page folder's total size. If the folder is complete it
 * opens the sura list. Otherwise startDownload queues the pages that are absent or the wrong size
 * and sums their expected bytes into sizeToDownload. The task then shows overall progress and
 * opens either the sura list or the lessons.
 */
package com.belberex.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.belberex.R;
import com.belberex.utils.Constants;
import com.belberex.utils.TajweedUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * This activity used to download Quran images if they dont exist
 * 
 */
public class SplashQuranActivity extends AppCompatActivity {


	/**
	 * Expected bytes of every page queued by startDownload, used as the progress denominator, so
	 * it must be summed before the task is executed.
	 */
	private int sizeToDownload;

	private static final String URL = "/share/HAFS_SHARE_TOKEN/page";
	private static final String URL_BIS = "/share/WARCH_SHARE_TOKEN/page";

	private static final String PATH_QURAN = "/quran_belberex_dat/";
	private static final String PATH_WARCH = "/warch_belberex_dat/";
	private static final String PATH = Environment.getExternalStorageDirectory().getPath();
	private ProgressDialog mProgressDialog;

	private String pathQuran;
	private String urlQuran;
	private int lecture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features have to be requested before any content view is set, so this comes
		// before setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(savedInstanceState);

		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();

		//verify if we have permissions (android 6)
		try {
			int permissionCheckWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int permissionCheckRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

			// Both permissions are requested together with code 123 when either is missing;
			// onRequestPermissionsResult then decides whether onCreate runs again.
			if( permissionCheckWrite != PackageManager.PERMISSION_GRANTED || permissionCheckRead != PackageManager.PERMISSION_GRANTED ) {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}
						,123);
				// the pages are looked for and downloaded once the answer comes
				return;
			}
		} catch (Exception e) {
			//do nothing
		}


		//get preference lecture (hafs or warch)
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		// A value of 0 selects the hafs folder, URL and message below; any other value selects the
		// warch ones.
		lecture = settings.getInt("lecture", 0);
		String server = settings.getString(Constants.PREF_SERVER, Constants.SERVER);

		setContentView(R.layout.activity_splash_quran);

		RelativeLayout splashRelativeLayout = (RelativeLayout) findViewById(R.id.splashQuran);

		mProgressDialog = new ProgressDialog(SplashQuranActivity.this);

		//if the lecture is hafs
		if(lecture == 0){
			pathQuran = PATH_QURAN;
			// startDownload appends the page number and ".jpg", so page 12 becomes server + URL +
			// "12.jpg".
			urlQuran = server + URL;
			mProgressDialog.setMessage(getString(R.string.telech_quran_0));
		}
		else{
			pathQuran = PATH_WARCH;
			urlQuran = server + URL_BIS;
			mProgressDialog.setMessage(getString(R.string.telech_quran_1));
		}

		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setCancelable(false);

		File f = new File(PATH + pathQuran);

		// The folder counts as complete only when its total size equals one of these exact byte
		// counts. Any other total leads to startDownload, which fetches only the pages that are
		// missing or whose length differs.
		if (f.exists()
				&& (TajweedUtils.dirSize(f) == 80495379 || 
				TajweedUtils.dirSize(f) == 332965887 || 
				TajweedUtils.dirSize(f) == 343029146)) 
		{
			startActivity(SourateListActivity.class);
		} 
		else 
		{
			if (!haveNetworkConnection()) {
				Toast.makeText(SplashQuranActivity.this, getString(R.string.internet_connextion), Toast.LENGTH_LONG).show();
				backToLessons();
			} 
			else
			{
				startDownload();
			}

		}
	}


	/**
	 * @return true if there is a WIFI or mobile connection
	 */
	private boolean haveNetworkConnection() {

		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		// Only connected networks whose type name is WIFI or MOBILE count, so any other network
		// type yields false.
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Both results must be granted because both permissions were asked for together. recreate
		// reruns onCreate with access in place, while a denial or an empty result closes the
		// activity.
		if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
				&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
			recreate();
		} else {
			finish();
		}
	}

	/**
	 * Opens the lessons; their Mushaf entry (13), if it was the last one, would lead straight back
	 * here, so the first lesson is shown instead.
	 */
	private void backToLessons() {
		SharedPreferences configPref = getSharedPreferences("configPref", MODE_PRIVATE);
		if (configPref.getInt("lastPosition", 0) == 13) {
			configPref.edit().putInt("lastPosition", 0).commit();
		}
		startActivity(MainActivity.class);
	}

	/**
	 * Waits one second, then starts the target and finishes this activity, so going back from the
	 * target does not return to this splash.
	 */
	private void startActivity(final Class<?> clazz) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			public void run() {
				Intent i = new Intent(getApplicationContext(), clazz);
				startActivityForResult(i, 0);
				finish();
			}
		}, 1000);
	}

	@Override
	public void onBackPressed() {
		// disable the back button
	}

	/**
	 * Start the download of Quran
	 */
	private void startDownload()
	{
		SparseArray<Long> map = TajweedUtils.initMapHafsSize();

		if(lecture == 1)
			map = TajweedUtils.initMapWarchSize();

		List<String> urls = new ArrayList<String>();

		// Page i is queued when its .dat file is missing or its length differs from map's size for
		// i. For example, if only page 5 is missing and its expected size is 500000, one URL is
		// queued and progress runs against 500000 bytes.
		for(int i = 1; i <= 604; i++)
		{
			File file = new File(PATH + pathQuran+"page" + i + ".dat");

			if(!file.exists() || file.length() != map.get(i))
			{
				sizeToDownload += map.get(i);
				urls.add(urlQuran + i + ".jpg");
			}
		}

		// putting all urls in an Array
		String[] url = urls.toArray(new String[0]);
		// call download
		new DownloadFileAsync().execute(url);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}



	//---------------------Async class for downloading Quran---------------------
	class DownloadFileAsync extends AsyncTask<String, String, String> 
	{
		/**
		 * Bytes received across all pages; it is not reset between pages, so the published
		 * percentage covers the whole download.
		 */
		private int size;

		public DownloadFileAsync() {
			this.size = 0;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... urls) 
		{
			new File(PATH + pathQuran).mkdirs();

			try {

				for (String pageUrl : urls) 
				{
					URL url = new URL(pageUrl);

					URLConnection connection = url.openConnection();
					connection.setDoInput(true);
					connection.connect();

					byte data[] = new byte[128];
					InputStream input = new BufferedInputStream(url.openStream());

					// The file is named from the URL's last segment without its extension, plus
					// .dat. For example, ".../page12.jpg" becomes "page12.dat", the same name
					// startDownload checks.
					OutputStream output = new FileOutputStream(PATH + pathQuran+ pageUrl.substring(pageUrl.lastIndexOf("/") + 1, pageUrl.lastIndexOf(".")) + ".dat");

					int count;
					while ((count = input.read(data)) != -1) {
						// publishing the progress....
						this.size += count;

						// The float arithmetic keeps size * 100 from overflowing an int. For
						// example, 250000 of 1000000 bytes publishes "25".
						publishProgress(((int) ((this.size * 100.0f) / sizeToDownload)) + "");
						output.write(data, 0, count);
					}

					output.flush();
					output.close();
					input.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure stops the remaining pages and returns a non-null text, which
				// onPostExecute treats as an error. Pages already written stay, and their sizes
				// are checked again on the next run.
				return String.valueOf(e);
			}
			return null;
		}

		/**
		 * This runs on the UI thread and turns the percentage string back into the dialog's int
		 * progress.
		 */
		protected void onProgressUpdate(String... progress) { 
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String error) {
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (IllegalArgumentException ex) {
				Log.e("Error", "ProgressDialog", ex.fillInStackTrace());
			} catch (Exception ex) {
				Log.e("Error", "ProgressDialog", ex.fillInStackTrace());
			} finally {
				// This runs whether or not dismiss threw, so the next screen is always chosen
				// here: the sura list on success, the lessons otherwise.
				mProgressDialog = null;
				if (error == null) {
					startActivity(SourateListActivity.class);
				} else {
					// Some pages are missing: the same way out as without a connection
					Toast.makeText(SplashQuranActivity.this, getString(R.string.internet_connextion), Toast.LENGTH_LONG).show();
					backToLessons();
				}
			}
		}


	}
}
