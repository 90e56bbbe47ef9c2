/*
 * Runs the home loan tab: two slider views pick an amount and a term in days, and the loan button
 * turns that choice into a calculation request. Logged-in users go straight to
 * LoanService.calculateMoney, while others go through AppUtils.requestLoan with the same values
 * and handler. In both cases a CALCULATE_MONEY message on the shared handler opens LoanTwoActivity
 * with the returned MoneyBean. As a page of Main2Activity, the fragment also shows or hides the
 * amount slider's hint popup as the pager moves, and an animated view opens InviteFriendActivity.
 */
package com.valrevex.wallet.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Pojo.MoneyBean;
import com.valrevex.wallet.R;
import com.valrevex.wallet.View.MySeekBar;
import com.valrevex.wallet.View.SeekBar_1;
import com.valrevex.wallet.View.WaggleView;
import com.valrevex.wallet.loan.LoanService;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.LogUtils;

public class HomepageFragment extends Fragment implements Main2Activity.PageListener {
    public static final String TAG = "HomepageFragment";
    @BindView(R.id.btn_loan)
    Button btnLoan;

    private SeekBar_1 daysSeekBar;
    /**
     * These keep their initial values until a slider listener overwrites them, so pressing the
     * button before touching a slider sends 1000 and 14.
     */
    private int loanAmount = 1000; // 借款
    private int loanDays = 14;//   默认借款期限14

    private WaggleView waggleView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: ");

        View root = inflater.inflate(R.layout.fragment_homepage, container, false);
        ButterKnife.bind(this, root);
        waggleView = root.findViewById(R.id.waggleview);

        // start only schedules the animation, which is why waggleView has to be looked up first.
        start();
        bindSeekBars(root);

        btnLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isLoggedIn()) {
                    MobclickAgent.onEvent(getActivity(), "page_ljjk_click");
                    // The amount is sent as a string, and the result is expected as a message on
                    // handler.
                    LoanService.getInstance().calculateMoney(loanDays, String.valueOf(loanAmount), handler);
                } else {
                    AppUtils.requestLoan(getActivity(), loanDays, loanAmount, handler, true);
                }
            }
        });
        waggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "hb_tab_click");
                IntentUtils.startActivity(getActivity(), InviteFriendActivity.class);
            }
        });
        return root;
    }
    public void start(){
        // Delays the start of the animation by 2000 ms, using a new handler on the calling thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                waggleView.startWaggle();
            }
        },2000);
    }
    private MySeekBar seekBar;


    private void bindSeekBars(View root) {
        seekBar = root.findViewById(R.id.myseekbar);

        daysSeekBar = root.findViewById(R.id.myseekbar_1);
        // The slider callbacks only record the latest values; nothing is requested until the loan
        // button is pressed.
        seekBar.setProgressChangeListener(new MySeekBar.ProgressChangeListener() {
            @Override
            public void onLimitChanged(int candidateLimit) {
                loanAmount = candidateLimit;
            }
        });
        seekBar.setOnDrawListener(new MySeekBar.DrawListener() {
            @Override
            public void onDrawn() {
            }
        });

        daysSeekBar.setProgressChangeListener(new SeekBar_1.ProgressChangeListener() {
            @Override
            public void onLimitChanged(int limit) {
                loanDays = limit;
            }
        });

    }


    /**
     * Both request paths in the click listener share this handler. Only CALCULATE_MONEY is acted
     * on, and msg.obj must then be a MoneyBean or the cast throws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LoanService.CALCULATE_MONEY:
                    MoneyBean moneyBean = (MoneyBean) msg.obj;
                    Intent intent = new Intent(getActivity(),LoanTwoActivity.class);
                    intent.putExtra("key_lan_money",moneyBean);
                    startActivity(intent);
                    break;

            }
        }
    };
    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        // Hides the hint popup when the fragment pauses, but only if both the slider and its popup
        // exist.
        if (seekBar != null && seekBar.getmPopup() != null) {
            seekBar.hideHintPopup();
        }
    }

     @Override
     public void onDestroyView() {
         super.onDestroyView();
         Log.i(TAG, "onDestroyView: ");
     }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (getActivity() == null) {
            return;
        }
        DisplayMetrics dm = AppUtils.getDisplayMetrics(getActivity());
        if (dm == null) {
            return;
        }
        // Hides the popup once the home page is dragged past 70% of the screen width. For example,
        // on a 1080-pixel-wide screen the offset must exceed 756 pixels.
        if (position == 0 && positionOffsetPixels > (dm.widthPixels * 7 / 10)) {
            if (seekBar != null) {
                seekBar.hideHintPopup();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.i(TAG, "onPageSelected position ... " + position);
        if (position == 0) {
            if (seekBar != null) {
                LogUtils.i(TAG, "seekBar.getmPopup().getContentView().getMeasuredHeight() height ... " + seekBar.getmPopup().getContentView().getMeasuredHeight());
                LogUtils.i(TAG, "seekBar height ... " + seekBar.getHeight());
                // A measured height of zero is taken to mean the popup content has not been laid
                // out yet, so it is not shown.
                if (seekBar.getmPopup().getContentView().getMeasuredHeight() > 0) {
                    seekBar.showHintPopup();
                }

            }
        } else {
            // Selecting any other page hides the popup.
            seekBar.hideHintPopup();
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
        LogUtils.i("life", "HomepageFragment onResume");

        super.onResume();
    }

    @Override
    public void onStop() {
        LogUtils.i("life", "HomepageFragment onStop");

        super.onStop();
    }


}
