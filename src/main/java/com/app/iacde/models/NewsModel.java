/*
 * Read-only Gson record of one news entry; the date stays a string, so any formatting or sorting
 * needs the caller to parse it, and an empty link stays empty.
 */
package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One latest-news entry. The date comes as "yyyy-MM-dd HH:mm:ss"; a link may be empty.
 */
public class NewsModel implements Serializable {
    @SerializedName("message")
    private String message;

    @SerializedName("date")
    private String date;

    @SerializedName("link")
    private String link;

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }
}
