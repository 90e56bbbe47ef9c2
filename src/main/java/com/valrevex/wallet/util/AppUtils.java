package com.valrevex.wallet.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Activity.Auth.AuthContactActivity;
import com.valrevex.wallet.Activity.Auth.AuthIDCardActivity;
import com.valrevex.wallet.Activity.Auth.AuthPhoneActivity;
import com.valrevex.wallet.Activity.Auth.AuthZhimaActivity;
import com.valrevex.wallet.Activity.Login.LoginActivity;
import com.valrevex.wallet.AppConfig;
import com.valrevex.wallet.Base.ActivityTracker;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.Pojo.User;
import com.valrevex.wallet.loan.LoanService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

public class AppUtils {

    public static String getString(int resId) {
        return MainApp.getContext().getString(resId);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    /**
     * Callable from any thread: off the main thread the toast is posted to it.
     */
    public static void showToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MainApp.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
        }
    }

    // In-app broadcasts: they never leave the process.

    public static void registerReceiver(BroadcastReceiver receiver, String action) {
        LocalBroadcastManager.getInstance(MainApp.getContext()).registerReceiver(receiver, new IntentFilter(action));
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(MainApp.getContext()).unregisterReceiver(receiver);
    }

    public static void sendBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(MainApp.getContext()).sendBroadcast(intent);
    }

    public static void sendBroadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }

    // Session and loan flow.

    /**
     * True when a token is stored and every auth step has passed (checkAllAuthPass): the home tab's
     * loan button then asks for the quote at once, and otherwise hands on to requestLoan.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(SpUtils.getString("token", "")) && checkAllAuthPass();
    }

    /**
     * True when the cached user has passed zhima, real name, phone (1 or 2) and contacts.
     */
    public static boolean checkAllAuthPass() {
        return UserManager.getUser() != null && nextAuthStep() == null;
    }

    /**
     * The first authentication screen not yet passed, in the order zhima (which every other step
     * requires), real name, phone, contacts; null when all are passed.
     */
    private static Class<?> nextAuthStep() {
        User user = UserManager.getUser();
        if (user == null || user.getZm() != 1) {
            return AuthZhimaActivity.class;
        }
        if (user.getSm() != 1) {
            return AuthIDCardActivity.class;
        }
        if (user.getSj() != 1 && user.getSj() != 2) {
            return AuthPhoneActivity.class;
        }
        if (user.getJj() != 1) {
            return AuthContactActivity.class;
        }
        return null;
    }

    /**
     * Loan button: with no token stored, the login screen opens; otherwise see submitAuth.
     */
    public static void requestLoan(Activity activity, int days, int amount, Handler handler, boolean isChoiceMoney) {
        if (TextUtils.isEmpty(SpUtils.getString("token", ""))) {
            IntentUtils.startActivity(activity, LoginActivity.class);
            return;
        }
        submitAuth(activity, days, amount, handler, isChoiceMoney);
    }

    /**
     * Opens the next authentication step, carrying the chosen days and amount so that the step's
     * success screen can ask for the quote. With every step passed, the quote is asked for at once
     * and arrives at handler as message 289 (LoanService.CALCULATE_MONEY) with a MoneyBean.
     */
    public static void submitAuth(Activity activity, int day, int money, Handler handler, boolean isChoiceMoney) {
        Class<?> next = nextAuthStep();
        if (next == null) {
            LoanService.getInstance().calculateMoney(day, String.valueOf(money), handler);
            return;
        }
        Intent intent = new Intent(activity, next);
        intent.putExtra("key_auth_is_choice_money", isChoiceMoney);
        intent.putExtra("key_auth_need_day", day);
        intent.putExtra("key_auth_need_money", money);
        activity.startActivity(intent);
    }

    /**
     * Automatic login failed: the token is dropped and the login screen opens.
     */
    public static void handleLoginFailure(Activity activity) {
        SpUtils.putString("token", "");
        IntentUtils.startActivity(activity, LoginActivity.class);
    }

    /**
     * Forgets the user and the stored login, closes every screen and opens the login screen.
     */
    public static void logoutAndRestart(Activity activity) {
        UserManager.setUser(null);
        SpUtils.putString("token", "");
        SpUtils.putString("mobile", "");
        SpUtils.putString("psd", "");
        ActivityTracker.getInstance().finishAll();
        IntentUtils.startActivity(activity, LoginActivity.class);
    }

    /**
     * Sent with register and submitLoan: app version, channel and device description.
     */
    public static String getClientInfo(Activity activity) {
        return "android|" + AppConfig.VERSION_NAME + "|" + getChannel(activity) + "|" + DeviceUtil.getDeviceInfo(activity);
    }

    /**
     * The UMENG_CHANNEL meta-data of the manifest, or null.
     */
    public static String getChannel(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // Activity helpers.

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Clears the InputMethodManager's references to this activity's views, which otherwise keep
     * the destroyed activity in memory.
     */
    public static void releaseActivity(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                if (view instanceof View && ((View) view).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Exception ignored) {
                // The field does not exist on this Android version.
            }
        }
    }

    /**
     * Analytics session of a screen that does not report it itself.
     */
    public static void onActivityResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onActivityDestroy(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    /**
     * An 18-character resident ID number: 17 digits and a check character (digit or X) computed
     * from them (GB 11643).
     */
    public static boolean isIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** Whether url has home's scheme and host, so it is a page of home's own site. */
    public static boolean isSameOrigin(String url, String home) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri homeUri = Uri.parse(home);
        return homeUri.getScheme().equalsIgnoreCase(uri.getScheme())
                && homeUri.getHost().equalsIgnoreCase(uri.getHost());
    }

    public static void saveFile(String dir, String name, byte[] data) {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
