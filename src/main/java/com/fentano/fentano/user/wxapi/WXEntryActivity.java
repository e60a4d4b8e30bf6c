/*
 * Receives WeChat's reply to a login or share request and dispatches it from onCreate to onResp,
 * using the app-wide API object first and a freshly created one only as a fallback. A successful
 * login saves the returned code in preferences under "WXcode". Most other outcomes show a toast.
 * The activity finishes after each response.
 */
package com.fentano.fentano.user.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.fentano.fentano.user.application.MyApplication;
import com.fentano.fentano.user.utils.wechat.SPUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Compared with resp.getType() to tell login replies from share replies.
     */
    public static final int RETURN_MSG_TYPE_LOGIN   = 1; //登录
    public static final int RETURN_MSG_TYPE_SHARE   = 2; //分享

    @Override
    public void onReq(BaseReq baseReq) {

        Log.e("wwqq", "onReq");
    }
    @Override
    public void onResp(BaseResp resp) {
        Log.e("wwqq", "onResp---");
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //保存微信返回的code
                        String code = ((SendAuth.Resp) resp).code;

                        SPUtil.put(this,"WXcode",code);
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                        break;
                }
                break;
            // These three codes show nothing and go straight to finish().
            case BaseResp.ErrCode.ERR_COMM:
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        Toast.makeText(this,"取消登录",Toast.LENGTH_LONG).show();
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
                        break;
                }
                break;
            // For this code, a login reply gets the refusal toast, while any other type, not only
            // share, gets the share-failure toast.
            case -4:
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        Toast.makeText(this, "授权被拒绝", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                        break;
                }
                break;
        }
        // Runs for every result code, including unlisted ones.
        finish();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both API objects route callbacks to this activity. The second handleIntent call runs
        // only when the shared one reports the intent as unhandled.
        boolean handled = MyApplication.mWxApi.handleIntent(getIntent(), this);
        IWXAPI razyWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (!handled) {
            razyWxApi.handleIntent(getIntent(),this);
        }
    }
}
