/*
 * Checks that the password-change screen of a logged-in cloud account rejects bad input in a fixed
 * order of rules, then changes the password on the server and in LocalConfig. The test logs the
 * "demo" account in, stores it locally, builds the screen and feeds it through the change helper,
 * which fills the three fields, presses done and returns the latest toast. The final step sets the
 * server password back to "demo1234" so the account again has the password the login at the start
 * uses.
 */
package com.elvoro.Intcomex.sp7;

import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.LocalConfig;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** Changing the password of the logged-in account. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SP7ModifyPasswordActivityTest {

    @Before
    public void setUp() {
        CloudTestSupport.setUp("sp7-modify-password-test");
    }

    @After
    public void tearDown() {
        CloudTestSupport.tearDown();
    }

    /**
     * Returns the text of the latest toast, which is the rejection this click showed. If a click
     * shows no toast, it returns an earlier toast instead, so the last call ignores the result and
     * checks the screen state.
     */
    private static String change(SP7ModifyPasswordActivity activity, String old, String password, String confirm) {
        activity.oldPasswordField.setText(old);
        activity.newPasswordField.setText(password);
        activity.confirmPasswordField.setText(confirm);
        activity.doneButton.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theRulesComeFirstThenTheServerChangesAndTheAppKeepsTheNewPassword() throws Exception {
        assertTrue(Sp7Manager.getInstance().login2(
                new LoginInfo(RuntimeEnvironment.getApplication(), "demo", "demo1234", "", "")));
        LocalConfig.getInstance().saveSp7Account("demo", "demo1234");
        SP7ModifyPasswordActivity activity = Robolectric.buildActivity(SP7ModifyPasswordActivity.class).setup().get();
        // The typed space is dropped, so "demo 5678" arrives as "demo5678" and a password can
        // never contain a space.
        activity.newPasswordField.setText("demo 5678");
        assertEquals("demo5678", activity.newPasswordField.getText().toString());

        // The new pair is valid here, so the 4-character old password "demo" is what trips the
        // length rule. Each later line breaks only the next rule: all one character, digits only,
        // letters only, then confirmation differs by one digit.
        assertEquals(activity.getString(R.string.kSP7PasswordLengthLimit), change(activity, "demo", "demo5678", "demo5678"));
        assertEquals(activity.getString(R.string.kPasswordCannotSameChar), change(activity, "demo1234", "555555", "555555"));
        assertEquals(activity.getString(R.string.kPasswordCannotDigitalOnly), change(activity, "demo1234", "567890", "567890"));
        assertEquals(activity.getString(R.string.kPasswordCannotCharOnly), change(activity, "demo1234", "demopw", "demopw"));
        assertEquals(activity.getString(R.string.kErrorApplicationPasswordNotMatch),
                change(activity, "demo1234", "demo5678", "demo5679"));
        // A valid change goes to the server off the main thread, so the test waits for the screen
        // to finish before reading the result.
        change(activity, "demo1234", "demo5678", "demo5678");
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.kModifyPasswordOk), ShadowToast.getTextOfLatestToast());
        assertEquals("demo5678", LocalConfig.getInstance().getSp7Password());

        // Puts the server password back; the call returns true only if the server accepted the
        // change.
        assertTrue(Sp7Manager.getInstance().modifyPassword2("demo5678", "demo1234"));
    }
}
