/*
 * Backs a list of one reciter's sourate recitations, showing on each row either a download button
 * or a delete button according to the item's isDownload flag. A download click builds the shared
 * progress dialog and starts DownloadFileAsync with the item's URLs. The task writes each file
 * under external storage, reports progress into that dialog, and on success flags the item
 * downloaded and refreshes the list. A delete click asks for confirmation through a
 * SweetAlertDialog, removes the item's page files from the same folder, and on the final OK resets
 * the item so it can be downloaded again.
 */
package com.belberex.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.belberex.R;
import com.belberex.items.RecitationItem;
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
 * Lists recitations for one qari. Each row shows either the download controls or the delete
 * controls, chosen by the item's isDownload flag. Files live under external storage in
 * quran_belberex_media/<qari>/.
 */
public class RecitationsAdapter extends BaseAdapter {
	/**
	 * Paths are joined as path + PATH_QURAN + key + SLASH + file name, e.g.
	 * <storage>/quran_belberex_media/3/001, and the download task and the delete handler build
	 * them the same way.
	 */
	private static final String	SLASH			= "/";
	private static final String	PATH_QURAN		= "/quran_belberex_media/";
	private final Context		context;
	private final List<RecitationItem>	items;
	private String[]			titles;
	/**
	 * Qari number, used as the per-reciter folder name under PATH_QURAN.
	 */
	private int					key;
	/**
	 * Shared between the download click and DownloadFileAsync: assigned before execute, shown in
	 * onPreExecute, updated from progress, and set back to null in onPostExecute.
	 */
	private ProgressDialog		mProgressDialog;
	private String				path;

