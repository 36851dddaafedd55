/*
 * Gson target for the settings JSON; getSettings returns null when the settings object is absent.
 */
package com.qualavo.libdroid.model.settings;

import com.google.gson.annotations.SerializedName;

/**
 * The app's settings JSON: {"settings":{"app_intro":true,"show_ads":true}}. A missing key reads
 * as null.
 */
public class AppSettings {

    @SerializedName("settings")
    private Settings settings;

    public Settings getSettings() {
        return settings;
    }

    public static class Settings {

        /**
         * A boxed Boolean, so an absent key shows as null. A caller must null-check before
         * unboxing, because if (s.isAppIntro()) throws NullPointerException on null.
         */
        @SerializedName("app_intro")
        private Boolean appIntro;

        @SerializedName("show_ads")
        private Boolean showAds;

        public Boolean isAppIntro() {
            return appIntro;
        }

        public Boolean isShowAds() {
            return showAds;
        }
    }
}
