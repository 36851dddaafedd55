/*
 * Describes one row of Room table tbl_code: an integer id plus four text columns, Mtype, Title,
 * Code and Desc, each backed by a private field that the DAO fills and reads through the getters
 * and setters.
 */
package com.galridor.techmania.fragment.secretcode;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tbl_code")
public class ModelSecretCode {

    /**
     * Left at 0 on a new object, the insert binds it through nullif(?, 0), so SQLite assigns the
     * next id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @NonNull
    private String Mtype;

    @NonNull
    private String Title;

    @NonNull
    private String Code;

    @NonNull
    private String Desc;

    public String getMtype() {
        return Mtype;
    }

    public String getTitle() {
        return Title;
    }

    public String getCode() {
        return Code;
    }

    public String getDesc() {
        return Desc;
    }

    public int getId() {
        return id;
    }

    public void setMtype(String mtype) {
        Mtype = mtype;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

}
