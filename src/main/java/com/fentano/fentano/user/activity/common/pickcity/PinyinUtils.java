/*
 * Maps a pinyin string to an index label taken from its first character; a null or empty input
 * returns an empty string.
 */
package com.fentano.fentano.user.activity.common.pickcity;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

	/**
	 * 获取拼音的首字母(大写)
	 */
	public static String getFirstLetter(String pinyin){
        String selling = "";
        if (TextUtils.isEmpty(pinyin)) {
            return "";
        }

        String s = pinyin.substring(0, 1);

        //正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");

        // A letter becomes uppercase, so "beijing" gives "B". A "0" gives "定位", a "1" gives "热门",
        // and any other first character also gives "定位".
        if (pattern.matcher(s).matches()) {
            selling = s.toUpperCase();
        } else if ("0".equals(s)) {
            selling = "定位";
        } else if ("1".equals(s)) {
            selling = "热门";
        } else {
            selling = "定位";
        }
		return selling;
	}
}
