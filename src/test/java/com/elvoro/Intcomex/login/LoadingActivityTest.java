package com.elvoro.Intcomex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.newfeature.NewFeatureActivity;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.sysconfig.UpdateChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /** Lets the startup task finish (it waits two seconds) and returns the screen it opens. */
    private static Intent nextScreen(LoadingActivity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private static void enterPassword(String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.password_edit)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anAppPasswordIsAskedUntilItMatchesThenTheGuideOpensOnTheFirstStart() throws Exception {
        LocalConfig.getInstance().setSavedPassword("1234");
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        enterPassword("12");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.kErrorApplicationPasswordWrong),
                shadowOf(error).getMessage().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());

        enterPassword("1234");
        assertEquals(NewFeatureActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void withoutAPasswordAStartAtTheCurrentVersionOpensTheLiveScreen() throws Exception {
        LocalConfig.getInstance().setCurrentVersionCode(UpdateChecker.getVersionCode(
                org.robolectric.RuntimeEnvironment.getApplication()));
        com.elvoro.Intcomex.global.GlobalApplication.getInstance().versionCode =
                LocalConfig.getInstance().getCurrentVersionCode();
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        assertEquals(RealPlayActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }
}
