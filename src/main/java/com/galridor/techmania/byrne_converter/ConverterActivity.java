/*
 * Parses the typed text in the base chosen in the radio group, then writes the value out in all
 * four bases.
 */
package com.galridor.techmania.byrne_converter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galridor.techmania.R;

/**
 * Converts a number between decimal, binary, octal and hexadecimal.
 */
public class ConverterActivity extends AppCompatActivity {

    public EditText input;
    public RadioGroup baseGroup;
    public TextView decimal, binary, octal, hex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_converter);
        input = findViewById(R.id.converter_input);
        baseGroup = findViewById(R.id.converter_base);
        decimal = findViewById(R.id.converter_decimal);
        binary = findViewById(R.id.converter_binary);
        octal = findViewById(R.id.converter_octal);
        hex = findViewById(R.id.converter_hex);
        Button convert = findViewById(R.id.converter_convert);
        convert.setOnClickListener(v -> convert());
    }

    /**
     * Any other checked id, including -1 when nothing is checked, counts as decimal.
     */
    private int radix() {
        int checked = baseGroup.getCheckedRadioButtonId();
        if (checked == R.id.base_binary) return 2;
        if (checked == R.id.base_octal) return 8;
        if (checked == R.id.base_hex) return 16;
        return 10;
    }

    private void convert() {
        int radix = radix();
        long value;
        try {
            // parseLong accepts a leading sign and only digits valid in the radix, with no 0x or
            // 0b prefix. Example: "ff" in base 16 gives 255, shown as 11111111 in binary and 377
            // in octal.
            value = Long.parseLong(input.getText().toString().trim(), radix);
        } catch (NumberFormatException e) {
            // Empty input, stray characters and values beyond the long range all end up here; the
            // message is formatted with the radix.
            Toast.makeText(this, getString(R.string.converter_invalid, radix), Toast.LENGTH_SHORT).show();
            return;
        }
        decimal.setText("Decimal: " + Long.toString(value));
        // The binary, octal and hex forms print a negative value as its unsigned two's-complement
        // bits, so -1 shows as 64 ones in binary while decimal shows -1.
        binary.setText("Binary: " + Long.toBinaryString(value));
        octal.setText("Octal: " + Long.toOctalString(value));
        hex.setText("Hex: " + Long.toHexString(value).toUpperCase());
        // The chosen base is the input itself, so only the other three are shown.
        decimal.setVisibility(radix == 10 ? View.GONE : View.VISIBLE);
        binary.setVisibility(radix == 2 ? View.GONE : View.VISIBLE);
        octal.setVisibility(radix == 8 ? View.GONE : View.VISIBLE);
        hex.setVisibility(radix == 16 ? View.GONE : View.VISIBLE);
    }
}
