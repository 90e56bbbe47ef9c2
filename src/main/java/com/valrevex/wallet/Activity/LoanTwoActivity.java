/*
 * Loan confirmation screen. It shows the figures from the MoneyBean passed under "key_lan_money",
 * opens a license page, lets the user pick a red packet and submits the loan. Submission runs the
 * API call on the io scheduler and handles the result on the main thread: success shows a popup,
 * and its button closes both the popup and the screen, while failure shows a toast. A chosen red
 * packet returns through onActivityResult under request code 274 and shifts amounts between the
 * interest and charge fields. loanInfo, set once in initData, is read by the click, submit and
 * recalculation paths.
 */
package com.valrevex.wallet.Activity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Pojo.MoneyBean;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.SpUtils;

import java.lang.ref.WeakReference;

public class LoanTwoActivity extends BaseActivity {

    private static final String TAG = "LoanTwoActivity";
    @BindView(R.id.left_icon)
    ImageView leftImg;
    @BindView(R.id.total_money)
    TextView moneyTv;
    @BindView(R.id.money_et)
    EditText moneyEdt;
    @BindView(R.id.interest_et)
    EditText interestEdt;
    @BindView(R.id.charge_et)
    EditText chargeEdt;
    @BindView(R.id.fee_et)
    EditText feeEdt;
    @BindView(R.id.preiod_et)
    EditText preiodEdt;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.rootview)
    View rootView;
    @BindView(R.id.et_loan_diyong)
    EditText etDiYong;
    @BindView(R.id.tv_show_loan_redpacket)
    TextView tvRedPacket;


    /**
     * Kept in a field so dismissDialog can close the window that showSuccessDialog opened.
     */
    private PopupWindow popupWindow;

    private WeakReference<Activity> activityRef;
    private MoneyBean loanInfo;
    /**
     * Holds element 1 of the array that RedPacketActivity returns.
     */
    private String redPacketValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_two);
        ButterKnife.bind(this);
        titleTv.setText(AppUtils.getResString(R.string.show_loan_title));
        leftImg.setImageResource(R.mipmap.left_arrow_img);
        activityRef = new WeakReference<Activity>(LoanTwoActivity.this);

        initData();

    }

    private void initData() {

        // When the extra is absent loanInfo stays null and every field is left empty.
        loanInfo = (MoneyBean) getIntent().getSerializableExtra("key_lan_money");
        if (loanInfo != null) {
            // Each value is shown with a unit suffix: yuan for amounts, days for the term.
            moneyTv.setText(loanInfo.getLoanmoney() + "元");
            moneyEdt.setText(loanInfo.getLoanamount() + "元");
            interestEdt.setText(loanInfo.getJkfy() + "元");
            chargeEdt.setText(loanInfo.getSjmoney() + "元");
            feeEdt.setText(loanInfo.getAuditfee() + "元");
            preiodEdt.setText(loanInfo.getLoanterm() + "天");

            // A null, empty or "0" envelope is displayed as 0; the "".equals check does not
            // dereference the null value.
            if ("".equals(loanInfo.getEnvelope()) || loanInfo.getEnvelope() == null || "0".equals(loanInfo.getEnvelope())) {
                tvRedPacket.setText("0元");
            }else {
                tvRedPacket.setText(loanInfo.getEnvelope()+"元");
            }

        }
    }

    @OnClick({R.id.left_icon, R.id.confirm_loan, R.id.doc_layout, R.id.rl_red_packet})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.confirm_loan:
                submitLoan();
                break;
            case R.id.doc_layout:
                IntentUtils.startActivity(activityRef.get(), LoanLicenseActivity.class);
                break;
            case R.id.rl_red_packet:

                Intent intent = new Intent(this, RedPacketActivity.class);
                intent.putExtra("key_loan_amount", loanInfo.getLoanamount());
                // 274 is the request code that onActivityResult checks before reading the red
                // packet.
                startActivityForResult(intent, 274);

                break;
            default:
                break;
        }

    }
    private void submitLoan() {
        MobclickAgent.onEvent(this, "page_jkqr_click");
        showDialog();
        // The token falls back to "" when none is stored; numeric fields are turned into strings
        // by concatenating them with "".
        MainApp.getApi()
                .submitLoan(SpUtils.getString("token", ""),
                        "" + loanInfo.getInterest(),
                        "" + loanInfo.getCounterfee(),
                        "" + loanInfo.getAuditfee(),
                        "" + loanInfo.getLoanmoney(),
                        loanInfo.getRepaymentdate(),
                        "" + loanInfo.getLoanamount(),
                        "" + loanInfo.getLoanterm(),
                        AppUtils.getClientInfo(this)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is handed to cancelAtDestroy as soon as it starts.
                        cancelAtDestroy(d);
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        // A raw Observer delivers an Object, so the reply is cast to BaseResp
                        // here.
                        handleLoanResult((BaseResp) o);
                    }

                    public void handleLoanResult(@NonNull final BaseResp submitLoanResp) {
                        hideDialog();
                        // A null or unsuccessful reply falls to the toast branch, which shows the
                        // server's description.
                        if (submitLoanResp != null && submitLoanResp.isSuccess()) {

                            showSuccessDialog();
                        } else {

                            AppUtils.showToast("" + submitLoanResp.getDescription());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The loading dialog is hidden on error as well, so it does not stay on
                        // screen after a failed call.
                        hideDialog();
                        AppUtils.showToast("error:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void showSuccessDialog() {
        // 加载布局文件
        final View windowView = getLayoutInflater().inflate(R.layout.loan_success_dialog, null);
        // 创建弹出窗口
        // Passing true makes the window focusable, so it takes key events while it is open.
        popupWindow = new PopupWindow(windowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 获得响应用户的点击的按钮
        Button btnConfirm = windowView.findViewById(R.id.ok_btn);
        // 为按钮添加事件响应
        btnConfirm.setOnClickListener(LoanTwoClickListener.create(this));
        popupWindow.setTouchable(true);
        // Touches outside the popup do not dismiss it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Centred over rootView with no offset.
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);


    }


    /**
     * Closes the popup and then finishes, so leaving the success popup also leaves this screen.
     */
    void dismissDialog(View windowView) {

        popupWindow.dismiss();
        finish();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 274 && resultCode == RESULT_OK) {

            if (data != null) {

                // Only index 1 is used, so the returned array must have at least two entries.
                String[] s = data.getStringArrayExtra("key_pass_red_packet_value");

                redPacketValue = s[1];


                recalculateRedPacket(redPacketValue);


            }

        }

    }


    /**
     * The starting values always come from loanInfo, not from the edit texts, so repeated picks do
     * not compound. With no preset envelope, jkfy "50" and packet "10" give interest 40.0元, and
     * sjmoney "900" becomes 910.0元. With preset "20" and packet "10", interest rises by 10 and the
     * charge falls by 10. With preset "10" and packet "20", the reverse happens. Any other
     * combination leaves both fields unchanged.
     */
    private void recalculateRedPacket(String redPacketValue) {

        if ("".equals(loanInfo.getEnvelope()) || loanInfo.getEnvelope() == null || "0".equals(loanInfo.getEnvelope())){
            float originInterest = Float.valueOf(loanInfo.getJkfy()) - Float.valueOf(redPacketValue);
            interestEdt.setText(originInterest+"元");
            float sijiMoney2 = Float.valueOf(loanInfo.getSjmoney()) + Float.valueOf(redPacketValue);
            chargeEdt.setText(sijiMoney2+"元");
        }else {

            if ("20".equals(loanInfo.getEnvelope())) {

                if ("10".equals(redPacketValue)) {

                    float originInterest = Float.valueOf(loanInfo.getJkfy()) + Float.valueOf(redPacketValue);
                    interestEdt.setText(originInterest + "元");

                    float sijiMoney2 = Float.valueOf(loanInfo.getSjmoney()) - Float.valueOf(redPacketValue);
                    chargeEdt.setText(sijiMoney2 + "元");
                }
            } else if ("10".equals(loanInfo.getEnvelope())) {

                if ("20".equals(redPacketValue)) {

                    // The fixed 10 is the gap between the chosen 20 and the preset 10.
                    float originInterest = Float.valueOf(loanInfo.getJkfy()) - Float.valueOf(10);
                    interestEdt.setText(originInterest + "元");

                    float sijiMoney2 = Float.valueOf(loanInfo.getSjmoney()) + Float.valueOf(10);
                    chargeEdt.setText(sijiMoney2 + "元");
                }
            }
        }

    }
}
