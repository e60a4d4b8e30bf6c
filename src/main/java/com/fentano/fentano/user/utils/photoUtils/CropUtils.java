/*
 * Turns a gallery Uri into a file path. File Uris give their path directly, and other Uris are
 * queried through the ContentResolver for the MediaStore DATA column.
 */
package com.fentano.fentano.user.utils.photoUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class CropUtils {

    /**
     * 相册返回的Uri对应的文件路径
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        // Null when the query fails, returns no rows, or the row holds no path.
        return path;
    }
}
