/*
 * Checks that the app-lock password screens for setting, changing and removing the password reject
 * bad input with their own toasts and save or clear the password in LocalConfig. The single test
 * depends on its steps running in order: it sets 1234, changes it to 5678, and then removes it
 * with 5678.
 */
package com.elvoro.Intcomex.sysconfig;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.LocalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppPasswordTest {

    /**
     * The toast shadow is reset so that a toast from an earlier screen is never read as this
     * screen's answer. A null argument leaves its field alone, for screens that lack that field.
     * The helper returns "done" if the screen finished, otherwise the toast it showed.
     */
    private static String save(Class<? extends Activity> screen, String old, String typed, String again) {
        ShadowToast.reset();
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        if (old != null) ((EditText) activity.findViewById(R.id.password_old_edittext)).setText(old);
        if (typed != null) ((EditText) activity.findViewById(R.id.password_new_edittext)).setText(typed);
        if (again != null) ((EditText) activity.findViewById(R.id.password_comfirm_edittext)).setText(again);
        activity.findViewById(R.id.base_right_button).performClick();
        return activity.isFinishing() ? "done" : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void setClearAndModifyCheckTheirFieldsInTurn() {
        // An activity that is only created, never set up, serves just to read the error strings.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        String empty = any.getString(R.string.kErrorApplicationPasswordNull);
        String mismatch = any.getString(R.string.kErrorApplicationPasswordNotMatch);
        String wrong = any.getString(R.string.kErrorApplicationPasswordWrong);

        assertEquals(empty, save(PasswordSetActivity.class, null, "", ""));
        assertEquals(mismatch, save(PasswordSetActivity.class, null, "1234", "1243"));
        assertEquals("done", save(PasswordSetActivity.class, null, "1234", "1234"));
        assertEquals("1234", LocalConfig.getInstance().getSavedPassword());

        // The wrong old password is reported even though the new pair matches, so the old password
        // is checked first.
        assertEquals(wrong, save(PasswordModifyActivity.class, "4321", "5678", "5678"));
        // An empty confirmation gives the same message as an empty password, before any match
        // check.
        assertEquals(empty, save(PasswordModifyActivity.class, "1234", "5678", ""));
        assertEquals(mismatch, save(PasswordModifyActivity.class, "1234", "5678", "8765"));
        assertEquals("done", save(PasswordModifyActivity.class, "1234", "5678", "5678"));

        assertEquals(wrong, save(PasswordCleanActivity.class, "1234", null, null));
        assertEquals("done", save(PasswordCleanActivity.class, "5678", null, null));
        // After removal the saved password is the empty string.
        assertEquals("", LocalConfig.getInstance().getSavedPassword());
    }
}
