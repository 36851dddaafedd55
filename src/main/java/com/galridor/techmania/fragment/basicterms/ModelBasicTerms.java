/*
 * Holds one term as a row of basic_terms: an automatic key, a title, a description, and a flag
 * that marks the term as new.
 */
package com.galridor.techmania.fragment.basicterms;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "basic_terms")
public class ModelBasicTerms {
    /**
     * 0 until saved. An insert turns 0 into a new key, and reads fill in the stored id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @NonNull
    public String des;


    @NonNull
    public boolean isNew = false;


    @NonNull
    public String title;

    public ModelBasicTerms() {
    }

    /**
     * Leaves id at 0, so inserting this object creates a new row.
     */
    public ModelBasicTerms(String title, String des, boolean isNew) {
        this.title = title;
        this.des = des;
        this.isNew = isNew;
    }

    public String getDes() {
        return this.des;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
