/*
 * Gson target holding the success flag as a string and the parsed conferences under the
 * "conferencelist" key; both getters return null when their key is missing.
 */
package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The conferences.php answer: "success" and the conference list.
 */
public class ConferenceListModel {
    @SerializedName("success")
    private String success;

    @SerializedName("conferencelist")
    private List<ConferenceModel> conferencelist;

    public String getSuccess() {
        return success;
    }

    public List<ConferenceModel> getConferencelist() {
        return conferencelist;
    }
}
