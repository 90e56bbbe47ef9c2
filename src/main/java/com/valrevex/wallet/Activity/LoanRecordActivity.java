/*
 * Lists the user's loan records with pull-to-refresh and opens a screen chosen by each record's
 * audit status. LoanRecordPresenter, built in initList with this activity as both context and
 * LoanRecordView, fetches records at start-up and on every pull. It reports back through
 * showRecords, appendRecords, fail, showLoading and hideLoading. Both list callbacks replace the
 * contents of the shared records list rather than adding to it. appendRecords and fail also end
 * the pull animation, while showRecords does not. An empty result hides the list and shows a
 * placeholder with a commit button.
 */
package com.valrevex.wallet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrevex.wallet.Activity.Auth.AuthBankCardActivity;
import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.LoanRecordResp;
import com.valrevex.wallet.View.Titlebar;
import com.valrevex.wallet.adapter.LoanRecordAdapter;
import com.valrevex.wallet.auth2.LoanRecordPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.view.LoanRecordView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoanRecordActivity extends BaseActivity implements LoanRecordAdapter.LoanRecordClickListener,LoanRecordView {

    private static final String TAG = "LoanRecordActivity";
    @BindView(R.id.ptr_loan_record)
    PtrFrameLayout ptr;
    @BindView(R.id.rcl_loan_record)
    RecyclerView rv;
    @BindView(R.id.loan_record_titlebar)
    Titlebar titleBar;
    @BindView(R.id.ll_record_is_null)
    LinearLayout llRecordIsNull;
    @BindView(R.id.btn_record_commit)
    Button btnCommit;
    /**
     * The adapter holds this same instance, and onItemClick indexes into it, so adapter positions
     * match its entries.
     */
    private List<LoanRecordResp.biz> records=new ArrayList<>();
    private LoanRecordAdapter adapter;
    private LoanRecordPresenter presenter;


    private WeakReference<Activity> activityRef;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every setup step shares one try; an exception is printed and the remaining steps are
        // skipped.
        try {
            setContentView(R.layout.activity_loan_record);
            ButterKnife.bind(this);
            activityRef=new WeakReference<Activity>(LoanRecordActivity.this);
            initTitleBar();
            initRefresh();
            initList();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.loan_record_title_bar));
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
    private void initRefresh() {
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrame) {
                LogUtils.i(TAG,"onRefreshBegin");
                // presenter is created later, in initList; this handler reads it only when a pull
                // begins.
                presenter.getLoanRecord();
            }
        });
    }
    private void initList() {
        adapter = new LoanRecordAdapter(LoanRecordActivity.this, records);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setClickListener(this);

        // The activity is passed both as context and as the view that receives results; the first
        // fetch starts right away.
        presenter = new LoanRecordPresenter(LoanRecordActivity.this,this);
        presenter.getLoanRecord();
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
    public void showRecords(List<LoanRecordResp.biz> recordList) {

        // A null list and an empty list are handled the same way.
        if (recordList == null || recordList.size() <= 0) {

            ptr.setVisibility(View.GONE);
            llRecordIsNull.setVisibility(View.VISIBLE);

            // This replaces any listener that appendRecords installed, so after an empty
            // showRecords the button does nothing.
            btnCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        } else {

            ptr.setVisibility(View.VISIBLE);
            llRecordIsNull.setVisibility(View.GONE);
            // The list is refilled in place so the adapter keeps the same instance that
            // onItemClick reads.
            records.clear();
            records.addAll(recordList);
            adapter.setRecords(records);
        }

    }

    @Override
    public void appendRecords(List<LoanRecordResp.biz> recordList) {
        // Called before the branch so the pull indicator stops whether or not records came back.
        ptr.refreshComplete();

        if (recordList == null || recordList.size() <= 0) {

            ptr.setVisibility(View.GONE);
            llRecordIsNull.setVisibility(View.VISIBLE);

            btnCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Sends this class's name under "key_jump_to_main_from_activity" with the
                    // "action_loan_record_loan" action, then closes this screen.
                    Intent intent = new Intent("action_loan_record_loan");
                    intent.putExtra("key_jump_to_main_from_activity", LoanRecordActivity.class.getName());
                    AppUtils.sendBroadcast(intent);

                    finish();
                }
            });

        } else {

            ptr.setVisibility(View.VISIBLE);
            llRecordIsNull.setVisibility(View.GONE);
            records.clear();
            records.addAll(recordList);
            adapter.setRecords(records);
        }
    }

    @Override
    public void fail() {
        // On failure only the pull indicator stops; the records already shown are kept.
        ptr.refreshComplete();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRecordLoaded(LoanRecordResp.biz record) {

    }

    @Override
    public void onItemClick(View v, int position) {

        // For audit 1 the progress screen is opened with the order number and the id as a string
        // (id 42 becomes "42"). For audit 2 the detail screen gets the same extras. For audit 3
        // the bank-card screen opens with no extras. Any other value does nothing.
        LoanRecordResp.biz record=records.get(position);

        switch (record.getAudit()){

            case 1:
                Intent intentReview=new Intent(LoanRecordActivity.this,LoanProgressActivity.class);
                intentReview.putExtra("key_has_order",record.getOrderno());
                intentReview.putExtra("key_message_id", record.getId()+"");
                IntentUtils.startActivity(LoanRecordActivity.this,intentReview);
                break;
            case 2:
                Intent intentDetail=new Intent(LoanRecordActivity.this, LoanDetailActivity.class);
                intentDetail.putExtra("key_has_order",record.getOrderno());
                intentDetail.putExtra("key_message_id",record.getId()+"");
                IntentUtils.startActivity(LoanRecordActivity.this,intentDetail);
                break;
            case 3:
                Intent intentAuth=new Intent(LoanRecordActivity.this, AuthBankCardActivity.class);
                IntentUtils.startActivity(LoanRecordActivity.this,intentAuth);
                break;
        }


    }
}
