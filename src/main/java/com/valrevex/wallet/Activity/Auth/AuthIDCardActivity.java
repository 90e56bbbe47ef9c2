/*
 * Runs the identity-card step of verification. On start it reads the money-choice extras, then
 * checks two SDK licenses on a worker thread and reports the combined result to a main-thread
 * Handler, which sets isPass and the confirm button text. Tapping the front or back image sets the
 * static cardSide and requests camera and storage permissions; the scanner then returns image
 * bytes to onActivityResult. Each side is saved to internal storage, previewed, and posted as a
 * multipart form to the OCR endpoint, and the reply fills the shared cardInfo and sets frontValid
 * or backValid. Confirm moves on to AuthLiveActivity only when isPass and both flags are true;
 * otherwise it shows a toast or rechecks the licenses.
 */
package com.valrevex.wallet.Activity.Auth;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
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

import com.megvii.idcardlib.IDCardScanActivity;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.IDCardResp;
import com.valrevex.wallet.config.LicenseUtils;
import com.valrevex.wallet.liveness.LivenessConfig;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SettingsUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 身份证识别
 */
@permissions.dispatcher.RuntimePermissions
public class AuthIDCardActivity extends BaseActivity {
    /**
     * Used both as the log tag and as the analytics page name in onResume and onPause.
     */
    private static final String TAG = "AuthIDCardActivity";
    /**
     * Lets onActivityResult recognise replies that come from the ID-card scanner.
     */
    private static final int requestCodeIdCard = 100;
    public static final int requestCodeAuthLive = 200;
    /**
     * Used as the context for the intent to AuthLiveActivity when confirm succeeds.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Built in onCreate with 10 second connect and read timeouts and shared by the front and back
     * uploads.
     */
    private OkHttpClient httpClient;
    @BindView(R.id.front_img)
    ImageView frontImg;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.confirm)
    Button btnConfirm;
    @BindView(R.id.title)
    TextView title;
    /**
     * Passed to the scanner as its "isvertical" extra.
     */
    boolean isVertical = false;
    /**
     * 0 means front and 1 means back. It is set before the permission request and read by
     * startScan. Because it is static, it is shared by every instance of this activity.
     */
    private static int cardSide = 0;
    private String backPath;
    private String frontPath;
    private Bitmap bitmap;
    private String tempString;
    private File tempFile;
    /**
     * Collects the front fields (name, number, address and so on) and the back fields (issuer,
     * validity) from two separate OCR replies, and is then forwarded as one extra.
     */
    private IDCardResp cardInfo = new IDCardResp();
    /**
     * Each flag becomes true only when its side's reply has a legality score above 0.5; confirm
     * needs both.
     */
    private boolean frontValid;
    private boolean backValid;
    /**
     * Set only by mHandler from the license check result.
     */
    private boolean isPass = false;
    /**
     * These three are read from the launching intent and passed on unchanged to AuthLiveActivity.
     */
    private boolean isChoiceMoney = false;
    private int day = 0;
    private int needMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole setup sits in one try block, so an exception is only printed and every later
        // step, including checkLicense, is skipped.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_auth_id_card);
            // Binding must happen before title is used, because ButterKnife injects it.
            ButterKnife.bind(this);
            title.setText("身份证认证");
            activityRef = new WeakReference<Activity>(this);
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
            // Extras are read before the license check starts, so they are ready however quickly
            // the check finishes.
            readIntentExtras();
            checkLicense();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取intent extras
     */
    private void readIntentExtras() {
        // day and needMoney are read only when the choice-money flag extra is present. Example: a
        // flag with key_auth_need_day 7 and no money extra gives day 7 and needMoney 0.
        if (getIntent() != null) {
            if (getIntent().hasExtra("key_auth_is_choice_money")) {
                isChoiceMoney = getIntent().getBooleanExtra("key_auth_is_choice_money", false);
                if (getIntent().hasExtra("key_auth_need_day")) {
                    day = getIntent().getIntExtra("key_auth_need_day", 0);
                }
                if (getIntent().hasExtra("key_auth_need_money")) {
                    needMoney = getIntent().getIntExtra("key_auth_need_money", 0);
                }
            }
        }
    }

    @permissions.dispatcher.NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    void startScan() {
        LogUtils.i(TAG, "checkCameraPermission");
        Intent intent = new Intent(this, IDCardScanActivity.class);
        // The scanner returns this side in its result, and that value chooses between the front
        // and back upload.
        intent.putExtra("side", cardSide);
        intent.putExtra("isvertical", isVertical);
        startActivityForResult(intent, requestCodeIdCard);
    }

    private AlertDialog cameraPermissionDialog;
    private AlertDialog neverAskPermissionDialog;

    @permissions.dispatcher.OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    void showPermissionRationale(final permissions.dispatcher.PermissionRequest request) {
        if (cameraPermissionDialog == null) {
            cameraPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage(AppUtils.getString(R.string.auth_idcard_permission_remind))
                    .setPositiveButton(R.string.auth_camera_permission_open, (dialog, which) -> request.proceed())
                    .setNegativeButton(R.string.auth_camera_permission_cancel, (dialog, which) -> request.cancel())
                    .create();
        }
        cameraPermissionDialog.show();
    }

    @permissions.dispatcher.OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    void onPermissionDenied() {
        LogUtils.i(TAG, "READ_CONTACTS Denied");
    }

    @permissions.dispatcher.OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    void onPermissionNeverAskAgain() {
        LogUtils.i(TAG, "READ_CONTACTS NeverAskFor");
        if (neverAskPermissionDialog == null) {
            neverAskPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage(AppUtils.getString(R.string.auth_idcard_permission_remind))
                    .setPositiveButton(R.string.auth_camera_permission_do_open, this::openAppSettings)
                    .setNegativeButton(R.string.auth_camera_permission_cancel, this::cancelNeverAskDialog)
                    .create();
        }
        neverAskPermissionDialog.show();
    }

    /**
     * Its signature matches DialogInterface.OnClickListener so it can be passed as a method
     * reference to the dialog button.
     */
    void openAppSettings(DialogInterface dialog, int button) {
        // NeverAsk, open app settings
        SettingsUtils.openAppSettings(AuthIDCardActivity.this);
    }

    void cancelNeverAskDialog(DialogInterface dialog, int button) {
        neverAskPermissionDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passes the request code and grant results on to IdCardPermissionHelper after the
        // platform handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        IdCardPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);

    }


    /**
     * 检查face++授权
     */
    private void checkLicense() {
        showDialog();
        final String license = LicenseUtils.getLicenseKey(this);
        new Thread(new Runnable() {
            public void run() {
                boolean retIDcard = false;
                com.megvii.licensemanager.Manager manager = new com.megvii.licensemanager.Manager(AuthIDCardActivity.this);
                com.megvii.idcardquality.IDCardQualityLicenseManager mIDCardLicenseManager = new com.megvii.idcardquality.IDCardQualityLicenseManager(AuthIDCardActivity.this);
                // One manager checks both licenses in turn with the same key; a count from
                // checkCachedLicense() above 0 counts as licensed.
                manager.registerLicenseManager(mIDCardLicenseManager);
                manager.takeLicenseFromNetwork(license);
                retIDcard = mIDCardLicenseManager.checkCachedLicense() > 0;
                boolean retFaceID = false;
                LivenessLicenseManager faceLicenseManager = new LivenessLicenseManager(AuthIDCardActivity.this);
                manager.registerLicenseManager(faceLicenseManager);
                manager.takeLicenseFromNetwork(license);
                if (faceLicenseManager.checkCachedLicense() > 0) {
                    retFaceID = true;
                    LogUtils.i(TAG, "send msg ==1");
                }
                // faceId holds the ID-card result and id the liveness result. Joined as text they
                // form a two-digit code: both licensed gives "11" -> 11, ID card only gives "10"
                // -> 10, liveness only gives "01" -> 1, and neither gives "00" -> 0.
                int faceId = retIDcard ? 1 : 0;
                int id = retFaceID ? 1 : 0;
                int result = Integer.valueOf("" + faceId + id);
                LogUtils.i(TAG, "send message what ... " + result);
                // The code travels as the message's what field to mHandler.
                mHandler.sendEmptyMessage(result);
            }
        }).start();
    }

    /**
     * Built without a Looper argument during field setup, so it is bound to the thread that
     * creates the activity, and handleMessage runs where the button can be changed. Only 11 sets
     * isPass to true; 0, 10 and 1 clear it, and any other value leaves it as it was.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            hideDialog();
            LogUtils.i(TAG, "get handler");
            switch (msg.what) {
                case 11:
                    //本地校验通过
                    isPass = true;
                    break;
                case 0:
                    //本地校验不通过
                    isPass = false;
                    break;
                case 10:
                    //本地校验不通过
                    isPass = false;
                    break;
                case 1:
                    //本地校验不通过
                    isPass = false;
                    break;
            }
            // Runs for every message, so the button text and toast always reflect the latest
            // check.
            updateConfirmButton();
        }
    };

    /**
     * Shows the commit text when licensed; otherwise it shows the reminder text plus a toast about
     * network authorisation.
     */
    private void updateConfirmButton() {
        LogUtils.i(TAG, "isPass ... " + isPass);
        if (isPass) {
            btnConfirm.setText(AppUtils.getString(R.string.id_card_commit));
        } else {
            btnConfirm.setText(AppUtils.getString(R.string.id_card_remind));
            AppUtils.showToast("联网授权失败！请检查网络或找服务商");
        }
    }

    @OnClick({R.id.left_icon, R.id.confirm, R.id.front_img, R.id.back_img})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left_icon://返回
                finish();
                break;
            case R.id.confirm:
                // Without a passed license check, confirm runs checkLicense again instead of
                // moving on.
                if (isPass) {
                    if (backValid && frontValid) {
                        MobclickAgent.onEvent(this,"page_smrz_click");
                        Intent intent = new Intent(activityRef.get(), AuthLiveActivity.class);
                        if(cardInfo == null)
                            LogUtils.e(TAG,"click comfirm ... cardBean==null");
                        else
                            LogUtils.i(TAG,"click comfirm ... cardBean!=null");
                        // Sends the collected card data, both saved image paths and the
                        // money-choice extras to the liveness screen.
                        intent.putExtra("IDCardResp", cardInfo);
                        intent.putExtra("front", frontPath);
                        intent.putExtra("back", backPath);
                        intent.putExtra("key_auth_is_choice_money", isChoiceMoney);
                        intent.putExtra("key_auth_need_day", day);
                        intent.putExtra("key_auth_need_money", needMoney);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack once the liveness
                        // screen has been started.
                        finish();
                    } else {
                        AppUtils.showToast("请先完成身份证认证");
                    }
                } else {
                    checkLicense();
                }
                break;
            case R.id.front_img: //正面
                // cardSide must be set before the permission request, because startScan reads it
                // when it runs.
                cardSide = 0;
                // Asks for camera and storage permissions through IdCardPermissionHelper.
                IdCardPermissionHelper.requestIdCardPermissions(AuthIDCardActivity.this);
                break;
            case R.id.back_img://反面
                cardSide = 1;
                IdCardPermissionHelper.requestIdCardPermissions(AuthIDCardActivity.this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scanner replies with RESULT_OK are handled; cancelled scans are ignored.
        if (requestCode == requestCodeIdCard && resultCode == RESULT_OK) {
            int side = data.getIntExtra("side", 0);
            if (side == 0) {
                // This toast appears as soon as the scan returns, before the upload has a server
                // reply.
                AppUtils.showToast(("上传身份证正面成功"));
                byte[] imageData = data.getByteArrayExtra("idcardImg");
                uploadFrontImage(imageData);
            } else {
                AppUtils.showToast("上传身份证反面成功");
                byte[] imageData = data.getByteArrayExtra("idcardImg");
                uploadBackImage(imageData);
            }
        }
    }

    /**
     * 上传身份证正面
     */
    private void uploadFrontImage(final byte[] imageData) {
        showDialog();
        // The timestamp gives each capture a new file name under getFilesDir.
        final String imageName = "/zheng" + System.currentTimeMillis() + ".jpg";
        final File file = new File(getFilesDir().getAbsolutePath(), imageName);
        final Uri mUri;
        // Only when a file of that name already exists is it deleted and a media-scan broadcast
        // sent. Below Android N the broadcast uses a file Uri; from N on it uses a FileProvider
        // content Uri with the app's authority.
        if (file.exists()) {
            file.delete();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mUri = Uri.fromFile(file);
            } else {
                mUri = FileProvider.getUriForFile(this, "com.valrevex.wallet.fileProvider", file);
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mUri));
        }
        // The bytes must be written before the request is built, because the request body reads
        // the image from this file.
        AppUtils.saveFile(getFilesDir().getAbsolutePath(),
                imageName, imageData);

        // Preview errors are caught so that a failed preview does not stop the upload.
        try {
            frontImg.setScaleType(ImageView.ScaleType.FIT_XY);
            frontImg.setImageURI(Uri.parse("file://liveimg" + file.getAbsolutePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Form fields are the API key and secret from LivenessConfig, legality "1" to ask for
        // legality scores in the reply, and the saved image under its file name.
        MultipartBody requestBody = builder.addFormDataPart("api_key", LivenessConfig.APPKEY)
                .addFormDataPart("api_secret", LivenessConfig.apiSecretKey)
                .addFormDataPart("legality", "1")
                .addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Request request = new Request.Builder()
                .post(requestBody)
                .url("https://api.faceid.com/faceid/v1/ocridcard")
                .build();
        // enqueue runs the call on OkHttp's own thread. The result is moved to the UI thread with
        // runOnUiThread before touching cardInfo or showing toasts. On failure only the dialog is
        // hidden, and frontValid keeps its old value.
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                hideDialog();
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                hideDialog();
                String resString = response.body().string();
                final IDCardResp resp;
                // If the JSON cannot be parsed, frontValid is cleared and the method returns
                // without any toast.
                try {
                    resp = new com.google.gson.Gson().fromJson(resString, IDCardResp.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    frontValid = false;
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean isLegal = false;
                            // The score must be strictly above 0.5: 0.8 passes and 0.5 fails. A
                            // reply with no legality block throws, and the catch clears
                            // frontValid.
                            if (resp.getLegality().getIDPhoto() > 0.5)
                                isLegal = true;

                            if (isLegal) {
                                // Only front-side fields are written here. The back upload writes
                                // other fields of the same cardInfo, so the two sides can finish
                                // in either order.
                                cardInfo.setRace(resp.getRace());
                                cardInfo.setGender(resp.getGender());
                                cardInfo.setBirthday(resp.getBirthday());
                                cardInfo.setName(resp.getName());
                                cardInfo.setId_card_number(resp.getId_card_number());
                                cardInfo.setAddress(resp.getAddress());
                                frontValid = true;
                                // The path is recorded only on success and is forwarded when
                                // confirm is pressed.
                                frontPath = file.getAbsolutePath();
                                cardInfo.setFrontPath(frontPath);
                                LogUtils.i(TAG, "race ... " + resp.getRace());
                                LogUtils.i(TAG, "gender ... " + resp.getGender());
                                LogUtils.i(TAG, "birthday ... " + resp.getBirthday());
                                LogUtils.i(TAG, "name ... " + resp.getName());
                                LogUtils.i(TAG, "idNum ... " + resp.getId_card_number());
                                LogUtils.i(TAG, "address ... " + resp.getAddress());
                                LogUtils.i(TAG, "frontPath ... " + frontPath);
                            } else {
                                frontValid = false;
                                AppUtils.showToast("身份证正面照片不合法，请重新上传");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            frontValid = false;
                        }
                    }
                });
            }
        });
    }

    /**
     * 上传身份证反面
     */
    private void uploadBackImage(final byte[] imageData) {
        final String imageName = "/fan" + System.currentTimeMillis() + ".jpg";
        showDialog();
        final File file = new File(getFilesDir().getAbsolutePath(), imageName);
        AppUtils.saveFile(getFilesDir().getAbsolutePath(),
                imageName, imageData);

        try {
            backImg.setScaleType(ImageView.ScaleType.FIT_XY);
            backImg.setImageURI(Uri.parse("file://liveimg" + file.getAbsolutePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.addFormDataPart("api_key", LivenessConfig.APPKEY)
                .addFormDataPart("api_secret", LivenessConfig.apiSecretKey)
                .addFormDataPart("legality", "1")
                .addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Request request = new Request.Builder()
                .post(requestBody)
                .url("https://api.faceid.com/faceid/v1/ocridcard")
                .build();
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                hideDialog();
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                hideDialog();
                try {
                    String resString = response.body().string();
                    final IDCardResp resp = new com.google.gson.Gson().fromJson(resString, IDCardResp.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                boolean isLegal = false;
                                // The same rule as the front: the IDPhoto score must be above 0.5.
                                if (resp.getLegality().getIDPhoto() > 0.5) {
                                    isLegal = true;
                                }
                                if (isLegal) {
                                    // The back side adds only the issuing authority and validity
                                    // period to cardInfo.
                                    cardInfo.setIssued_by(resp.getIssued_by());
                                    cardInfo.setValid_date(resp.getValid_date());
                                    backValid = true;
                                    backPath = file.getAbsolutePath();
                                    cardInfo.setBackPath(backPath);
                                    LogUtils.i(TAG, "issued ... " + resp.getIssued_by());
                                    LogUtils.i(TAG, "date ... " + resp.getValid_date());
                                    LogUtils.i(TAG, "backPath ... " + backPath);
                                } else {
                                    backValid = false;
                                    AppUtils.showToast("身份证反面照片不合法，请重新上传");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                backValid = false;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    backImg.setEnabled(true);
                    backValid = false;
                }
            }
        });
    }


    protected void onResume() {
        super.onResume();
        // Page start here is paired with page end in onPause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    /**
     * Ends the page and the session in the same order that onResume started them.
     */
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
