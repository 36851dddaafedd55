/*
 * Encodes the trimmed input as a QR code with ZXing, draws it into a bitmap shown in the ImageView
 * and writes the same bitmap as a PNG into the app-specific external pictures directory.
 * Everything runs on the main thread in generate, which the button calls. Empty input stops before
 * encoding, and an encoding or write failure is shown as a toast with the exception's message.
 */
package com.galridor.techmania.fragment.qrgen;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galridor.techmania.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * Turns the entered text into a QR code, shows it and saves it as a PNG in the app's pictures folder.
 */
public class QrGeneratorFragment extends Fragment {

    /**
     * Width and height in pixels of both the bit matrix and the bitmap: 512 × 512 = 262,144
     * pixels.
     */
    private static final int SIZE = 512;

    public EditText input;
    public ImageView qrImage;

    public QrGeneratorFragment() {
    }

    public static QrGeneratorFragment newInstance() {
        return new QrGeneratorFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_qr_generator, container, false);
        input = v.findViewById(R.id.qr_input);
        qrImage = v.findViewById(R.id.qr_image);
        Button generate = v.findViewById(R.id.qr_generate);
        generate.setOnClickListener(view -> generate());
        return v;
    }

    private void generate() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(getContext(), R.string.qr_empty_text, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The UTF-8 hint makes non-ASCII text encode as UTF-8 bytes.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Row-major index: x = 3, y = 2 gives 2 × 512 + 3 = 1027. A set module becomes
                    // black, and an unset one white.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            // A stride of SIZE matches one row of the pixel array, so rows line up without gaps.
            bitmap.setPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
            qrImage.setImageBitmap(bitmap);

            // The app-specific external directory needs no storage permission and is removed with
            // the app.
            File dir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // The millisecond timestamp gives each generation its own file name.
            File file = new File(dir, "QR_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Toast.makeText(getContext(), getString(R.string.qr_saved, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
        } catch (WriterException | IOException e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
