/*
 * Distinct int codes naming the locating, failed and success states.
 */
package com.fentano.fentano.user.activity.common.pickcity;

public class LocateState {

	public static final int LOCATING = 111;

	public static final int FAILED = 666;

	public static final int SUCCESS = 888;
}
