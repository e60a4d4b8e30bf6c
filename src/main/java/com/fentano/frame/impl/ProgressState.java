package com.fentano.frame.impl;

/**
 * Shows and hides the progress indicator of a screen while a request runs.
 */
public interface ProgressState {

    void progressVisible();

    void progressGone();
}
