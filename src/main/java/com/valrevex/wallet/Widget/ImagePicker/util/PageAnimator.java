package com.valrevex.wallet.Widget.ImagePicker.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * A view animation loaded from an anim resource, set up in a chain and then started on a view.
 */
public class PageAnimator {

    private final Animation animation;

    public PageAnimator(Context context, int animResId) {
        animation = AnimationUtils.loadAnimation(context, animResId);
    }

    public PageAnimator setInterpolator(Interpolator interpolator) {
        animation.setInterpolator(interpolator);
        return this;
    }

    public PageAnimator setFillAfter(boolean fillAfter) {
        animation.setFillAfter(fillAfter);
        return this;
    }

    /**
     * Linear timing, used for the album list sliding in and out.
     */
    public PageAnimator applyDefaults() {
        return setInterpolator(new LinearInterpolator());
    }

    public void startAnimation(View view) {
        view.startAnimation(animation);
    }
}
