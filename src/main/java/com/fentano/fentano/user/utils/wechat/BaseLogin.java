/*
 * Base for login providers: it keeps one LoginListener for subclasses to notify, leaves login() to
 * them, and ignores activity results by default.
 */
package com.fentano.fentano.user.utils.wechat;

import android.content.Intent;

public abstract class BaseLogin {
	protected LoginListener mLoginListener;

	public void unregisterLoginListener() {
		mLoginListener = null;
	}

	abstract void login();

	public void registerLoginListener(LoginListener listener) {
		mLoginListener = listener;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
