/*
 * Holds the three avatar image URLs that Gson reads from a JSON object keyed "24", "48" and "96".
 * Each URL has a plain getter and setter, and toString prints all three.
 */
package com.qualavo.libdroid.model.user;

import com.google.gson.annotations.SerializedName;

public class AvatarUrls {

  /**
   * The JSON keys are bare numbers, which cannot be Java field names, so SerializedName binds each
   * key to a named field.
   */
  @SerializedName("24")
  private String jsonMember24;
  @SerializedName("48")
  private String jsonMember48;
  @SerializedName("96")
  private String jsonMember96;

  public String getJsonMember24() {
    return jsonMember24;
  }

  public String getJsonMember48() {
    return jsonMember48;
  }

  public String getJsonMember96() {
    return jsonMember96;
  }

  public void setJsonMember24(String jsonMember24) {
    this.jsonMember24 = jsonMember24;
  }

  public void setJsonMember48(String jsonMember48) {
    this.jsonMember48 = jsonMember48;
  }

  public void setJsonMember96(String jsonMember96) {
    this.jsonMember96 = jsonMember96;
  }

  @Override
  public String toString() {
    return "AvatarUrls{" +
        "24 = '" + jsonMember24 + '\'' +
        ",48 = '" + jsonMember48 + '\'' +
        ",96 = '" + jsonMember96 + '\'' +
        "}";
  }
}
