package com.elvoro.Intcomex.sp7;

import static com.elvoro.Intcomex.ScreenTestSupport.nextScreen;
import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static com.elvoro.Intcomex.sp7.CloudTestSupport.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvoro.Intcomex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** Registration of a free account (steps 11, 22, 4), then the automatic login. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FreeRegistrationActivityTest {

    @Before
    public void setUp() {
        CloudTestSupport.setUp("sp7-registration-test");
    }

    @After
    public void tearDown() {
        CloudTestSupport.tearDown();
    }

    private static void set(FreeRegistrationActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the latest toast of the whole test, which matches this submit only when the click
     * showed one.
     */
    private static String submitAccount(FreeRegistrationActivity activity, String user, String password,
            String confirm) {
        set(activity, R.id.free_registration_account_edittext, user);
        set(activity, R.id.free_registration_password_edittext, password);
        set(activity, R.id.free_registration_confirm_edittext, confirm);
        activity.doneButton.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aCheckedEmailAndAValidAccountAreRegisteredAndLoggedIn() throws Exception {
        FreeRegistrationActivity activity = Robolectric.buildActivity(FreeRegistrationActivity.class).setup().get();
        // The captcha image appears once the server answers; its code is printed under the token
        // the activity holds.
        waitFor(() -> activity.imageVerifyImage.getVisibility() == View.VISIBLE);
        set(activity, R.id.verify_account_edittext, "newbie@mail.com");
        set(activity, R.id.devicemanager_image_verify_code_edittext,
                printed("captcha (\\d+) for " + activity.verifyCodeToken));
        activity.findViewById(R.id.verify_account_next_button).performClick();
        waitFor(() -> activity.currentStep == 22);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sp7manager_sms_verify_fragment).getVisibility());

        set(activity, R.id.devicemanager_sms_verify_edittext, printed("code (\\d+) sent to newbie@mail.com"));
        activity.findViewById(R.id.sms_verify_code_confirm_btn).performClick();
        waitFor(() -> activity.currentStep == 4);
        activity.countdownSeconds = -1;

        // typing drops what the fields do not take
        set(activity, R.id.free_registration_account_edittext, "new bie!");
        assertEquals("newbie", activity.accountEditText.getText().toString());
        set(activity, R.id.free_registration_password_edittext, "abc 123");
        assertEquals("abc123", activity.passwordEditText.getText().toString());

        // Each of these submits breaks one rule: a three-character name, a four-character
        // password, one repeated character, only digits, only letters, and a confirmation that
        // differs.
        assertEquals(activity.getString(R.string.kSP7UserNameLengthLimit), submitAccount(activity, "new", "abc123", "abc123"));
        assertEquals(activity.getString(R.string.kSP7PasswordLengthLimit), submitAccount(activity, "newbie", "ab12", "ab12"));
        assertEquals(activity.getString(R.string.kPasswordCannotSameChar), submitAccount(activity, "newbie", "aaaaaa", "aaaaaa"));
        assertEquals(activity.getString(R.string.kPasswordCannotDigitalOnly), submitAccount(activity, "newbie", "123456", "123456"));
        assertEquals(activity.getString(R.string.kPasswordCannotCharOnly), submitAccount(activity, "newbie", "abcdef", "abcdef"));
        assertEquals(activity.getString(R.string.kErrorApplicationPasswordNotMatch),
                submitAccount(activity, "newbie", "abc123", "abc124"));
        // A valid account is submitted without a toast check; the result is read from the next
        // screen.
        submitAccount(activity, "newbie", "abc123", "abc123");

        Intent login = nextScreen(activity);
        assertEquals(SP7LoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TOP lets the intent return to a login screen already below instead of stacking a
        // new one.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // the login screen below it gets the intent again (singleTop) and logs in
        ActivityController<SP7LoginActivity> loginScreen = Robolectric.buildActivity(SP7LoginActivity.class).setup();
        loginScreen.newIntent(login);
        assertEquals(SP7RemoteManagerActivity.class.getName(),
                nextScreen(loginScreen.get()).getComponent().getClassName());
        // The logged-in user index code is the new account's name.
        assertEquals("newbie", Sp7Manager.getInstance().getUserIndexCode());
    }
}
