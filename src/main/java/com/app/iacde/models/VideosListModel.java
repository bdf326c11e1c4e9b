/*
 * Gson target for one page of the video list: a success flag kept as the raw string, that page's
 * videos, and the page count the caller needs to know when to stop paging.
 */
package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The videos.php answer for one page: "success", the page's videos and how many pages there are.
 */
public class VideosListModel {
    @SerializedName("success")
    private String success;

    @SerializedName("videos")
    private List<VideosModel> videos;

    /**
     * Gson leaves this at 0 when the answer has no totalpages key.
     */
    @SerializedName("totalpages")
    private int totalPages;

    public String getSuccess() {
        return success;
    }

    public List<VideosModel> getVideos() {
        return videos;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
