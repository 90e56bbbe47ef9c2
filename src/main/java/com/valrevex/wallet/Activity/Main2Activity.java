/*
 * Hosts the app's main three-tab screen (home, auth, info) in a view pager, and keeps a title bar
 * and a bottom bar in step with the pager. On create, it initialises directly when the launching
 * intent carries "mask_foreground_login" under "key_login_mask". Otherwise it first logs in again
 * with the mobile and password saved in SpUtils and initialises only if that succeeds. After
 * initialisation, page changes drive the title, the right-hand icon, the bottom-bar highlight,
 * fragment callbacks, page-view analytics and an order-status dialog. A broadcast receiver lets
 * other screens switch the tab. Network calls subscribe on the io scheduler and deliver on the
 * main thread.
 */
package com.valrevex.wallet.Activity;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.valrevex.wallet.Activity.Auth.AuthBankCardActivity;
import com.valrevex.wallet.Activity.Auth.AuthSuccessActivity;
import com.valrevex.wallet.Activity.Login.LoginActivity;
import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.DialogResp;
import com.valrevex.wallet.Resp.LoginResp;
import com.valrevex.wallet.Resp.ReadMessageResp;
import com.valrevex.wallet.Resp.UserInfoResp;
import com.valrevex.wallet.View.ButtonBottomBar;
import com.valrevex.wallet.View.MyViewPager;
import com.valrevex.wallet.View.Titlebar;
import com.valrevex.wallet.adapter.FragmentListPagerAdapter;
import com.valrevex.wallet.receiver.CloseDialogReceiver;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.ConfirmDialog;
import com.valrevex.wallet.util.DeviceUtil;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Main2Activity extends BaseActivity {
    private static final String TAG = "Main2Activity";
    private static final String FLAG_ON = "1";
    private static final String FLAG_OFF = "0";
    private static final int VALUE_ONE = 1;
    /**
     * updateUnreadBadge compares the server's is_read value with VALUE_ZERO to decide whether
     * there are unread messages.
     */
    private static final int VALUE_ZERO = 0;

    @BindView(R.id.title_bar)
    Titlebar titleBar;
    @BindView(R.id.myviewpager)
    MyViewPager viewPager;
    @BindView(R.id.bottom_button_bar)
    ButtonBottomBar bottomButtonBar;

    /**
     * Pager positions follow insertion order: 0 home, 1 auth, 2 info. The list is filled by
     * initViewPager, which must run only once per instance or the fragments would be added again.
     */
    List<Fragment> fragments = new ArrayList<>();


    private HomepageFragment homepageFragment;
    private AuthFragment authFragment;
    private InfoFragment infoFragment;
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Written by updateUnreadBadge and read by updateTitleRightIcon when page 0 is shown.
     */
    private boolean hasUnreadMessage = false;
    private AlertDialog dialogFirst;
    private AlertDialog dialogSecond;
    private DialogResp dialogResp;
    /**
     * Limits the status-4 (repay) dialog to one showing per activity instance; status-2 dialogs
     * are not limited.
     */
    private boolean repayDialogShown = false;

    private JumpReceiver jumpReceiver;

    private ConfirmDialog dialogHelper;
    private CloseDialogReceiver closeDialogReceiver;

    /**
     * currentPage is the page whose analytics session is open; onPageChanged moves it and uses
     * previousPage to close the old one.
     */
    private int currentPage = 0;
    private int previousPage = 0;

    /**
     * The registration result is re-posted to handler so that updatePushStatus runs on the main
     * thread; handler is created during construction of the activity, which happens on that
     * thread.
     */
    public IUmengRegisterCallback registerCallback = new IUmengRegisterCallback() {
        @Override
        public void onRegistered(final String registrationId) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updatePushStatus();
                }
            });
        }
    };
    private PushAgent pushAgent;

    public Handler handler = new Handler();
    /**
     * Used by fetchUserInfo to start the login screen; get() returns null once the activity has
     * been collected.
     */
    private WeakReference<Activity> activityRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup, including SecurityException, is logged and swallowed, so the
        // activity stays open with whatever steps had completed.
        try {
            setContentView(R.layout.activity_2_main);

            ButterKnife.bind(this);
            LogUtils.i(TAG, "onCreate");

            activityRef = new WeakReference<Activity>(this);

            // Runs before the pager exists, so it sets the home title, the page-0 icon and the
            // home highlight up front.
            initTitleBar();

            registerCloseDialogReceiver();  //关闭系统对话框的广播接收器

            initUmengPush();
            // With the foreground-login extra, a session already exists: tabs are built at once,
            // the pattern lock screen opens and the push alias is set from UserManager's mobile.
            // Any other value, or no extra, goes through autoLogin.
            if (getIntent() != null) { //已登录时不用重新请求登陆
                if ("mask_foreground_login".equals(getIntent().getStringExtra("key_login_mask"))) {
                    init();
                    openPatternLock();
                    if (pushAgent != null && UserManager.getUser() != null) {
                        pushAgent.setAlias(UserManager.getUser().getMobile(), "kaishiid");
                    }
                } else {
                    autoLogin();
                }
            }
            LogUtils.i(TAG, "getChannel ... " + AppUtils.getChannel(this));
        } catch (SecurityException e) {
            LogUtils.e(TAG, "SecurityException ... " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePushStatus() {
        String packageName = getApplicationContext().getPackageName();
        // An empty token is logged while the push agent is not yet registered.
        String deviceToken = pushAgent.isRegistered() ? pushAgent.getRegistrationId() : "";
        LogUtils.i(TAG, "updateStatus " +
                "packName ... " + packageName + "   " +
                "isRegisted ... " + pushAgent.isRegistered() + "   " +
                "deviceToken ... " + deviceToken);
    }

    private void initUmengPush() {
        LogUtils.i(TAG, "initUmengPush");
        pushAgent = PushAgent.getInstance(this);
        // updatePushStatus is called right away and again from registerCallback, so the log shows
        // the state both before and after registration completes.
        pushAgent.enable(registerCallback);
        updatePushStatus();
    }

    private void registerCloseDialogReceiver() {
        closeDialogReceiver = new CloseDialogReceiver();
        // Listens for the system's close-system-dialogs broadcast; the receiver is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        this.registerReceiver(closeDialogReceiver, filter);
    }

    private void autoLogin() {
        final String mobile = SpUtils.getString("mobile", "");
        final String password = SpUtils.getString("psd", "");
        // Both saved values must be non-empty. Otherwise the user gets a toast, LoginActivity is
        // started and this screen finishes without building the tabs.
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
            // The loading dialog is hidden in both onNext and onError, so every outcome of the
            // request clears it.
            showDialog();
            MainApp.getApi()
                    .login(mobile, password, DeviceUtil.getDeviceId(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Object o) {
                            handleLoginResult((LoginResp) o);
                        }

                        public void handleLoginResult(@NonNull LoginResp loginResp) {
                            hideDialog();
                            if (loginResp != null && loginResp.isSuccess()) {
                                AppUtils.showToast("登录成功");
                                // The new token is saved before init and fetchDialogInfo, because
                                // those requests read it back from SpUtils.
                                SpUtils.putString("token", loginResp.getBiz().getToken());
                                init();
                                // With the gesture lock on but no stored pattern,
                                // PatternLockActivity opens so one can be set; with a stored
                                // pattern, MyConfirmPatternActivity asks for it instead.
                                boolean isGestureOpen = SpUtils.getBoolean("key_lock_gesture", false);
                                if (isGestureOpen) {
                                    String password = SpUtils.getString("key_pattern_lock", "");
                                    if (TextUtils.isEmpty(password)) {
                                        openPatternLock();
                                    } else {
                                        IntentUtils.startActivity(Main2Activity.this, MyConfirmPatternActivity.class);
                                    }
                                }
                                fetchDialogInfo();
                                if (pushAgent != null) {
                                    pushAgent.setAlias(SpUtils.getString("mobile", ""), "kaishiid");
                                }

                                /**
                                 * 收集统计用户数据
                                 * 每次登陆都会收集一次
                                 */
                                MobclickAgent.onProfileSignIn(SpUtils.getString("mobile", ""));
                            } else {
                                // On a failed login the server description is shown,
                                // handleLoginFailure runs and this screen finishes, so the tabs
                                // are never built.
                                AppUtils.showToast(loginResp.getDescription() + "");
                                AppUtils.handleLoginFailure(Main2Activity.this);
                                finish();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            hideDialog();
                            AppUtils.showToast("登录失败，error:" + e.getMessage());
                            AppUtils.handleLoginFailure(Main2Activity.this);
                            finish();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            AppUtils.showToast("请重新登录");
            IntentUtils.startActivity(this, LoginActivity.class);
            finish();
        }
    }

    /**
     * Builds the tabs, wires the bottom bar and title clicks, then registers the jump receiver.
     * The receiver comes last because it moves viewPager, which has no adapter until initViewPager
     * has run.
     */
    private void init() {
        initViewPager();
        initBottomBar();
        registerLoanReceiver();
    }

    private void openPatternLock() {
        IntentUtils.startActivity(Main2Activity.this, PatternLockActivity.class);
    }

    /**
     * 接收跳转到主页面指定标签的广播
     */
    private void registerLoanReceiver() {
        jumpReceiver = new JumpReceiver();
        AppUtils.registerReceiver(jumpReceiver, "action_loan_record_loan");
    }


    /**
     * description 获取系统消息
     */
    private void refreshUnreadMessage() {
        // Called on every onResume. Request errors are ignored, leaving the badge as it was.
        MainApp.getApi().getReadMessageStatus(SpUtils.getString("token", ""))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        handleReadStatus((ReadMessageResp) o);
                    }

                    public void handleReadStatus(@NonNull ReadMessageResp readMessageResp) {
                        if (readMessageResp.isSuccess()) {

                            // The is_read value from the response is passed on; updateUnreadBadge
                            // treats 0 as unread.
                            int is_read = readMessageResp.getBiz().getIs_read();
                            updateUnreadBadge(is_read);
                        } else {
                            AppUtils.showToast(readMessageResp.getDescription());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * description 获取用户个人消息
     */
    private void fetchUserInfo() {
        // On a failed response the saved token is cleared and the user is sent to LoginActivity.
        // On a request error only a toast is shown and the token is kept.
        MainApp.getApi()
                .getUserInfo(SpUtils.getString("token", ""))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        handleUserInfo((UserInfoResp) o);
                    }

                    public void handleUserInfo(@NonNull UserInfoResp userInfoResp) {
                        if (userInfoResp.isSuccess()) {
                            UserManager.setUser(userInfoResp.getBiz());
                        } else {
                            SpUtils.putString("token", "");
                            AppUtils.showToast(userInfoResp.getDescription());
                            IntentUtils.startActivity(activityRef.get(), LoginActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        AppUtils.showToast("获取用户信息错误,error:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initViewPager() {
        homepageFragment = new HomepageFragment();
        authFragment = new AuthFragment();
        infoFragment = new InfoFragment();
        fragments.add(homepageFragment);
        fragments.add(authFragment);
        fragments.add(infoFragment);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three fragments alive, so tabs are not recreated when switching
        // between home and info.
        viewPager.setOffscreenPageLimit(2);  // 当前和左和右共3个
        viewPager.setCurrentItem(0);
        viewPager.setPageMargin(0);
        // setOnPageChangeListener holds a single listener, so this one replaces any set earlier.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires repeatedly during a drag with the leftmost visible page. The title,
                // highlight and icon therefore follow that page and settle on the final one when
                // scrolling stops.
                titleBar.setTitleByPosition(position);
                bottomButtonBar.setLightByPosition(position);
                updateTitleRightIcon(position);

                if (homepageFragment != null) {
                    homepageFragment.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.i(TAG, "onPageSelected position ... " + position);
                if (homepageFragment != null) {
                    homepageFragment.onPageSelected(position);
                }
                // Selecting the auth page broadcasts "action_update_ui" so that receivers can
                // refresh it.
                if(position==1){
                    AppUtils.sendBroadcast("action_update_ui");
                }
                if (infoFragment != null) {
                    infoFragment.onPageSelected(position);
                }
                // Each return to the home page re-fetches the order dialog info. A status-4 dialog
                // still shows only once because of repayDialogShown.
                if(position==0){
                    fetchDialogInfo();
                }
                // Analytics switch last, after the fragments have been told about the new page.
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (homepageFragment != null) {
                    homepageFragment.onPageScrollStateChanged(state);
                }
                if (infoFragment != null) {
                    infoFragment.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.main_bottom_homepage));
        titleBar.hideBackButton();
        updateTitleRightIcon(0);
        // initViews must run before setHomepageSelected, which acts on the bar's views.
        bottomButtonBar.initViews();
        bottomButtonBar.setHomepageSelected();
    }

    private void initBottomBar() {
        bottomButtonBar.setBottomBarClickListener(new ButtonBottomBar.BottomBarClickListener() {
            @Override
            public void onHomepageClick() {
                // Jumps without animation. A change of item still reaches the page change
                // listener, which also runs onPageChanged.
                viewPager.setCurrentItem(0, false);
                bottomButtonBar.setHomepageSelected();
                titleBar.setTitle(AppUtils.getResString(R.string.main_bottom_homepage));
                updateTitleRightIcon(0);
                // homepageFragment is told about every tab click; infoFragment only about clicks
                // on its own tab.
                homepageFragment.onBottomTabSelected(0);
            }

            @Override
            public void onAuthClick() {
                viewPager.setCurrentItem(1, false);
                bottomButtonBar.setAuthSelected();
                titleBar.setTitle(AppUtils.getResString(R.string.main_title_bar_auth));
                updateTitleRightIcon(1);
                homepageFragment.onBottomTabSelected(1);
            }

            @Override
            public void onInfoClick() {
                viewPager.setCurrentItem(2, false);
                bottomButtonBar.setInfoSelected();
                titleBar.setTitle(AppUtils.getResString(R.string.main_bottom_info));
                updateTitleRightIcon(2);
                homepageFragment.onBottomTabSelected(2);
                infoFragment.onBottomTabSelected(2);
            }
        });
        titleBar.setTitleBarClickListener(new Titlebar.TitleBarClickListener() {
            @Override
            public void onBackClick() {
            }

            @Override
            public void onRightClick() {
                // Uses the pager's current item, so the action matches the icon that
                // updateTitleRightIcon set for that same position.
                onTitleRightClick(viewPager.getCurrentItem());
            }
        });
    }

    /**
     * Maps pager position to the title's right icon. Any position outside 0 to 2 leaves the icon
     * unchanged.
     */
    public void updateTitleRightIcon(int position) {
        switch (position) {
            case 0:
                // 首页，消息
                if (hasUnreadMessage) {
                    titleBar.setRightImageResource(R.drawable.selector_auth_unread_message);
                } else {
                    titleBar.setRightImageResource(R.drawable.selector_auth_message);
                }
                break;
            case 1:
                // 认证，问题反馈
                titleBar.setRightImageResource(R.drawable.selector_auth_problem);
                break;
            case 2:
                // 信用详情，设置
                titleBar.setRightImageResource(R.drawable.selector_auth_setting);
                break;
            default:
                break;
        }


    }


    public void onTitleRightClick(int position) {
        switch (position) {
            case 0:
                // 首页
                IntentUtils.startActivity(this, MessageActivity.class);
                break;
            case 1:
                // 认证
                IntentUtils.startActivity(this, HelpMainActivity.class);
                break;
            case 2:
                // 信用详情
                IntentUtils.startActivity(this, SettingActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * descrption 更新信封消息状态
     */
    private void updateUnreadBadge(int is_read) {
        // 0 means unread; any other value means read. For example, is_read 0 while on page 0 sets
        // the unread icon. On other pages only the flag changes, and updateTitleRightIcon(0)
        // applies it when home is shown again.
        if (is_read == VALUE_ZERO) {
            hasUnreadMessage = true;
        } else {
            hasUnreadMessage = false;
        }
        if (hasUnreadMessage
                && viewPager.getCurrentItem() == 0) {
            titleBar.setRightImageResource(R.mipmap.auth_message_unread);
        } else if (viewPager.getCurrentItem() == 0) {
            titleBar.setRightImageResource(R.mipmap.auth_message);
        }

    }

    /**
     * description 获取弹框信息
     */
    private void fetchDialogInfo() {
         // A dialog appears only when the response succeeds, biz is present and order_status is
         // non-empty. order_status is parsed with Integer.valueOf, so "4" leads to the repay
         // prompt and "2" to the bind-card prompt.
         MainApp.getApi()
                 .getDialogInfo(SpUtils.getString("token", ""))
                 .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                 .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                 .subscribe(new Observer() {
                     @Override
                     public void onSubscribe(@NonNull Disposable d) {
                     }

                     @Override
                     public void onNext(@NonNull Object o) {
                         handleDialogInfo((DialogResp) o);
                     }

                     public void handleDialogInfo(@NonNull DialogResp dialogResp) {

                         if (dialogResp.isSuccess()) {
                             DialogResp.BizBean biz = dialogResp.getBiz();
                             if (biz != null) {
                                 String desc = biz.getDesc();    //弹框信息
                                 String order_status = biz.getOrder_status();

                                 if (!TextUtils.isEmpty(order_status)) {
                                     showOrderDialog(desc, Integer.valueOf(order_status));
                                 }
                             }
                         } else {
                             AppUtils.showToast(dialogResp.getDescription());
                         }
                     }

                     @Override
                     public void onError(@NonNull Throwable e) {
                         LogUtils.i(TAG, "getAlertDialogInfo onError: " + e.getMessage());
                         AppUtils.showToast("获取弹框信息错误,error:" + e.getMessage());
                     }

                     @Override
                     public void onComplete() {
                     }
                 });

    }

    /**
     * One ConfirmDialog is reused across calls. The cancel text is set every time, but the confirm
     * text is set here only for statuses 2 and 4.
     */
    private void showOrderDialog(String message, final int orderStatus) {
        if (dialogHelper == null) {
            dialogHelper = new ConfirmDialog();
        }

        dialogHelper.setCancelText(AppUtils.getResString(R.string.dialog_cancel));
        if (orderStatus == 2) {
            dialogHelper.setConfirmText(AppUtils.getResString(R.string.dialog_do_binding));
        }
        if (orderStatus == 4) {
            // Returns before anything is shown, so a second status-4 response within this instance
            // produces no dialog.
            if (repayDialogShown) return;
            repayDialogShown = true;
            dialogHelper.setConfirmText(AppUtils.getResString(R.string.dialog_do_repay));
        }
        dialogHelper.show(message, this, dialogHelper, new ConfirmDialog.OnResultListener() {
            @Override
            public void onResult(boolean confirmed, Object data) {
                // Confirming opens AuthBankCardActivity for status 2 or NeedRepayActivity for
                // status 4. Other statuses, and cancelling, just close the dialog.
                if (confirmed) {
                    if (orderStatus == 2) {
                        IntentUtils.startActivity(Main2Activity.this, AuthBankCardActivity.class);
                    } else if (orderStatus == 4) {
                        IntentUtils.startActivity(Main2Activity.this, NeedRepayActivity.class);
                    }
                }
            }
        });
    }


    /**
     * description 根据来源页面切换主页面的标签
     */
    class JumpReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra holds a sender's class name. LoanRecordActivity, AuthSuccessActivity and
            // BaoFuResultActivity go to home (0); InfoFragment, HomepageFragment and
            // BankCardActivity go to auth (1). Unknown names are ignored. The animated switch runs
            // the pager listener, which updates the title and bars.
            if (intent != null && "action_loan_record_loan".equals(intent.getAction())) {
                String jumpFlag = intent.getStringExtra("key_jump_to_main_from_activity");
                if (LoanRecordActivity.class.getName().equals(jumpFlag)) {
                    viewPager.setCurrentItem(0);
                } else if (InfoFragment.class.getName().equals(jumpFlag)) {
                    viewPager.setCurrentItem(1);
                } else if (HomepageFragment.class.getName().equals(jumpFlag)) {
                    viewPager.setCurrentItem(1);
                } else if (BankCardActivity.class.getName().equals(jumpFlag)) {
                    viewPager.setCurrentItem(1);
                } else if (AuthSuccessActivity.class.getName().equals(jumpFlag)) {
                    viewPager.setCurrentItem(0);
                } else if (BaoFuResultActivity.class.getName().equals(jumpFlag)) {
                    viewPager.setCurrentItem(0);
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only if it was created. jumpReceiver exists only after
        // init, so when login fails before init only the close-dialog receiver is removed.
        if (closeDialogReceiver != null) {
            unregisterReceiver(closeDialogReceiver);
        }
        if (jumpReceiver != null) {
            AppUtils.unregisterReceiver(jumpReceiver);
        }
    }

    /**
     * 重写返回键，回到桌面而不是关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back launches the home screen instead of finishing, so this activity stays in its task.
        // Returning true consumes the key; all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 实现Home键效果
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        LogUtils.i("life", "Main2Activity onResume");
        LogUtils.i(TAG, "onResume");
        super.onResume();
        // Refreshed on every resume so the badge reflects messages read on other screens.
        refreshUnreadMessage();

        // Opens the analytics session for the current page. onStop closes it for the same page,
        // keeping start and end calls paired.
        startPageTracking(currentPage);

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        LogUtils.i("life", "Main2Activity onStop");
        super.onStop();

        endPageTracking(currentPage);

        /**
         * 统计相关
         */
        MobclickAgent.onPause(this);
    }

    /**
     * Closes the old page's session before opening the new one. For example, a change from 0 to 2
     * ends "HomepageFragment" and then starts "InfoFragment".
     */
    private void onPageChanged(int page) {
        previousPage = currentPage;
        currentPage = page;

        endPageTracking(previousPage);
        startPageTracking(currentPage);
    }

    /**
     * Page indices outside 0 to 2 start no session; endPageTracking likewise ends none for them.
     */
    private void startPageTracking(int page) {
        switch (page) {
            case 0:
                MobclickAgent.onPageStart("HomepageFragment");
                break;
            case 1:
                MobclickAgent.onPageStart("AuthFragment");
                break;
            case 2:
                MobclickAgent.onPageStart("InfoFragment");
                break;
            default:
                break;
        }
    }

    private void endPageTracking(int page) {
        switch (page) {
            case 0:
                MobclickAgent.onPageEnd("HomepageFragment");
                break;
            case 1:
                MobclickAgent.onPageEnd("AuthFragment");
                break;
            case 2:
                MobclickAgent.onPageEnd("InfoFragment");
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors the calls this activity makes on homepageFragment and infoFragment: the three pager
     * events plus bottom-tab selection.
     */
    public interface PageListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        void onBottomTabSelected(int position);
    }
}
