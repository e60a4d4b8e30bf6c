/*
 * Formats millisecond and server times as display strings in the China locale, and checks
 * passwords, emails and mainland mobile numbers against regular expressions. Every date helper
 * goes through format, which builds a new SimpleDateFormat on each call.
 */
package com.fentano.fentano.user.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * 当前时间的毫秒数，用作上传文件名的前缀（不含"."）
     */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 当前时间，如 2018/01/02 10:00
     */
    public static String getCurrentTime_format() {
        return format(System.currentTimeMillis(), "yyyy/MM/dd HH:mm");
    }

    /**
     * 毫秒数转成 2018/01/02 10:00
     */
    public static String getCurrentTime_format2(String millis) {
        // Throws NumberFormatException when millis is null or is not a whole number.
        return format(Long.valueOf(millis), "yyyy/MM/dd HH:mm");
    }

    /**
     * 毫秒数转成 2018-01-02 10:00
     */
    public static String getStrTime(String millis) {
        return format(Long.valueOf(millis), "yyyy-MM-dd HH:mm");
    }

    /**
     * 服务器时间（"yyyy-MM-dd HH:mm:ss" 或秒数）显示为日期：今天显示时分，其它显示年月日
     */
    public static String getDayTime(String serverTime) {
        if (TextUtils.isEmpty(serverTime)) {
            return "";
        }
        long time;
        try {
            if (TextUtils.isDigitsOnly(serverTime)) {
                // Input made only of digits is read as seconds, so 1514858400 becomes
                // 1514858400000 ms before formatting.
                time = Long.valueOf(serverTime) * 1000L;
            } else {
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(serverTime).getTime();
            }
        } catch (Exception e) {
            // A digit string too long for a long, or text that does not match the pattern, is
            // returned unchanged.
            return serverTime;
        }
        String day = format(time, "yyyy-MM-dd");
        // The check compares formatted calendar days rather than the gap in ms, so 00:05 today
        // shows as a time while 23:55 yesterday shows as a date.
        if (day.equals(format(System.currentTimeMillis(), "yyyy-MM-dd"))) {
            return format(time, "HH:mm");
        }
        return day;
    }

    /**
     * 密码为6-16位字母或数字
     */
    public static boolean isCorrectPassword(String password) {
        return password != null && password.matches("^[0-9A-Za-z]{6,16}$");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    }

    public static boolean isMobileNum(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 隐藏手机号中间四位，如 138****1234
     */
    public static String replaceMobile(String mobile) {
        if (mobile == null) {
            return "";
        }
        // A match needs 11 consecutive digits; shorter input comes back unchanged.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
