/*
 * Keeps one lazily created shared manager that remembers the last login passed to excuteLogin and
 * forwards login start, listener release and activity results to it. Each forwarding call returns
 * early while no login is stored.
 */
package com.fentano.fentano.user.utils.wechat;

import android.content.Intent;

public class LoginManager {
	private BaseLogin mBaseLogin;
	private static LoginManager mLoginManager;

	public static LoginManager getInstance() {
		if (mLoginManager == null) {
			mLoginManager = new LoginManager();
		}
		return mLoginManager;
	}

	private LoginManager() {

	}

	public void excuteLogin(BaseLogin login) {
		// The field is assigned before the null check, so passing null also clears the stored
		// login and turns later calls into no-ops.
		mBaseLogin = login;
		if (null == mBaseLogin) {
			return;
		}
		// 覆盖前一个意外未取消的监听者
		mBaseLogin.login();
	}

	/**
	 * 释放资源 - 取消监听,不接受回调
	 */
	public void cancelListener() {
		if (null == mBaseLogin) {
			return;
		}
		mBaseLogin.unregisterLoginListener();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mBaseLogin == null) {
			return;
		}
		mBaseLogin.onActivityResult(requestCode, resultCode, data);
	}

	public BaseLogin getLogin() {
		return mBaseLogin;
	}
}
