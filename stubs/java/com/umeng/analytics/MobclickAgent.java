// Stand-in for Umeng analytics (the served 7.5.3 jar fails bytecode verification under Robolectric): records nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String event) {
    }

    public static void onEvent(Context context, String event, Map<String, String> attributes) {
    }

    public static void onProfileSignIn(String id) {
    }
}
