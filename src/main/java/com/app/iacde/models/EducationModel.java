/*
 * Read-only record of one education entry as Gson maps it; the field collegeName binds to the key
 * "collegename", and being Serializable lets it travel inside ProfileModel or MembersModel.
 */
package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One education entry of a member's profile.
 */
public class EducationModel implements Serializable {
    @SerializedName("eduid")
    private String eduid;

    @SerializedName("collegename")
    private String collegeName;

    @SerializedName("degree")
    private String degree;

    public String getEduid() {
        return eduid;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public String getDegree() {
        return degree;
    }
}
