/*
 * Declares the Retrofit endpoints. Each method returns an RxJava Observable that sends nothing
 * until it is subscribed, then emits the Gson-parsed reply once. Most calls send a token as their
 * first field, while the sign-in, registration, verify-code and password calls identify the user
 * by mobile number instead.
 */
package com.valrevex.wallet.Base;

import com.valrevex.wallet.Resp.BankCardResp;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.Resp.DialogResp;
import com.valrevex.wallet.Resp.LoanDetailResp;
import com.valrevex.wallet.Resp.LoanProgressResp;
import com.valrevex.wallet.Resp.LoanRecordResp;
import com.valrevex.wallet.Resp.LoginResp;
import com.valrevex.wallet.Resp.MoneyResp;
import com.valrevex.wallet.Resp.MsgResp;
import com.valrevex.wallet.Resp.MyInfoResp;
import com.valrevex.wallet.Resp.NewCardCodeResp;
import com.valrevex.wallet.Resp.PhoneResp;
import com.valrevex.wallet.Resp.ReadMessageResp;
import com.valrevex.wallet.Resp.RepayInfoResp;
import com.valrevex.wallet.Resp.RepayStatusResp;
import com.valrevex.wallet.Resp.UserInfoResp;
import com.valrevex.wallet.Resp.ZhimaResp;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's server API. Every call is a POST to the method's own name; plain calls send form
 * fields, uploads send a ready multipart body.
 */
public interface ApiService {

