package com.fentano.fentano.user.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

/**
 * 七牛上传
 */
public class UpLoadUtils {

    public interface UploadCallback {
        /**
         * @param url domain + "/" + key
         */
        void uploadSuccess(String url);

        void uploadFail(String key, ResponseInfo info);
    }

    /**
     * Uploads the file under the given key. The callback runs on the main thread. When the system
     * property fentano.server is set, uploads go to that address over plain http.
     */
    public static void testUploadQiniu(String filePath, String key, String token, final String domain,
                                       Context context, final UploadCallback callback) {
        getUploadManager().put(filePath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    callback.uploadSuccess(domain + "/" + key);
                } else {
                    callback.uploadFail(key, info);
                }
            }
        }, null);
    }

    private static UploadManager getUploadManager() {
        String server = System.getProperty("fentano.server");
        if (server == null || server.isEmpty()) {
            return new UploadManager();
        }
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{Uri.parse(server).getEncodedAuthority()}))
                .useHttps(false)
                .build();
        return new UploadManager(config);
    }

    /**
     * Decodes the image scaled down by a power of two so that it is at most about width x height.
     */
    public static Bitmap getSmallBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
