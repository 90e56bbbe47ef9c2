/*
 * Uploads a photo as proof of repayment for the order the stub server reports. It opens
 * RepayActivity with that order number and checks the refusals for no image and for an unreadable
 * file. It then writes a real 8 by 8 PNG, picks it and submits. The mine tab's presenter, asked
 * for the status afterwards, opens the result screen in its in-progress state. The pick helper
 * answers the photo picker by taking the intent it started and feeding a result back.
 */
package com.valrevex.wallet;

import static com.valrevex.wallet.RepayStatusTest.tap;
import static com.valrevex.wallet.RepayStatusTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.valrevex.wallet.Activity.BaoFuResultActivity;
import com.valrevex.wallet.Activity.RepayActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Widget.ImagePicker.PhotoSelectorActivity;
import com.valrevex.wallet.auth2.UserCenterPresenter;
import com.valrevex.wallet.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RepayProofTest {

    @Test
    public void uploadProofOfRepayment() throws Exception {
        RepayStatusTest.loanToRepay("13700000831");
        // The order number comes from the status call and goes in as the key_repay_order extra.
        String orderNo = MainApp.getApi().getRepayStatus(SpUtils.getString("token", "")).blockingFirst().getBiz().getOrderno();
        RepayActivity repay = Robolectric.buildActivity(RepayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RepayActivity.class).putExtra("key_repay_order", orderNo)).setup().get();
        // Submitting with no picture chosen is refused.
        tap(repay, R.id.btn_repay);
        assertEquals("请选择一张还款凭证图片", Host.toast());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        // The path is picked before the file exists, so loading it fails.
        pick(repay, photo.getPath());
        assertEquals("图片选择失败，请重新选择", Host.toast());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Any decodable image will do; 8 by 8 pixels keeps the file small.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(repay, photo.getPath());
        tap(repay, R.id.btn_repay);
        Host.waitFor(repay::isFinishing);
        assertEquals("提交成功", Host.toast());

        // The mine tab's presenter now finds the repayment being checked.
        new UserCenterPresenter(RuntimeEnvironment.getApplication(), null).getRepayStatus();
        BaoFuResultActivity result = Host.next(BaoFuResultActivity.class);
        assertEquals("还款处理中，请耐心等待", text(result, R.id.tv_baofu_result_desc));
        assertEquals("500元", text(result, R.id.tv_baofu_result_money));
    }

    /** The photo picker the screen opens, answering with one path. */
    private static void pick(Activity repay, String path) {
        // Tapping the add button starts the picker.
        tap(repay, R.id.iv_repay_add);
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), request.getComponent().getClassName());
        // The limit extra asks the picker for one photo.
        assertEquals(1, request.getIntExtra("limit", 0));
        // The chosen paths go back as an ArrayList under "photos", as a successful pick would
        // return them.
        shadowOf(repay).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("photos", new ArrayList<>(Collections.singletonList(path))));
    }
}
