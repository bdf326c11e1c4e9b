/*
 * Gson target for the colleges answer; both getters return the parsed values untouched, and either
 * returns null if its key is absent.
 */
package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The colleges.php answer: "success" and every college.
 */
public class CollegeListModel {
    @SerializedName("success")
    private String success;

    @SerializedName("colleges")
    private List<CollegeModel> collegeModels;

    public String getSuccess() {
        return success;
    }

    public List<CollegeModel> getCollegeModels() {
        return collegeModels;
    }
}
