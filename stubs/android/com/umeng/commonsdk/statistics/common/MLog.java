// Stand-in for Umeng common SDK's MLog (com.umeng.commonsdk): debug logging to logcat.
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public class MLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
