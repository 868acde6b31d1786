package com.elvoro.Intcomex.sp7;

import static com.elvoro.Intcomex.ScreenTestSupport.nextScreen;
import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static com.elvoro.Intcomex.sp7.CloudTestSupport.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.login.LoginResultTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The cloud login screen against the stand-in account server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SP7LoginActivityTest {

    @Before
    public void setUp() {
        CloudTestSupport.setUp("sp7-login-test");
    }

    @After
    public void tearDown() {
        CloudTestSupport.tearDown();
    }

    private static void logIn(SP7LoginActivity activity, String user, String password) throws Exception {
        ((TextView) activity.findViewById(R.id.devicemanager_remote_username_edittext)).setText(user);
        ((TextView) activity.findViewById(R.id.devicemanager_remote_password_edittext)).setText(password);
        activity.findViewById(R.id.my_remote_load_button).performClick();
        waitFor(() -> activity.loginWaitLayout.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorTheRightOneOpensTheRemoteManager() throws Exception {
        SP7LoginActivity activity = Robolectric.buildActivity(SP7LoginActivity.class).setup().get();
        logIn(activity, "demo", "wrong-password");
        // The toast carries the text ErrorMessages holds for the server's code 101014, and the
        // state stays -1.
        assertEquals(ErrorMessages.getInstance().getErrorMessage(101014), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, Sp7Manager.getInstance().state);

        // Clicking this layout turns auto-login on, which the final assert checks; the account is
        // saved along with it.
        activity.findViewById(R.id.my_remote_auto_login_layout).performClick();
        logIn(activity, "demo", "demo1234");
        assertEquals(SP7RemoteManagerActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        assertEquals(1, Sp7Manager.getInstance().state);
        assertEquals("demo", LocalConfig.getInstance().getSp7Username());
        assertEquals("demo1234", LocalConfig.getInstance().getSp7Password());
        assertTrue(LocalConfig.getInstance().isSp7AutoLogin());
    }

    @Test
    public void afterThreeWrongPasswordsTheLoginNeedsTheCaptcha() throws Exception {
        ActivityController<SP7LoginActivity> controller = Robolectric.buildActivity(SP7LoginActivity.class).setup();
        SP7LoginActivity activity = controller.get();
        for (int i = 0; i < 3; i++) {
            logIn(activity, "demo", "wrong-password");
        }
        // After three failures even the right password is not enough: the captcha fragment opens
        // instead.
        logIn(activity, "demo", "demo1234");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.devicemanager_image_verify_code_fragment).getVisibility());
        waitFor(() -> activity.imageVerifyImage.getVisibility() == View.VISIBLE);
        controller.newIntent(new Intent()); // a new intent shows the form again
        assertEquals(View.GONE, activity.findViewById(R.id.devicemanager_image_verify_code_fragment).getVisibility());
        // The new intent only reset the form; this login asks for the captcha again.
        logIn(activity, "demo", "demo1234");
        waitFor(() -> activity.imageVerifyImage.getVisibility() == View.VISIBLE);

        // This asks for a new captcha image; printed() returns the last match, so the code typed
        // is the new one.
        activity.findViewById(R.id.verify_code_not_clean_textview).performClick();
        waitFor(() -> activity.imageVerifyImage.getVisibility() == View.VISIBLE);
        ((TextView) activity.findViewById(R.id.devicemanager_image_verify_code_edittext))
                .setText(printed("captcha (\\d+) for demo"));
        activity.findViewById(R.id.image_verify_code_confirm_btn).performClick();
        assertEquals(SP7RemoteManagerActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void aNewPhoneIsCheckedWithAnSmsCode() throws Exception {
        SP7LoginActivity activity = Robolectric.buildActivity(SP7LoginActivity.class).setup().get();
        logIn(activity, "guard", "guard1234");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the code request is pending and the timer button is disabled, its count
        // starting at 60.
        waitFor(() -> activity.requestPending && !activity.smsVerifyTimer.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sp7manager_sms_verify_fragment).getVisibility());
        assertEquals(activity.getString(R.string.kGetVerifyCodeAgain) + "(60)", activity.smsVerifyTimer.getText().toString());
        assertFalse(activity.smsVerifyTimer.isEnabled());

        activity.smsVerifyEditText.setText(printed("code (\\d+) sent to \\S+ to bind a new phone to guard"));
        activity.findViewById(R.id.sms_verify_code_confirm_btn).performClick();
        assertEquals(SP7RemoteManagerActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        activity.countdownSeconds = -1;
    }

    @Test
    public void aLoginThatTheStartupBeganIsAwaited() throws Exception {
        LocalConfig.getInstance().saveSp7Account("demo", "demo1234");
        LocalConfig.getInstance().setSp7AutoLogin(true);
        // The login starts outside any screen, as a start with a saved account would, and the test
        // waits until it has changed the state.
        new LoginResultTask(null, RuntimeEnvironment.getApplication(), "demo", "demo1234", "", "")
                .execute(new Void[] { null, null, null });
        waitFor(() -> Sp7Manager.getInstance().state != -1);

        // The screen finds the login already done and moves on without any input.
        SP7LoginActivity activity = Robolectric.buildActivity(SP7LoginActivity.class).setup().get();
        assertEquals(SP7RemoteManagerActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }
}
