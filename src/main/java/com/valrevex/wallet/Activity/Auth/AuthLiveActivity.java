/*
 * Runs the face-liveness step of identity verification. It reads ID card data and image paths from
 * the launching intent, opens the liveness screen once storage and camera permissions are granted,
 * posts the returned best frame and delta to a face comparison service, and finally uploads the
 * card data, comparison results and all three images to the app's own API. State passes through
 * fields: onActivityResult sets livenessPassed, and the asynchronous response in verifyFace fills
 * request_id, confidence, idAttacked and bestImagePath. submitVerification then reads those
 * fields, so the confirm button only gets through once both steps have finished.
 */
package com.valrevex.wallet.Activity.Auth;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import com.megvii.livenesslib.LivenessActivity;
import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.Resp.IDCardResp;
import com.valrevex.wallet.Resp.VerifyResp;
import com.valrevex.wallet.liveness.LivenessConfig;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.ImageLoader;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SettingsUtils;
import com.valrevex.wallet.util.SpUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The RuntimePermissions annotation pairs checkCameraPermission with the rationale, denied and
 * never-ask handlers below, each of which lists the same three permissions.
 */
@permissions.dispatcher.RuntimePermissions
public class AuthLiveActivity extends BaseActivity {

    private static final String TAG = "AuthLiveActivity";
    /**
     * 活体检测结果页面的请求码
     */
    private static final int REQUEST_CODE_LIVENESS = 100;
    private WeakReference<Activity> activityRef;
    @BindView(R.id.confirm)
    Button btnCommit;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_auth_live_img)
    ImageView liveImg;

    /**
     * Set only from the liveness result in onActivityResult; it gates the confirm button, and
     * submitVerification clears it again when the saved frame file is missing.
     */
    private boolean livenessPassed = false;

    private AlertDialog cameraPermissionDialog;
    private AlertDialog notAskPermissionDialog;

    /**
     * Stays null when the intent lacks the IDCardResp extra; the confirm button and
     * onActivityResult both check it before using it.
     */
    private IDCardResp idCardResp;

    private com.megvii.livenesslib.util.SharedUtil preferences;
    private String livenessLicence;
    /**
     * Paths of the ID card front and back images from the front and back extras;
     * submitVerification requires both files to exist.
     */
    private String frontPath;
    private String backPath;
    private String bestImagePath;
    /**
     * Filled from the comparison response in verifyFace and sent unchanged by submitVerification.
     * request_id is set whenever the response parses, the other three only when it carries a face
     * result; until then they keep their defaults of null, 0 and 0.0.
     */
    private String request_id;
    private int idAttacked;
    private double confidence;

    /**
     * Built only in initData, and only when an ID card is present; it carries the comparison
     * request.
     */
    private OkHttpClient httpClient;

    /**
     * Loan choice values passed unchanged to the success screen; they stay false and 0 when the
     * extras are absent.
     */
    private boolean isChoiceMoney = false;
    private int day = 0;
    private int needMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_auth);
        // Exceptions from binding or setup are only printed, which leaves the fields at their
        // defaults instead of crashing.
        try {
            ButterKnife.bind(this);
            activityRef = new WeakReference<Activity>(this);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测权限，以及活体检测
     */
    @permissions.dispatcher.NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void checkCameraPermission() {
        // Reached only after all three permissions are granted, so the liveness screen opened next
        // can use the camera and storage.
        LogUtils.i(TAG, "checkCameraPermission");
        startLiveness();
    }

    /**
     * Shown when a rationale is due. The dialog is built once and reused, and its two buttons
     * continue or cancel the pending request.
     */
    @permissions.dispatcher.OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showCameraRationale(final permissions.dispatcher.PermissionRequest request) {
        if (cameraPermissionDialog == null) {
            cameraPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage(AppUtils.getString(R.string.auth_camera_permission_remind))
                    .setPositiveButton(R.string.auth_camera_permission_open, (dialog, which) -> request.proceed())
                    .setNegativeButton(R.string.auth_camera_permission_cancel, (dialog, which) -> request.cancel())
                    .create();
        }
        cameraPermissionDialog.show();
    }

    /**
     * A denial only logs; tapping the image again restarts the request.
     */
    @permissions.dispatcher.OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onPermissionDenied() {
        LogUtils.i(TAG, "READ_CONTACTS Denied");
    }

    /**
     * Once the user has chosen never to be asked, no prompt can appear, so the only path offered
     * is the app settings screen.
     */
    @permissions.dispatcher.OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onPermissionNeverAskAgain() {
        LogUtils.i(TAG, "READ_CONTACTS NeverAskFor");
        if (notAskPermissionDialog == null) {
            notAskPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage(AppUtils.getString(R.string.auth_camera_permission_not_ask))
                    .setPositiveButton(R.string.auth_camera_permission_do_open, this::openAppSettings)
                    .setNegativeButton(R.string.auth_camera_permission_cancel, this::dismissNotAskDialog)
                    .create();
        }
        notAskPermissionDialog.show();
    }

    void openAppSettings(DialogInterface dialog, int which) {
        SettingsUtils.openAppSettings(this);
    }

    void dismissNotAskDialog(DialogInterface dialog, int which) {
        notAskPermissionDialog.dismiss();
    }

    /**
     * Forwards the request code and grant results to LivePermissionHelper, the same helper the
     * image tap uses to ask for the permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @io.reactivex.annotations.NonNull String[] permissions, @io.reactivex.annotations.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LivePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reads the intent in a fixed order: the three optional loan extras first, then the ID card.
     * If the IDCardResp extra is missing, it returns early and leaves idCardResp, both image paths
     * and httpClient null.
     */
    private void initData() {
        preferences = new com.megvii.livenesslib.util.SharedUtil(this);
        livenessLicence = com.megvii.livenesslib.util.ConUtil.getUUIDString(this);


        Intent intent = getIntent();
        if (intent == null) {
            LogUtils.e(TAG, "getIntent is null");
            return;
        }

        // Each extra is read only when present, so a missing one keeps its field default.
        if (intent.hasExtra("key_auth_is_choice_money")) {
            isChoiceMoney = intent.getBooleanExtra("key_auth_is_choice_money", false);
        }
        if (intent.hasExtra("key_auth_need_day")) {
            day = getIntent().getIntExtra("key_auth_need_day", 0);
        }
        if (intent.hasExtra("key_auth_need_money")) {
            needMoney = getIntent().getIntExtra("key_auth_need_money", 0);
        }

        if (!intent.hasExtra("IDCardResp")) {
            LogUtils.e(TAG, "Intent.hasExtra(\"IDCardResp\") is empty");
            return;
        }
        // The extra must have been put as a Serializable IDCardResp, or this cast fails.
        idCardResp = (IDCardResp) getIntent().getSerializableExtra("IDCardResp");

        if (idCardResp != null) {
            frontPath = getIntent().getStringExtra("front");
            backPath = getIntent().getStringExtra("back");
            this.title.setText("活体认证");
            // Gives the comparison request 30-second connect and read limits.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            LogUtils.i(TAG, "bean ... " + idCardResp.toString());
        } else {
            LogUtils.e(TAG, "initData bean is null");
            AppUtils.showToast(AppUtils.getString(R.string.auth_id_card_is_null));
        }
    }

    /**
     * Chooses simplified Chinese for exactly "zh" and English for any other value; a null language
     * throws. It stores the choice under language in preferences, which initData must have
     * created, then restarts the screen so views reload in the new locale.
     */
    protected void setLanguage(String language) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (language.equals("zh")) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            config.locale = Locale.ENGLISH;
        }
        resources.updateConfiguration(config, dm);
        preferences.saveStringValue("language", language);

        restartActivity();

    }

    /**
     * Starts a fresh instance in a cleared task. The new intent carries no extras, so the new
     * instance's initData finds no ID card.
     */
    private void restartActivity() {
        Intent intent = new Intent(this, AuthLiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Confirm uploads only when both an ID card and a passed liveness check exist. Tapping the
     * image starts the permission request that leads to the liveness screen, and the back icon
     * finishes the screen.
     */
    @OnClick({R.id.left_icon, R.id.confirm, R.id.iv_auth_live_img})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                if (idCardResp == null) {
                    AppUtils.showToast(AppUtils.getString(R.string.auth_id_card_is_null));
                    return;
                }
                if (livenessPassed) {
                    MobclickAgent.onEvent(this,"page_htjc_click");
                    submitVerification();
                }else {
                    AppUtils.showToast("请先完成活体检测");
                }
                break;
            case R.id.iv_auth_live_img:
                LivePermissionHelper.requestCameraPermissions(this);
                break;
            case R.id.left_icon:
                finish();
                break;
        }

    }

    private void startLiveness() {
        Intent intent = new Intent(this, LivenessActivity.class);
        startActivityForResult(intent, REQUEST_CODE_LIVENESS);
    }

    /**
     * Handles only the liveness request code with RESULT_OK, whose result extra is JSON with
     * result and resultcode keys. Success means the result text equals the verify_success string
     * resource; any other text is shown as a toast and clears livenessPassed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LIVENESS && resultCode == RESULT_OK) {
            //活体检测结果页面返回的result，是jsonObject格式
            String result = data.getStringExtra("result");
            LogUtils.i(TAG, "data.getStringExtra(\"result\") ... " + result);
            try {
                JSONObject json = new JSONObject(result);
                String r = json.getString("result");
                int resultcode = json.getInt("resultcode");
                if (r.equals(getResources().getString(R.string.verify_success))) {
                    livenessPassed = true;
                } else {
                    livenessPassed = false;
                    AppUtils.showToast(r);
                }

                // On success, the delta and best image bytes from the same intent go to
                // verifyFace, which needs idCardResp for the name and number fields.
                if (livenessPassed) {
                    String delta = data.getStringExtra("delta");
                    byte[] bestImage = data.getByteArrayExtra("image_best");

                    LogUtils.i(TAG, "del ... " + delta + "   array ... " + new String(bestImage));


                    if (idCardResp != null) {
                        verifyFace(delta, bestImage);
                    } else {
                        LogUtils.e(TAG, "onActivityResult bean is null");
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON fails before livenessPassed is assigned, so the flag keeps its
                // earlier value.
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the best frame under a timestamped name in the app files directory, shows it in the
     * image view, and posts it with the delta and the card name and number for comparison. The
     * callback only stores fields; the final upload waits for the confirm button.
     */
    private void verifyFace(String delta, byte[] bestImage) {
        showDialog();
        String name = "/live" + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(getFilesDir().getAbsolutePath(), name);
        // A file already at that name is deleted, and a media scan of its URI is broadcast. Below
        // Android N a file URI is used, and from N onward a FileProvider content URI.
        if (imageFile.exists()) {
            imageFile.delete();
            Uri photoUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                photoUri = Uri.fromFile(imageFile);
            } else {
                photoUri = FileProvider.getUriForFile(this, "com.valrevex.wallet.fileProvider", imageFile);
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
            sendBroadcast(intent);
        }
        // The multipart part below reads this file, so it must be written before the request is
        // built.
        AppUtils.saveFile(getFilesDir().getAbsolutePath(), name, bestImage);
        // 展示截图
        try {

            ImageLoader.load(this, imageFile.getAbsolutePath(), liveImg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder
                .addFormDataPart("api_key", LivenessConfig.APPKEY)
                .addFormDataPart("api_secret", LivenessConfig.apiSecretKey)
                .addFormDataPart("comparison_type", "1")
                .addFormDataPart("face_image_type", "meglive")
                .addFormDataPart("idcard_name", idCardResp.getName()) // 姓名
                .addFormDataPart("delta", delta)
                .addFormDataPart("image_best", imageFile.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile))
                .addFormDataPart("idcard_number", idCardResp.getId_card_number());//身份证号码
        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .post(requestBody)
                .url("https://api.megvii.com/faceid/v2/verify")
                .build();

        // Runs asynchronously; both callbacks run off the main thread and start by hiding the
        // progress dialog shown above.
        okhttp3.Call call = httpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                hideDialog();
                AppUtils.showToast(AppUtils.getString(R.string.connect_error));
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                hideDialog();
                // If the body can't be read or parsed, verifyResp stays null and nothing is
                // stored. bestImagePath then stays null, so confirm finds no file at the empty
                // path and asks for liveness again.
                VerifyResp verifyResp = null;
                try {
                    String jsonString = response.body().string();
                    LogUtils.e("list_data", jsonString + "");

                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    verifyResp = gson.fromJson(jsonString, VerifyResp.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (verifyResp != null) {
                    request_id = verifyResp.getRequest_id();
                    // Only a response with a face result stores confidence, the attack flag and
                    // the frame path; setting bestImagePath is what lets submitVerification
                    // proceed. Otherwise the service's error message is shown.
                    if (verifyResp.getResult_faceid() != null) {
                        confidence = verifyResp.getResult_faceid().getConfidence();
                        idAttacked = verifyResp.getId_exceptions().getId_attacked();
                        bestImagePath = imageFile.getAbsolutePath();
                    } else {
                        AppUtils.showToast(verifyResp.getError_message());
                    }
                }
            }
        });
    }

    /**
     * Checks the images in order: liveness frame, then card front, then back. It shows a specific
     * message for the first missing one, and a missing frame also clears livenessPassed so
     * liveness must be redone.
     */
    private void submitVerification() {
        showDialog();

        // 人脸比对尚未成功时没有活体截图路径
        File imgBest = new File(bestImagePath == null ? "" : bestImagePath);
        File imgFront = new File(frontPath);
        File imgBack = new File(backPath);
        if (!imgBest.exists()) {
            hideDialog();
            AppUtils.showToast("找不到活体截图，请重新进行活体认证");
            livenessPassed = false;
        } else if (!imgFront.exists()) {
            hideDialog();
            AppUtils.showToast("找不到身份证正面截图，请重新进行身份证认证");
        } else if (!imgBack.exists()) {
            hideDialog();
            AppUtils.showToast("找不到身份证反面截图，请重新进行身份证认证");
        } else {
            // Sends the stored token, card fields, comparison results and three images. The
            // birthday is joined without padding, so year 1990, month 1, day 5 becomes 1990-1-5.
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("token", SpUtils.getString("token", ""))
                    .addFormDataPart("request_id", request_id)
                    .addFormDataPart("id_attacked", idAttacked + "")
                    .addFormDataPart("confidence", confidence + "")
                    .addFormDataPart("address", idCardResp.getAddress())
                    .addFormDataPart("birthday", idCardResp.getBirthday().getYear() + "-" + idCardResp.getBirthday().getMonth() + "-" + idCardResp.getBirthday().getDay())
                    .addFormDataPart("gender", idCardResp.getGender())
                    .addFormDataPart("id_card_number", idCardResp.getId_card_number())
                    .addFormDataPart("name", idCardResp.getName())
                    .addFormDataPart("race", idCardResp.getRace())
                    .addFormDataPart("valid_date", idCardResp.getValid_date())
                    .addFormDataPart("image_best", imgBest.getName(), RequestBody.create(MediaType.parse("image/*"), imgBest))
                    .addFormDataPart("image_idcard_back", imgBack.getName(), RequestBody.create(MediaType.parse("image/*"), imgBack))
                    .addFormDataPart("image_idcard_front", imgFront.getName(), RequestBody.create(MediaType.parse("image/*"), imgFront))
                    .build();

            // The upload runs on the IO scheduler and delivers results on the main thread, so
            // onNext and onError can update views directly.
            MainApp.getApi().uploadLiveAuth(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<BaseResp>() {
                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull BaseResp response) {
                            hideDialog();
                            // On success it deletes the local frame, sets the sm flag to 1,
                            // broadcasts action_update_ui, and opens the success screen with the
                            // loan extras before finishing. A failure shows the server's
                            // description.
                            if (response.isSuccess()) {
                                imgBest.delete();
                                UserManager.getInstance().setSm(1);
                                AppUtils.sendBroadcast("action_update_ui");
                                Intent intent = new Intent(AuthLiveActivity.this, AuthSuccessActivity.class);
                                intent.putExtra("key_auth_is_choice_money",isChoiceMoney);
                                intent.putExtra("key_auth_need_day",day);
                                intent.putExtra("key_auth_need_money",needMoney);
                                startActivity(intent);
                                AuthLiveActivity.this.finish();
                            } else {
                                AppUtils.showToast(response.getDescription() + "");
                            }
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable throwable) {
                            hideDialog();
                            AppUtils.showToast(AppUtils.getString(R.string.connect_error));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Applies the slide animation pair when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Ends the analytics page that onResume started under TAG, so each visible period is timed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}
