/*
 * Runs QQ sign-in through the application's shared Tencent instance and turns its callbacks into
 * LoginListener events. login() checks the network, then either starts an authorization or logs
 * out an existing session. The SDK result reaches LoginIUiListener through onActivityResult. On a
 * good response that listener stores the openid and token on the Tencent instance, reports
 * success, then requests the user profile and passes it to the QQGetInfoCallBack. Every failure,
 * error or cancel inside the listener is reported through onLoginCancel with a message.
 */
package com.fentano.fentano.user.utils.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.fentano.fentano.user.application.MyApplication;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLogin extends BaseLogin {
	QQGetInfoCallBack callBack;

	public interface QQGetInfoCallBack {
		public void getQQInfoSuccess(JSONObject response);

		public void getQQInfoFail();
	}

	private Activity mActivity;
	/**
	 * Static, so the flag is shared by every QQLogin instance; login() and onCancel reset it to
	 * false whenever they find it true.
	 */
	private static boolean isServerSideLogin = false;
	/**
	 * One listener instance serves both login() and onActivityResult, so the SDK result is handed
	 * to the same handler that started the login.
	 */
	private LoginIUiListener mLoginIUiListener = new LoginIUiListener();

	public QQLogin(Activity activity, LoginListener listener, QQGetInfoCallBack callback) {
		mActivity = activity;
		// The listener is set directly here, so registerLoginListener is not needed before
		// login().
		mLoginListener = listener;
		this.callBack = callback;
	}

	@Override
	public void unregisterLoginListener() {
		super.unregisterLoginListener();
		// Also drops the Activity reference, so this object stops holding it once the caller
		// releases its callbacks.
		mActivity = null;
	}

	/**
	 * 登录授权
	 */
	@Override
	public void login() {
		Log.e("wwqq","login");
		// Without a network only onLoginNoNetwork fires, with an empty message, and no SDK call is
		// made.
		if (!NetUtil.isNetworkAvailable(mActivity)) {
			if (mLoginListener != null) {
				mLoginListener.onLoginNoNetwork("");
			}
		} else {
			if (!MyApplication.getInstance().mTencent.isSessionValid()) {
				isServerSideLogin = false;
				// With no valid session, a fresh authorization is started with the "all" scope.
				MyApplication.getInstance().mTencent.login(mActivity, "all",
						mLoginIUiListener);

			} else {
				if (isServerSideLogin) {
                    MyApplication.getInstance().mTencent.logout(mActivity);
                    MyApplication.getInstance().mTencent.login(mActivity, "all", mLoginIUiListener);
                    isServerSideLogin = false;
                    Log.e("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
                    return;
                }
                // A valid session with the flag false is only logged out here; no new
                // authorization starts in this branch and nothing is reported to the listener.
                MyApplication.getInstance().mTencent.logout(mActivity);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SDK result is routed to mLoginIUiListener only while the shared Tencent instance
		// exists.
		if (MyApplication.getInstance().mTencent != null) {
			Tencent.onActivityResultData(requestCode, resultCode, data,
					mLoginIUiListener);
		}
	}

	class LoginIUiListener implements IUiListener {

		@Override
		public void onCancel() {
			if (isServerSideLogin) {
				isServerSideLogin = false;

			}
			if(mLoginListener!=null){
			 mLoginListener.onLoginCancel("QQ登录取消了");
			}

		}

		@Override
		public void onComplete(Object response) {

			System.out.println("有数据返回..");
			if (null == response) {
				if (mLoginListener != null) {
					mLoginListener.onLoginCancel("QQ登录失败，请稍后重试!");
				}
				return;
			}
			try {
				JSONObject jo = (JSONObject) response;
				// optInt yields 0 when "ret" is absent, so a response without that key counts as
				// success; getString throws on a missing key, and the outer catch reports that as
				// a failure.
				int ret = jo.optInt("ret");
				if (ret == 0) {
                    String openID = jo.getString("openid");
                    if (TextUtils.isEmpty(openID)) {
                        // An empty openid falls back to the uid field.
                        openID = jo.getString("uid");// 没有openid时使用uid
                    }
                    Log.e("wwqq","openID="+openID);
                    String accessToken = jo.getString("access_token");
                    String expires = jo.getString("expires_in");
                    // Storing openid and token on the shared instance lets getQQToken below build
                    // the profile request.
                    MyApplication.getInstance().mTencent.setOpenId(openID);
					MyApplication.getInstance().mTencent.setAccessToken(accessToken, expires);

					// Success is reported with the openid, not the access token, before the
					// profile request is sent.
					mLoginListener.onLoginSucceed(openID);

					QQToken mQQToken = MyApplication.getInstance()
							.mTencent.getQQToken();
					UserInfo info = new UserInfo(mActivity, mQQToken);
					info.getUserInfo(new IUiListener() {

						@Override
						public void onError(UiError arg0) {
							if (mLoginListener != null) {
								mLoginListener.onLoginCancel("QQ登录失败，请稍后重试!");
							}
						}

						@Override
						public void onComplete(Object response) {
							if (null == response) {
								if (mLoginListener != null) {
									mLoginListener.onLoginCancel("QQ登录失败，请稍后重试!");
								}
								return;
							}
							try {
								JSONObject jo = (JSONObject) response;
								// The profile JSON goes to the callback given in the constructor;
								// any exception here, including a failed cast, is reported as a
								// login failure.
								callBack.getQQInfoSuccess(jo);
							} catch (Exception e) {
								if (mLoginListener != null) {
									mLoginListener.onLoginCancel("QQ登录失败，请稍后重试!");
								}
							}
						}

						@Override
						public void onCancel() {
							if (mLoginListener != null) {
								mLoginListener.onLoginCancel("QQ登录取消了");
							}
						}
					});
				} else {
					if (mLoginListener != null) {
						mLoginListener.onLoginCancel("QQ登录失败，请稍后重试!");
					}
				}
			} catch (Exception e) {
				if (mLoginListener != null) {
					mLoginListener.onLoginCancel("QQ登录失败，请稍后重试!");
				}
			}
		}

		@Override
		public void onError(UiError arg0) {
			if (mLoginListener != null) {
				mLoginListener.onLoginCancel("QQ登录失败，请稍后重试!");
			}
		}
	}

}
