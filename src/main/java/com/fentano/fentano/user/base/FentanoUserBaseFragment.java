/*
 * Base fragment that binds ButterKnife against the hosting activity when attached and releases
 * that binding in onDestroy. It also builds a default request header map carrying the device type
 * and the app version.
 */
package com.fentano.fentano.user.base;

import android.content.Context;
import android.util.ArrayMap;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fentano.frame.base.RxBaseFragment;
import com.fentano.frame.utils.Util;

public class FentanoUserBaseFragment extends RxBaseFragment {
    protected Unbinder unbinder;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        unbinder = ButterKnife.bind(getActivity());
    }

    /**
     * Builds a new map on each call, so a caller can add entries without changing the map another
     * caller got. The version value is whatever Util.getVersion returns for the host activity.
     */
    protected ArrayMap<String, String> getDefaultHeader() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("device", "android");
        arrayMap.put("version", Util.getVersion(getActivity()));
        return arrayMap;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁时解绑
        if (unbinder!=null){
            unbinder.unbind();
        }
    }
}
