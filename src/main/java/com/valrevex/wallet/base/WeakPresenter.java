/*
 * Base presenter that holds its view only through a weak reference, so a destroyed view can still
 * be collected; attach must come before getView, and isAttached guards calls after detach or
 * collection.
 */
package com.valrevex.wallet.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class WeakPresenter<T> {
    protected Reference<T> viewRef;

    public void attach(T view) {
        viewRef = new WeakReference<T>(view);
    }

    protected T getView() {
        // Throws NullPointerException before attach or after detach, and returns null once the
        // view is collected.
        return viewRef.get();
    }

    public boolean isAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public void detach() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
