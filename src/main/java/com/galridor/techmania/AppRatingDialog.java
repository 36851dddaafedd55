/*
 * A rate-the-app prompt whose counter is stored through ConfigReader, so the count survives
 * restarts; ConfigReader.init must have run first. An instance is made with Builder, and show() is
 * then called once per launch.
 */
package com.galridor.techmania;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.config.ConfigReader;

/**
 * Counts launches down in the preferences. While the count is above 0, show() only lowers it.
 * At 0 the rate dialog shows and the count stays 0 until a button is chosen; then it starts again
 * from the repeat count.
 */
public class AppRatingDialog {
    /**
     * One shared key, so every instance reads and writes the same counter.
     */
    private static final String REMAINING_KEY = "rating_remaining_count";
    private final Context context;
    /**
     * The starting count, used only while the key has never been written.
     */
    private final int triggerCount;
    /**
     * The count written after either button, so the next prompt needs that many more show() calls.
     */
    private final int repeatCount;
    private boolean cancelable = true;

    private AppRatingDialog(Context context, int triggerCount, int repeatCount) {
        this.context = context;
        this.triggerCount = triggerCount;
        this.repeatCount = repeatCount;
    }

    public int getRemainingCount() {
        return ConfigReader.getPreferences().getInt(REMAINING_KEY, triggerCount);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        int remaining = getRemainingCount();
        // Example with triggerCount 3: the first three calls store 2, 1 and 0, and the fourth call
        // finds 0 and shows the dialog.
        if (remaining > 0) {
            ConfigReader.getPreferences().edit().putInt(REMAINING_KEY, remaining - 1).apply();
            return;
        }
        // Dismissing by back or an outside touch, when cancelable, does not call reset, so the
        // count stays 0 and the dialog shows again on the next call.
        new AlertDialog.Builder(context)
                .setTitle("Rate " + context.getString(R.string.app_name))
                .setMessage("If you enjoy the app, please take a moment to rate it.")
                .setCancelable(cancelable)
                .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // reset runs before the store intent starts, so the counter is already
                        // restarted if startActivity throws.
                        reset();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reset();
                    }
                })
                .show();
    }

    private void reset() {
        ConfigReader.getPreferences().edit().putInt(REMAINING_KEY, repeatCount).apply();
    }

    public static class Builder {
        private final Context context;
        /**
         * Both counts are 0 unless set; then the first show() displays the dialog at once, and so
         * does every later call.
         */
        private int triggerCount;
        private int repeatCount;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTriggerCount(int triggerCount) {
            this.triggerCount = triggerCount;
            return this;
        }

        public Builder setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public AppRatingDialog build() {
            return new AppRatingDialog(context, triggerCount, repeatCount);
        }
    }
}
