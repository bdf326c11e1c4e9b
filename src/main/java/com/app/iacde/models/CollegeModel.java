/*
 * Gson-bound record of one college, whose id, name and state are read through getters only. Fields
 * missing from the JSON stay null, so callers must check them before use.
 */
package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One college of the colleges.php list. Serializable, so a list of them travels in an intent.
 */
public class CollegeModel implements Serializable {
    @SerializedName("collegeid")
    private String collegeid;

    @SerializedName("collegename")
    private String collegename;

    @SerializedName("state")
    private String state;

    public String getCollegeid() {
        return collegeid;
    }

    public String getCollegename() {
        return collegename;
    }

    public String getState() {
        return state;
    }
}
