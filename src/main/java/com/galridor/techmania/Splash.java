/*
 * Runs the splash screen: it fetches app settings from Firebase Remote Config, stores them
 * locally, and then sends the user to the intro, a linked post or the main screen before finishing
 * itself. onCreate shows the layout, schedules a 10-second timer that reveals a "taking longer"
 * layout with a restart button, and then starts the fetch. Every way forward goes through the
 * fetch callback, which chooses between the intro and MoveForward. Apart from the intro branch,
 * the navigation methods cancel the timer before calling finish(), so the delayed runnable is not
 * left queued against a closing activity.
 */
package com.galridor.techmania;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.qualavo.libdroid.model.settings.AppSettings;

import app.config.ConfigReader;
import app.ui.handlers.SplashRestartClickListener;

public class Splash extends AppCompatActivity {
    /**
     * Created in onCreate; the navigation methods use it to cancel the pending runnable, so they
     * must not run before onCreate.
     */
    public Handler handler;
    public Runnable runnable;
    private Button restart;
    private LinearLayout longerLayout;

    private void InitRemoteConfigAndStart() {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(Config.DEBUG ? 0L : 3600L)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // Defaults give getString a value to return when nothing has been fetched yet.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {

                        if (task.isSuccessful()) {
                            // The fetched JSON is parsed and then serialized again by
                            // saveSettings, so the stored form is Gson's output for AppSettings.
                            String json = mFirebaseRemoteConfig.getString(Keys.APP_SETTINGS);
                            AppSettings appSettings = new Gson().fromJson(json, AppSettings.class);

                            ConfigReader.putBoolean(Keys.SETTINGS_SAVED, true);
                            saveSettings(appSettings);
                            try {
                                // Reads the settings back through the application instead of using
                                // the parsed object; any exception here, such as missing settings,
                                // falls through to MoveForward.
                                AppSettings mainAppSettings = MainApplication.getAppSettings(getApplicationContext());

                                Boolean isIntro = mainAppSettings.getSettings().isAppIntro();

                                // The intro opens only when the settings enable it and the
                                // INTRO_SHOWN flag is still false.
                                if (isIntro && !ConfigReader.getBoolean(Keys.INTRO_SHOWN, false)) {
                                    startActivity(new Intent(getApplicationContext(), IntroActivity.class));
                                    finish();
                                    return;
                                } else {
                                    MoveForward();
                                    return;
                                }
                            } catch (Exception e) {
                                // falls through to MoveForward() below
                            }

                        } else {
                            // A failed fetch still moves forward, so the app starts without
                            // freshly fetched settings.
                            Toast.makeText(Splash.this, "Fetch failed", Toast.LENGTH_SHORT).show();
                        }

                        MoveForward();
                    }
                });
    }

    private void MoveForward() {
        // A data URI on the launching intent means the app was opened from a link, so the post
        // screen opens instead of the main screen.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                getSimpleSlug(uri);
            }
        } else {
            goToMainActivity();
        }
    }

    private void fetchSettings() {
        String settingString = AssetResource.Settings(this);
        AppSettings appSettings = new Gson().fromJson(settingString, AppSettings.class);

        // Both an empty string and null from the asset count as failure, show a toast and navigate
        // nowhere.
        if (settingString != null && (!settingString.equals(""))) {
            ConfigReader.putBoolean(Keys.SETTINGS_SAVED, true);
            saveSettings(appSettings);
            try {
                AppSettings mainAppSettings = MainApplication.getAppSettings(getApplicationContext());
                Boolean isIntro = mainAppSettings.getSettings().isAppIntro();

                if (isIntro && !ConfigReader.getBoolean(Keys.INTRO_SHOWN, false)) {
                    startActivity(new Intent(getApplicationContext(), IntroActivity.class));
                    handler.removeCallbacks(runnable);
                    finish();
                } else {
                    goToMainActivity();
                }
            } catch (Exception e) {
                goToMainActivity();
            }

        } else {
            Toast.makeText(getApplicationContext(), "Some Error in Saving Settings", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSimpleSlug(Uri uri) {
        // For a path such as "/reviews/some-post", the slug is "some-post"; the full URI string is
        // passed along as well.
        String slug = uri.getLastPathSegment(); // Takes the last segment
        String url = uri.toString();

        Intent intent = new Intent(this, PostContainerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("slug", slug);

        startActivity(intent);
        handler.removeCallbacks(runnable);
        finish();
    }

    private void goToMainActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        handler.removeCallbacks(runnable);
        finish();
    }

    private void retrieveSettings() {
        String json = ConfigReader.getString(Keys.APP_SETTINGS, null);
        AppSettings appSettings = new Gson().fromJson(json, AppSettings.class);

    }

    private void saveSettings(AppSettings appSettings) {
        String json = new Gson().toJson(appSettings);
        ConfigReader.putString(Keys.APP_SETTINGS, json);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        longerLayout = findViewById(R.id.longer_ll);
        restart = findViewById(R.id.restart_button);
        restart.setOnClickListener(new SplashRestartClickListener(this));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);


        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                longerLayout.setVisibility(View.VISIBLE);
            }
        };

        // 10000 ms, so the restart layout appears only if no navigation has cancelled the runnable
        // within 10 seconds.
        handler.postDelayed(runnable, 10000);

        InitRemoteConfigAndStart();
    }

}
