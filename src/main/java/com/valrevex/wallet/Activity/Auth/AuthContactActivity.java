/*
 * Lets the user choose an emergency contact from the device's phone entries and a relation from a
 * fixed list, then sends both to the server. Tapping the pick row does not open the contacts
 * picker directly: it goes through ContactPermissionHelper, which is also handed the permission
 * results. The picked entry comes back in onActivityResult, which fills the name and phone views.
 * The relation picker sets relationIndex, and submit refuses until both views are filled and an
 * index is set. On success the user's jj flag is set, a UI update is broadcast, and the flow moves
 * to AuthSuccessActivity with the extras this page received.
 */
package com.valrevex.wallet.Activity.Auth;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.View.Titlebar;
import com.valrevex.wallet.Widget.pickerview.OptionsPickerView;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SettingsUtils;
import com.valrevex.wallet.util.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;

import permissions.dispatcher.PermissionRequest;

/**
 * Emergency contact: one contact picked from the phone's contacts (READ_CONTACTS through
 * ContactPermissionHelper) and the relation to the user. A submitted contact passes the step (jj).
 */
public class AuthContactActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag for the log line written in onRelationPicked.
     */
    private static final String TAG = "AuthContactActivity";
    /**
     * onActivityResult checks this code so that results of other requests are ignored.
     */
    private static final int REQUEST_PICK_CONTACT = 1;

    /**
     * The six labels shown in the relation picker. submit sends relations.get(relationIndex), so
     * the server gets the label text, not its position.
     */
    private final ArrayList<String> relations =
            new ArrayList<>(Arrays.asList("父母", "配偶", "子女", "兄弟姐妹", "朋友", "同事"));
    /**
     * -1 means no relation chosen yet; submit stops until onRelationPicked stores the picker's
     * first-column option here.
     */
    private int relationIndex = -1;
    /**
     * Rebuilt on every showRelationPicker call; dismissPicker acts on the one created last.
     */
    private OptionsPickerView relationPicker;
    private TextView nameTv;
    private TextView phoneTv;
    private TextView relationTv;

    /**
     * isChoiceMoney, day and needMoney are read in onCreate and only passed on unchanged to
     * AuthSuccessActivity. They default to false, 0 and 0 when the extras are absent.
     */
    private boolean isChoiceMoney;
    private int day;
    private int needMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_contact);
        Titlebar titlebar = findViewById(R.id.auth_contact_title_bar);
        titlebar.setTitle(AppUtils.getString(R.string.auth_contact));
        titlebar.setTitleBarClickListener(new Titlebar.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        nameTv = findViewById(R.id.tv_contact_name);
        phoneTv = findViewById(R.id.tv_contact_phone);
        relationTv = findViewById(R.id.tv_contact_relation);
        findViewById(R.id.ll_contact_pick).setOnClickListener(this);
        findViewById(R.id.ll_contact_relation).setOnClickListener(this);
        findViewById(R.id.btn_contact_submit).setOnClickListener(this);

        // These are the same three keys that onContactsSubmitted writes, so the values pass
        // through this page unchanged.
        isChoiceMoney = getIntent().getBooleanExtra("key_auth_is_choice_money", false);
        day = getIntent().getIntExtra("key_auth_need_day", 0);
        needMoney = getIntent().getIntExtra("key_auth_need_money", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_contact_pick:
                // Contacts are read only after the permission check, so this row always goes
                // through the helper first.
                ContactPermissionHelper.requestContactsPermission(this);
                break;
            case R.id.ll_contact_relation:
                showRelationPicker();
                break;
            case R.id.btn_contact_submit:
                submit();
                break;
        }
    }

    /**
     * Picks from Phone.CONTENT_URI, so the returned Uri points at a single phone row and
     * onActivityResult can read both DISPLAY_NAME and NUMBER from it.
     */
    void readContacts() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }

    /**
     * The open button lets the pending request proceed and the cancel button cancels it; each
     * button's listener wraps that request.
     */
    void showReadContactsRationale(PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("选择紧急联系人需要读取通讯录权限，请允许")
                .setPositiveButton(R.string.auth_contact_permission_open, ContactRationaleProceedListener.create(request))
                .setNegativeButton(R.string.auth_contact_permission_cancel, ContactRationaleCancelListener.create(request))
                .show();
    }

    /**
     * Static, with the request passed in, so the rationale listeners need no reference to the
     * activity. The dialog and which arguments are ignored.
     */
    static void proceedReadContacts(PermissionRequest request, DialogInterface dialog, int which) {
        request.proceed();
    }

    static void cancelReadContacts(PermissionRequest request, DialogInterface dialog, int which) {
        request.cancel();
    }

    /**
     * Only shows a toast; any contact picked earlier stays in the views.
     */
    void onReadContactsDenied() {
        AppUtils.showToast("未获得通讯录权限，无法选择联系人");
    }

    /**
     * Once the system will no longer show the prompt, the only route offered is the app's settings
     * page, reached through openSettings.
     */
    void showNeverAskDialog() {
        new AlertDialog.Builder(this)
                .setMessage("通讯录权限已被禁止，请到设置中开启")
                .setPositiveButton(R.string.auth_contact_permission_do_open, ContactDialogPositiveListener.create(this))
                .setNegativeButton(R.string.auth_contact_permission_cancel, ContactDialogNegativeListener.create(this))
                .show();
    }

    void openSettings(DialogInterface dialog, int which) {
        SettingsUtils.openAppSettings(this);
    }

    void dismissNeverAskDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the outcome to ContactPermissionHelper, which started the request.
        ContactPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this page's pick request is handled, and only when it succeeded with data; a
        // cancelled pick leaves the views untouched.
        if (requestCode != REQUEST_PICK_CONTACT || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The order of the projection fixes the column indices: 0 is the name and 1 is the number.
        Cursor cursor = getContentResolver().query(data.getData(), new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            // Only the first row is read. An empty cursor leaves the previous values in place.
            if (cursor.moveToFirst()) {
                nameTv.setText(cursor.getString(0));
                // Removes whitespace and hyphens, so "012 345-678" becomes "012345678".
                phoneTv.setText(cursor.getString(1).replaceAll("[\\s-]", ""));
            }
            // The cursor is closed whether or not it had a row.
            cursor.close();
        }
    }

    private void showRelationPicker() {
        // A fresh picker each time, built with relationIndex as it stands when the picker opens.
        relationPicker = new OptionsPickerView<String>(this);
        relationPicker.setPicker(relations);
        relationPicker.setCyclic(false);
        relationPicker.setCancelable(true);
        relationPicker.setOnDateSelectListener(ContactPickerListener.create(this, relations, relationIndex));
        relationPicker.setOnOptionSelectListener(ContactOptionListener.create(this));
        relationPicker.show();
    }

    /**
     * selectedIndex is the relation chosen when the picker opened (-1 for none).
     */
    void onRelationPicked(ArrayList items, int selectedIndex, int option1, int option2, int option3) {
        // Logs the old and the new index; the first pick of the third label logs "relation -1 ->
        // 2".
        LogUtils.i(TAG, "relation " + selectedIndex + " -> " + option1);
        // Only the first column is used, because the list has one level; option2 and option3 are
        // ignored.
        relationIndex = option1;
        // items is the relations list handed to the listener, so option1 indexes the same labels
        // that submit reads.
        relationTv.setText((String) items.get(option1));
    }

    void dismissPicker(Object data) {
        // Closes the picker shown last. data is not used.
        relationPicker.dismiss();
    }

    private void submit() {
        // The values sent are whatever onActivityResult last wrote into the views.
        String name = nameTv.getText().toString();
        String mobile = phoneTv.getText().toString();
        // The contact is checked before the relation, so only one toast appears at a time.
        if (name.length() == 0 || mobile.length() == 0) {
            AppUtils.showToast("请选择联系人");
            return;
        }
        if (relationIndex < 0) {
            AppUtils.showToast("请选择与联系人的关系");
            return;
        }
        // The progress dialog is hidden again in both onNext and onError.
        showDialog();
        // The token falls back to "" when none is stored. The relation is sent as its label text.
        MainApp.getApi()
                .submitContacts(SpUtils.getString("token", ""), name, mobile, relations.get(relationIndex))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BaseResp resp) {
                        hideDialog();
                        // On failure the server's description is shown. Adding "" turns a null
                        // description into the text "null".
                        if (resp.isSuccess()) {
                            onContactsSubmitted();
                        } else {
                            AppUtils.showToast(resp.getDescription() + "");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideDialog();
                        // Network or parsing failures show the exception message.
                        AppUtils.showToast("error:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onContactsSubmitted() {
        // Set before the broadcast, so a receiver that reads the user when action_update_ui
        // arrives sees 1.
        UserManager.getUser().setJj(1);
        AppUtils.sendBroadcast("action_update_ui");
        Intent intent = new Intent(this, AuthSuccessActivity.class);
        intent.putExtra("key_auth_is_choice_money", isChoiceMoney);
        intent.putExtra("key_auth_need_day", day);
        intent.putExtra("key_auth_need_money", needMoney);
        startActivity(intent);
        // Finishing this page means going back from the success page does not return to the form.
        finish();
    }
}
