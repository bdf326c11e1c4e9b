/*
 * Gson target for one video row, holding its title, thumbnail URL and link as plain strings. It is
 * Serializable, so a row can travel inside an Intent or a Bundle.
 */
package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of the videos.php list: its title, thumbnail image URL and link.
 */
public class VideosModel implements Serializable {
    /**
     * The JSON key is title, while the Java field is videoTitle, so a rename must keep the
     * annotation.
     */
    @SerializedName("title")
    private String videoTitle;

    @SerializedName("image")
    private String image;

    @SerializedName("link")
    private String link;

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
