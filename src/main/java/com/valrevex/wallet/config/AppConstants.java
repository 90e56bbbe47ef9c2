/*
 * Gathers the identifiers that other classes share: credential strings, request codes, intent and
 * storage keys, and event, auth and broadcast-action names. Every field is static, so it is read
 * through the class with no instance. All fields except retryCount and isOpen are final
 * compile-time constants, which Java copies into each class that uses them, so changing a value
 * means recompiling those classes too.
 */
package com.valrevex.wallet.config;

public class AppConstants {

    /**
     * Credential strings kept as constants; because they are inlined, each value ends up in every
     * class that references it.
     */
    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";
    public static final String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";
    public static final String tencentAppId = "YOUR_TENCENT_APP_ID";
    public static final String secretKey = "YOUR_SECRET_KEY";

    /**
     * 0x0333 is 819 in decimal; it only has to differ from the other request codes, 0x0111 and
     * 0x0112, so results can be told apart.
     */
    public static final int requestCodeScan  = 0x0333;

    public static final String apiKey = "YOUR_API_KEY";
    public static final String apiSecret = "YOUR_API_SECRET";

    /**
     * key
     */

    public static final String maskForegroundLogin = "mask_foreground_login";

    /**
     * Mask keys must keep distinct values, since two keys with the same text would address the
     * same entry.
     */
    public static final String maskBackgroundLogin = "mask_background_login";

    public static final String maskFromChoicePacket = "mask_from_choice_packet";

    public static final String maskFromMyPacket = "mask_from_my_packet";

    public static final String keyPatternLock = "key_pattern_lock";
    public static final String keyHelpDetail = "key_help_detail";

    public static final String keyGetLoanProgress = "key_get_loan_progress";

    /**
     * 0x0111 and 0x0112 are 273 and 274, one apart and both distinct from requestCodeScan's 819.
     */
    public static final int requestCodeLivenessStart = 0x0111;
    public static final int requestCodeLivenessStop = 0x0112;

    /**
     * Android package names are exact, case-sensitive identifiers, so each string must match its
     * target character for character.
     */
    public static final String tencentDownloaderPackage = "com.tencent.android.qqdownloader";
    public static final String qihooAppStorePackage = "com.qihoo.appstore";
    public static final String xiaomiShopPackage = "com.xiaomi.shop";

    /**
     * Key
     */

    public static final String cmdJump = "CMDJUMP";
    /**
     * Only the string value travels with an intent, so renaming a field is harmless, while editing
     * its text breaks any reader that expects the old text.
     */
    public static final String launchIntentExtra = "LAUNCH_INTENT";


    /**
     * Event
     */
    public static final String hbTabClickEvent = "hb_tab_click";
    /**
     * Event names must stay unique, since two constants sharing one value could not be told apart
     * by any receiver.
     */
    public static final String pageLjjkClick = "page_ljjk_click";
    public static final String pageZmxyClick = "page_zmxy_click";
    public static final String pageSjrzClick = "page_sjrz_click";
    public static final String pageLsrClick = "page_lsr_click";
    public static final String pageYhkClick = "page_yhk_click";
    public static final String pageJkqrClick = "page_jkqr_click";
    public static final String pageSmrzClick = "page_smrz_click";
    public static final String pageHtjcClick = "page_htjc_click";
    public static final String pageWodeWyhkClick = "page_wode_wyhk_click";
    public static final String pageZdhkClick = "page_zdhk_click";
    public static final String pageRzzxZmxyClick = "page_rzzx_zmxy_click";
    public static final String pageRzzxSmrzClick = "page_rzzx_smrz_click";
    public static final String pageRzzxLxrClick = "page_rzzx_lxr_click";
    public static final String pageRzzxSjyzClick = "page_rzzx_sjyz_click";

    /**
     * 认证
     */
    public static final String baseAuth = "base_auth";
    public static final String zhimaAuth = "zhima_auth";
    public static final String realnameAuth = "realname_auth";
    public static final String phoneAuth = "phone_auth";
    public static final String contactAuth = "contact_auth";

    /**
     * Intent  Key
     */
    public static final String keyLoginMask = "key_login_mask";

    public static final String keyHasOrder = "key_has_order";
    public static final String keyLanMoney = "key_lan_money";
    public static final String keyMessageId = "key_message_id";
    public static final String keyRepayOrder = "key_repay_order";
    public static final String keyLoanAmount = "key_loan_amount";
    public static final String keyPassRedPacketValue = "key_pass_red_packet_value";
    public static final String keyJumpToMainFromActivity = "key_jump_to_main_from_activity";

    public static final String keyIsModifyLockGesture = "key_is_modify_lock_gesture";
    public static final String keyLockGesture = "key_lock_gesture";

    public static final String tokenKey = "token";
    public static final String mobileKey = "mobile";
    public static final String passwordKey = "psd";

    public static final String keyAuthLiveDelta = "key_auth_live_delta";
    public static final String keyAuthLiveBestImg = "key_auth_live_best_img";
    public static final String keyAuthIsChoiceMoney = "key_auth_is_choice_money";
    public static final String keyAuthNeedDay = "key_auth_need_day";
    public static final String keyAuthNeedMoney = "key_auth_need_money";
    public static final String keyBaofuRepayResult = "key_baofu_repay_result";
    public static final String keyNewCardPayMoney= "key_new_card_pay_money";

    /**
     * Action
     */
    public static final String actionUpdateUi= "action_update_ui";
    /**
     * The two literals are joined at compile time into the single constant
     * action_change_user_iNnfo, which is the exact text any sender or receiver must use.
     */
    public static final String actionChangeUserInfo = "action_change_user_i" + "Nnfo";
    public static final String actionGetLoanProgress = "action_get_loan_progress";
    public static final String actionLoanRecordLoan = "action_loan_record_loan";
    public static final String actionUpdateAuthLive = "action_update_auth_live";


    /**
     * Non-final static fields are process-wide mutable state: any class can change them, nothing
     * here synchronizes access, and they start again at 0 and true in each new process.
     */
    public static int retryCount = 0;
    public static boolean isOpen = true;

}
