/*
 * Tests the Wi-Fi QR screen. The network name comes prefilled from the current connection, and the
 * generated QR code is decoded with ZXing and compared as text for each network type and for
 * escaped passwords. Saved networks are kept once per name, are listed, refill the generator when
 * tapped, and are deleted after a long press and a confirmation. The open helper sets the
 * connected SSID before building the screen, pickType chooses a type through the popup list, and
 * qrText decodes the shown image.
 */
package com.elvoro.Intcomex.sysconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WiFiConfigTest {

    /**
     * Copies the ARGB pixels of the shown bitmap into a luminance source and decodes them with
     * QRCodeReader. decode throws if it finds no code, which fails the test.
     */
    private static String qrText(WiFiConfigActivity activity) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * The type field opens networkTypePopup, whose content is a ListView. The row view at the
     * position is built through the adapter, and the position is also passed as the id. Position 0
     * is the WPA default, 1 is WEP and 2 is no password.
     */
    private static void pickType(WiFiConfigActivity activity, int type) {
        activity.findViewById(R.id.et_network_type).performClick();
        ListView types = (ListView) activity.networkTypePopup.getContentView();
        types.performItemClick(types.getAdapter().getView(type, null, types), type, type);
    }

    /**
     * WifiInfo reports the SSID in quotes, and the screen strips them, as the "office" check
     * shows. The connection info must be set before setup because the screen reads it then.
     */
    private static WiFiConfigActivity open(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        return Robolectric.buildActivity(WiFiConfigActivity.class).setup().get();
    }

    @Test
    public void theQrCodeHoldsTypeNameAndPassword() throws Exception {
        WiFiConfigActivity activity = open("office");
        assertEquals("office", ((EditText) activity.findViewById(R.id.input_network_name)).getText().toString());
        ((EditText) activity.findViewById(R.id.input_network_password)).setText("abc12345");
        activity.findViewById(R.id.btn_generator).performClick();
        assertEquals("WIFI:T:WPA;S:office;P:abc12345;;", qrText(activity));
        ((EditText) activity.findViewById(R.id.input_network_password)).setText("abc;1234:");
        activity.findViewById(R.id.btn_generator).performClick();
        // Each ';' and ':' gets a backslash, so abc;1234: becomes abc\;1234\: inside the P field.
        assertEquals("WIFI:T:WPA;S:office;P:abc\\;1234\\:;;", qrText(activity)); // special characters escaped
        ((EditText) activity.findViewById(R.id.input_network_password)).setText("abc12345");

        pickType(activity, 1);
        activity.findViewById(R.id.btn_generator).performClick();
        assertEquals("WIFI:T:WEP;S:office;P:abc12345;;", qrText(activity));

        pickType(activity, 2);
        // With no password the field is disabled, and "nopass" fills both the T and the P fields.
        assertFalse(activity.findViewById(R.id.input_network_password).isEnabled());
        activity.findViewById(R.id.btn_generator).performClick();
        assertEquals("WIFI:T:nopass;S:office;P:nopass;;", qrText(activity));
    }

    @Test
    public void savedNetworksAreListedShownAgainAndDeleted() throws Exception {
        WiFiConfigActivity activity = open("office");
        EditText name = (EditText) activity.findViewById(R.id.input_network_name);
        EditText password = (EditText) activity.findViewById(R.id.input_network_password);
        password.setText("abc12345");
        activity.findViewById(R.id.btn_save).performClick();
        pickType(activity, 1);
        password.setText("wep12");
        activity.findViewById(R.id.btn_save).performClick(); // same name: stored once, as WEP
        name.setText("guest");
        pickType(activity, 2);
        activity.findViewById(R.id.btn_save).performClick();

        activity.findViewById(R.id.tab_save).performClick();
        ListView saved = (ListView) activity.findViewById(R.id.save_networks_list);
        // Three saves give two entries, because the second save for "office" replaced the first.
        assertEquals(2, saved.getAdapter().getCount());
        View row = saved.getAdapter().getView(0, null, saved);
        assertEquals("office", ((TextView) row.findViewById(R.id.wifi_item_network_name)).getText().toString());
        // Row 0 is "office" with the type from its later save.
        assertEquals("WEP", ((TextView) row.findViewById(R.id.wifi_item_network_type)).getText().toString());

        // The name is cleared first so that the refill after the tap is visible. Tapping a saved
        // row switches back to the generator and rebuilds the QR code with the stored WEP password
        // "wep12".
        name.setText("");
        saved.performItemClick(row, 0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.generator_layout).getVisibility());
        assertEquals("office", name.getText().toString());
        assertEquals("WIFI:T:WEP;S:office;P:wep12;;", qrText(activity));

        activity.findViewById(R.id.tab_save).performClick();
        // The long-press listener is called directly, and deletion happens only after the
        // confirmation dialog is accepted.
        saved.getOnItemLongClickListener().onItemLongClick(saved, row, 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, saved.getAdapter().getCount());
        // Opening the saved tab again still lists one network, so the deletion was kept and not
        // just dropped from the list shown.
        activity.findViewById(R.id.tab_save).performClick();
        assertEquals(1, saved.getAdapter().getCount());
    }
}
