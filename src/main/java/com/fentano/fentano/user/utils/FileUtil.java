/*
 * Manages files under a fentano folder in external storage: contract downloads go in contract and
 * resized images in cache. createFile, deletefile and GetWordFileName work on file names inside a
 * directory, and getWordFileIntent opens a path as a Word document. getSmallBitmap uses
 * UpLoadUtils to downscale an image and writes the result as a JPEG into the cache folder.
 */
package com.fentano.fentano.user.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FileUtil {

    /**
     * 下载的合同保存目录
     */
    public static String CONTRACT_PATH = Environment.getExternalStorageDirectory().getPath() + "/fentano/contract";

    /**
     * 目录下的文件名列表
     */
    public static ArrayList<String> GetWordFileName(String dir) {
        ArrayList<String> names = new ArrayList<>();
        // listFiles returns null when dir does not exist or is not a directory, which yields an
        // empty list; subfolders are left out of the names.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    public static Intent getWordFileIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/msword");
        return intent;
    }

    /**
     * 删除合同目录下的文件
     */
    public static boolean deletefile(String fileName) {
        return new File(CONTRACT_PATH, fileName).delete();
    }

    /**
     * 在合同目录下新建文件
     */
    public static File createFile(String fileName) throws IOException {
        File dir = new File(CONTRACT_PATH);
        if (!dir.exists()) {
            // mkdirs also creates the fentano parent folder if it is missing.
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // The file is returned whether createNewFile made it or it already existed; any existing
        // content is kept.
        file.createNewFile();
        return file;
    }

    /**
     * 缓存目录，同合同目录一样在外部存储的fentano下
     */
    public static String getCachePath(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/fentano/cache");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * 文件名最后一个点之后的扩展名，没有点时为空
     */
    public static String getExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Examples: a/b.tar.gz gives gz, a/README gives an empty string, and a/.bashrc gives
        // bashrc.
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * 把图片压缩到不超过480x800，存成缓存目录下的jpg文件并返回
     */
    public static File getSmallBitmap(Context context, String path) {
        Bitmap bitmap = UpLoadUtils.getSmallBitmap(path, 480, 800);
        if (bitmap == null) {
            return null;
        }
        // The small- prefix keeps the original name, so photo.png is written as small-photo.png
        // even though its bytes are JPEG.
        File file = new File(getCachePath(context), "small-" + new File(path).getName());
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
