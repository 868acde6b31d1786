/*
 * Moves the service region through the login screen, the region screen and a simulated restart,
 * checking each time the SDK's server address, GlobalApplication.domesticRegion and the wording of
 * the login's username hint.
 */
package com.elvoro.Intcomex.sp7;

import static com.elvoro.Intcomex.ScreenTestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;
import com.hikvision.shipin7sdk.Shipin7NetSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * The service region: chosen from the login screen, the SDK is started again against that region's
 * server, the login opens in that region's wording, and a new start of the application keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChangeServiceRegionActivityTest {

    @Before
    public void setUp() {
        CloudTestSupport.setUp("sp7-region-test");
    }

    /**
     * domesticRegion is static and outlives the test in this JVM, so it is put back before the
     * shared teardown.
     */
    @After
    public void tearDown() {
        GlobalApplication.domesticRegion = false;
        CloudTestSupport.tearDown();
    }

    /**
     * The username hint shows which region's wording the login uses: user name with email for
     * international, with phone number for China.
     */
    private static String hint(SP7LoginActivity login) {
        return ((EditText) login.findViewById(R.id.devicemanager_remote_username_edittext)).getHint().toString();
    }

    @Test
    public void theRegionChosenFromTheLoginIsUsedByTheLoginAndKeptByANewStart() throws Exception {
        // Auto-login is turned on so that the region change below can be seen to turn it off.
        LocalConfig.getInstance().setSp7AutoLogin(true);
        SP7LoginActivity login = Robolectric.buildActivity(SP7LoginActivity.class).setup().get();
        assertEquals(login.getString(R.string.kUserName) + "/" + login.getString(R.string.kEmail), hint(login));
        login.findViewById(R.id.my_remote_service_region_button).performClick();
        // The region screen is built from the intent the login just started, as the app would
        // build it.
        ChangeServiceRegionActivity region = Robolectric.buildActivity(ChangeServiceRegionActivity.class,
                nextScreen(login)).setup().get();
        assertEquals(View.VISIBLE, region.findViewById(R.id.international_region_selected_image).getVisibility());
        // Leaving by the left button only finishes the screen; the choice is made on a fresh
        // screen below.
        region.leftButton.performClick();
        assertTrue(region.isFinishing());

        region = Robolectric.buildActivity(ChangeServiceRegionActivity.class).setup().get();
        // Choosing China restarts the SDK on the China server, turns auto-login off and closes the
        // screen.
        region.findViewById(R.id.china_region_selected_layout).performClick();
        assertEquals("https://i.ys7.com", Shipin7NetSDK.getServerAddr());
        assertFalse(LocalConfig.getInstance().isSp7AutoLogin());
        assertTrue(region.isFinishing());
        // The login reached from the region screen uses China wording and logs in against the new
        // server.
        login = Robolectric.buildActivity(SP7LoginActivity.class, nextScreen(region)).setup().get();
        assertEquals(login.getString(R.string.kUserName) + "/" + login.getString(R.string.kPhoneNum), hint(login));
        login.usernameEditText.setText("demo");
        login.passwordEditText.setText("demo1234");
        login.findViewById(R.id.my_remote_load_button).performClick();
        assertEquals(SP7RemoteManagerActivity.class.getName(), nextScreen(login).getComponent().getClassName());

        // a new start: the static flag is gone with the process, the stored choice is read again
        GlobalApplication.domesticRegion = false;
        // The SDK is put back on the international server so that the checks below show onCreate
        // restoring the stored region.
        Shipin7NetSDK.init(RuntimeEnvironment.getApplication(), "https://i.ezviz7.com", "");
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(GlobalApplication.domesticRegion);
        assertEquals("https://i.ys7.com", Shipin7NetSDK.getServerAddr());
        region = Robolectric.buildActivity(ChangeServiceRegionActivity.class).setup().get();
        assertEquals(View.VISIBLE, region.findViewById(R.id.china_region_selected_image).getVisibility());
        // Going back to international switches both the flag and the address back within the same
        // process.
        region.findViewById(R.id.international_region_selected_layout).performClick();
        assertFalse(GlobalApplication.domesticRegion);
        assertEquals("https://i.ezviz7.com", Shipin7NetSDK.getServerAddr());
    }
}
