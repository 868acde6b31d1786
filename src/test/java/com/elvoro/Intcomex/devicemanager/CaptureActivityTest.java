/*
 * Runs CaptureActivity's QR scan on the host. scan renders text as a QR image with ZXing, writes
 * it to a temporary PNG and puts that path in the zxing.camera.image system property. It then
 * starts the capture screen with a scan type and polls until an activity starts or a toast
 * appears. The test covers three codes: a device code opens DeviceEditActivity, a nine-digit cloud
 * serial opens AddSP7DeviceActivity, and a five-digit one shows kSerialNoInvalid and restarts the
 * scan.
 */
package com.elvoro.Intcomex.devicemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.sp7.AddSP7DeviceActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** Shows the text as a QR code to the camera and scans it; returns the screen that the scan opens. */
    private static Intent scan(String text, String scanType) throws Exception {
        // The 200 by 200 matrix is copied pixel by pixel into an RGB image: set modules become
        // black (0) and clear ones white (0xffffff).
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
        }
        File picture = File.createTempFile("camera", ".png");
        ImageIO.write(image, "png", picture);
        // Set before the activity is built, so the picture path is already in place when the
        // preview surface is created below.
        System.setProperty("zxing.camera.image", picture.getPath());
        // the host's media player plays a file only when told what it holds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));

        Intent intent = new Intent().putExtra("scan_device_qrcode_type", scanType);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // surfaceCreated is called directly with the preview view's holder; this call is what
        // starts the scan here.
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
        Intent next = null;
        // Up to 50 tries at 100 ms, about five seconds, idling the main looper each time. It stops
        // as soon as an activity starts or any toast has been shown.
        for (int i = 0; i < 50 && next == null && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = shadowOf(capture).getNextStartedActivity();
        }
        // When only a toast appeared, three more seconds of looper time let a delayed start fire;
        // the invalid-serial case relies on this to get CaptureActivity again.
        if (next == null) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            next = shadowOf(capture).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void aScannedCodeFillsTheFormOrOpensTheCloudAddAndAnInvalidSerialScansAgain() throws Exception {
        Intent next = scan("DEVICE\rdvr-office", null);
        assertEquals(DeviceEditActivity.class.getName(), next.getComponent().getClassName());
        // For a DEVICE code the form is expected with device_action_key 4, and the text after the
        // carriage return becomes the two_dimension_code_key extra.
        assertEquals(4, next.getIntExtra("device_action_key", 0));
        assertEquals("dvr-office", next.getStringExtra("two_dimension_code_key"));

        next = scan("123456789", "shipin7");
        assertEquals(AddSP7DeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("123456789", next.getStringExtra("two_dimension_code_key"));

        // Five digits are rejected while nine were accepted, and the restarted scan is expected to
        // keep the shipin7 scan type.
        next = scan("12345", "shipin7");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.kSerialNoInvalid),
                ShadowToast.getTextOfLatestToast());
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shipin7", next.getStringExtra("scan_device_qrcode_type"));
    }
}
