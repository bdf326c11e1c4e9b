/*
 * Holds one clinic as Gson reads it from JSON, with each field bound to its key by
 * @SerializedName, so the Java name may differ, as cname does for "clinicname". All values, lat
 * and lon included, stay strings and are only read back through getters; the class has no setters.
 * Being Serializable, it can travel inside a ProfileModel or MembersModel carried in an intent
 * extra.
 */
package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One clinic of a practitioner's profile, with the fields that clinicAddEditRequest sends.
 */
public class ClinicModel implements Serializable {
    /**
     * Like every field here, this is null when the JSON omits its key.
     */
    @SerializedName("clinicid")
    private String clinicid;

    /**
     * Parsing depends on the annotation, not on the field name, so the field can be renamed but
     * the key string must stay.
     */
    @SerializedName("clinicname")
    private String cname;

    @SerializedName("emailaddr")
    private String emailaddr;

    @SerializedName("mobileno")
    private String mobileno;

    @SerializedName("mlandline")
    private String mlandline;

    @SerializedName("websiteaddr")
    private String websiteaddr;

    @SerializedName("doorno")
    private String doorno;

    @SerializedName("area")
    private String area;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("pincode")
    private String pincode;

    @SerializedName("landmark")
    private String landmark;

    @SerializedName("timing")
    private String timing;

    /**
     * lat and lon are kept as the strings sent; nothing here parses them into numbers.
     */
    @SerializedName("lat")
    private String lat;

    @SerializedName("lon")
    private String lon;

    @SerializedName("std")
    private String std;

    public String getClinicid() {
        return clinicid;
    }

    public String getCname() {
        return cname;
    }

    public String getEmailaddr() {
        return emailaddr;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getMlandline() {
        return mlandline;
    }

    public String getWebsiteaddr() {
        return websiteaddr;
    }

    public String getDoorno() {
        return doorno;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getTiming() {
        return timing;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getStd() {
        return std;
    }
}
