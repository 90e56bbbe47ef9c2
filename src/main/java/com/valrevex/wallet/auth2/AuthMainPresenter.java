/*
 * Drives the verification screen. loadAuthStatus fetches user info with the saved token, caches
 * the User in UserManager and turns its zm, sm, sj and jj flags into four AuthBean rows for the
 * ItemListView; if the reply is not a success, it clears the token and opens login instead.
 * goToAuth and openAuthPage map a tapped row back to its step by comparing the row's name with
 * string resources, then read the cached User and open the matching page through AuthMainService.
 * Every step after zhima needs getZm() to be 1 (in openAuthPage, only not 0). Both methods only
 * log and return until a User has been cached.
 */
package com.valrevex.wallet.auth2;

import io.reactivex.annotations.NonNull;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Activity.Login.LoginActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.Pojo.User;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.Resp.UserInfoResp;
import com.valrevex.wallet.auth.AuthBean;
import com.valrevex.wallet.auth.AuthMainService;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.view.ItemListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthMainPresenter {
    private static final String TAG = "AuthMainPresenter";
    /**
     * Receives the rows built in loadAuthStatus; it is held directly and used with no attached
     * check.
     */
    private ItemListView authView;
    /**
     * Used to start the login and auth pages and as the analytics context.
     */
    private Context context;

    public AuthMainPresenter(Context context, ItemListView authView) {
        this.authView = authView;
        this.context = context;
    }

    public List<AuthBean> getAuthItems() {
        return AuthMainService.getInstance().getAuthItems();
    }

    /**
     * Returns AuthMainService's default auth items rather than a list named for banks.
     */
    public List<AuthBean> getBankItems() {
        return AuthMainService.getInstance().getDefaultAuthItems();
    }

    /**
     * An empty token is sent if none is saved; the reply then decides between building rows and
     * redirecting to login.
     */
    public void loadAuthStatus() {
        MainApp.getApi().getUserInfo(SpUtils.getString("token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        onUserInfoResult((UserInfoResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        AppUtils.showToast("获取用户信息错误,error:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onUserInfoResult(@NonNull UserInfoResp resp) {
                        if (resp.isSuccess()) {

                            // The User is cached before the rows are built, so goToAuth and
                            // openAuthPage later read the same flags the rows show.
                            UserManager.setUser(resp.getBiz());
                            List<AuthBean> tmpAuthBeansList = new ArrayList<>();
                            //芝麻分
                            AuthBean zhimaAuth = new AuthBean();
                            zhimaAuth.setAuthName(AppUtils.getString(R.string.auth_zhima));
                            // A row passes only when its flag equals 1, so a getZm() of 0, or of
                            // 2, gives an unpassed zhima row.
                            zhimaAuth.setAuthPass(resp.getBiz().getZm() == 1);
                            tmpAuthBeansList.add(zhimaAuth);

                            //实名
                            AuthBean realNameAuth = new AuthBean();
                            realNameAuth.setAuthName(AppUtils.getString(R.string.auth_realname));
                            realNameAuth.setAuthPass(resp.getBiz().getSm() == 1);
                            tmpAuthBeansList.add(realNameAuth);

                            //手机验证
                            AuthBean phoneAuth = new AuthBean();
                            phoneAuth.setAuthName(AppUtils.getString(R.string.auth_phone));
                            // The phone row also counts sj 2 as passed. Such a user sees the row
                            // as done and goToAuth opens nothing for it, yet openAuthPage still
                            // opens the phone page because it tests getSj() != 1.
                            phoneAuth.setAuthPass((resp.getBiz().getSj() == 1 || resp.getBiz().getSj() == 2));
                            tmpAuthBeansList.add(phoneAuth);

                            //紧急联系人
                            AuthBean contactAuth = new AuthBean();
                            contactAuth.setAuthName(AppUtils.getString(R.string.auth_contact));
                            contactAuth.setAuthPass(resp.getBiz().getJj() == 1);
                            tmpAuthBeansList.add(contactAuth);

                            // Rows reach the view in a fixed order: zhima, real name, phone,
                            // contact.
                            authView.showItems(tmpAuthBeansList);
                        } else {
                            // An unsuccessful reply clears the saved token, so later requests send
                            // an empty string; it then shows the description and opens
                            // LoginActivity.
                            SpUtils.putString("token", "");
                            AppUtils.showToast(resp.getDescription());
                            IntentUtils.startActivity(context, LoginActivity.class);
                        }
                    }
                });


    }


    /**
     * Finds the step by comparing the row's name with string resources, so a row whose name
     * matches none of them does nothing.
     */
    public void goToAuth(AuthBean authBean) {
        User user = UserManager.getUser();
        if (authBean == null || user == null)
        {
            LogUtils.e(TAG, "***** goToAuth mAuthResp is null or user is null*****");
            return;
        }

        String desc = authBean.getAuthName();
        // Only the zhima branch reads status; the other steps decide from the cached User flags,
        // not from the row.
        boolean status = authBean.isAuthPass();
        //芝麻分
        if (AppUtils.getString(R.string.auth_zhima).equals(desc))
        {
            if (status)
            {
                return;
            }
            AuthMainService.getInstance().openZhimaAuth(context);
        }
        //实名认证
        if (AppUtils.getString(R.string.auth_realname).equals(desc))
        {

            // Each later step requires getZm() == 1; otherwise the auth_first_is_zhima text is
            // toasted and nothing opens.
            if (user.getZm() == 1) {

                // The page opens only for sm 0; with zm 1 and any other sm value the tap has no
                // effect.
                if (user.getSm() == 0)
                    AuthMainService.getInstance().openIdCardAuth(context);

            } else
                AppUtils.showToast(AppUtils.getString(R.string.auth_first_is_zhima));

        } else if (AppUtils.getString(R.string.auth_phone).equals(desc)) {//手机

            if (user.getZm() == 1) {
                if (user.getSj() == 0) {
                    AuthMainService.getInstance().openPhoneAuth(context);
                }
            } else {
                AppUtils.showToast(AppUtils.getString(R.string.auth_first_is_zhima));
            }

        } else if (AppUtils.getString(R.string.auth_contact).equals(desc)) {//联系人
            if (user.getZm() == 1) {
                if (user.getJj() == 0) {
                    AuthMainService.getInstance().openContactAuth(context);
                }
            } else {
                AppUtils.showToast(AppUtils.getString(R.string.auth_first_is_zhima));
            }

        } else if (AppUtils.getString(R.string.auth_bank).equals(desc)) {
            if (user.getZm() == 1) {
                if (user.getYh() == 0) {
                    // The bank page is opened only from onSuccess after the server state query;
                    // onFailure toasts the description when a response is given.
                    AuthMainService.getInstance().queryAuthState(new AuthCallback() {
                        @Override
                        public void onSuccess(BaseResp resp) {
                            AuthMainService.getInstance().openBankCardAuth(context);
                        }

                        @Override
                        public void onFailure(BaseResp resp) {
                            if (resp != null) {
                                AppUtils.showToast(resp.getDescription());
                            }
                        }
                    });
                }
            } else {
                AppUtils.showToast(AppUtils.getString(R.string.auth_first_is_zhima));
            }
        }


    }






    /**
     * 打开相关的认证页面
     * @param authBean
     */
    public void openAuthPage(AuthBean authBean) {
        // Differs from goToAuth in four ways: a step is blocked only when getZm() is exactly 0, a
        // page opens whenever its flag is not 1, each open is preceded by an analytics event, and
        // there is no bank branch.
        User user = UserManager.getUser();
        if (authBean == null || user == null)
        {
            LogUtils.e(TAG, "***** goToAuth mAuthResp is null or user is null*****");
            return;
        }

        String desc = authBean.getAuthName();
        boolean status = authBean.isAuthPass();
        //芝麻分
        if (AppUtils.getString(R.string.auth_zhima).equals(desc))
        {
            // Opens the zhima page for any zm other than 1, without looking at the row's passed
            // flag.
            if (user.getZm() != 1)
            {

                // A new map is built per tap; base_auth names the step and the event id names the
                // clicked row for MobclickAgent.
                Map<String, String> map = new HashMap<String, String>();
                map.put("base_auth", "zhima_auth");
                MobclickAgent.onEvent(context, "page_rzzx_zmxy_click", map);

                AuthMainService.getInstance().openZhimaAuth(context);
            }
        }
        //实名认证
        else if (AppUtils.getString(R.string.auth_realname).equals(desc))
        {

            // Only 0 blocks here, so a zm of 2 falls through to the sm check, whereas goToAuth
            // would show the toast for it.
            if (user.getZm()== 0) {
                AppUtils.showToast(AppUtils.getString(R.string.auth_first_is_zhima));
            }
            else if (user.getSm() != 1) {

                Map<String, String> map = new HashMap<String, String>();
                map.put("base_auth", "realname_auth");
                MobclickAgent.onEvent(context, "page_rzzx_smrz_click", map);

                AuthMainService.getInstance().openIdCardAuth(context);

            }

        }
        //手机验证
        else if (AppUtils.getString(R.string.auth_phone).equals(desc))
        {

            if (user.getZm() == 0) {
                AppUtils.showToast(AppUtils.getString(R.string.auth_first_is_zhima));
            }
            else if (user.getSj() != 1) {

                Map<String, String> map = new HashMap<String, String>();
                map.put("base_auth", "phone_auth");
                MobclickAgent.onEvent(context, "page_rzzx_sjyz_click", map);

                AuthMainService.getInstance().openPhoneAuth(context);

            }

        }
        //联系人
        else if (AppUtils.getString(R.string.auth_contact).equals(desc))
        {

            if (user.getZm() == 0) {
                AppUtils.showToast(AppUtils.getString(R.string.auth_first_is_zhima));
            }
            else if (user.getJj() != 1) {

                Map<String, String> map = new HashMap<String, String>();
                map.put("base_auth", "contact_auth");
                MobclickAgent.onEvent(context, "page_rzzx_lxr_click", map);

                AuthMainService.getInstance().openContactAuth(context);

            }

        }
    }

    /**
     * Result callback for AuthMainService.queryAuthState; BankCardPresenter accepts the same type
     * and passes it straight through.
     */
    public interface AuthCallback {
        void onSuccess(BaseResp resp);

        void onFailure(BaseResp resp);
    }

}
