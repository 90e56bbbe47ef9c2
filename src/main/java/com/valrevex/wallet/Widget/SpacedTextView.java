package com.valrevex.wallet.Widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class SpacedTextView extends TextView {

    public class Defaults {
        public static final float DEFAULT_SPACING = 0.00F;
    }

    private float spacing = Defaults.DEFAULT_SPACING;
    /**
     * This holds the text as the caller gave it. getText returns this field, not the displayed
     * string with the separators added. It has no initializer: TextView's constructor sets the
     * text through setText before the field initializers would run, and one would wipe it.
     */
    private CharSequence text;

    public SpacedTextView(Context context) {
        super(context);
    }

    public SpacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpacedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        return this.text;
    }

    private void applySpacing() {
        if (this.text == null) return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i));
            if (i+1 < text.length()) {
                // A non-breaking space goes between each pair of characters, so a line cannot wrap
                // at an inserted gap. For example, "abc" becomes "a b c" with non-breaking spaces.
                builder.append("\u00A0"); 
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        // Text of length 0 or 1 has no separators, so no spans are added.
        if (builder.toString().length() > 1) {
            // The separators sit at odd indices. Each one is scaled to (spacing+1)/10 of its
            // normal width. A spacing of 0 gives 0.1, and a spacing of 9 gives full width.
            for (int i = 1; i < builder.toString().length(); i+=2) {
                finalText.setSpan(new ScaleXSpan((spacing+1)/10), i, i+1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }
}
