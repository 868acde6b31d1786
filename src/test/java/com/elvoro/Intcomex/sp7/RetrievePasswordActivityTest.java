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
import org.robolectric.annotation.ConscryptMode;

/** Reset of a forgotten password (steps 1, 2, 3), then the automatic login. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RetrievePasswordActivityTest {

    @Before
    public void setUp() {
        CloudTestSupport.setUp("sp7-reset-test");
    }

    @After
    public void tearDown() {
        CloudTestSupport.tearDown();
    }

    private static void set(RetrievePasswordActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theCheckedAccountGetsTheNewPasswordAndIsLoggedIn() throws Exception {
        RetrievePasswordActivity activity = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        waitFor(() -> activity.imageVerifyImage.getVisibility() == View.VISIBLE);
        set(activity, R.id.verify_account_edittext, "demo");
        set(activity, R.id.devicemanager_image_verify_code_edittext,
                printed("captcha (\\d+) for " + activity.verifyCodeToken));
        // A correct captcha for an existing account moves to step 2; the wait covers the server
        // round trip.
        activity.findViewById(R.id.verify_account_next_button).performClick();
        waitFor(() -> activity.currentStep == 2);
        activity.countdownSeconds = -1;

        set(activity, R.id.devicemanager_sms_verify_edittext, printed("code (\\d+) sent to \\S+ to reset the password of demo"));
        activity.findViewById(R.id.sms_verify_code_confirm_btn).performClick();
        waitFor(() -> activity.currentStep == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sp7manager_reset_password_fragment).getVisibility());

        set(activity, R.id.password_new_edittext, "demo 1234");
        // The space typed into the new password is dropped by the field.
        assertEquals("demo1234", activity.newPasswordEditText.getText().toString());
        set(activity, R.id.password_comfirm_edittext, "demo1234");
        // Submits matching passwords; the intent that follows shows the reset went through.
        activity.findViewById(R.id.reset_password_submit_button).performClick();

        Intent login = nextScreen(activity);
        assertEquals(SP7LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("is_need_login", false));
        assertEquals("demo", login.getStringExtra("login_username"));
        assertEquals("demo1234", login.getStringExtra("login_password"));
    }
}
