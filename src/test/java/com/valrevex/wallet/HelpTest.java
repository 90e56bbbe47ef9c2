/*
 * One test walks the help flow. The title bar's right icon on the auth tab opens HelpMainActivity,
 * each of the six grid topics opens HelpDetailActivity on its own page, and the support number
 * starts a dial intent. The main screen's help row then opens the list again.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.valrevex.wallet.Activity.HelpDetailActivity;
import com.valrevex.wallet.Activity.HelpMainActivity;
import com.valrevex.wallet.Activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpTopicsOpenTheirPagesAndSupportIsDialled() {
        Main2Activity main = MessageTest.main("13900101201").get();
        main.findViewById(R.id.rl_auth).performClick();
        main.findViewById(R.id.iv_titlebar_right).performClick();
        HelpMainActivity help = Host.next(HelpMainActivity.class);

        GridView grid = help.findViewById(R.id.gv_help_main);
        // Grid positions 2 and 3 open help4 and help3, so the page order is not numeric.
        String[] pages = {"help1", "help2", "help4", "help3", "help5", "help6"};
        for (int i = 0; i < pages.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            WebView page = Host.next(HelpDetailActivity.class).findViewById(R.id.help_detail_webview);
            assertEquals("https://admin.loan.example/help/" + pages[i] + ".html", shadowOf(page).getLastLoadedUrl());
            // Each detail page is also given one link on the help site and one elsewhere, checked
            // through InviteTest.follows.
            InviteTest.follows(page, "https://admin.loan.example/help/help1.html#" + i, "https://elsewhere.example/");
        }

        help.findViewById(R.id.tv_service_num).performClick();
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data is "tel:" followed by the support number string resource.
        assertEquals("tel:" + help.getString(R.string.help_service_phone_num), dial.getDataString());

        main.findViewById(R.id.ll_help).performClick();
        Host.next(HelpMainActivity.class);
    }
}
