/*
 * Gson target for the shortener's JSON reply, filled by field reflection. There are no setters,
 * and a key missing from the reply leaves its field null, which toString prints as null.
 */
package com.qualavo.libdroid.model;

import com.google.gson.annotations.SerializedName;

/**
 * The shortener's answer: the short link for one long URL.
 */
public class ShortURL {

    @SerializedName("short_url")
    private String short_url;

    @SerializedName("long_url")
    private String long_url;

    public String getShort_url() {
        return short_url;
    }

    public String getLong_url() {
        return long_url;
    }

    @Override
    public String toString() {
        return "ShortURL{short_url='" + short_url + "', long_url='" + long_url + "'}";
    }
}
