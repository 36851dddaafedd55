/*
 * Parsed from the nested rendered object and stored inside Post as the title_rendered column; Room
 * fills it back through the setter.
 */
package com.qualavo.libdroid.model.post;

import com.google.gson.annotations.SerializedName;

/**
 * A post's title as WordPress renders it (HTML).
 */
public class Title {

    @SerializedName("rendered")
    private String rendered;

    public String getRendered() {
        return rendered;
    }

    public void setRendered(String rendered) {
        this.rendered = rendered;
    }
}
