/*
 * Runs the liveness step of identity verification. Tapping the image opens the liveness capture
 * screen. A passing result sends the best frame, plus the card's name and number, to a remote face
 * comparison endpoint, and the returned request id, confidence and attack flag are kept in fields.
 * Confirm then uploads those values, the card data from the previous screen and three images to
 * the app's API, and opens the success screen on success. Confirm only submits once livenessPassed
 * is true, and submission also needs verifyLiveness to have stored livePath.
 */
package com.valrevex.wallet.Activity.Auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.google.gson.Gson;
import com.megvii.livenesslib.LivenessActivity;
import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.Resp.IDCardResp;
import com.valrevex.wallet.Resp.VerifyResp;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.ImageLoader;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthIDCardTwoActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the liveness screen's result.
     */
    public static final  int REQUEST_LIVENESS = 200;

    /**
     * Card data from the previous screen, passed as a serialized extra. It supplies the name and
     * number for the comparison and every text field of the final upload.
     */
    private IDCardResp idCardResp;
    private OkHttpClient httpClient;
    /**
     * These three values are filled from the comparison response and sent unchanged by submitAuth.
     * Until a response with a face result arrives they keep their defaults of null, 0 and 0.0.
     */
    private String request_id;
    private int idAttacked;
    private double confidence;
    /**
     * Set only when the comparison returns a face result; submitAuth treats null as a missing
     * frame.
     */
    private String livePath;
    private String frontPath;
    private String backPath;
    /**
     * Set from the liveness screen's result message; it gates the confirm button and is cleared
     * when the saved frame is missing.
     */
    private boolean livenessPassed=false;
    @BindView(R.id.live_img)
    ImageView liveImg;
    @BindView(R.id.title)
    TextView title;
    /**
     * Used as the context for starting the success screen from the upload callback.
     */
    private WeakReference<Activity> activityRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_card_two);
        ButterKnife.bind(this);
        activityRef=new WeakReference<>(this);
        idCardResp= (IDCardResp) getIntent().getSerializableExtra("IDCardResp");
        // File paths of the card's front and back images; submitAuth checks that both exist before
        // uploading.
        frontPath=getIntent().getStringExtra("front");
        backPath=getIntent().getStringExtra("back");
        title.setText("活体认证");
        // One client with 30-second connect and read timeouts, used for the comparison call.
        httpClient=new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    }

    @OnClick({R.id.left_icon,R.id.confirm,R.id.live_img})
    public void click(View v){
        switch (v.getId()){
            case R.id.left_icon:
                finish();
                break;
            case R.id.confirm:
                // A passed flag alone is not enough: submitAuth still checks that the saved frame
                // and both card images exist.
                if (livenessPassed){
                    submitAuth();

                }else {
                    AppUtils.showToast("请先完成活体检测");
                }
                break;
            case R.id.live_img:
                // The outcome comes back to onActivityResult under REQUEST_LIVENESS.
                startActivityForResult(new Intent(this, LivenessActivity.class), REQUEST_LIVENESS);
                break;

        }



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQUEST_LIVENESS&&resultCode==RESULT_OK){
            // The "result" extra is a JSON object whose own "result" field holds the message. If
            // parsing fails, the raw string is kept and shown as is.
            String result=data.getStringExtra("result");
            try {
                //活体检测结果页面返回的result，是jsonObject格式
                result = new JSONObject(result).getString("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppUtils.showToast(result);
            // Passes only when the message exactly equals the verify_success string resource; any
            // other text leaves the flag false.
            livenessPassed = getString(R.string.verify_success).equals(result);
            if (livenessPassed) {
                // Forwards the delta package and best-frame bytes that the liveness screen
                // returned.
                verifyLiveness(data.getStringExtra("delta"), data.getByteArrayExtra("image_best"));
            }
        }
    }

    /**
     * 服务器活体检测
     */
    private void verifyLiveness(String  delta,byte[] bestImage){
        showDialog();
        // The timestamp gives each capture its own file name in the app's private files directory.
        String imageFileName = "/live" + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(getFilesDir().getAbsolutePath(), imageFileName);
        // If a file with this name already exists, it is deleted and a media scan broadcast is
        // sent for it. From Android N on, the URI is a FileProvider content URI instead of a file
        // URI.
        if (imageFile.exists()) {
            imageFile.delete();
            Uri imageContentUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageContentUri = Uri.fromFile(imageFile);
            } else {
                imageContentUri = FileProvider.getUriForFile(this,
                        "com.valrevex.wallet.fileProvider", imageFile);
            }
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageContentUri);
            sendBroadcast(mediaScanIntent);
        }
        // Writes the best frame to disk; the same file is shown in liveImg and uploaded below.
        AppUtils.saveFile
                (getFilesDir().getAbsolutePath(), imageFileName, bestImage);
        // A display failure is only logged and does not stop the comparison request.
        try {
            ImageLoader.load(this, imageFile.getAbsolutePath(), liveImg);
        }catch (Exception e){
            e.printStackTrace();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The comparison form holds the type flags, the card's name and number, the delta package
        // and the best-frame file.
        MultipartBody body = builder
                .addFormDataPart("comparison_type","1")
                .addFormDataPart("face_image_type","meglive")
                .addFormDataPart("idcard_name",idCardResp.getName())
                .addFormDataPart("delta",delta)
                .addFormDataPart("image_best", imageFile.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile))
                .addFormDataPart("idcard_number",idCardResp.getId_card_number())
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url("https://api.megvii.com/faceid/v2/verify")
                .build();
        // enqueue returns at once; the progress dialog stays up until one of the two callbacks
        // hides it.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideDialog();
                AppUtils.showToast(AppUtils.getString(R.string.connect_error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                hideDialog();
                // resp stays null if reading or parsing the body throws, and then nothing is
                // stored and no message is shown.
                VerifyResp resp = null;
                try {
                    String result = response.body().string();
                    LogUtils.e("list_data", result + "");
                    Gson gson = new Gson();
                    resp = gson.fromJson(result, VerifyResp.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (resp != null) {
                    request_id=resp.getRequest_id();
                    // A face result means the comparison ran, so confidence, the attack flag and
                    // livePath are stored together. Without one, the service's error message is
                    // shown. request_id is stored in both cases.
                    if (resp.getResult_faceid()!=null){
                        confidence=resp.getResult_faceid().getConfidence();
                        idAttacked=resp.getId_exceptions().getId_attacked();
                        livePath=imageFile.getAbsolutePath();
                    }else {
                        AppUtils.showToast(resp.getError_message());
                    }


                }
            }
        });
    }

    private void submitAuth(){
        showDialog();
        // An empty path gives a File that does not exist, so a missing comparison result falls
        // into the first check.
        File imgLive=new File(livePath == null ? "" : livePath);//人脸比对尚未成功时没有活体截图路径
        File imgFront=new File(frontPath);
        File imgBack=new File(backPath);
        // Each failed check hides the dialog and returns. Only a missing frame also clears
        // livenessPassed, so the user must repeat liveness before confirm works again.
        if (!imgLive.exists()){
            AppUtils.showToast("找不到活体截图，请重新进行活体认证");
            livenessPassed=false;
            hideDialog();
            return;
        }
        if (!imgFront.exists()){
            AppUtils.showToast("找不到身份证正面截图，请重新进行身份证认证");
            hideDialog();
            return;
        }
        if (!imgBack.exists()){
            AppUtils.showToast("找不到身份证反面截图，请重新进行身份证认证");
            hideDialog();
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The token comes from shared preferences, defaulting to an empty string. The birthday
        // parts are joined without padding, so year 1990, month 5 and day 3 become "1990-5-3".
        // Numbers are sent as decimal strings.
        MultipartBody body=builder
                .addFormDataPart("token", SpUtils.getString("token",""))
                .addFormDataPart("request_id",request_id)
                .addFormDataPart("id_attacked",idAttacked+"")
                .addFormDataPart("confidence",confidence+"")
                .addFormDataPart("address",idCardResp.getAddress())
                .addFormDataPart("birthday",idCardResp.getBirthday().getYear()+"-"+idCardResp.getBirthday().getMonth()+"-"+idCardResp.getBirthday().getDay())
                .addFormDataPart("gender",idCardResp.getGender())
                .addFormDataPart("id_card_number",idCardResp.getId_card_number())
                .addFormDataPart("name",idCardResp.getName())
                .addFormDataPart("race",idCardResp.getRace())
                .addFormDataPart("valid_date",idCardResp.getValid_date())
                .addFormDataPart("image_best", imgLive.getName(), RequestBody.create(MediaType.parse("image/*"), imgLive))
                .addFormDataPart("image_idcard_back", imgBack.getName(), RequestBody.create(MediaType.parse("image/*"), imgBack))
                .addFormDataPart("image_idcard_front", imgFront.getName(), RequestBody.create(MediaType.parse("image/*"), imgFront))
                .build();
        // The upload runs on the IO scheduler, and its callbacks run on the main thread.
        MainApp.getApi().uploadAuth(body).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        // Every emitted item is cast to BaseResp before handling.
                        handleResponse((BaseResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideDialog();
                        AppUtils.showToast(AppUtils.getString(R.string.connect_error));
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResponse(@NonNull BaseResp response){
                        hideDialog();
                        // On success the local frame is deleted, the success screen is started and
                        // this screen finishes. On failure the server's description is shown and
                        // the files stay for a retry.
                        if (response.isSuccess()){
                            imgLive.delete();
                            AppUtils.showToast("认证信息成功");
                            IntentUtils.startActivity(activityRef.get(),AuthSuccessActivity.class);
                            finish();
                        }else {
                            AppUtils.showToast(""+response.getDescription());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the transition animation used when this screen closes.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
