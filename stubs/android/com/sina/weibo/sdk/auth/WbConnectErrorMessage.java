// Stand-in for the Sina Weibo SDK 4.x's WbConnectErrorMessage (com.sina.weibo.sdk.auth).
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
}
