// Stand-in for the Sina Weibo SDK 4.x's WeiboException (com.sina.weibo.sdk.exception).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
