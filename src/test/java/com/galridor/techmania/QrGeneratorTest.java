/*
 * Drives the QR generator screen, which ContainerActivity picks by its "screen" extra. It checks
 * one refusal of empty input and two generations. Each successful click must show a 512-pixel-wide
 * bitmap and write one PNG into the app's external Pictures directory, and the toast must name
 * that file's path. decode reads the saved file back with the zxing reader, so the test proves the
 * stored image carries the text, not just the shown one. Native graphics mode is needed so bitmaps
 * hold real pixels to decode.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The QR generator refuses empty text, shows the code and saves it as a PNG, non-Latin text too. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrGeneratorTest {
    @Test public void generatesShowsAndSavesTheCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("screen", "qrgen").putExtra("title", "QR Generator");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // Runs work posted during setup so the screen's views exist before they are looked up.
        shadowOf(getMainLooper()).idle();
        EditText input = activity.findViewById(R.id.qr_input);
        ImageView image = activity.findViewById(R.id.qr_image);

        // With the input still empty, the click must only toast the refusal text.
        activity.findViewById(R.id.qr_generate).performClick();
        assertEquals(activity.getString(R.string.qr_empty_text), ShadowToast.getTextOfLatestToast());

        input.setText("https://example.org/hello");
        activity.findViewById(R.id.qr_generate).performClick();
        assertNotNull(image.getDrawable());
        assertEquals(512, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // Only names ending in .png are counted, so exactly one file here also proves the empty
        // click saved nothing.
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((d, n) -> n.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved[0].getAbsolutePath()));
        // The saved PNG decodes back to the entered text.
        assertEquals("https://example.org/hello", decode(saved[0]));

        // Deleting the first file leaves the second generation's PNG as the only one, so hindi[0]
        // is unambiguous.
        assertTrue(saved[0].delete());
        // Non-Latin letters and a dash check that multibyte characters survive encoding, saving
        // and decoding.
        input.setText("नमस्ते – 2024");
        activity.findViewById(R.id.qr_generate).performClick();
        File[] hindi = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((d, n) -> n.endsWith(".png"));
        assertEquals("नमस्ते – 2024", decode(hindi[0]));
    }

    /**
     * Reads the PNG bytes and unpacks them into ARGB ints row by row, with the stride equal to the
     * width. The hybrid binarizer then thresholds them to black and white for the QR reader. A
     * file with no readable code makes the reader throw, which fails the test.
     */
    private static String decode(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int[] pixels = new int[png.getWidth() * png.getHeight()];
        png.getPixels(pixels, 0, png.getWidth(), 0, 0, png.getWidth(), png.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(png.getWidth(), png.getHeight(), pixels)))).getText();
    }
}
