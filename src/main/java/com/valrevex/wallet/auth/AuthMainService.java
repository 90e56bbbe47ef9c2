/*
 * Singleton that builds the authentication centre's item lists and opens each authentication
 * screen. getAuthItems reads the cached user from UserManager at call time, so its pass flags are
 * only as fresh as the last queryAuthState. That method fetches the user info on an io thread,
 * stores it in UserManager and then calls back on the main thread.
 */
package com.valrevex.wallet.auth;

import android.content.Context;
import android.content.Intent;

import com.valrevex.wallet.Activity.Auth.AuthBankCardActivity;
import com.valrevex.wallet.Activity.Auth.AuthContactActivity;
import com.valrevex.wallet.Activity.Auth.AuthIDCardActivity;
import com.valrevex.wallet.Activity.Auth.AuthPhoneActivity;
import com.valrevex.wallet.Activity.Auth.AuthZhimaActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.Pojo.User;
import com.valrevex.wallet.R;
import com.valrevex.wallet.auth2.AuthMainPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The authentication centre's items and the screens that carry out each authentication.
 */
public class AuthMainService {

    /**
     * Created when the class loads; the class holds no other state, so one shared instance serves
     * every caller.
     */
    private static final AuthMainService INSTANCE = new AuthMainService();

    public static AuthMainService getInstance() {
        return INSTANCE;
    }

    /**
     * The base items (zhima, real name, phone, contacts), passed as far as the cached user shows.
     */
    public List<AuthBean> getAuthItems() {
        // Read once; with no cached user, every item is marked not passed.
        User user = UserManager.getUser();
        List<AuthBean> items = new ArrayList<>();
        items.add(item(R.string.auth_zhima, R.mipmap.auth_zhima_normal, user != null && user.getZm() == 1));
        items.add(item(R.string.auth_realname, R.mipmap.auth_realname_normal, user != null && user.getSm() == 1));
        // Phone counts as passed for sj of 1 or 2; the other flags count only for 1.
        items.add(item(R.string.auth_phone, R.mipmap.auth_phone_normal,
                user != null && (user.getSj() == 1 || user.getSj() == 2)));
        items.add(item(R.string.auth_contact, R.mipmap.auth_contact_normal, user != null && user.getJj() == 1));
        return items;
    }

    /**
     * The items shown as not yet open: the bank card.
     */
    public List<AuthBean> getDefaultAuthItems() {
        List<AuthBean> items = new ArrayList<>();
        items.add(item(R.string.auth_bank, R.mipmap.auth_bank_normal, false));
        return items;
    }

    private AuthBean item(int nameRes, int iconRes, boolean pass) {
        AuthBean bean = new AuthBean();
        bean.setAuthName(AppUtils.getString(nameRes));
        bean.setAuthIcon(iconRes);
        bean.setAuthPass(pass);
        return bean;
    }

    public void openZhimaAuth(Context context) {
        open(context, AuthZhimaActivity.class);
    }

    public void openIdCardAuth(Context context) {
        open(context, AuthIDCardActivity.class);
    }

    public void openPhoneAuth(Context context) {
        open(context, AuthPhoneActivity.class);
    }

    public void openContactAuth(Context context) {
        open(context, AuthContactActivity.class);
    }

    public void openBankCardAuth(Context context) {
        open(context, AuthBankCardActivity.class);
    }

    private void open(Context context, Class<?> cls) {
        // Expects an Activity context: no FLAG_ACTIVITY_NEW_TASK is added, which Android requires
        // when starting an activity from another kind of context.
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Reloads the user's authentication flags into UserManager. A successful reply goes to
     * onSuccess; an unsuccessful one to onFailure with the reply, a network error with null.
     */
    public void queryAuthState(final AuthMainPresenter.AuthCallback callback) {
        // The token is read from SpUtils under "token"; the network work runs on the io scheduler
        // and both callbacks on the main thread.
        MainApp.getApi().getUserInfo(SpUtils.getString("token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        // UserManager is updated before onSuccess, so a callback that rebuilds the
                        // lists with getAuthItems sees the new flags.
                        UserManager.setUser(resp.getBiz());
                        callback.onSuccess(resp);
                    } else {
                        // onFailure therefore receives either an unsuccessful reply or null after
                        // an error, and must accept both.
                        callback.onFailure(resp);
                    }
                }, e -> callback.onFailure(null));
    }
}
