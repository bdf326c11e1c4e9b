package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One clinic of a practitioner's profile.
 */
public class ClinicModel implements Serializable {
    @SerializedName("clinicid")
    private String clinicid;

    @SerializedName("clinicname")
    private String cname;

    public String getClinicid() {
        return clinicid;
    }

    public String getCname() {
        return cname;
    }
}
