/*
 * Asks, given a Context, whether a network connection is available.
 */
package com.fentano.frame.impl;

import android.content.Context;

public interface NetState {

    boolean hasNetWorkConnection(Context context);
}
