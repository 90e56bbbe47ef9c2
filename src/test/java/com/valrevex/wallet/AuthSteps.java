package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevex.wallet.Activity.AuthFragment;
import com.valrevex.wallet.Activity.LoadingActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Pojo.User;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Widget.pickerview.lib.WheelView;
import com.valrevex.wallet.util.SpUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

/** The way into the auth centre for the Auth*Test classes: a returning user brought to the auth tab. */
final class AuthSteps {

    private AuthSteps() {
    }

    /** A returning user started from the splash and brought to the auth tab, its items loaded. */
    static Main2Activity authTab(String mobile) {
        Host.signedIn(mobile, "abc123");
        return authTab();
    }

    /** The same for a returning user who has already authorised Zhima. */
    static Main2Activity authTabAfterZhima(String mobile) throws Exception {
        loggedIn(mobile);
        zhimaOnServer();
        return authTab();
    }

    /** A returning user with a token of its own (an earlier session), as the app keeps it. */
    static void loggedIn(String mobile) {
        Host.signedIn(mobile, "abc123");
        SpUtils.putString("token", MainApp.getApi().login(mobile, "abc123", "test").blockingFirst().getBiz().getToken());
    }

    static Main2Activity authTab() {
        Main2Activity main = homeTab();
        main.findViewById(R.id.rl_auth).performClick();
        Host.waitFor(() -> base(main).getCount() == 4);
        return main;
    }

    /** The app started from the splash, as a returning user sees it: the home tab. */
    static Main2Activity homeTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return (Main2Activity) Host.follow(Robolectric.buildActivity(LoadingActivity.class).setup().get(), 2000);
    }

    static AuthFragment fragment(Main2Activity main) {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthFragment) {
                return (AuthFragment) f;
            }
        }
        throw new AssertionError("no auth tab");
    }

    static GridView base(Main2Activity main) {
        return fragment(main).gvBase;
    }

    /** Each item of a grid of the auth tab as shown: its name and its state icon. */
    static String shown(GridView grid) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            int status = shadowOf(((ImageView) row.findViewById(R.id.iv_auth_status)).getDrawable()).getCreatedFromResId();
            s.append(i > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.tv_auth_name)).getText())
                    .append(status == R.mipmap.auth_pass ? " pass" : status == R.mipmap.auth_normal ? " normal" : " ?");
        }
        return s.toString();
    }

    /** Clicks a view and lets the main looper run (ButterKnife's click listeners take one click per frame). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an item of a grid as a user would. */
    static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The user's flags as the server keeps them. */
    static User onServer() {
        return MainApp.getApi().getUserInfo(SpUtils.getString("token", "")).blockingFirst().getBiz();
    }

    /** Loads a page as the WebView would (the stub server's Zhima page does its work when loaded). */
    static void load(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            while (in.read() >= 0) {
                continue;
            }
        }
    }

    /** Zhima authorised for the signed-in user through the API and the page it hands out. */
    static void zhimaOnServer() throws Exception {
        load(MainApp.getApi().zhimaAuth(SpUtils.getString("token", ""), "张三", "11010519491231002X")
                .blockingFirst().getBiz().getZmurl());
    }

    /** Zhima, real name and phone passed on the server, through the calls their screens make. */
    static void allButContactsOnServer(String mobile) throws Exception {
        zhimaAndRealNameOnServer();
        String token = SpUtils.getString("token", "");
        String task = MainApp.getApi().requestPhoneCode(token, mobile, "123456").blockingFirst().getBiz().getTask_id();
        MainApp.getApi().submitPhoneCode(token, Host.smsCode(mobile), task).blockingFirst();
    }

    /** Every step passed on the server, through the calls their screens make. */
    static void allOnServer(String mobile) throws Exception {
        allButContactsOnServer(mobile);
        contactsOnServer();
    }

    /** An emergency contact given, as the contacts screen submits it. */
    static void contactsOnServer() {
        MainApp.getApi().submitContacts(SpUtils.getString("token", ""), "李四", "13900000000", "朋友").blockingFirst();
    }

    /** Zhima and real name passed on the server, through the calls their screens make. */
    static void zhimaAndRealNameOnServer() throws Exception {
        zhimaOnServer();
        String token = SpUtils.getString("token", "");
        MultipartBody.Builder realName = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token).addFormDataPart("name", "张三").addFormDataPart("id_attacked", "0")
                .addFormDataPart("id_card_number", "11010519491231002X").addFormDataPart("confidence", "90");
        for (String image : new String[]{"image_best", "image_idcard_front", "image_idcard_back"}) {
            realName.addFormDataPart(image, image + ".jpg", RequestBody.create(MediaType.parse("image/*"), new byte[]{1}));
        }
        MainApp.getApi().uploadLiveAuth(realName.build()).blockingFirst();
    }

    /** The user picks a contact (READ_CONTACTS granted) and the relation at the given place of the picker. */
    static void pickContact(Activity contact, int relation) {
        click(contact.findViewById(R.id.ll_contact_pick));
        pick(contact);
        click(contact.findViewById(R.id.ll_contact_relation));
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_options)).setCurrentItem(relation);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_submit));
    }

    /** The contacts app: the screen asked to pick a phone number, and the user picks 王五's. */
    static void pick(Activity contact) {
        ShadowActivity.IntentForResult asked = shadowOf(contact).getNextStartedActivityForResult();
        assertEquals(asked.intent, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        assertEquals(Phone.CONTENT_URI, asked.intent.getData());
        shadowOf(contact).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(Phone.CONTENT_URI, 7)));
    }

    /** The phone's contacts provider with one phone number, row 7: 王五, 139 1234-5678. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (ContentUris.parseId(uri) == 7) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = Phone.DISPLAY_NAME.equals(projection[i]) ? "王五"
                            : Phone.NUMBER.equals(projection[i]) ? "139 1234-5678" : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
