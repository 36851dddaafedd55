/*
 * Two static ad helpers: one sizes an adaptive banner from the display width, the other reads the
 * stored app settings to decide whether ads appear at all.
 */
package com.galridor.techmania;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdSize;
import com.qualavo.libdroid.model.settings.AppSettings;

public class AdManager {
    /**
     * An adaptive banner as wide as the screen.
     */
    public static AdSize getAdSize(AppCompatActivity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The banner API takes density-independent pixels, so the pixel width is divided by
        // density; for example, 1080 px at density 3.0 gives 360 dp.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Ads show only when the stored app settings enable them.
     */
    public static boolean isShow(Context context) {
        AppSettings appSettings = MainApplication.getAppSettings(context);
        // A missing settings JSON, a missing settings object or a null isShowAds all count as no
        // ads.
        return appSettings != null && appSettings.getSettings() != null
                && Boolean.TRUE.equals(appSettings.getSettings().isShowAds());
    }
}
