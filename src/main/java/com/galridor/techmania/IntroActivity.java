/*
 * A one-button intro screen: pressing start records in the preferences that the intro was seen,
 * then opens MainActivity.
 */
package com.galridor.techmania;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.config.ConfigReader;

/**
 * Shown once, on the first launch that the app settings allow it.
 */
public class IntroActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        findViewById(R.id.intro_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before the next screen starts, under the shared key Keys.INTRO_SHOWN.
                ConfigReader.putBoolean(Keys.INTRO_SHOWN, true);
                startActivity(new Intent(IntroActivity.this, MainActivity.class));
                // finish takes the intro off the task, so back from MainActivity does not come
                // here.
                finish();
            }
        });
    }
}
