/*
 * Gson target for the list that ApiInterface.getDevStatus returns. Fields are filled by reflection
 * and there are no setters, so a key missing from the reply leaves null, or 0 for id.
 */
package com.qualavo.libdroid.model.devstatus;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of wordroid/v1/dev-status.
 */
public class ModelStatus {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("status")
    private String status;

    @SerializedName("description")
    private String description;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
