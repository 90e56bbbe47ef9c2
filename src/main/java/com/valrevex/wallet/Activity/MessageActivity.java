/*
 * Shows a paged list of messages with pull-to-refresh and load-more. Each request to
 * MessagePresenter asks for one page of 20. Results come back through the MsgView callbacks, and
 * the shared pageIndex decides whether a result replaces the list or is appended to it. Tapping a
 * message opens a screen chosen by its audit value. Returning to the screen always reloads the
 * first page.
 */
package com.valrevex.wallet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Activity.Auth.AuthBankCardActivity;
import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.Resp.MsgResp;
import com.valrevex.wallet.View.Titlebar;
import com.valrevex.wallet.adapter.MessageAdapter;
import com.valrevex.wallet.auth2.MessagePresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.view.MsgView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements MessageAdapter.MessageItemClickListener, MsgView {

    private static final String TAG = "MessageActivity";
    @BindView(R.id.message_titlebar)
    Titlebar titleBar;
    @BindView(R.id.ptr_message)
    in.srain.cube.views.ptr.PtrFrameLayout ptr;
    @BindView(R.id.rcl_message)
    RecyclerView rv;
    /**
     * The activity owns this list and hands it to the adapter, so both see the same contents after
     * setMessages.
     */
    List<MsgResp.biz> messages = new ArrayList<>();
    MessageAdapter adapter;

    /**
     * One-based page number. Value 1 means the next result replaces the list, and any higher value
     * means it is appended.
     */
    private int pageIndex = 1;
    private WeakReference<Activity> activityRef;
    @BindView(R.id.ll_message_is_null)
    LinearLayout llMsgIsNull;

    private MessagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is printed and swallowed. If it happens before
        // initRecyclerView finishes, presenter stays null and onResume skips loading.
        try {
            setContentView(R.layout.activity_message_center);
            ButterKnife.bind(this);
            activityRef = new WeakReference<>(this);
            initTitleBar();
            initPullToRefresh();
            initRecyclerView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecyclerView() {
        adapter = new MessageAdapter(this, messages);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setClickListener(this);
        // Created last, after the adapter is attached, so results can only arrive once the list is
        // ready to show them.
        presenter = new MessagePresenter(this, this);
    }

    private void initTitleBar() {
        titleBar.setTitle(AppUtils.getString(R.string.message_titlebar));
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

    private void initPullToRefresh() {
        ptr.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                LogUtils.i(TAG, "onLoadMoreBegin");
                // Advances the page before asking for it. For example, from page 3 a pull requests
                // "4", "20", and fail() moves the counter back to 3.
                ++pageIndex;
                presenter.getMessages("" + pageIndex, "" + 20);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                LogUtils.i(TAG, "onRefreshBegin");
                // Refresh always restarts at page 1, so the next result replaces the whole list.
                pageIndex = 1;
                presenter.getMessages("" + pageIndex, "" + 20);
            }
        });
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
    public void showMessages(List<MsgResp.biz> data) {
        // Ends the pull animation for both refresh and load-more before the data is handled.
        ptr.refreshComplete();

        if (pageIndex == 1) {
            LogUtils.i(TAG, "PtrFrameLayout.Mode.REFRESH");
            if (data != null && data.size() > 0) {
                ptr.setVisibility(View.VISIBLE);
                llMsgIsNull.setVisibility(View.GONE);

                messages.clear();
                messages.addAll(data);
                adapter.setMessages(messages);
            } else {
                ptr.setVisibility(View.GONE);
                llMsgIsNull.setVisibility(View.VISIBLE);
            }
        } else if (pageIndex > 1) {
            LogUtils.i(TAG, "PtrFrameLayout.Mode.LOAD_MORE");
            // An empty later page adds nothing, and pageIndex stays at the advanced value.
            if (data != null && data.size() > 0) {
                messages.addAll(data);
                adapter.setMessages(messages);
            }
        }
    }

    @Override
    public void appendMessages(List<MsgResp.biz> data) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void fail() {
        ptr.refreshComplete();
        // A failed load-more gives its page back, so the next pull asks for it again.
        if (pageIndex > 1) {
            --pageIndex;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The audit value picks the target. Types 1 and 2 open loan screens with the order number
        // and the message id as a string, 3 binds a card, and 4 opens the red packet screen. Any
        // other value does nothing.
        MsgResp.biz msg = messages.get(position);
        int type = msg.getAudit();
        LogUtils.i(TAG, "audit ... " + type);

        if (type == 1) {
            Intent intent = new Intent(this, LoanProgressActivity.class);
            intent.putExtra("key_has_order", msg.getOrderno());
            intent.putExtra("key_message_id", "" + msg.getId());
            IntentUtils.startActivity(this, intent);
        } else if (type == 2) {
            Intent intent = new Intent(this, LoanDetailActivity.class);
            intent.putExtra("key_has_order", msg.getOrderno());
            intent.putExtra("key_message_id", "" + msg.getId());
            IntentUtils.startActivity(this, intent);
        } else if (type == 3) {
            //去绑定银行卡
            bindBankCard(msg);
            // The bank card screen opens right away, without waiting for the bind request started
            // on the line above.
            IntentUtils.startActivity(this, new Intent(this, AuthBankCardActivity.class));
        } else if (type == 4) {
            IntentUtils.startActivity(this, RedPacketActivity.class);
        }
    }

    private void bindBankCard(MsgResp.biz msg) {
        // Sends the saved token and the message id. On failure the reply only toasts its
        // description, and on success it only logs.
        MainApp.getApi().bindCard(SpUtils.getString("token", ""), "" + msg.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())

                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResp resp) {
                        handleBindResult(resp);
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleBindResult(@io.reactivex.annotations.NonNull BaseResp resp) {
                        if (resp == null || !resp.isSuccess()) {
                            AppUtils.showToast("" + resp.getDescription());
                        } else {
                            LogUtils.i(TAG, "bandingCardParam is success");
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        AppUtils.showToast("error:" + e.getMessage());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume resets to the first page and reloads it, whatever page the user had
        // scrolled to.
        pageIndex = 1;
        if (presenter != null) {
            presenter.getMessages("" + pageIndex, "" + 20);
        }
        MobclickAgent.onPageStart("MessageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageActivity");
        MobclickAgent.onPause(this);
    }


}
