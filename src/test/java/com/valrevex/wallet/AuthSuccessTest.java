/*
 * Tests of the success screen that follows a passed step, using the contact step as that step. The
 * text and button of the screen depend on whether other steps remain. When all steps are done, the
 * button returns to the home tab, or opens the loan screen with the amount chosen there. Otherwise
 * it starts the next step's screen. contacts() clears the contact step against the PhoneBook
 * provider and returns the success screen.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valrevex.wallet.Activity.Auth.AuthContactActivity;
import com.valrevex.wallet.Activity.Auth.AuthIDCardActivity;
import com.valrevex.wallet.Activity.Auth.AuthPhoneActivity;
import com.valrevex.wallet.Activity.Auth.AuthSuccessActivity;
import com.valrevex.wallet.Activity.LoanTwoActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Pojo.MoneyBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthSuccessTest {

    @Before
    public void phoneBook() {
        Robolectric.setupContentProvider(AuthSteps.PhoneBook.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void theLastStepLeadsToTheHomeTab() throws Exception {
        String mobile = "13800060041";
        AuthSteps.loggedIn(mobile);
        // Every other step is passed on the server before the tab loads, so contacts is the last.
        AuthSteps.allButContactsOnServer(mobile);
        Main2Activity main = AuthSteps.authTab();
        AuthSteps.tap(AuthSteps.base(main), 3);
        AuthSuccessActivity done = contacts(Host.next(AuthContactActivity.class));
        assertEquals("恭喜您，所有认证已完成！ 立即借款", shown(done));
        AuthSteps.click(done.findViewById(R.id.submit_btn));
        assertTrue(done.isFinishing());
        // Page 0 of the pager is the home tab.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.myviewpager)).getCurrentItem());
    }

    @Test
    public void theLastStepQuotesTheAmountChosenOnTheHomeTab() throws Exception {
        String mobile = "13800060042";
        AuthSteps.loggedIn(mobile);
        AuthSteps.zhimaAndRealNameOnServer();
        // Phone is left as the only open step, reached here from the home tab's loan button.
        AuthSteps.contactsOnServer();
        Main2Activity main = AuthSteps.homeTab();
        // Lets the home tab load before its seek bars are touched.
        Host.idle(500);
        LoanApplyTest.tap(main.findViewById(R.id.myseekbar), 0.7f);
        // Touches at fractions 0.7 and 0.6 of the two bars, which must give an amount of 800 and a
        // term of 7.
        LoanApplyTest.tap(main.findViewById(R.id.myseekbar_1), 0.6f);
        main.findViewById(R.id.btn_loan).performClick();
        // The loan button opens the phone step because it is still open.
        AuthPhoneTest.pass(Host.next(AuthPhoneActivity.class), mobile);
        AuthSuccessActivity done = Host.next(AuthSuccessActivity.class);
        AuthSteps.click(done.findViewById(R.id.submit_btn));
        LoanTwoActivity loan = Host.next(LoanTwoActivity.class);
        // The success screen must pass the chosen quote on to the loan screen under this key.
        MoneyBean quote = (MoneyBean) loan.getIntent().getSerializableExtra("key_lan_money");
        assertEquals("800 7", quote.getLoanamount() + " " + quote.getLoanterm());
    }

    @Test
    public void anEarlierStepLeadsToTheNextOne() throws Exception {
        // Only the ZMXY step (芝麻信用, the first grid item) is passed, so more steps remain after
        // contacts.
        Main2Activity main = AuthSteps.authTabAfterZhima("13800060043");
        AuthSteps.tap(AuthSteps.base(main), 3);
        AuthSuccessActivity done = contacts(Host.next(AuthContactActivity.class));
        assertEquals("认证成功！ 下一步", shown(done));
        AuthSteps.click(done.findViewById(R.id.submit_btn));
        assertTrue(done.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The next screen is checked from the intent the application started, by class name.
        assertEquals(AuthIDCardActivity.class.getName(), next.getComponent().getClassName());
    }

    private AuthSuccessActivity contacts(AuthContactActivity contact) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Relation index 0, the first entry of the picker.
        AuthSteps.pickContact(contact, 0);
        AuthSteps.click(contact.findViewById(R.id.btn_contact_submit));
        return Host.next(AuthSuccessActivity.class);
    }

    private static String shown(Activity done) {
        // Description and button text joined by a space, compared as one string.
        return ((TextView) done.findViewById(R.id.tv_auth_success_desc1)).getText() + " "
                + ((TextView) done.findViewById(R.id.submit_btn)).getText();
    }
}
