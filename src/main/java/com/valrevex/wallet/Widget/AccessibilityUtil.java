/*
 * Announces a message to accessibility services on behalf of a view. From Jelly Bean on it calls
 * View.announceForAccessibility. On older versions it builds a notification-state-changed event
 * with the view as source and the message as text, and sends it only while accessibility is
 * enabled.
 */
package com.valrevex.wallet.Widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityUtil {

    /**
     * The class holds only static helpers, and the private constructor prevents instances.
     */
    private AccessibilityUtil() { }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void announce(View view, CharSequence msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.announceForAccessibility(msg);
        } else {
            Context context = view.getContext();
            AccessibilityManager accessibilityManager = (AccessibilityManager) context
                    .getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager.isEnabled()) {
                AccessibilityEvent e = AccessibilityEvent
                        .obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
                e.setSource(view);
                e.setClassName(view.getClass().getName());
                e.setPackageName(context.getPackageName());
                e.setEnabled(view.isEnabled());
                e.getText().add(msg);
                accessibilityManager.sendAccessibilityEvent(e);
            }
        }
    }

}
