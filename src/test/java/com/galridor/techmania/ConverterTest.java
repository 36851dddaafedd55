/*
 * Types numbers into the converter in three input bases and checks the output lines, which line is
 * hidden, and the toast for invalid input. The base is picked by radio button before each
 * conversion, and the output line for the picked base is hidden.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galridor.techmania.byrne_converter.ConverterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The number converter shows the other three bases and refuses invalid input. */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {
    @Test public void convertsBetweenBases() {
        ConverterActivity a = Robolectric.buildActivity(ConverterActivity.class).setup().get();
        EditText input = a.findViewById(R.id.converter_input);
        TextView dec = a.findViewById(R.id.converter_decimal), bin = a.findViewById(R.id.converter_binary),
                oct = a.findViewById(R.id.converter_octal), hex = a.findViewById(R.id.converter_hex);

        input.setText("255");
        a.findViewById(R.id.converter_convert).performClick();
        // 255 is 11111111 in base 2, 377 in base 8 (3·64 + 7·8 + 7) and FF in base 16.
        assertEquals("Binary: 11111111", bin.getText().toString());
        assertEquals("Octal: 377", oct.getText().toString());
        assertEquals("Hex: FF", hex.getText().toString());
        assertEquals(View.GONE, dec.getVisibility());

        ((RadioButton) a.findViewById(R.id.base_hex)).performClick();
        input.setText("1f");
        a.findViewById(R.id.converter_convert).performClick();
        // Lowercase hex is accepted: 1f is 16 + 15 = 31, which is 11111 in binary.
        assertEquals("Decimal: 31", dec.getText().toString());
        assertEquals("Binary: 11111", bin.getText().toString());
        assertEquals(View.VISIBLE, dec.getVisibility());
        assertEquals(View.GONE, hex.getVisibility());

        ((RadioButton) a.findViewById(R.id.base_binary)).performClick();
        input.setText("102");
        a.findViewById(R.id.converter_convert).performClick();
        // 2 is not a binary digit, so "102" is refused with the message formatted for base 2.
        assertEquals(a.getString(R.string.converter_invalid, 2), ShadowToast.getTextOfLatestToast());
        // The outputs keep the last valid result, 31, after input is refused.
        assertEquals("Decimal: 31", dec.getText().toString());
    }
}
