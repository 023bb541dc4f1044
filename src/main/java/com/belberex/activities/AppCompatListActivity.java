package com.belberex.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the list screens; each sets its own layout and finds its own ListView.
 */
public class AppCompatListActivity extends AppCompatActivity {
}
