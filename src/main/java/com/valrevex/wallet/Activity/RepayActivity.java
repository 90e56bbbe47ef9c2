/*
 * Lets the user pick one photo, preview it, and upload it together with an order number as a
 * multipart form, then closes on success. onCreate reads the order number from the intent. Tapping
 * the image opens PhotoSelectorActivity, and onActivityResult keeps the first returned file that
 * exists in photoFile. Tapping the repay button uploads that file, or shows a toast when none is
 * chosen. The request runs on an io thread, and its outcome is handled on the main thread, where
 * it closes the progress dialog.
 */
package com.valrevex.wallet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.ImageLoader;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.View.Titlebar;
import com.valrevex.wallet.Widget.ImagePicker.PhotoSelectorActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RepayActivity extends BaseActivity {

    private static final String TAG = RepayActivity.class.getSimpleName();

    private WeakReference<Activity> activityRef;

    @BindView(R.id.repay_title_bar)
    Titlebar titleBar;

    @BindView(R.id.iv_repay_add)
    ImageView ivImg;

    /**
     * Stays null when the intent lacks key_repay_order; it is sent as the orderno form field.
     */
    String orderNo;

    /**
     * Assigned only in onActivityResult, and only for a path that exists; the repay button checks
     * it before uploading.
     */
    File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repay_main);
        ButterKnife.bind(this);
        activityRef = new WeakReference<Activity>(this);
        try {
            initTitleBar();
            initOrderNo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOrderNo() {
        if (getIntent() != null && getIntent().hasExtra("key_repay_order")) {
            orderNo = getIntent().getStringExtra("key_repay_order");
        }
    }

    @OnClick({R.id.iv_repay_add, R.id.btn_repay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_repay_add:
                openPhotoSelector();
                break;

            case R.id.btn_repay:
                if (photoFile != null) {
                    showDialog();
                    uploadRepayImage(photoFile);
                } else {
                    AppUtils.showToast(AppUtils.getString(R.string.repay_choice_one_img));
                }
                break;
        }
    }

    private void openPhotoSelector() {
        // The limit extra of 1 asks the selector for a single photo, and the request code ties the
        // answer back to onActivityResult.
        Intent intent = new Intent(activityRef.get(), PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, REQUEST_CODE_CHOOSE);
    }

    private void initTitleBar() {
        titleBar.setTitle(AppUtils.getString(R.string.repay_title_bar));
        titleBar.setTitleBarClickListener(new Titlebar.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                RepayActivity.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    private static final int REQUEST_CODE_CHOOSE = 0x111;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE) {
            if(data == null || data.getExtras() == null) {
                return;
            }
            @SuppressWarnings("unchecked")
            List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
            if (paths != null && paths.size() > 0) {
                LogUtils.e(TAG, paths.get(0));
                File file = new File(paths.get(0));
                LogUtils.e(TAG, file.getPath() + "");
                if (file.exists()) {
                    photoFile = file;
                    ImageLoader.load(RepayActivity.this, paths.get(0), ivImg);
                } else {
                    AppUtils.showToast(AppUtils.getString(R.string.repay_choice_fail));
                }
            }
        }
        // super is called after handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadRepayImage(File file) {
        LogUtils.i(TAG, "file name ... " + file.getName());
        LogUtils.i(TAG, "file length ... " + file.length());
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", SpUtils.getString("token", ""))
                .addFormDataPart("orderno", orderNo)
                .addFormDataPart("android", "22")
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        // subscribeOn acts on the upstream wherever it sits in the chain, so the request runs on
        // io, while observeOn delivers onNext and onError on the main thread for the toasts and
        // finish.
        MainApp.getApi().submitRepay(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Hands the subscription to BaseActivity's cancelAtDestroy.
                        cancelAtDestroy(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseResp rsp) {
                        // The dialog opened in onClick is closed first, in both the success and
                        // error callbacks.
                        hideDialog();
                        if (rsp.isSuccess()) {
                            try {
                                AppUtils.showToast(AppUtils.getString(R.string.repay_upload_success));
                                RepayActivity.this.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // String concatenation turns a null description into the text null
                            // instead of throwing.
                            AppUtils.showToast("" + rsp.getDescription());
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

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RepayActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RepayActivity");
        MobclickAgent.onPause(this);
    }
}
