/*
 * Shows a detail screen for one firm. initView reads the firm id from the launching intent and, if
 * the id is present, posts a detail request. The success callback stores the returned firm in
 * detail and sends message 10010 to handler, which fills the views, sets the favourite icon and
 * turns comma-separated skill codes into field names. Clicks on the back, share and favourite
 * views all go through onClick. Share needs a network and a loaded detail, while the favourite
 * view sends an add or a delete request chosen by isConollect, which the handler and both
 * favourite callbacks keep in step with the icon.
 */
package com.fentano.fentano.user.activity.find;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.GlideUtil;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.share.ShareListActivity;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.FieldBean;
import com.fentano.fentano.user.bean.LawFirmDetailInfo;
import com.fentano.fentano.user.bean.ShareBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.fentano.library.utils.NetStateUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LawFirmDetailActivity extends FentanoUserBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;//返回
    @BindView(R.id.iv_title_LawFirmDetail_share)
    ImageView iv_title_LawFirmDetail_share;//分享
    @BindView(R.id.iv_LawfirmDetail_pic)
    ImageView iv_LawfirmDetail_pic;//律所头像
    @BindView(R.id.tv_LawfirmDetail_name)
    TextView tv_LawfirmDetail_name;//律所名称
    @BindView(R.id.tv_LawfirmDetail_location)
    TextView tv_LawfirmDetail_location;//律所位置
    @BindView(R.id.ll_LawfirmDetail_collect)
    ImageView ll_LawfirmDetail_collect;//收藏
    @BindView(R.id.tv_LawfirmDetail_type)
    TextView tv_LawfirmDetail_type;//业务领域
    @BindView(R.id.tv_LawfirmDetail_locationDetail)
    TextView tv_LawfirmDetail_locationDetail;//详细地址
    @BindView(R.id.tv_LawfirmDetail_body)
    TextView tv_LawfirmDetail_body;//律所简介

    /**
     * Taken from the "lawfirm_id" intent extra. It is sent as office_id when loading and as pid
     * when adding or removing a favourite; when it is empty, no request is made.
     */
    private String lawfirm_id;//id
    /**
     * Lookup list for skill codes, where code n maps to element n-1. When it is null, the skill
     * text view is left as the layout sets it.
     */
    private List<FieldBean> fieldBean;
    /**
     * Firm from the last successful detail load. It stays null until then, which keeps sharing
     * inert and makes the handler skip rendering.
     */
    private LawFirmDetailInfo.FirmBean detail;
    /**
     * Current favourite state. It starts false, is set by the handler from is_favorite and by the
     * add and delete callbacks on errno "0", and chooses which request the favourite click sends.
     */
    private boolean isConollect;//是否收藏

    @Override
    protected int setContentView() {
        return R.layout.activity_find_lawfirm_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        mListener();
        // Loaded before the request is posted, so the handler can map skill codes when the
        // response arrives.
        fieldBean = WQUtils.getFieldBean(getApplicationContext());
        lawfirm_id = getIntent().getStringExtra("lawfirm_id");
        // With no id, no request is made and the views keep their layout defaults.
        if (!TextUtils.isEmpty(lawfirm_id)){
            getLawfirmDetail(lawfirm_id);
        }
    }

    private void mListener() {
        iv_base_activity_back.setOnClickListener(this);//返回
        iv_title_LawFirmDetail_share.setOnClickListener(this);//分享
        ll_LawfirmDetail_collect.setOnClickListener(this);//收藏
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.iv_title_LawFirmDetail_share:
                // Checked before detail, so an offline user gets the snackbar even when the firm
                // has not loaded yet.
                if (!NetStateUtil.hasNetWorkConnection(getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用",
                            this.getResources().getColor(R.color.darkgray)).show();
                    return;
                }
                // Share does nothing until a detail load has succeeded.
                if (detail == null) {
                    return;
                }
                Intent intent = new Intent(this, ShareListActivity.class);
                // The share payload is built from the loaded firm's avatar, name, introduction and
                // share url.
                ShareBean shareBean = new ShareBean(detail.getAvatar(), detail.getOrganiz_name(), detail.getIntroduce(), detail.getShare_url(), "");
                intent.putExtra("shareBean",shareBean);
                startActivity(intent);
                break;
            case R.id.ll_LawfirmDetail_collect:
                // isConollect changes only when a request succeeds, so after a failed call the
                // icon and state stay as they were and the same request is sent on the next tap.
                if(!isConollect){
                    if (!TextUtils.isEmpty(lawfirm_id)){
                        favorite_add(lawfirm_id);
                    }
                }else {
                    if (!TextUtils.isEmpty(lawfirm_id)){
                        favorite_delete(lawfirm_id);
                    }
                }
                break;
        }
    }

    /**
     * Created with the default constructor while the activity is built, so it uses the main
     * thread's looper. It reacts only to message 10010, which getLawfirmDetail's success callback
     * sends.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 10010:
                    if(detail != null){
                        GlideUtil.getInstance().loadCardImage_forLaw(LawFirmDetailActivity.this, iv_LawfirmDetail_pic,detail.getAvatar(),true);
                        // Concatenating with an empty string passes a String to setText; a null
                        // getter value appears as the text null rather than throwing.
                        tv_LawfirmDetail_name.setText(""+detail.getOrganiz_name());//律所名称
                        tv_LawfirmDetail_location.setText(""+detail.getCity_name());//律所位置
                        tv_LawfirmDetail_body.setText(""+detail.getIntroduce());//律所简介
                        tv_LawfirmDetail_locationDetail.setText("详细地址："+detail.getAddress());//详细地址

                        //判断是否被收藏
                        if(!TextUtils.isEmpty(detail.getIs_favorite()) && detail.getIs_favorite().equals("0")){
                            ll_LawfirmDetail_collect.setImageResource(R.mipmap.sc);
                            isConollect = false;
                        }else if(!TextUtils.isEmpty(detail.getIs_favorite()) && detail.getIs_favorite().equals("1")){
                            ll_LawfirmDetail_collect.setImageResource(R.mipmap.ysc);
                            isConollect = true;
                        }
                        //转换 业务领域
                        if(fieldBean != null){
                            if(!TextUtils.isEmpty(detail.getSkill())){
                                // A one-character value such as "3" takes the else branch and maps
                                // directly. Longer values such as "2,5" or "12" are split on
                                // commas.
                                if(detail.getSkill().length() > 1){
                                    String[] skillStr = detail.getSkill().split(",");
                                    String skill = "";
                                    // Puts the separator between names but not after the last one.
                                    // For example, "2,5" gives the name at index 1, the separator,
                                    // then the name at index 4.
                                    for(int j = 0; j < skillStr.length; j++){
                                        if(j == skillStr.length-1){
                                            // Codes are 1-based, so each must parse as an integer
                                            // from 1 to fieldBean.size(); otherwise
                                            // Integer.valueOf or get throws.
                                            skill += fieldBean.get(Integer.valueOf(skillStr[j])-1).getName();
                                        }else{
                                            skill += fieldBean.get(Integer.valueOf(skillStr[j])-1).getName() + "、";
                                        }
                                    }
                                    tv_LawfirmDetail_type.setText("擅长领域："+skill);
                                }else{
                                    tv_LawfirmDetail_type.setText("擅长领域："+fieldBean.get(Integer.valueOf(detail.getSkill())-1).getName());
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    private void getLawfirmDetail(String office_id){
        // The base URL is set on the shared retrofitManager and the service is rebuilt on every
        // call, because the favourite requests point the same manager at a different host.
        retrofitManager.setBaseUrl("https://api.bar.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> mArrayMap = new ArrayMap<>();
        mArrayMap.put("office_id",office_id);
        mArrayMap.put("comment","1");
        // The subscription is dropped on DESTROY, so callbacks do not reach the views after the
        // activity is destroyed. The network work runs on the io scheduler and results arrive on
        // the main thread.
        apiManagerService.lawFirmDetail(RequestBodyUtil.getRequest(mArrayMap,this))
                .compose(this.<Result<LawFirmDetailInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<LawFirmDetailInfo>>(this,this,true){
                    @Override
                    public void onSuccess(Result<LawFirmDetailInfo> response) {
                        LawFirmDetailInfo data = response.getData();
                        // A null data body leaves detail and the views as they were.
                        if(data != null){
                            detail = data.getFirm();
                            // Rendering is routed through handler; since this callback already
                            // runs on the main thread, the message only defers it to a later pass
                            // of the looper.
                            handler.sendEmptyMessage(10010);
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors get only ObserverWrapper's default handling; detail and the views
                        // are not touched.
                        super.onError(e);
                    }
                });
    }

    /**
     * 收藏
     * @param qid
     */
    private void favorite_add(final String qid){
        // Resetting the host here is needed because getLawfirmDetail changes the shared base URL.
        retrofitManager.setBaseUrl("https://api.account.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> mArrayMap = new ArrayMap<>();
        // type marks the kind of favourite, and pid carries the firm id.
        mArrayMap.put("type","lawfirm");
        mArrayMap.put("pid",qid);
        apiManagerService.favorite_add(RequestBodyUtil.getRequest(mArrayMap,this))
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(this,this,true){
                    @Override
                    public void onSuccess(Result response) {
                        if(response != null){
                            // Only errno "0" counts as success; any other reply leaves the icon
                            // and isConollect untouched, so the next tap tries the add again.
                            if(response.getErrno().equals("0")){
                                ll_LawfirmDetail_collect.setImageResource(R.mipmap.ysc);
                                isConollect = true;
                            }
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 取消收藏
     * @param qid
     */
    private void favorite_delete(final String qid){
        retrofitManager.setBaseUrl("https://api.account.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> mArrayMap = new ArrayMap<>();
        mArrayMap.put("type","lawfirm");
        mArrayMap.put("pid",qid);
        apiManagerService.favorite_delete(RequestBodyUtil.getRequest(mArrayMap,this))
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(this,this,true){
                    @Override
                    public void onSuccess(Result response) {
                        if(response != null){
                            // Mirrors favorite_add: on success it switches back to the
                            // unfavourited icon and state, so the next tap sends an add.
                            if(response.getErrno().equals("0")){
                                ll_LawfirmDetail_collect.setImageResource(R.mipmap.sc);
                                isConollect = false;
                            }
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

}
