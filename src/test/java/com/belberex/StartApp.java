package com.belberex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belberex.utils.MediaEnum;
import com.belberex.utils.TajweedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.PageServer;

/**
 * Starts the app as the launcher does (the manifest's MAIN/LAUNCHER activity, inside BelberexApplication) and
 * prints the texts that its first screen shows. Not part of the test run: see the README. It asserts nothing.
 * The stub page and audio server (stubs/server) runs beside it on 127.0.0.1:8733, over target/page-server, which
 * it fills with placeholder files, and the "server" setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        startPageServer();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(first, launch).setup().get();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen: " + first.getName());
        print(activity.getWindow().getDecorView());
    }

    private static void startPageServer() throws Exception {
        File folder = new File("target/page-server");
        SparseArray<Long> hafs = TajweedUtils.initMapHafsSize();
        SparseArray<Long> warch = TajweedUtils.initMapWarchSize();
        for (int page = 1; page <= 604; page++) {
            PageServer.fill(folder, "share/HAFS_SHARE_TOKEN/page" + page + ".jpg", hafs.get(page));
            PageServer.fill(folder, "share/WARCH_SHARE_TOKEN/page" + page + ".jpg", warch.get(page));
            String name = String.format("Page%03d", page);
            for (int qari = 0; qari < 2; qari++) {
                // The reader and the recitations screen name each reciter's folder differently.
                long size = MediaEnum.getSize(qari, name);
                PageServer.fill(folder, "share/QARI_" + (qari + 1) + "_SHARE_ID/" + name + ".mp3", size);
                PageServer.fill(folder, "share/SHARE_ID_" + (qari + 1) + "/" + name + ".mp3", size);
            }
        }
        PageServer.start(folder, 8733);
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("server", "http://127.0.0.1:8733").commit();
        System.out.println("Page server: http://127.0.0.1:8733 over " + folder.getAbsolutePath());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
