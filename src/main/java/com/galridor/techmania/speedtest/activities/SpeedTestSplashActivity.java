/*
 * Shows the splash layout, then after 1500 ms runs SplashToMainRunnable, built with this activity,
 * on the main thread.
 */
package com.galridor.techmania.speedtest.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.galridor.techmania.R;

import app.speedtest.nav.SplashToMainRunnable;

public class SpeedTestSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test_splash);
        new Handler(Looper.getMainLooper()).postDelayed(new SplashToMainRunnable(this), 1500);
    }
}
