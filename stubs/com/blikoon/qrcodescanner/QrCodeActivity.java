// Stand-in for the QR scanner library's QrCodeActivity. The camera is a device the host lacks:
// the stand-in decodes the image a test places at getFilesDir()/qr_scan_input.png with zxing and
// finishes with the text (RESULT_OK) or the decoding error (RESULT_CANCELED).
package com.blikoon.qrcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.EnumMap;
import java.util.Map;

public class QrCodeActivity extends Activity {
    private static final String GOT_RESULT = "com.blikoon.qrcodescanner.got_qr_scan_relult";
    private static final String ERROR_DECODING_IMAGE = "com.blikoon.qrcodescanner.error_decoding_image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        try {
            data.putExtra(GOT_RESULT, decode(new File(getFilesDir(), "qr_scan_input.png")));
            setResult(RESULT_OK, data);
        } catch (Exception e) {
            data.putExtra(ERROR_DECODING_IMAGE, "Unable to decode the QR code image: " + e);
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }

    private static String decode(File file) throws Exception {
        byte[] bytes = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(bytes);
        } finally {
            in.close();
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null)
            throw new IllegalArgumentException("no image at " + file);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result result = new MultiFormatReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        return result.getText();
    }
}
