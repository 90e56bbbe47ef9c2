/*
 * Collects a bank card number and a bank choice to bind to the current user's phone. onCreate
 * fills a name-to-code map and a picker list with the same sixteen bank names in the same order,
 * then starts a request for bank numbers. Tapping the bank row opens a picker that writes the
 * chosen name into bankEdt; submit validates phone, card number and bank text, looks up the bank
 * code by that text and hands card, code and phone to the presenter. The presenter reports back
 * through ConfirmView, and onConfirmed broadcasts a UI-update action before closing.
 */
package com.valrevex.wallet.Activity.Auth;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.View.Titlebar;
import com.valrevex.wallet.Widget.pickerview.OptionsPickerView;
import com.valrevex.wallet.auth2.BankBindPresenter;
import com.valrevex.wallet.base.BaseMvpActivity;
import com.valrevex.wallet.base.WeakPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.PasswordValidator;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.view.ConfirmView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AuthBankCardActivity extends BaseMvpActivity implements ConfirmView {
    private final static String TAG = "AuthBankCardActivity";

    @BindView(R.id.auth_bank_title_bar) Titlebar titleBar;
    @BindView(R.id.bank) TextView bankEdt;
    @BindView(R.id.card_no) EditText cardEdt;
    @BindView(R.id.phone) TextView phoneEdt;
    /**
     * Order sets picker positions: index 0 is "中国建设银行", so picking the first row puts that name in
     * bankEdt, which map then turns into "CCB".
     */
    ArrayList<String> bankNames = new ArrayList<>();
    private WeakReference<Activity> activityRef;
    private OptionsPickerView bankPicker;
    /**
     * Keys must match bankNames entries character for character, because submit looks up the code
     * by the exact text the picker wrote into bankEdt.
     */
    private Map<String, String> map = new HashMap<>();
    @Override
    protected WeakPresenter createPresenter() {
        // Delegates to createBankBindPresenter so a subclass can supply its own BankBindPresenter;
        // click later casts presenter to that type.
        return createBankBindPresenter();
    }

    protected BankBindPresenter createBankBindPresenter() {return new BankBindPresenter();}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_card);
        // Binding must precede initTitleBar, which reads titleBar and phoneEdt.
        ButterKnife.bind(this);
        activityRef = new WeakReference<>(this);
        initTitleBar();
        map.put("中国建设银行","CCB");
        map.put("中国农业银行","ABC");
        map.put("中国光大银行","CEB");
        map.put("中国民生银行","CMBC");
        map.put("中信银行","CITIC");
        map.put("兴业银行","CIB");
        map.put("中国工商银行","ICBC");
        map.put("中国邮政储蓄银行","PSBC");
        map.put("平安银行","PAB");
        map.put("中国银行","BOC");
        map.put("交通银行","BCOM");
        map.put("广东发展银行","GDB");
        map.put("浦东发展银行","SPDB");
        map.put("上海银行","SHB");
        map.put("华夏银行","HXB");
        map.put("招商银行","CMB");
        bankNames.add("中国建设银行");
        bankNames.add("中国农业银行");
        bankNames.add("中国光大银行");
        bankNames.add("中国民生银行");
        bankNames.add("中信银行");
        bankNames.add("兴业银行");
        bankNames.add("中国工商银行");
        bankNames.add("中国邮政储蓄银行");
        bankNames.add("平安银行");
        bankNames.add("中国银行");
        bankNames.add("交通银行");
        bankNames.add("广东发展银行");
        bankNames.add("浦东发展银行");
        bankNames.add("上海银行");
        bankNames.add("华夏银行");
        bankNames.add("招商银行");
        fetchBankNumbers();
    }

    private void fetchBankNumbers() {
        // Falls back to an empty string when no token is saved; the request is still sent in that
        // case.
        String token = SpUtils.getString("token", "");

        // Subscribed on the io scheduler and observed on the main thread, so the observer's
        // callbacks run where views may be touched.
        MainApp.getApi()
                .requestBankNumbers(token, "auth_bank", "bank_num")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(@NonNull Object object) {
                        handleResponse((BaseResp) object);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {}

                    public void handleResponse(@NonNull BaseResp response) {}

                    @Override
                    public void onError(@NonNull Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.auth_bank));
        titleBar.setTitleBarClickListener(new Titlebar.TitleBarClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onBackClick() {
                //隐藏软键盘
                InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()){
                    // Uses cardEdt's window token to hide the keyboard before finish, so the
                    // keyboard does not outlive the screen.
                    inputMethodManager.hideSoftInputFromWindow(cardEdt.getWindowToken
                            (),InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
            }
        });
        // String concatenation turns the mobile value into text, so a null mobile would show as
        // the word null.
        phoneEdt.setText("" + UserManager.getUser().getMobile());
    }

    @OnClick({R.id.submit_btn, R.id.bank_layout})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                // Checks run in order and stop at the first failure: phone format, then empty card
                // number, then bank text that is empty or still the placeholder "请选择银行".
                if (!PasswordValidator.isValidPhone(phoneEdt.getText().toString())) {
                    AppUtils.showToast("手机号格式不正确");
                } else if (cardEdt.getText().toString().length() == 0) {
                    AppUtils.showToast("请填写银行卡号");
                } else if (bankEdt.getText().toString().length() == 0
                        || bankEdt.getText().toString().equals("请选择银行")) {
                    AppUtils.showToast("请选择银行");
                } else {
                    // Bank text with no entry in map ends the submit with no toast and no request.
                    if(map.containsKey(bankEdt.getText().toString())){

                        LogUtils.i(TAG,"bankEdt.getText().toString() ... " + bankEdt.getText().toString());
                        LogUtils.i(TAG,"map.get(bankEdt.getText().toString()) ... " + map.get(bankEdt.getText().toString()));

                        // The analytics event is sent only when a request is about to be made,
                        // after every check has passed.
                        MobclickAgent.onEvent(this, "page_yhk_click");
                        ((BankBindPresenter) presenter).bindBankCard(activityRef.get(), cardEdt.getText().toString(),
                                map.get(bankEdt.getText().toString()), phoneEdt.getText().toString());
                    }
                }
                break;
            case R.id.bank_layout:
                showBankPicker();
                break;
        }
    }

    @Override
    public void onError(String message) {
        showProgress(message);
    }

    @Override
    public void onComplete() {
        hideProgress();
    }

    @Override
    public void onConfirmed() {
        // Broadcasts "action_update_ui" before finish so other screens can refresh after a bind.
        AppUtils.sendBroadcast("action_update_ui");
        finish();
    }

    private void showBankPicker() {
        // A new picker is built on each tap; the field keeps only the latest one so dismissPicker
        // closes the one on screen.
        bankPicker = new OptionsPickerView<String>(this);
        bankPicker.setPicker(bankNames);
        bankPicker.setCyclic(false);
        bankPicker.setCancelable(true);
        // option1 is the index into bankNames; the other two options are passed on and ignored.
        // For example option1 = 15 yields "招商银行".
        bankPicker.setOnDateSelectListener((option1, option2, option3) -> onBankPicked(option1, option2, option3));
        // The option-select callback only dismisses the picker; the bank text comes from the other
        // listener.
        bankPicker.setOnOptionSelectListener(data -> dismissPicker(data));
        bankPicker.show();
    }

    void onBankPicked(int bankPosition, int option2, int option3) {
        // Guards an empty list; the position is then assumed to lie within bankNames.
        if (bankNames == null || bankNames.size() == 0) {
            return;
        }
        String bank = bankNames.get(bankPosition);
        bankEdt.setText(bank);
    }

    void dismissPicker(Object data) {
        bankPicker.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPageEnd and onPause calls in onPause. The tracked page time runs from
        // resume to pause.
        MobclickAgent.onPageStart("AuthBankCardActivity");
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AuthBankCardActivity");
        MobclickAgent.onPause(this);
    }
}
