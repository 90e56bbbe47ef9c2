/*
 * Runs the personal-info tab: it loads the user's profile through UserCenterPresenter and shows
 * the name, phone, avatar, completion percentage and review status. The profile is fetched when
 * the view is created, each time the pager selects page 2, and whenever a broadcast with action
 * action_change_user_iNnfo arrives. The receiver for that broadcast is registered in onCreate and
 * unregistered in onDestroy. A single click handler routes taps on the header and list rows to
 * presenter actions, to a loan-progress screen, or to a broadcast.
 */
package com.valrevex.wallet.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.MyInfoResp;
import com.valrevex.wallet.auth2.UserCenterPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.ImageLoader;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.view.MyInfoView;

public class InfoFragment extends Fragment implements Main2Activity.PageListener , MyInfoView {
    public static final String TAG = "InfoFragment";

    public static final int TOTAL_STEPS = 4;

    UserCenterPresenter infoPresenter;

    @BindView(R.id.iv_info_header)
    ImageView ivHeader;//个人头像
    @BindView(R.id.tv_info_name)
    TextView tvName;//个人名字
    @BindView(R.id.tv_info_phone)
    TextView tvPhone;//个人手机号码
    @BindView(R.id.tv_info_loan_progress)
    TextView tvProgress;//个人信息审核状态
    @BindView(R.id.tv_info_auth_progress)
    TextView tvAuth;

    private UserChangeReceiver userChangeReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userChangeReceiver = new UserChangeReceiver();
        // Registering in onCreate rather than onCreateView keeps the receiver alive across view
        // recreation until onDestroy.
        AppUtils.registerReceiver(userChangeReceiver, "action_change_user_iNnfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_info, container, false);
        ButterKnife.bind(this, root);
        // The presenter is rebuilt each time the view is created, with this fragment as its view.
        // Results are expected through the MyInfoView callbacks, where onInfoLoaded passes them to
        // showInfo.
        infoPresenter = new UserCenterPresenter(getActivity(), this);
        infoPresenter.getUserInfo();
        return root;
    }

    private void initProgressText() {
       tvProgress.setText(AppUtils.getString(R.string.info_audit_no_pass));
       String s = String.format(AppUtils.getString(R.string.info_my_hint), (75) + "%");
       tvAuth.setText(s);


    }


    @Override
    public void onInfoLoaded(MyInfoResp resp) {
        showInfo(resp);
    }

    @Override
    public void onInfoSaved(MyInfoResp resp) {

    }

    @Override
    public void onNameClick() {
        // Opens the bank card screen through the presenter; onClick calls this from the
        // ll_banckcard row.
        infoPresenter.openBankCard();
    }

    @Override
    public void onIdClick() {
        infoPresenter.openLoanRecord();
    }

    @Override
    public void onBankClick() {
        infoPresenter.openHelp();
    }

    @Override
    public void onAddressClick() {
        infoPresenter.openRedPacket();
    }

    @Override
    public void onContactClick() {
        infoPresenter.openMyFriends();
    }

    @Override
    public void onLogout() {
        // Asks the presenter for the repayment status; onClick calls this from the ll_need_repay
        // row.
        infoPresenter.getRepayStatus();
    }


    @OnClick({R.id.iv_info_header
            , R.id.tv_info_name
            , R.id.tv_info_phone
            , R.id.ll_info_loan_progress
            , R.id.ll_info_loan_auth
            , R.id.ll_need_repay
        , R.id.ll_banckcard
        , R.id.ll_loan_record
        , R.id.ll_help
        , R.id.ll_my_redpacket
        , R.id.ll_my_friends})

    public void onClick(View v) {
        // The avatar, name and phone all open MeActivity, but only while UserManager has a current
        // user.
        switch (v.getId()) {
            case R.id.iv_info_header:
            case R.id.tv_info_name:
            case R.id.tv_info_phone:
                if (UserManager.getUser() != null) {
                    IntentUtils.startActivity(getActivity(), MeActivity.class);
                }

                break;
            case R.id.ll_info_loan_progress:
                // showInfo sets orderNo. Before the first profile load it is still null, and after
                // a load it is an empty string when the response has no order number.
                IntentUtils.startActivityWithExtra(getActivity(), LoanProgressActivity.class, "key_has_order",orderNo);
                break;
            case R.id.ll_info_loan_auth:
                // Instead of opening a screen, this sends a broadcast with action
                // action_loan_record_loan, carrying this class's name as an extra.
                Intent intent = new Intent("action_loan_record_loan");
                intent.putExtra("key_jump_to_main_from_activity", InfoFragment.class.getName());
                AppUtils.sendBroadcast(intent);

               break;

            case R.id.ll_need_repay:
               //点击埋点 page_wode_wyhk_click
                MobclickAgent.onEvent(getActivity(),"page_wode_wyhk_click");
               onLogout();
                break;
            case R.id.ll_banckcard:
                onNameClick();
                break;
            case R.id.ll_loan_record:
                onIdClick();
                break;
            case R.id.ll_help:
                onBankClick();
                break;
            case R.id.ll_my_redpacket:
                onAddressClick();
                break;

            case R.id.ll_my_friends:
                onContactClick();
                break;


        }
    }

    private String orderNo;
    private void showInfo(MyInfoResp infoResp) {//个人信息展示------以及借款的
        // Expects both the response and its biz object to be non-null; otherwise the first getter
        // call throws.
        tvName.setText(infoResp.getBiz().getDisplay_name());
        tvPhone.setText(infoResp.getBiz().getMobile());
        ImageLoader.load(getActivity(), infoResp.getBiz().getAvatar(), ivHeader);

        // The percentage is formatted into info_my_hint as text, so a value of 75 is inserted as
        // "75%".
        String s = String.format(AppUtils.getString(R.string.info_my_hint), infoResp.getBiz().getPercent() + "%");
        tvAuth.setText(s);
        tvProgress.setText(infoResp.getBiz().getDesc());
        // A null or empty order number is stored as an empty string.
        if(TextUtils.isEmpty(infoResp.getBiz().getOrderno())){
            orderNo = "";
        }else{
            orderNo = infoResp.getBiz().getOrderno();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.i(TAG, "onPageSelected position ... " + position);
        // Page index 2 is treated as this tab, so the profile reloads every time the tab is
        // selected, provided the view has been created.
        if (position == 2) {
            if (infoPresenter != null) {
                infoPresenter.getUserInfo();
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBottomTabSelected(int position) {
        LogUtils.i(TAG, "clickItem position ... " + position);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate.
        if (userChangeReceiver != null) {
            AppUtils.unregisterReceiver(userChangeReceiver);
        }
        super.onDestroy();
    }

    class UserChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, so only the user-change broadcast triggers a reload.
            if ("action_change_user_iNnfo".equals(intent.getAction())) {
                infoPresenter.getUserInfo();
            }
        }
    }
}
