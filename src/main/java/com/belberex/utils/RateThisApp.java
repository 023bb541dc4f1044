package com.belberex.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.belberex.R;

/**
 * Counts the openings of the sourate list in the "rate_app" preferences and, from the LAUNCHES-th
 * on, asks the user to rate the app: "rate" opens the app's store page; "rate" and "no" end the
 * asking, "later" asks again LAUNCHES openings on.
 */
public class RateThisApp {

    public static final String PREF_NAME = "rate_app";
    public static final String KEY_COUNT = "launch_count";
    public static final String KEY_OPT_OUT = "opt_out";
    public static final int LAUNCHES = 7;

    public static void showRateDialogIfNeeded(final Context context) {
	final SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

	if (pref.getBoolean(KEY_OPT_OUT, false))
	    return;

	int count = pref.getInt(KEY_COUNT, 0) + 1;
	pref.edit().putInt(KEY_COUNT, count).commit();

	if (count < LAUNCHES)
	    return;

	new AlertDialog.Builder(context).setTitle(R.string.rate_title).setMessage(R.string.rate_message).setCancelable(false)
		.setPositiveButton(R.string.rate_yes, new DialogInterface.OnClickListener() {

		    @Override public void onClick(DialogInterface dialog, int which) {
			pref.edit().putBoolean(KEY_OPT_OUT, true).commit();
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
			    context.startActivity(i);
			} catch (ActivityNotFoundException e) {
			    // no store app on this device
			}
		    }
		}).setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {

		    @Override public void onClick(DialogInterface dialog, int which) {
			pref.edit().putInt(KEY_COUNT, 0).commit();
		    }
		}).setNegativeButton(R.string.rate_no, new DialogInterface.OnClickListener() {

		    @Override public void onClick(DialogInterface dialog, int which) {
			pref.edit().putBoolean(KEY_OPT_OUT, true).commit();
		    }
		}).show();
    }
}
