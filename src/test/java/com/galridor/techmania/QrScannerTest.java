/*
 * Opens the QR scanner from MainActivity's navigation drawer and runs the scanner activity by
 * hand, since Robolectric only records the start. The scanner's result is passed back to
 * MainActivity, which must show it in a dialog. The scanner reads qr_scan_input.png in the app's
 * files directory. The test first writes a real QR code there, then overwrites the same file with
 * non-image bytes to get the error dialog.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's QR scanner decodes the placed image and the main screen shows the result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScannerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks the drawer item and takes the intent MainActivity asked to start. It builds that
     * activity, then hands its result code and intent back to MainActivity as the system would.
     * The newest dialog is whatever that result produced.
     */
    private AlertDialog scan(MainActivity activity) {
        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.qr_scanner, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class, started).setup().get();
        shadowOf(activity).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test public void scannedTextShowsAndAnUnreadableImageGivesTheError() throws Exception {
        // Granted so the scan does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Encodes the URL into a 200 by 200 matrix and paints true cells black and the rest white,
        // giving an image with no noise for the scanner.
        BitMatrix matrix = new QRCodeWriter().encode("https://site.example/qr", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 200; y++)
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        File input = new File(app.getFilesDir(), "qr_scan_input.png");
        try (FileOutputStream out = new FileOutputStream(input)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog result = scan(activity);
        assertEquals("QR Result", shadowOf(result).getTitle().toString());
        assertEquals("https://site.example/qr", shadowOf(result).getMessage().toString());

        // Overwriting the same path means the second scan finds a file that cannot be decoded as
        // an image, so the error title is expected.
        try (FileOutputStream out = new FileOutputStream(input)) {
            out.write("not an image".getBytes());
        }
        assertEquals("Scan Error", shadowOf(scan(activity)).getTitle().toString());
    }
}