	public RecitationsAdapter(Context context, List<RecitationItem> recitationItems, int qari) {
		this.context = context;
		this.items = recitationItems;
		this.key = qari;
		// Indexed by list position in getView, so the items list must follow the same order as
		// this array and be no longer than it.
		this.titles = context.getResources().getStringArray(R.array.sourate_transl);
		// Read once here; both the download task and the delete handler build their file paths
		// from it.
		this.path = Environment.getExternalStorageDirectory().getPath();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RecitationItem item = items.get(position);
		final String sourate = titles[position];

		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.recitations_template, parent, false);
		}
		parent.setClickable(true);
		TextView title = (TextView) convertView.findViewById(R.id.title_setting);
		// The row label numbers from 1, so position 0 reads "1 - " followed by the first title.
		title.setText((position + 1) +" - " + sourate);
		
		ImageView ok = (ImageView) convertView.findViewById(R.id.recit_ok);
		ImageView ko = (ImageView) convertView.findViewById(R.id.recit_ko);
		ImageButton download = (ImageButton) convertView.findViewById(R.id.download);
		ImageButton delete = (ImageButton) convertView.findViewById(R.id.delete);
		
		// Listeners are set again on every bind, so a recycled row's buttons act on the item at
		// the current position.
		download.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Without a network connection only a toast is shown and no task starts.
				if(TajweedUtils.haveNetworkConnection(context)){
					mProgressDialog = new ProgressDialog(context);
					mProgressDialog.setMessage(context.getString(R.string.download_sourate).replace("WWW", sourate));
					mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					mProgressDialog.setCancelable(false);

					// execute this when the downloader must be fired
					final DownloadFileAsync downloadPage = new DownloadFileAsync(key, position);
					// The dialog field must be set before execute, because execute runs
					// onPreExecute, which shows it straight away.
					downloadPage.execute(item.getUrls().toArray(new String[0]));
				}else{
					Toast.makeText(context, context.getString(R.string.internet_connextion), Toast.LENGTH_LONG).show();
				}
			}
		});
		

		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
		        .setTitleText(context.getString(R.string.you_sure))
		        .setContentText(context.getString(R.string.recit_delete))
		        .setCancelText(context.getString(R.string.no_cancel))
		        .setConfirmText(context.getString(R.string.yes_do))
		        .showCancelButton(true)
		        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
		        	@Override
		        	public void onClick(SweetAlertDialog sDialog) {
		        		// Cancelling deletes nothing; the same dialog turns into an error notice
		        		// with only an OK button.
		        		sDialog.setTitleText(context.getString(R.string.cancelled))
		        		.setContentText(context.getString(R.string.not_delete))
		        		.setConfirmText(context.getString(R.string.okey))
		        		.showCancelButton(false)
		        		.setCancelClickListener(null)
		        		.setConfirmClickListener(null)
		        		.changeAlertType(SweetAlertDialog.ERROR_TYPE);
		        	}
		        })
		        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
		        	@Override
		        	public void onClick(SweetAlertDialog sDialog) {
		        		
		        		try{
		        			// Only files in this qari's folder whose names appear in getAllPages
		        			// are removed, and missing ones are skipped. Any exception ends the
		        			// loop without a message, and the success notice below still appears.
		        			for(String p : item.getAllPages()){
								File f = new File(path +PATH_QURAN+key +SLASH +p);
								if(f != null && f.exists()){
									f.delete();
								}
							}
						}catch(Exception e){
							
						}
		        		sDialog.setTitleText(context.getString(R.string.deleted))
		        		.setContentText(context.getString(R.string.recit_deleted))
		        		.setConfirmText(context.getString(R.string.okey))
		        		.showCancelButton(false)
		        		.setCancelClickListener(null)
		        		.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							// The item is reset only when the user taps OK on the success notice:
							// isDownload goes false and the full URL and page lists are restored,
							// so the row shows the download button again and a new download
							// fetches every file.
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								items.get(position).setDownload(false);
								items.get(position).setUrls(item.getAllUrls());
								items.get(position).setPages(item.getAllPages());
								notifyDataSetChanged();
								sweetAlertDialog.dismiss();
							}
						})
		        		.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
		        	}
		        })
		        .show();
			}
		});
		// One pair shows at a time: ok with delete when downloaded, ko with download otherwise.
		if(item.isDownload()){
			ok.setVisibility(View.VISIBLE);
			delete.setVisibility(View.VISIBLE);
			ko.setVisibility(View.GONE);
			download.setVisibility(View.GONE);
		}else{
			ko.setVisibility(View.VISIBLE);
			download.setVisibility(View.VISIBLE);
			ok.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
		}
		
		RelativeLayout.LayoutParams paramsOk = (RelativeLayout.LayoutParams) ok.getLayoutParams();
		RelativeLayout.LayoutParams paramsKo = (RelativeLayout.LayoutParams) ko.getLayoutParams();
		RelativeLayout.LayoutParams paramsDwn = (RelativeLayout.LayoutParams) download.getLayoutParams();
		RelativeLayout.LayoutParams paramsDel = (RelativeLayout.LayoutParams) delete.getLayoutParams();
		RelativeLayout.LayoutParams paramsTitle = (RelativeLayout.LayoutParams) title.getLayoutParams();
		
		// ok and ko both sit at the right edge, and each button is placed to the left of its own
		// marker, so whichever pair is visible lines up the same way.
		paramsOk.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsDel.addRule(RelativeLayout.LEFT_OF, R.id.recit_ok);
		paramsKo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsDwn.addRule(RelativeLayout.LEFT_OF, R.id.recit_ko);
		
		paramsTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		paramsTitle.addRule(RelativeLayout.CENTER_VERTICAL);
		
		paramsOk.addRule(RelativeLayout.CENTER_VERTICAL);
		paramsKo.addRule(RelativeLayout.CENTER_VERTICAL);
		paramsDwn.addRule(RelativeLayout.CENTER_VERTICAL);
		paramsDel.addRule(RelativeLayout.CENTER_VERTICAL);

		return convertView;
	}

	/**
	 * Downloads the given URLs one after another into the qari folder on a background thread,
	 * reports progress to mProgressDialog, and marks the row at position downloaded when every
	 * file succeeds.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		private int							qari;
		private int							position;
		public DownloadFileAsync(int qari, int position) {
			this.qari = qari;
			this.position = position;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... aurl) {
			// Progress counts finished files, not bytes: with 4 URLs, while the third file streams
			// cpt is 2, and each chunk publishes 2*100/4 = 50.
			final long total = aurl.length;
			int cpt = 0;
			
			// Creates the qari folder and any missing parents before the first file is opened for
			// writing.
			File f = new File(path +PATH_QURAN +qari + SLASH);
			f.mkdirs();
			
			// An exception anywhere stops the loop and skips the remaining URLs. Its message is
			// returned, and null only when every file was written.
			try {
				for (String page : aurl) {
					URL url = new URL(page);
					URLConnection connection = url.openConnection();
					connection.setDoInput(true);
					connection.connect();
					byte data[] = new byte[1024];
					InputStream input = new BufferedInputStream(url.openStream());
					// The file name is the last URL segment without its extension, e.g. a URL
					// ending in /001.mp3 is saved as 001.
					OutputStream output = new FileOutputStream(path +PATH_QURAN +qari + SLASH
							+ page.substring(page.lastIndexOf("/") + 1, page.lastIndexOf(".")));

					int count;
					while ((count = input.read(data)) != -1) {
						publishProgress("" + (int) (cpt * 100.0F / total));
						output.write(data, 0, count);
					}
					// cpt rises only after a file is fully copied, so the progress published
					// during the last file stays below 100; with a single URL every update is 0.
					cpt++;
					output.flush();
					output.close();
					input.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return String.valueOf(e);
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			// Runs on the UI thread; the value is always an int string built in doInBackground.
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String error) {
			try {
				// The item is marked downloaded only while the dialog is still showing, and only
				// when no file failed. The field is reset to null in every case by the finally block.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					if (error != null) {
						Toast.makeText(context, context.getString(R.string.internet_connextion), Toast.LENGTH_LONG).show();
						return;
					}
					items.get(position).setDownload(true);
					items.get(position).setUrls(new ArrayList<String>(0));
					notifyDataSetChanged();
				}

			} catch (IllegalArgumentException e) {
				Log.e("Error", "ProgressDialog", e.fillInStackTrace());
			} catch (Exception e) {
				Log.e("Error", "ProgressDialog", e.fillInStackTrace());
			} finally {
				mProgressDialog = null;
			}
		}
	}
	
}
