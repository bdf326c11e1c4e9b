/*
 * Gson target for one college's profile, covering contact details and staff and activity fields.
 * Every value is kept as the string the JSON gave, and no getter converts it or supplies a
 * default. A key absent from the answer leaves its getter returning null.
 */
package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;


/**
 * The collegeprofile.php answer for one college. Staff groups may be empty.
 */
public class CollegeProfileModel {
    @SerializedName("collegename")
    private String collegename;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    @SerializedName("address")
    private String address;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("pincode")
    private String pincode;

    /**
     * pg, hod, prof and lecturer are plain strings; the class does not split them, so any
     * structure inside them is left to the caller.
     */
    @SerializedName("pg")
    private String pg;

    @SerializedName("hod")
    private String hod;

    @SerializedName("prof")
    private String prof;

    @SerializedName("lecturer")
    private String lecturer;

    /**
     * journals and events are strings as well, not lists of models.
     */
    @SerializedName("journals")
    private String journals;

    @SerializedName("events")
    private String events;

    public String getCollegename() {
        return collegename;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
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

    public String getPg() {
        return pg;
    }

    public String getHod() {
        return hod;
    }

    public String getProf() {
        return prof;
    }

    public String getLecturer() {
        return lecturer;
    }

    public String getJournals() {
        return journals;
    }

    public String getEvents() {
        return events;
    }
}