    /**
     * device is sent as a form field next to the credentials, and the reply carries the token in
     * biz.token.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<LoginResp> login(@Field("mobile") String mobile, @Field("password") String password,
                                @Field("device") String device);

    /**
     * Only the mobile is sent here; checkVerifyCode, register and modifyPassword each take a code
     * field of their own.
     */
    @FormUrlEncoded
    @POST("sendVerifyCode")
    Observable<BaseResp> sendVerifyCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("checkVerifyCode")
    Observable<BaseResp> checkVerifyCode(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * client_info is one string, the same field name that submitLoan sends.
     */
    @FormUrlEncoded
    @POST("register")
    Observable<BaseResp> register(@Field("mobile") String mobile, @Field("password") String password,
                                  @Field("code") String code, @Field("client_info") String clientInfo);

    /**
     * The Java parameter newPassword goes out under the field name password, the same name login
     * uses.
     */
    @FormUrlEncoded
    @POST("modifyPassword")
    Observable<BaseResp> modifyPassword(@Field("mobile") String mobile, @Field("password") String newPassword,
                                        @Field("code") String code);

    @FormUrlEncoded
    @POST("getUserInfo")
    Observable<UserInfoResp> getUserInfo(@Field("token") String token);

    /**
     * The new name is sent as display_name, and the reply type is the same as getUserInfo's.
     */
    @FormUrlEncoded
    @POST("modifyNickName")
    Observable<UserInfoResp> modifyNickName(@Field("token") String token, @Field("display_name") String name);

    @POST("uploadFile")
    Observable<UserInfoResp> uploadFile(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("getMyInfo")
    Observable<MyInfoResp> getMyInfo(@Field("token") String token);

    @FormUrlEncoded
    @POST("getReadMessageStatus")
    Observable<ReadMessageResp> getReadMessageStatus(@Field("token") String token);

    /**
     * page and pagesize are strings, so the caller formats the numbers before the call.
     */
    @FormUrlEncoded
    @POST("getMessages")
    Observable<MsgResp> getMessages(@Field("token") String token, @Field("page") String page,
                                    @Field("pagesize") String pageSize);

    /**
     * message_id is sent next to the token, as in getLoanProgress and getLoanDetail.
     */
    @FormUrlEncoded
    @POST("bindCard")
    Observable<BaseResp> bindCard(@Field("token") String token, @Field("message_id") String messageId);

    @FormUrlEncoded
    @POST("getDialogInfo")
    Observable<DialogResp> getDialogInfo(@Field("token") String token);

    /**
     * The Java names amount and days map to loanamount and loanterm, the same fields submitLoan
     * sends.
     */
    @FormUrlEncoded
    @POST("calculateMoney")
    Observable<MoneyResp> calculateMoney(@Field("token") String token, @Field("loanamount") String amount,
                                         @Field("loanterm") String days);

    /**
     * All nine fields are strings, so amounts, fees and the repayment date go out in whatever text
     * form the caller passes.
     */
    @FormUrlEncoded
    @POST("submitLoan")
    Observable<BaseResp> submitLoan(@Field("token") String token, @Field("interest") String interest,
                                    @Field("counterfee") String counterfee, @Field("auditfee") String auditfee,
                                    @Field("loanmoney") String loanmoney, @Field("repaymentdate") String repaymentdate,
                                    @Field("loanamount") String loanamount, @Field("loanterm") String loanterm,
                                    @Field("client_info") String clientInfo);

    /**
     * Sends the same three fields as getLoanDetail; only the path and the reply type differ.
     */
    @FormUrlEncoded
    @POST("getLoanProgress")
    Observable<LoanProgressResp> getLoanProgress(@Field("token") String token, @Field("orderno") String orderNo,
                                                 @Field("message_id") String messageId);

    @FormUrlEncoded
    @POST("getLoanDetail")
    Observable<LoanDetailResp> getLoanDetail(@Field("token") String token, @Field("orderno") String orderNo,
                                             @Field("message_id") String messageId);

    /**
     * Each call sends a single contact, since name, mobile and relation are single values.
     */
    @FormUrlEncoded
    @POST("submitContacts")
    Observable<BaseResp> submitContacts(@Field("token") String token, @Field("name") String name,
                                        @Field("mobile") String mobile, @Field("relation") String relation);

    @FormUrlEncoded
    @POST("getLoanRecord")
    Observable<LoanRecordResp> getLoanRecord(@Field("token") String token);

    @FormUrlEncoded
    @POST("getRepayStatus")
    Observable<RepayStatusResp> getRepayStatus(@Field("token") String token);

    @FormUrlEncoded
    @POST("getRepayInfo")
    Observable<RepayInfoResp> getRepayInfo(@Field("token") String token);

    /**
     * loanmoney is the only field that is not a String. Retrofit writes the float with toString,
     * so 500f is sent as "500.0".
     */
    @FormUrlEncoded
    @POST("getNewCardCode")
    Observable<NewCardCodeResp> getNewCardCode(@Field("token") String token, @Field("bankno") String bankNo,
                                               @Field("bank") String bank, @Field("mobile") String mobile,
                                               @Field("loanmoney") float amount);

    /**
     * The card number, business_no and code are all sent as strings beside the token.
     */
    @FormUrlEncoded
    @POST("repayMoney")
    Observable<BaseResp> repayMoney(@Field("token") String token, @Field("bankno") String bankNo,
                                    @Field("business_no") String businessNo, @Field("code") String code);

    /**
     * Takes a raw RequestBody, so the caller picks both the content type and the encoding, and no
     * form fields are added here.
     */
    @POST("submitRepay")
    Observable<BaseResp> submitRepay(@Body RequestBody body);

    @FormUrlEncoded
    @POST("getBankCards")
    Observable<BankCardResp> getBankCards(@Field("token") String token);

    @FormUrlEncoded
    @POST("bindBankCard")
    Observable<BaseResp> bindBankCard(@Field("token") String token, @Field("bankno") String bankNo,
                                      @Field("bank") String bank, @Field("mobile") String mobile);

    /**
     * Has the same token, type and name fields as getAuthCode; only the path differs.
     */
    @FormUrlEncoded
    @POST("requestBankNumbers")
    Observable<BaseResp> requestBankNumbers(@Field("token") String token, @Field("type") String type,
                                            @Field("name") String name);

    @FormUrlEncoded
    @POST("getAuthCode")
    Observable<BaseResp> getAuthCode(@Field("token") String token, @Field("type") String type,
                                     @Field("name") String name);

    /**
     * Sends the same name and idcard fields as bindCredential but is parsed into ZhimaResp.
     */
    @FormUrlEncoded
    @POST("zhimaAuth")
    Observable<ZhimaResp> zhimaAuth(@Field("token") String token, @Field("name") String name,
                                    @Field("idcard") String idCard);

    /**
     * Like uploadFile, the caller builds the multipart body in full.
     */
    @POST("uploadAuth")
    Observable<BaseResp> uploadAuth(@Body MultipartBody body);

    /**
     * The caller builds the whole multipart body, as with uploadAuth; only the path differs.
     */
    @POST("uploadLiveAuth")
    Observable<BaseResp> uploadLiveAuth(@Body MultipartBody body);

    /**
     * The Java parameter servicePassword goes out under the field name password.
     */
    @FormUrlEncoded
    @POST("requestPhoneCode")
    Observable<PhoneResp> requestPhoneCode(@Field("token") String token, @Field("mobile") String mobile,
                                           @Field("password") String servicePassword);

    /**
     * task_id is sent beside the code as a string, and the reply is a PhoneResp like those of
     * requestPhoneCode and bindPhone.
     */
    @FormUrlEncoded
    @POST("submitPhoneCode")
    Observable<PhoneResp> submitPhoneCode(@Field("token") String token, @Field("code") String code,
                                          @Field("task_id") String taskId);

    /**
     * Six string fields; idcard and bankno use the same names as in zhimaAuth and bindBankCard.
     */
    @FormUrlEncoded
    @POST("bindPhone")
    Observable<PhoneResp> bindPhone(@Field("token") String token, @Field("mobile") String mobile,
                                    @Field("name") String name, @Field("idcard") String idCard,
                                    @Field("bankno") String bankNo, @Field("code") String code);

    /**
     * The account is sent under the field name alipay.
     */
    @FormUrlEncoded
    @POST("bindAccount")
    Observable<BaseResp> bindAccount(@Field("token") String token, @Field("alipay") String alipay);

    @FormUrlEncoded
    @POST("bindCredential")
    Observable<BaseResp> bindCredential(@Field("token") String token, @Field("name") String name,
                                        @Field("idcard") String idCard);

    /**
     * The caller builds the multipart body, as with the other upload calls.
     */
    @POST("submitFeedback")
    Observable<BaseResp> submitFeedback(@Body MultipartBody body);
}
