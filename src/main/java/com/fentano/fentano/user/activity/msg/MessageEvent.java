/*
 * Declares an empty MessageEvent class with no fields or methods.
 */
package com.fentano.fentano.user.activity.msg;

public class MessageEvent {
}
