/*
 * Drives the device edit form through Robolectric. Each test sets the static add-mode flag and
 * current device on DeviceBaseActivity, opens the form with the action extra, fills its fields and
 * presses the save button. A refused save shows an error toast and starts no screen. An accepted
 * save starts DeviceViewActivity, whose task logs in and stores the device, and the tests then
 * check the shared DeviceManager list. The last test checks that the form refills itself from
 * LocalConfig when no current device is set.
 */
package com.elvoro.Intcomex.devicemanager;

import static com.elvoro.Intcomex.ScreenTestSupport.device;
import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elvoro.Intcomex.R;

import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.global.LocalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceEditActivityTest {

    /**
     * Builds the form with the action extra and runs it through setup, so its fields are already
     * filled from the static current device when the caller reads them.
     */
    private static DeviceEditActivity openForm(int action) {
        Intent intent = new Intent().putExtra("device_action_key", action);
        return Robolectric.buildActivity(DeviceEditActivity.class, intent).setup().get();
    }

    /**
     * Presses save and runs queued main-thread work so the toast appears. A refusal must show
     * exactly the message for the given code and must start no next screen.
     */
    private static void assertSaveRefused(DeviceEditActivity form, int errorCode) {
        form.rightButton2.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ErrorMessages.getInstance().getErrorMessage(errorCode), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void eachInvalidInputIsRefusedWithItsMessageAndAGoodOneIsSaved() {
        // Static state that the form reads while it opens, so it must be set before openForm.
        DeviceBaseActivity.isAddMode = true;
        DeviceBaseActivity.currentDevice = new DeviceConnection();
        DeviceBaseActivity.currentDevice.setLoginType(1);
        DeviceEditActivity form = openForm(1);
        // a stored device (the screen has loaded the list from the database)
        DeviceConnection hall = new DeviceConnection();
        hall.setDeviceId(5);
        hall.setName("Hall");
        hall.setLoginType(1);
        hall.setIpAddress("127.0.0.1");
        hall.setPort(8000);
        // Goes straight into the shared manager list that the save checks compare the form
        // against.
        DeviceManager.getInstance().devices.add(hall);
        assertEquals("Demo 01", form.deviceNameEdit.getText().toString());
        assertEquals("8000", form.portEdit.getText().toString());

        // Each step below fixes the field refused last and leaves or breaks one other, so every
        // expected code is tied to one input. This first save fails with the address still unset.
        assertSaveRefused(form, 8032);
        form.ipDomainAddressEdit.setText("127.0.0.1");
        form.portEdit.setText("99999999999");
        // The port field keeps at most five characters, so the eleven-digit entry is cut to 99999,
        // which is still refused.
        assertEquals("99999", form.portEdit.getText().toString());
        assertSaveRefused(form, 8039);
        form.portEdit.setText("8000");
        form.usernameEdit.setText("");
        assertSaveRefused(form, 8037);
        form.usernameEdit.setText("admin");
        form.deviceNameEdit.setText("");
        assertSaveRefused(form, 8030);
        // Same name as the stored Hall entry.
        form.deviceNameEdit.setText("Hall");
        assertSaveRefused(form, 8031);
        form.deviceNameEdit.setText("Office");
        assertSaveRefused(form, 8040);

        // Port 8001 no longer matches Hall, so this save is accepted.
        form.portEdit.setText("8001");
        form.rightButton2.performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(DeviceViewActivity.class.getName(), next.getComponent().getClassName());
        // The accepted save hands over with action 3 and has already written the form's values
        // into the current device.
        assertEquals(3, next.getIntExtra("device_action_key", 0));
        assertEquals("Office", DeviceBaseActivity.currentDevice.getName());
        assertEquals(8001, DeviceBaseActivity.currentDevice.getPort());
    }

    @Test
    public void theRegisterTypeChoiceResetsTheFormToThatType() {
        DeviceBaseActivity.isAddMode = true;
        DeviceBaseActivity.currentDevice = new DeviceConnection();
        DeviceBaseActivity.currentDevice.setLoginType(1);
        ActivityController<DeviceEditActivity> controller = Robolectric.buildActivity(DeviceEditActivity.class,
                new Intent().putExtra("device_action_key", 1)).setup();
        DeviceEditActivity form = controller.get();
        form.ipDomainAddressEdit.setText("127.0.0.1");
        // Opens the register-type chooser. Picking its first row starts an intent that
        // controller.newIntent delivers back to the same form.
        form.regTypeLayout.performClick();
        Intent options = shadowOf(form).getNextStartedActivity();
        DeviceRegOptionActivity chooser = Robolectric.buildActivity(DeviceRegOptionActivity.class, options).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.deviceregister_listview);
        list.performItemClick(null, 0, 0);

        controller.newIntent(shadowOf(chooser).getNextStartedActivity());
        // The first type relabels the form and keeps the name. It fills the default domain server,
        // swaps the address row for the domain rows and sets login type 0 on the current device.
        assertEquals("HiDDNS", form.regTypeLabel.getText().toString());
        assertEquals("Demo 01", form.deviceNameEdit.getText().toString());
        assertEquals("www.hiddns.com", form.ddnsAddressEdit.getText().toString());
        assertEquals(View.VISIBLE, form.ddnsMarkerRow.getVisibility());
        assertEquals(View.GONE, form.ipDomainAddressRow.getVisibility());
        assertEquals(0, DeviceBaseActivity.getCurrentDevice().getLoginType());
    }

    @Test
    public void aSaveLogsInStoresTheResultAndANewAddressReplacesTheRecord() throws Exception {
        DeviceBaseActivity.isAddMode = true;
        DeviceBaseActivity.currentDevice = new DeviceConnection();
        DeviceBaseActivity.currentDevice.setLoginType(1);
        DeviceEditActivity form = openForm(1);
        form.ipDomainAddressEdit.setText("127.0.0.1");
        // This password is refused at login, so the view screen shows the message for code 1 and
        // its channel error field.
        form.passwordEdit.setText("54321");
        DeviceViewActivity view = save(form);
        assertEquals(ErrorMessages.getInstance().getErrorMessage(1), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view.channelErrorEdit.getVisibility());
        // getLastUpdate returns the id that the stored record received, as the restart test shows
        // with id 3.
        long firstId = DeviceBaseActivity.getCurrentDevice().getLastUpdate();

        // edit the stored device: a new port is a new device, so the old record goes
        DeviceBaseActivity.isAddMode = false;
        form = openForm(1);
        form.portEdit.setText("8002");
        form.passwordEdit.setText("cam00001");
        // The new port makes the save store a new record in place of the old one. The correct
        // password gives one channel and hides the error field.
        view = save(form);
        assertEquals(View.GONE, view.channelErrorEdit.getVisibility());
        assertEquals("1", view.channelCountEdit.getText().toString());
        // Brings the manager's list in line with the database before counting. Exactly one record
        // must be left, with a new id, the new port and the serial read at login.
        DeviceManager.getInstance().saveDevices();
        assertEquals(1, DeviceManager.getInstance().devices.size());
        DeviceConnection stored = DeviceManager.getInstance().devices.get(0);
        assertTrue(stored.getLastUpdate() != firstId);
        assertEquals(8002, stored.getPort());
        assertEquals("SIMIPC01C0003", stored.getSerial());
    }

    /** Saves the form and waits for the view screen's save task. */
    private static DeviceViewActivity save(DeviceEditActivity form) throws Exception {
        form.rightButton2.performClick();
        // Clicking save only starts the view screen. Building that screen from the intent runs the
        // login and store task.
        DeviceViewActivity view = Robolectric.buildActivity(DeviceViewActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        // Blocks until the task clears the loading flag, so the caller sees the stored result.
        waitFor(() -> !view.loadingInProgress);
        return view;
    }

    @Test
    public void theDeviceBeingEditedComesBackAfterARestart() {
        DeviceConnection device = device(8002, "cam00001", "Gate");
        device.setDeviceId(3);
        // Persists the device as the one being edited, then drops the in-memory copy so the form
        // has to read it back.
        LocalConfig.getInstance().saveDeviceInfo(false, device);
        DeviceBaseActivity.currentDevice = null;

        DeviceEditActivity form = openForm(1);
        assertEquals("Gate", form.deviceNameEdit.getText().toString());
        assertEquals("127.0.0.1", form.ipDomainAddressEdit.getText().toString());
        assertEquals("8002", form.portEdit.getText().toString());
        assertEquals("cam00001", form.passwordEdit.getText().toString());
        // The restored device keeps the id 3 set above.
        assertEquals(3, DeviceBaseActivity.getCurrentDevice().getLastUpdate());
    }
}
