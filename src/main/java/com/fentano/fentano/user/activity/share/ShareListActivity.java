/*
 * A share sheet anchored to the bottom of the screen for one ShareBean passed as the "shareBean"
 * extra. It sends the item's link to WeChat chat or moments, QQ, Qzone or Weibo, and offers
 * report, edit and delete actions whose behaviour depends on the bean's fields. initView reads the
 * bean, starts a background download of its avatar into the volatile bitmap field, which only the
 * Weibo path reads, and registers with WeChat. QQ and Qzone results return through
 * onActivityResult into the IUiListener callbacks, and Weibo results through onNewIntent into the
 * WbShareCallback methods; each callback shows a toast and finishes. The WeChat path finishes
 * right after sending.
 */
package com.fentano.fentano.user.activity.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.issue.Again_ChooseIssueType2Activity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.bean.ShareBean;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.fentano.fentano.user.utils.wechat.Util;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ShareListActivity extends FentanoUserBaseActivity implements WbShareCallback, IUiListener {
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.ll_jubao)
    LinearLayout ll_jubao;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;

    /**
     * Assigned directly to SendMessageToWX.Req.scene in shareToWeChat, so each value is read by
     * the WeChat SDK as a scene code.
     */
    public static final int WECHAT = 0;
    public static final int WECHAT_FRIENDS = 1;
    private IWXAPI api;
    /**
     * Side length in pixels of the square thumbnail built from the app icon for WeChat.
     */
    private static final int THUMB_SIZE = 150;
    private RegisterBean userInfo;
    private ShareBean shareBean;
    /**
     * Written by the download thread and read on the UI thread by the Weibo builders; volatile
     * makes the stored reference visible across threads. Holds null until getBitmap returns, and
     * stays null if the download fails.
     */
    private volatile Bitmap bitmap;
    /**
     * Set only when a Weibo share starts, so onNewIntent must check it for null before passing
     * results on.
     */
    private WbShareHandler shareHandler;

    @Override
    protected int setContentView() {
        return R.layout.share_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // Full width, content height and bottom gravity make this activity appear as a sheet along
        // the bottom edge.
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        userInfo = UserInfoUtil.getUserInfo(getApplicationContext());
        // Callers must supply this extra, because the code below calls methods on the bean without
        // checking it.
        shareBean = (ShareBean) getIntent().getSerializableExtra("shareBean");
        // 获取网络图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                bitmap = getBitmap(shareBean.getAvatar());
            }
        }).start();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The "more" row is shown only when a non-empty "issue" extra was passed.
        if (TextUtils.isEmpty(getIntent().getStringExtra("issue"))) {
            ll_more.setVisibility(View.GONE);
        } else {
            ll_more.setVisibility(View.VISIBLE);
        }
        // Three report behaviours: an empty jubao value leads to the login screen; "---" shows a
        // toast saying one's own question cannot be reported, then closes; any other value is used
        // as the report page URL.
        if (!TextUtils.isEmpty(shareBean.getJubao())) {
            if ("---".equals(shareBean.getJubao())) {
                ll_jubao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WQUtils.showToast(ShareListActivity.this, "无法举报自己发出的问题");
                        ShareListActivity.this.finish();
                    }
                });
            } else {
                ll_jubao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(shareBean.getJubao())) {
                            WQUtils.startActivity(ShareListActivity.this, LoginAccountActivity.class);
                        } else {
                            // An Is_reported value of "1" blocks a second report. Otherwise
                            // RepWebActivity opens with issueDetail "1", which makes it post the
                            // "Is_reported" event when it closes.
                            if (shareBean.getIs_reported() != null && shareBean.getIs_reported().equals("1")) {
                                WQUtils.showToast(ShareListActivity.this, "请勿重复举报");
                            } else {
                                Intent intent = new Intent(ShareListActivity.this, RepWebActivity.class);
                                intent.putExtra("Web_URL", shareBean.getJubao());
                                intent.putExtra("issueDetail", "1");
                                startActivity(intent);
                            }
                        }
                        // The sheet closes after any report tap, whichever branch ran.
                        ShareListActivity.this.finish();
                    }
                });
            }
        } else {
            ll_jubao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WQUtils.startActivity(ShareListActivity.this, LoginAccountActivity.class);
                    ShareListActivity.this.finish();
                }
            });
        }
        // Edit and delete are made visible and clickable only when their flag is exactly 1.
        if (shareBean.getEdit() == 1) {
            ll_edit.setVisibility(View.VISIBLE);
            ll_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the bean's question fields to Again_ChooseIssueType2Activity so
                    // editing starts from the existing values.
                    Intent intent = new Intent(ShareListActivity.this, Again_ChooseIssueType2Activity.class);
                    intent.putExtra("IssueType", shareBean.getIssue_type());
                    intent.putExtra("qid", shareBean.getQid());
                    intent.putExtra("pic", shareBean.getPic());
                    intent.putExtra("anonymous", shareBean.getAnonymous());
                    intent.putExtra("type_id", shareBean.getType_id());
                    intent.putExtra("title", shareBean.getTitle());
                    intent.putExtra("body", shareBean.getBody());
                    startActivity(intent);
                    ShareListActivity.this.finish();
                }
            });
        }
        if (shareBean.getDelete() == 1) {
            ll_delete.setVisibility(View.VISIBLE);
            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Result code 18 is returned only when a delete qid is present; otherwise the
                    // tap does nothing and the sheet stays open.
                    if (!TextUtils.isEmpty(shareBean.getDelete_qid())) {
                        ShareListActivity.this.setResult(18);
                        ShareListActivity.this.finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo delivers its share outcome in a new intent; doResultIntent routes it to the
        // onWbShare callbacks below.
        if (null != shareHandler) {
            shareHandler.doResultIntent(intent, this);
        }
    }

    @OnClick(R.id.share_cancel)
    void share_cancel() {
        ShareListActivity.this.finish();
    }

    @OnClick(R.id.share_list_wechat)
    void toWechat() {
        if (null != shareBean)
            shareToWeChat(WECHAT, shareBean);
    }

    @OnClick(R.id.share_list_wechat_friends)
    void toWechatFriends() {
        if (null != shareBean)
            shareToWeChat(WECHAT_FRIENDS, shareBean);
    }

    @OnClick(R.id.share_list_qq)
    void toQQ() {
        shareToQQ();
    }

    @OnClick(R.id.share_list_qq_zone)
    void toQQZone() {
        shareToQzone();
    }

    @OnClick(R.id.share_list_sina_blog)
    void toSinaBlog() {
        shareToSina();
    }

    private void shareToQQ() {
        Log.e("wwqq", "qq:   " + shareBean.getShareUrl());
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);//设置分享的类型，图文分享(普通分享)
        params.putString("title", shareBean.getName());//标题
        params.putString("summary", shareBean.getDescribe());//摘要
        params.putString("targetUrl", shareBean.getShareUrl());//内容地址
        params.putString("imageUrl", shareBean.getAvatar());//网络图片地址
        params.putString("appName", "用户端");//app名字
        params.putInt("cflag", 2);
        // This activity is the listener; the outcome arrives through onActivityResult and ends in
        // onComplete, onError or onCancel.
        mTencent.shareToQQ(this, params, this);
    }

    private void shareToQzone() {
        // Qzone takes image URLs as a list, so the single avatar URL is wrapped in a one-element
        // list.
        final ArrayList<String> list = new ArrayList<String>();
        list.add(shareBean.getAvatar());//图片地址
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareBean.getName());//标题
        params.putString("summary", shareBean.getDescribe());//摘要
        params.putString("targetUrl", shareBean.getShareUrl());//内容地址
        params.putStringArrayList("imageUrl", list);//图片地址ArrayList
        mTencent.shareToQzone(this, params, this);
    }

    private void shareToWeChat(int wechat, ShareBean shareBean) {
        Log.e("wwqq", "wx:   " + shareBean.getShareUrl());
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareBean.getShareUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareBean.getName();
        // Descriptions longer than 1000 characters keep the first 1000 plus "...", so a
        // 1200-character text becomes 1003 characters.
        if (shareBean.getDescribe().length() > 1000){
            msg.description = shareBean.getDescribe().substring(0,1000)+"...";
        }else {
            msg.description = shareBean.getDescribe();
        }
        // The thumbnail comes from the bundled app icon, not the downloaded avatar; the full-size
        // icon is recycled once its 150x150 copy exists.
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" followed by the current milliseconds, for example
        // "webpage1234".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = wechat;
        api.sendReq(req);
        // WeChat outcomes are not handled in this class: the sheet closes as soon as the request
        // is sent.
        ShareListActivity.this.finish();
    }

    private void shareToSina() throws WeiboException {
        // A new handler is built on each Weibo tap and kept in the field so onNewIntent can pass
        // the result back to it.
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        sendMultiMessage();
    }

    @Override
    public void onWbShareSuccess() {
        Toast.makeText(ShareListActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        ShareListActivity.this.finish();
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(ShareListActivity.this, "取消分享", Toast.LENGTH_LONG).show();
        ShareListActivity.this.finish();
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(ShareListActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        ShareListActivity.this.finish();
    }

    /**
     * QQ and Qzone success, error and cancel all end the same way as the Weibo callbacks: a toast,
     * then finish.
     */
    @Override
    public void onComplete(Object o) {
        Toast.makeText(ShareListActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        ShareListActivity.this.finish();
    }

    @Override
    public void onError(UiError uiError) {
        Log.e("wwqq", "" + uiError.errorCode);
        Log.e("wwqq", "" + uiError.errorDetail);
        Log.e("wwqq", "" + uiError.errorMessage);
        Toast.makeText(ShareListActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        ShareListActivity.this.finish();
    }

    @Override
    public void onCancel() {
        Toast.makeText(ShareListActivity.this, "取消分享", Toast.LENGTH_LONG).show();
        ShareListActivity.this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the Tencent SDK so it can deliver QQ and Qzone outcomes to
        // this listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    private String buildTransaction(final String type) {
        // With a null type only the millisecond string is returned; otherwise the type comes
        // first, so requests of one type differ once a millisecond has passed.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void sendMultiMessage() {
        // The Weibo message carries the downloaded avatar as its image and a webpage card, both
        // built from the shared bitmap field.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.imageObject = getImageObj();
        weiboMessage.mediaObject = getWebpageObj();
        shareHandler.shareMessage(weiboMessage, false);
    }

    private WebpageObject getWebpageObj() {
        Log.e("wwqq", "wb:   " + shareBean.getShareUrl());
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareBean.getName();
        // The card uses the share URL as both its description and its action URL, and the avatar
        // bitmap as its thumbnail.
        mediaObject.description = shareBean.getShareUrl();
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = shareBean.getShareUrl();
        mediaObject.defaultText = "";
        return mediaObject;
    }

    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    // 获取网络图片
    public static Bitmap getBitmap(String imageUri) {
        Bitmap bitmap = null;
        try {
            URL myFileUrl = new URL(imageUri);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
}
