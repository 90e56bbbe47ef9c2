/*
 * Shows the signed-in user's name and avatar, and lets the user change the avatar, open name
 * editing, or log out. Name and avatar are read again from UserManager on every resume. An avatar
 * change runs in this order: the head row asks MePermissionHelper to check storage and camera
 * permissions, the granted callback opens a one-photo selector, onActivityResult takes the first
 * returned path and uploads that file as a multipart form, and a successful reply replaces the
 * stored user, reloads the avatar and sends a broadcast. Logout clears the stored user and
 * credentials, finishes the tracked activities and opens the login screen.
 */
package com.valrevex.wallet.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Activity.Login.LoginActivity;
import com.valrevex.wallet.Activity.Login.ModifyNameActivity;
import com.valrevex.wallet.Base.ActivityTracker;
import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.UserInfoResp;
import com.valrevex.wallet.Widget.ImagePicker.PhotoSelectorActivity;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.DialogUtils;
import com.valrevex.wallet.util.ImageLoader;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SettingsUtils;
import com.valrevex.wallet.util.SpUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

@permissions.dispatcher.RuntimePermissions()
public class MeActivity extends BaseActivity {

    private static final String TAG = "MeActivity";
    @BindView(R.id.user_head)
    ImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.title)
    TextView title;

    /**
     * Weak reference to this activity, used as the Context when starting other screens.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Request code passed to startActivityForResult in openPhotoSelector. onActivityResult
     * compares the incoming code with it, so both sides must use this same field.
     */
    private int requestCode = 1;
    /**
     * Both dialogs are built on first use and then reused, so repeated permission prompts show the
     * same instance rather than stacking new ones.
     */
    private AlertDialog headDialog;
    private AlertDialog rejectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        // Must run after setContentView so the views exist. It fills headImg, nameTv and title
        // through MeActivity_ViewBinding, which throws if any of them is missing from the layout.
        ButterKnife.bind(this);
        activityRef = new WeakReference<>(this);
    }

    private void refreshUserInfo() {
        title.setText("我的");
        // With no user, the name keeps whatever text it already had.
        if (UserManager.getUser() != null) {
            nameTv.setText(UserManager.getUser().getDisplay_name());
        }
        // This reads getUser() with no null check. Any exception, including a missing user, is
        // printed and the old avatar stays.
        try {
            ImageLoader.load(this, UserManager.getUser().getAvatar(), headImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.left_icon, R.id.menu_head, R.id.menu_name, R.id.logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;

            case R.id.menu_head:
                // The head row never opens the selector directly. The permission check decides
                // which annotated callback runs, and only onStorageGranted opens it.
                MePermissionHelper.checkPermissions(this);
                break;

            case R.id.menu_name: {
                IntentUtils.startActivity(activityRef.get(), ModifyNameActivity.class);
                break;
            }
            case R.id.logout: {
                showLogoutDialog();
                break;
            }
        }
    }

    /**
     * 退出登录弹窗
     */
    private void showLogoutDialog() {
        DialogUtils.showConfirmDialog(this, "",
                AppUtils.getString(R.string.me_logout),
                AppUtils.getString(R.string.dialog_true),
                AppUtils.getString(R.string.dialog_cancel),
                new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Clears the in-memory user and blanks the saved token, mobile and psd
                        // values. All tracked activities are then finished before login is
                        // started, so no signed-in screen stays behind it.
                        UserManager.setUser(null);
                        SpUtils.putString("token", "");
                        SpUtils.putString("mobile", "");
                        SpUtils.putString("psd", "");
                        ActivityTracker.getInstance().finishAll();
                        IntentUtils.startActivity(activityRef.get(), LoginActivity.class);
                    }
                });
    }


    private void openPhotoSelector() {
        Intent intent = new Intent(activityRef.get(), PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Limits the selector to one photo, which matches onActivityResult reading only the first
        // path.
        intent.putExtra("limit", 1);
        startActivityForResult(intent, requestCode);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. A result with no data or no extras returns early, which also
        // skips the super call at the end.
        if (requestCode == this.requestCode) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            Bundle extras = data.getExtras();
            // The "photos" extra is cast unchecked to a list of path strings. For example,
            // ["/sdcard/a.jpg"] gives a File for that path, and it is uploaded only if it exists
            // on disk.
            List<String> selected = (List<String>) extras.getSerializable("photos");
            if (selected != null && selected.size() > 0) {
                LogUtils.e("path", selected.get(0).toString());
                File file = new File(selected.get(0));
                LogUtils.e("data_file", file.getPath() + "");
                if (file.exists()) {
                    uploadAvatar(file);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadAvatar(File file) {
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", SpUtils.getString("token", ""))
                .addFormDataPart("android", "22")
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        MainApp.getApi()
                .uploadFile(requestBody)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.Observer<UserInfoResp>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserInfoResp resp) {
                        handleResponse(resp);
                    }

                    // On success the returned user replaces the stored one and the avatar is
                    // reloaded from it. The broadcast action is sent inside the same try, so it is
                    // skipped if loading throws. On failure the description is shown, and the "" +
                    // prefix turns a null description into the text "null".
                    public void handleResponse(@io.reactivex.annotations.NonNull UserInfoResp resp) {
                        if (resp.isSuccess()) {
                            AppUtils.showToast("更改头像成功");
                            UserManager.setUser(resp.getBiz());
                            try {
                                String headImgPath = UserManager.getUser().getAvatar();
                                ImageLoader.load(MeActivity.this, headImgPath, headImg);
                                AppUtils.sendBroadcast("action_change_user_iNnfo");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppUtils.showToast("" + resp.getDescription());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Network or parsing errors reach only this toast. The avatar and the
                        // stored user stay unchanged.
                        AppUtils.showToast("error:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /* -----------------------------照相机、读取相册权限：----------------------------------- */

    /**
     * 已被允许
     */
    @permissions.dispatcher.NeedsPermission(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onStorageGranted() {
        // Runs only when read storage, write storage and camera are all granted. It is the only
        // caller of openPhotoSelector.
        LogUtils.i(TAG, "checkPermission");
        openPhotoSelector();
    }

    /**
     * 已被拒绝一次
     * 显示权限说明
     */
    @permissions.dispatcher.OnShowRationale(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showPermissionRationale(final permissions.dispatcher.PermissionRequest request) {
        LogUtils.i(TAG, "noPermission");
        // Runs after an earlier denial. The confirm button resumes the pending request through
        // request.proceed(), and the other button cancels it.
        if (headDialog == null) {
            headDialog = new AlertDialog.Builder(this).setMessage(AppUtils.getString(R.string.me_modify_head))
                    .setPositiveButton(R.string.dialog_confirm, (dialog, which) -> request.proceed())
                    .setNegativeButton(R.string.dialog_do_not, (dialog, which) -> request.cancel()).create();
        }
        headDialog.show();
    }

    /**
     * 已被拒绝
     */
    @permissions.dispatcher.OnPermissionDenied(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void reject() {
        // Plain denial only logs. The screen stays as it is and the user can tap the head row
        // again.
        LogUtils.i(TAG, "reject");
    }

    /**
     * 已被拒绝并勾选了不再询问的选项，需要前往设置手动开启
     */
    @permissions.dispatcher.OnNeverAskAgain(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onPermissionNeverAsk() {
        LogUtils.i(TAG, "rejectAndNOAsk");
        // Reached when the user has chosen not to be asked again. The system prompt will no longer
        // appear, so confirm sends the user to this app's settings page to grant the permissions
        // by hand.
        if (rejectDialog == null) {
            rejectDialog = new AlertDialog.Builder(this).setMessage(AppUtils.getString(R.string.me_modify_head))
                    .setPositiveButton(R.string.dialog_confirm, this::openAppSettings)
                    .setNegativeButton(R.string.dialog_do_not, this::dismissRejectDialog).create();
        }
        rejectDialog.show();
    }

    /**
     * Takes the DialogInterface.OnClickListener parameters so it can be passed as a method
     * reference to the dialog button. Both arguments are ignored.
     */
    void openAppSettings(DialogInterface dialog, int which) {
        SettingsUtils.openAppSettings(this);
    }

    void dismissRejectDialog(DialogInterface dialog, int which) {
        rejectDialog.dismiss();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @io.reactivex.annotations.NonNull String[] permissions, @io.reactivex.annotations.NonNull int[] grantResults) {
        // Forwards the grant results to MePermissionHelper, which picks among the annotated
        // callbacks. Without this call, none of them would run after the system prompt.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //调用代理
        MePermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate picks up name or avatar changes made on other
        // screens when the user comes back.
        refreshUserInfo();
        // Page start and resume are paired with the end and pause calls in onPause.
        MobclickAgent.onPageStart("MeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MeActivity");
        MobclickAgent.onPause(this);
    }


}
