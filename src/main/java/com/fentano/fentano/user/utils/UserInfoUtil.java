/*
 * Keeps the registration record as one JSON string in the app's shared preferences, under the key
 * userregister_info in the store named by FrameApplication. saveUserInfo serialises the record
 * with Gson and commits it, and getUserInfo parses it back. logoutUser overwrites it with an empty
 * string, which getUserInfo then reports as null.
 */
package com.fentano.fentano.user.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fentano.frame.application.FrameApplication;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.library.base.SharedPreference;

/**
 * 登录信息的保存读取
 */
public class UserInfoUtil {


    /**
     * 取出注册用户信息
     * @param context
     * @return
     */
    public static RegisterBean getUserInfo(Context context){
        SharedPreference sp = SharedPreference.getInstance(context, FrameApplication.getInstance().getSharePreferenceName());
        String user_info = sp.getString("userregister_info");
        // An empty or missing value means no record is saved, so null is returned without parsing.
        if (!TextUtils.isEmpty(user_info)){
            Gson gson = new Gson();
            RegisterBean user =  gson.fromJson(user_info, RegisterBean.class);
            return user;
        }else {
            return null;
        }

    }

    /**
     * 保存注册数据
     * @param userInfo
     * @param context
     */
    public static void saveUserInfo(RegisterBean userInfo,Context context){
        // A null record is ignored, so any earlier saved record stays in place.
        if (userInfo != null) {
            Gson gson = new Gson();
            String s = gson.toJson(userInfo);
            SharedPreference sp = SharedPreference.getInstance(context, FrameApplication.getInstance().getSharePreferenceName());
            sp.putString("userregister_info", s);
            sp.commit();
        }
    }

    /**
     * 清除当前登录用户的数据
     * @param context
     */
    public static void logoutUser(Context context){

            SharedPreference sp = SharedPreference.getInstance(context, FrameApplication.getInstance().getSharePreferenceName());
            sp.putString("userregister_info", "");
            sp.commit();

    }
}
