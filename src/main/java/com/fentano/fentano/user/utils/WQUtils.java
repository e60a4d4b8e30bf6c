/*
 * Helpers for starting an activity, showing a short toast, checking a mobile number and reading
 * cached configuration. The three config readers take JSON strings stored in SPUtil and parse them
 * with Gson into lists or a bean.
 */
package com.fentano.fentano.user.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fentano.fentano.user.bean.CityDataBean;
import com.fentano.fentano.user.bean.ContractConfigBean;
import com.fentano.fentano.user.bean.FieldBean;
import com.fentano.fentano.user.utils.wechat.SPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class WQUtils {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 律师领域列表（WelcomeActivity 缓存在 SPUtil "Field"）
     */
    public static List<FieldBean> getFieldBean(Context context) {
        // SPUtil.getString returns an empty string for a missing key, and Gson turns empty input
        // into null, so callers get null until the config has been cached.
        return new Gson().fromJson(SPUtil.getString(context, "Field"), new TypeToken<List<FieldBean>>() {
        }.getType());
    }

    /**
     * 城市配置（SPUtil "CityCode"）
     */
    public static CityDataBean getCityConfigBean(Context context) {
        return new Gson().fromJson(SPUtil.getString(context, "CityCode"), CityDataBean.class);
    }

    /**
     * 合同类型列表（SPUtil "ContractConfig"，第0项为"全部"）
     */
    public static List<ContractConfigBean> getContractConfigBean(Context context) {
        return new Gson().fromJson(SPUtil.getString(context, "ContractConfig"), new TypeToken<List<ContractConfigBean>>() {
        }.getType());
    }

    public static boolean isMobileNO(String mobile) {
        // Uses the same rule as CommonUtils.isMobileNum: 11 digits, starting with 1 followed by a
        // digit from 3 to 9.
        return CommonUtils.isMobileNum(mobile);
    }
}
