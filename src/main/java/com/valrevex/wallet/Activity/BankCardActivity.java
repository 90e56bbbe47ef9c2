/*
 * Shows the user's bound bank card, or a prompt to bind one. onCreate binds views, sets up the
 * title bar and has BankCardPresenter load cards; the result arrives in onBankCardAdded. With no
 * usable card it wires the bind button, which shows a dialog and queries the auth state with this
 * activity as callback. With a card, it looks up the bank's display name and images by index in a
 * string array and shows the masked last four digits. onSuccess then opens bank card auth through
 * AuthMainService, while onFailure toasts the description.
 */
package com.valrevex.wallet.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.BankCardResp;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.View.Titlebar;
import com.valrevex.wallet.view.BankCardView;
import com.valrevex.wallet.auth.AuthMainService;
import com.valrevex.wallet.auth2.AuthMainPresenter;
import com.valrevex.wallet.auth2.BankCardPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;

import java.lang.ref.WeakReference;

public class BankCardActivity extends BaseActivity implements BankCardView, AuthMainPresenter.AuthCallback {

    private static final String TAG = "BankCardActivity";

    /**
     * Prefix for the visible card number; a card ending in 6789 is shown as "**** **** **** 6789".
     */
    public static final String BANK_CARD_MASK = "**** **** **** ";

    @BindView(R.id.ll_do_binding)
    LinearLayout ll;

    @BindView(R.id.btn_bank_card)
    Button btnBinding;

    @BindView(R.id.tv_bank_card_bank)
    TextView tvBank;

    @BindView(R.id.tv_bank_card_num)
    TextView tvNum;

    @BindView(R.id.rl_bank_card)
    RelativeLayout rlBankCard;

    @BindView(R.id.bank_card_title_bar)
    Titlebar titleBar;

    @BindView(R.id.iv_bank_card)
    ImageView ivBankCard;

    @BindView(R.id.iv_bank_card_icon)
    ImageView ivBankCardIcon;

    private BankCardPresenter presenter;

    /**
     * Indexed in step with R.array.baofu_pay_bank_pinyin_hanzi: the position i of the matching
     * string entry picks the image here and the icon in bankIcons, so all three must keep the same
     * order.
     */
    private static final int bankImages[] = new int[]{R.mipmap.ccb, R.mipmap.abc, R.mipmap.ceb, R.mipmap.cmbc,
            R.mipmap.citic, R.mipmap.cib, R.mipmap.icbc, R.mipmap.psbc,
            R.mipmap.spabank, R.mipmap.boc, R.mipmap.comm, R.mipmap.gdb,
            R.mipmap.spdb, R.mipmap.shb, R.mipmap.hxb, R.mipmap.cmb};

    private static final int bankIcons[] = new int[]{R.mipmap.ccb_icon, R.mipmap.abc_icon, R.mipmap.ceb_icon, R.mipmap.cmbc_icon,
            R.mipmap.citic_icon, R.mipmap.cib_icon, R.mipmap.icbc_icon, R.mipmap.psbc_icon,
            R.mipmap.spabank_icon, R.mipmap.boc_icon, R.mipmap.comm_icon, R.mipmap.gdb_icon,
            R.mipmap.spdb_icon, R.mipmap.shb_icon, R.mipmap.hxb_icon, R.mipmap.cmb_icon};

    private WeakReference<Activity> activityRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        activityRef = new WeakReference<Activity>(this);
        ButterKnife.bind(this);
        // An exception here is printed and swallowed; if initTitleBar throws, initPresenter is
        // skipped and no cards are loaded.
        try {
            initTitleBar();
            initPresenter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTitleBar() {
        titleBar.setTitle(AppUtils.getString(R.string.bank_card_title_bar));
        titleBar.setTitleBarClickListener(new Titlebar.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    private void initPresenter() {
        presenter = new BankCardPresenter(this, this);
        presenter.loadBankCards();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        hideDialog();
    }

    @Override
    public void onBankCardAdded(BankCardResp resp) {
        String bankName = resp.getBiz() != null ? resp.getBiz().getBank() : null;
        String cardNo = resp.getBiz() != null ? resp.getBiz().getBankno() : null;
        // No card is shown when the response has no biz, the bank name is empty, or the card
        // number is "0"; only this branch gives the bind button a listener.
        if (resp.getBiz() == null || TextUtils.isEmpty(bankName) || "0".equals(cardNo)) {
            btnBinding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        showLoading();
                        // This activity is passed as the AuthCallback, and both onSuccess and
                        // onFailure hide the dialog shown just above.
                        presenter.queryAuthState(BankCardActivity.this);
                    }
                }
            });
            rlBankCard.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        } else {
            LogUtils.i(TAG, "Bank ... " + resp.getBiz().getBank());
            String[] banks = getResources().getStringArray(R.array.baofu_pay_bank_pinyin_hanzi);
            // Stays empty when no entry matches, leaving the bank text blank and the images as the
            // layout set them.
            String bank = "";
            // Each entry is "code:name"; the bank may match either part
            for (int i = 0; i < banks.length; i++) {
                if (banks[i].contains(":")) {
                    // An entry "A:B" splits into ["A", "B"]; a match on either part shows B as the
                    // name.
                    String[] split = banks[i].split(":");
                    if (split[0].equals(bankName)) {
                        bank = split[1];
                        ivBankCard.setImageResource(bankImages[i]);
                        ivBankCardIcon.setImageResource(bankIcons[i]);
                        break;
                    } else if (split[1].equals(bankName)) {
                        bank = split[1];
                        ivBankCard.setImageResource(bankImages[i]);
                        ivBankCardIcon.setImageResource(bankIcons[i]);
                        break;
                    }
                }
            }
            tvBank.setText(bank);

            // Takes the last four characters, so cardNo must have at least four; "123456789" gives
            // "6789".
            String no2 = cardNo.substring(cardNo.length() - 4);
            tvNum.setText(BANK_CARD_MASK + no2);

            rlBankCard.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBankCardChanged(BankCardResp resp) {
        // Concatenating with "" turns a null description into the text "null".
        AppUtils.showToast("" + resp.getDescription());
    }

    @Override
    public void onSuccess(BaseResp resp) {
        hideLoading();
        // Bank card auth opens only after the auth state query succeeds.
        AuthMainService.getInstance().openBankCardAuth(this);
    }

    @Override
    public void onFailure(BaseResp resp) {
        hideLoading();
        if (resp != null) {
            AppUtils.showToast(resp.getDescription());
        }
    }

}
