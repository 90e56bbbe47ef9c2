/*
 * Lets the user write feedback text, attach up to three images and post them as one multipart
 * request. Tapping the add-image row goes through runtime permission handling for storage and
 * camera, and only a grant opens the photo picker. The picker's result fills selectedFiles and the
 * three preview slots. Submitting needs non-empty text and sends it with the stored token and
 * selectedFiles. The screen then closes on success, or shows the server's description or the error
 * message otherwise.
 */
package com.valrevex.wallet.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.View.Titlebar;
import com.valrevex.wallet.Widget.ImagePicker.PhotoSelectorActivity;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.ImageLoader;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SettingsUtils;
import com.valrevex.wallet.util.SpUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 反馈页面
*/
@RuntimePermissions
public class FeedBackActivity extends BaseActivity {

    private static final String TAG = "FeedBackActivity";

    @BindView(R.id.feed_back_title_bar)
    Titlebar titleBar;
    @BindView(R.id.et_feed_back_content)
    EditText etContent;
    @BindView(R.id.iv_feed_back_1)
    ImageView iv1;
    @BindView(R.id.iv_feed_back_2)
    ImageView iv2;
    @BindView(R.id.iv_feed_back_3)
    ImageView iv3;
    @BindView(R.id.btn_feed_back_commit)
    Button btnCommit;
    @BindView(R.id.ll_feed_back_add_img)
    LinearLayout llAddImg;

    @BindView(R.id.rl_feed_back_1)
    RelativeLayout rl1;
    @BindView(R.id.rl_feed_back_2)
    RelativeLayout rl2;
    @BindView(R.id.rl_feed_back_3)
    RelativeLayout rl3;


