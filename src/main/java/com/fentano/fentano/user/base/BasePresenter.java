package com.fentano.fentano.user.base;

import java.lang.ref.WeakReference;

/**
 * Base of the presenters. A screen attaches itself while shown and detaches when it goes away; the
 * reference is weak so a presenter never keeps a screen alive.
 */
public abstract class BasePresenter<V> {

    protected WeakReference<V> viewRef;

    public void attach(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detach() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
