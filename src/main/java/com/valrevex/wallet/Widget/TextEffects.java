package com.valrevex.wallet.Widget;

import android.widget.TextView;

/**
 * Sets a message on screen and has the screen reader speak it too.
 */
public class TextEffects {

    private TextEffects() { }

    public static void apply(TextView textView, CharSequence text) {
        textView.setText(text);
        AccessibilityUtil.announce(textView, text);
    }
}
