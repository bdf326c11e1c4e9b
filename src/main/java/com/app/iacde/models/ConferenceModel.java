/*
 * Gson-bound name and link of one conference, read-only through its getters and Serializable so
 * that it can be put in an intent extra.
 */
package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One conference. The link opens in ConferenceViewActivity when it starts with "http".
 */
public class ConferenceModel implements Serializable {
    @SerializedName("name")
    private String name;

    @SerializedName("link")
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
