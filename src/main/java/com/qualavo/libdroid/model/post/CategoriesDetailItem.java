/*
 * Gson target for one entry of a post's categories_details; it pairs a category id with the
 * category's name.
 */
package com.qualavo.libdroid.model.post;

import com.google.gson.annotations.SerializedName;

public class CategoriesDetailItem {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
