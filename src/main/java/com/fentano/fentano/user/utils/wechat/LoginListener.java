package com.fentano.fentano.user.utils.wechat;

/**
 * Messages may be empty: QQLogin passes "" for the no-network case.
 */
public interface LoginListener {
	/**
	 * 登录成功
	 * @param accessToken
	 */
	public void onLoginSucceed(String accessToken);
	/**
	 * 登录取消
	 */
	public void onLoginCancel(String message);
	/**
	 * 登录失败
	 */
	public void onLoginFail(String message);
	/**
	 * 登录失败-无网络
	 * @param message
	 */
	public void onLoginNoNetwork(String message);
	
}
