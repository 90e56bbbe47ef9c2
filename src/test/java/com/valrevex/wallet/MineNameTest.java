/*
 * Robolectric test for changing the nickname. An all-space name is refused on the device, and a
 * valid one is saved on the user, shown on the mine tab, and shown on the profile screen once it
 * resumes.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.valrevex.wallet.Activity.Login.ModifyNameActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Activity.MeActivity;
import com.valrevex.wallet.Base.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MineNameTest {

    @Test
    public void newNicknameReachesTheProfileAndTheMineTab() {
        Main2Activity main = MineTest.mineTab("13900000921");
        MineTest.click(main, R.id.tv_info_name);
        // The profile screen is built from the intent the tap started, and kept as a controller so
        // it can be paused and resumed below.
        ActivityController<MeActivity> profile = Robolectric.buildActivity(MeActivity.class, MineTest.started()).setup();
        MeActivity me = profile.get();
        // Before any change, the name shown is the masked mobile number.
        assertEquals("139****0921", MineTest.text(me, R.id.name_tv));
        MineTest.click(me, R.id.menu_name);
        ModifyNameActivity modify = Host.next(ModifyNameActivity.class);
        EditText nick = modify.findViewById(R.id.nick_tv);

        // Spaces only: refused on the device.
        nick.setText("   ");
        MineTest.click(modify, R.id.confirm_btn);
        assertEquals("昵称不规范", Host.toast());
        assertFalse(modify.isFinishing());

        nick.setText("小明");
        MineTest.click(modify, R.id.confirm_btn);
        Host.waitFor(modify::isFinishing);
        assertEquals("修改完成", Host.toast());
        assertEquals("小明", UserManager.getUser().getDisplay_name());
        // The mine tab updates without being rebuilt, so the test waits for its text.
        Host.waitFor(() -> "小明".equals(MineTest.text(main, R.id.tv_info_name)));
        // The profile screen only shows the new name after a pause and resume.
        profile.pause().resume();
        assertEquals("小明", MineTest.text(me, R.id.name_tv));
    }
}