    /**
     * The three lists are index-aligned: slot i uses imageRows.get(i) and imageViews.get(i).
     */
    List<RelativeLayout> imageRows;
    List<ImageView> imageViews;
    /**
     * Files from the last non-empty picker result that exist on disk, in picker order.
     */
    List<File> selectedFiles;
    /**
     * Used by openPhotoSelector as the Intent's context.
     */
    private WeakReference<Activity> activityRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_feedback);
            ButterKnife.bind(this);
            activityRef = new WeakReference<Activity>(this);
            initTitleBar();
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // Every preview row starts invisible, still taking its space, until images are chosen.
        imageRows = new ArrayList<>();
        rl1.setVisibility(View.INVISIBLE);
        rl2.setVisibility(View.INVISIBLE);
        rl3.setVisibility(View.INVISIBLE);
        imageRows.add(rl1);
        imageRows.add(rl2);
        imageRows.add(rl3);
        selectedFiles = new ArrayList<>();
        imageViews = new ArrayList<>();
        imageViews.add(iv1);
        imageViews.add(iv2);
        imageViews.add(iv3);
        llAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is reached only through onPermissionGranted, after the helper's
                // permission check.
                FeedBackPermissionHelper.checkPermissions(FeedBackActivity.this);
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is checked. Images are optional, so sending zero files is valid.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    AppUtils.showToast(AppUtils.getResString(R.string.feed_back_content_is_null));
                } else {
                    uploadFeedback(selectedFiles);
                }
            }
        });
    }

    private void initTitleBar() {
        titleBar.setTitle(AppUtils.getResString(R.string.feed_back_title_bar));
        titleBar.setTitleBarClickListener(new Titlebar.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // getCurrentFocus is checked first because its window token is needed to hide the
                // keyboard.
                if (imm.isActive() && getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    private void openPhotoSelector() {
        Intent intent = new Intent(activityRef.get(), PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Request code 273 is the one onActivityResult matches, and the limit of 3 matches the
        // three preview slots.
        intent.putExtra("limit", 3);
        startActivityForResult(intent, 273);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 273:
                // A cancelled or empty return keeps the previous selection and previews.
                if (data == null || data.getExtras() == null) {
                    return;
                }
                List<String> list = (List<String>) data.getExtras().getSerializable("photos");
                // A non-empty result replaces the whole selection rather than adding to it.
                if (list != null && list.size() > 0) {
                    selectedFiles.clear();
                    resetImageViews();
                    for (int i = 0; i < list.size(); i++) {
                        LogUtils.d(TAG, list.get(i));
                        File file = new File(list.get(i));
                        LogUtils.d(TAG, "" + file.getPath());
                        // A path that does not exist is skipped and its slot stays hidden. For
                        // example, picks [a, missing, c] give selectedFiles [a, c] with slots 0
                        // and 2 shown.
                        if (file.exists()) {
                            selectedFiles.add(file);
                            imageRows.get(i).setVisibility(View.VISIBLE);
                            ImageLoader.load(FeedBackActivity.this, list.get(i), imageViews.get(i));
                        }
                    }
                }
                break;

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears each image and hides each row; setImageResource(0) leaves the view empty.
     */
    private void resetImageViews() {
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setImageResource(0);
            imageRows.get(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The progress dialog shown here is hidden in onNext or onError. The request runs on the io
     * scheduler and its results arrive on the main thread.
     */
    private void uploadFeedback(List<File> files) {
        showDialog();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();

        bodyBuilder.setType(MultipartBody.FORM)
                .addFormDataPart("token", SpUtils.getString("token", ""))
                .addFormDataPart("android", "22")
                .addFormDataPart("content", etContent.getText().toString());

        // Parts are named file, file1 and file2 by position, so two files give "file" and "file1".
        // Zero files add no file part.
        switch (files.size()) {
            case 1:
                bodyBuilder.addFormDataPart("file", files.get(0).getName(), RequestBody.create(MediaType.parse("image/*"), files.get(0)));
                break;
            case 2:
                bodyBuilder.addFormDataPart("file", files.get(0).getName(), RequestBody.create(MediaType.parse("image/*"), files.get(0)))
                        .addFormDataPart("file1", files.get(1).getName(), RequestBody.create(MediaType.parse("image/*"), files.get(1)));
                break;
            case 3:
                bodyBuilder.addFormDataPart("file", files.get(0).getName(), RequestBody.create(MediaType.parse("image/*"), files.get(0)))
                        .addFormDataPart("file1", files.get(1).getName(), RequestBody.create(MediaType.parse("image/*"), files.get(1)))
                        .addFormDataPart("file2", files.get(2).getName(), RequestBody.create(MediaType.parse("image/*"), files.get(2)));
                break;
        }
        MultipartBody requestBody = bodyBuilder.build();
        MainApp.getApi().submitFeedback(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseResp resp) {
                        handleResponse(resp);
                    }

                    public void handleResponse(@NonNull BaseResp resp) {
                        hideDialog();
                        // Success shows a toast and closes the screen. Failure shows the response
                        // description in a toast, which reads "null" if there is none.
                        if (resp.isSuccess()) {
                            try {
                                AppUtils.showToast(AppUtils.getResString(R.string.repay_upload_success));
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppUtils.showToast("" + resp.getDescription());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideDialog();
                        AppUtils.showToast("error:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onPermissionGranted() {
        openPhotoSelector();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRationaleDialog(final PermissionRequest request) {
        // The dialog is built on first use, and later rationale requests show the same one.
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(this)
                    .setMessage(AppUtils.getResString(R.string.feedback_permission))
                    .setPositiveButton(R.string.auth_contact_permission_open, (dialog, which) -> request.proceed())
                    .setNegativeButton(R.string.auth_contact_permission_cancel, (dialog, which) -> request.cancel())
                    .create();
        }
        permissionDialog.show();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onPermissionDenied() {
        // Denial only logs, and nothing else changes.
        LogUtils.i(TAG, "READ_CONTACTS Denied");
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onPermissionNeverAskAgain() {
        LogUtils.i(TAG, "READ_CONTACTS NeverAskFor");
        if (neverAskDialog == null) {
            neverAskDialog = new AlertDialog.Builder(this)
                    .setMessage(AppUtils.getResString(R.string.feedback_permission))
                    .setPositiveButton(R.string.auth_contact_permission_do_open, this::openAppSettings)
                    .setNegativeButton(R.string.auth_contact_permission_cancel, this::dismissNeverAskDialog)
                    .create();
        }
        neverAskDialog.show();
    }

    /**
     * Its signature matches DialogInterface.OnClickListener, so it can be passed as a method
     * reference to the never-ask dialog.
     */
    void openAppSettings(DialogInterface dialog, int which) {
        SettingsUtils.openAppSettings(this);
    }

    void dismissNeverAskDialog(DialogInterface dialog, int which) {
        neverAskDialog.dismiss();
    }


    /**
     * Created lazily by showRationaleDialog.
     */
    private AlertDialog permissionDialog;

    /**
     * Created lazily by onPermissionNeverAskAgain and dismissed by dismissNeverAskDialog.
     */
    private AlertDialog neverAskDialog;

    /**
     * Forwards results to the helper so the annotated grant, denial or never-ask handler can run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FeedBackPermissionHelper.onPermissionResult(FeedBackActivity.this, requestCode, grantResults);
    }
}
