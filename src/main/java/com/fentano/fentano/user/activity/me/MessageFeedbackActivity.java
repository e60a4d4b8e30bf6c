/*
 * Collects a feedback message and posts it to a feedback endpoint together with the app's version
 * code, the device brand and model, and a push registration id. initView sets up the title bar and
 * then calls initData, which attaches a live character counter to the content box and reads the
 * device details once; commitFeed later sends those stored values. Submission checks its inputs in
 * a fixed order and stops at the first failure with a toast. The request is tied to the activity's
 * DESTROY event, and a successful reply closes the screen shortly after a toast.
 */
package com.fentano.fentano.user.activity.me;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.application.MyApplication;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.CommonUtils;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class MessageFeedbackActivity extends FentanoUserBaseActivity {
  @BindView(R.id.iv_base_activity_back) ImageView ivBaseActivityBack;
  @BindView(R.id.tv_title_center) TextView tvTitleCenter;
  @BindView(R.id.tv_title_right) TextView tvTitleRight;
  /**
   * These three are filled only by commitFeed, from the input boxes at the moment of submitting.
   */
  private String feedBack_email;
  private String feedBack_phone;
  private String feedBack_content;
  /**
   * Stays 0 if the package lookup in initData fails, and is then sent as "0".
   */
  private int versionCode;
  /**
   * Replaced in initData by the push registration id; if that is null, the "" + DeviceId in
   * commitFeed sends the text "null".
   */
  private String DeviceId = "";
  private String brand;
  private String model;
  //最大输入
  private static final int MAX_INPUT = 100;
  @BindView(R.id.message_feedback_email) EditText messageFeedbackEmail;
  @BindView(R.id.message_feedback_mobile) EditText messageFeedbackMobile;
  @BindView(R.id.message_feedback_content) EditText messageFeedbackContent;
  @BindView(R.id.message_feedback_count) TextView messageFeedbackCount;

  @Override protected int setContentView() {
    return R.layout.activity_message_feedback;
  }

  @Override protected void initView() {
    super.initView();
    ivBaseActivityBack.setVisibility(View.VISIBLE);
    tvTitleCenter.setText("留言反馈");
    tvTitleRight.setText("提交");
    tvTitleRight.setTextColor(getResources().getColor(R.color.black_text_color));

    // Runs after the title setup; it relies on the content box and the counter view already being
    // bound.
    initData();
  }

  private void initData() {
    messageFeedbackContent.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // s is the whole current text, so the counter shows its total length after every edit, not
      // just the change.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
          messageFeedbackCount.setText(s.length() + "/" + MAX_INPUT);
        } else {
          messageFeedbackCount.setText("0/" + MAX_INPUT);
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
    // 获取手机软件信息
    try {
      // Reads this app's own package; on NameNotFoundException the trace is printed and
      // versionCode keeps its previous value.
      versionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    brand = Build.BRAND;
    model = Build.MODEL;
    // Depends on MyApplication.mPushAgent having been set before this screen opens; a null agent
    // throws here.
    DeviceId = MyApplication.mPushAgent.getRegistrationId();
  }

  @OnClick({
      R.id.iv_base_activity_back, R.id.tv_title_right, R.id.rl_content
  }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_base_activity_back:
        finish();
        break;
      case R.id.tv_title_right:
        commitFeed();
        break;
      // Tapping the surrounding area makes the content box focusable and moves focus into it.
      case R.id.rl_content:
        messageFeedbackContent.setFocusable(true);
        messageFeedbackContent.setFocusableInTouchMode(true);
        messageFeedbackContent.requestFocus();
        break;
      default:
        break;
    }
  }

  public void commitFeed() {
    feedBack_email = "" + messageFeedbackEmail.getText().toString();
    feedBack_phone = messageFeedbackMobile.getText().toString();
    feedBack_content = messageFeedbackContent.getText().toString();

    // Email is optional: an empty value passes, and only a non-empty value must satisfy
    // CommonUtils.isEmail.
    if (!TextUtils.isEmpty(feedBack_email) && !CommonUtils.isEmail(feedBack_email)) {
      WQUtils.showToast(this, "请输入正确的邮箱");
      return;
    }
    // Checks run in this order: empty phone, empty content, then phone format, so phone "123" with
    // empty content shows the content prompt first.
    if (TextUtils.isEmpty(feedBack_phone)) {
      WQUtils.showToast(this, "请输入正确的手机号");
      return;
    }
    if (TextUtils.isEmpty(feedBack_content)) {
      WQUtils.showToast(this, "请输入内容");
      return;
    }
    if (!CommonUtils.isMobileNum(feedBack_phone)) {
      WQUtils.showToast(this, getString(R.string.phone_uncorrect));
      return;
    }
    // Submitting needs a stored login with a token; without one the user is asked to log in again
    // and nothing is sent.
    RegisterBean registerBean = UserInfoUtil.getUserInfo(this);
    String token = registerBean != null ? registerBean.getToken() : null;
    if (registerBean == null || token == null) {
      WQUtils.showToast(this, "请重新登录");
      return;
    }
    Gson gson = new Gson();
    ArrayMap<String, String> map = new ArrayMap<>();
    // Prefixing "" turns null values into the text "null", so these keys are always present;
    // contact_way and content were checked non-empty above.
    map.put("device", "" + DeviceId);
    map.put("version", "" + versionCode);
    map.put("email", "" + feedBack_email);
    map.put("phone_brand", "" + brand);
    map.put("phone_system_ver", "" + model);
    map.put("contact_way", feedBack_phone);
    map.put("content", feedBack_content);
    // logged before the token is added so it never reaches the log
    Logger.i(gson.toJson(map));
    map.put("token", token);

    // The body is built from the full map, including the token added just above.
    RequestBody requestBody = RequestBodyUtil.getRequest(map, this);

    // A new service is built on every submit, using the base activity's default headers.
    apiManagerService = new ApiManagerService(
        RetrofitManager.getInstance(this, "https://api.account.example").
            getRetrofit(this.getDefaultHeader()));
    // The subscription is disposed if the activity is destroyed first; work runs on the io
    // scheduler and results come back on the main thread so onSuccess can show a toast.
    apiManagerService.feedBack(requestBody)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ObserverWrapper<Result>(this, this, true, null) {
          @Override public void onSuccess(Result response) {
            WQUtils.showToast(MessageFeedbackActivity.this, "反馈成功");
            // The 700 ms delay lets the success toast appear before the screen closes.
            new Handler().postDelayed(new Runnable() {
              @Override public void run() {
                MessageFeedbackActivity.this.finish();
              }
            }, 700);
          }
        });
  }
}
