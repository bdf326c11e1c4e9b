/*
 * Gson target whose list field reads the "latestnews" key; getSuccess returns the flag string as
 * sent, and either getter returns null for a missing key.
 */
package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The latestnews.php answer: "success" and the news list.
 */
public class NewsLatestModel {
    @SerializedName("success")
    private String success;

    @SerializedName("latestnews")
    private List<NewsModel> newsModelList;

    public String getSuccess() {
        return success;
    }

    public List<NewsModel> getNewsModelList() {
        return newsModelList;
    }
}
