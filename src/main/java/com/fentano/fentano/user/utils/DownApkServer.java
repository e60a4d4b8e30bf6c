/*
 * Runs one download per start command on its own thread. It reads the URL from the extras, streams
 * the HTTP response into a fixed cache file, turns that file into a content Uri through the
 * FileProvider authority, and starts the system installer as a new task. Each run stops the
 * service with its own startId, so an earlier run finishing does not cut short a later start that
 * is still downloading.
 */
package com.fentano.fentano.user.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK named by the Bundle extra "download" ("downloadUrl", "title") into the
 * app's own cache directory, where no other app can replace it, hands it to the package
 * installer, then stops itself.
 */
public class DownApkServer extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Bundle bundle = intent == null ? null : intent.getBundleExtra("download");
        // A restart without an intent, or a start without the bundle, has nothing to fetch, so the
        // service stops at once.
        if (bundle == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String downloadUrl = bundle.getString("downloadUrl");
        // The same file name is used every time, so each download overwrites the previous one.
        final File apk = new File(getCacheDir(), "fentano-user.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection con = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    con.setConnectTimeout(10 * 1000);
                    con.setReadTimeout(10 * 1000);
                    // Any status other than 200 skips both writing and installing; the service is
                    // still stopped below.
                    if (con.getResponseCode() == 200) {
                        InputStream is = con.getInputStream();
                        FileOutputStream out = new FileOutputStream(apk);
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                        out.close();
                        is.close();
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setDataAndType(FileProvider.getUriForFile(DownApkServer.this,
                                "com.fentano.fentano.user.fileprovider", apk), "application/vnd.android.package-archive");
                        // The read grant lets the installer open the content Uri, and NEW_TASK is
                        // required because startActivity is called from a Service rather than an
                        // Activity.
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(install);
                    }
                    con.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }
}
