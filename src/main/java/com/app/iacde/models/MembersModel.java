/*
 * Holds one member as Gson reads it, with every scalar as a string and the profile sections as
 * lists of EducationModel, ExperienceModel, AwardsModel and ClinicModel. The class has only
 * getters, so a parsed member is not changed through it. It shares many keys with ProfileModel,
 * but it lacks sessid, memberid, email, phone numbers and the contact city, state and pin, so it
 * can't stand in for the logged-in profile.
 */
package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One member as members.php lists it, and the "memlist" of a memberdetails answer. A blank one stands for MembersAdapter's loading footer.
 */
public class MembersModel implements Serializable {
    /**
     * An instance built with the default constructor has every field null, userid included.
     */
    @SerializedName("userid")
    private String userid;

    @SerializedName("name")
    private String name;

    @SerializedName("qualification")
    private String qualification;

    @SerializedName("profileimg")
    private String profileimg;

    @SerializedName("gender")
    private String gender;

    @SerializedName("dob")
    private String dob;

    @SerializedName("address")
    private String address;

    @SerializedName("address2")
    private String address2;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("pincode")
    private String pincode;

    @SerializedName("contactaddress")
    private String contactaddress;

    @SerializedName("contactaddress2")
    private String contactaddress2;

    /**
     * A string flag kept unparsed; nothing here compares it with the address fields.
     */
    @SerializedName("sameaddress")
    private String sameaddress;

    /**
     * mtype, mstudent and mfaculty are kept as the strings sent, and nothing here checks that they
     * agree.
     */
    @SerializedName("mtype")
    private String mtype;

    @SerializedName("mstudent")
    private String mstudent;

    @SerializedName("mfaculty")
    private String mfaculty;

    @SerializedName("about")
    private String about;

    /**
     * Each of the four section lists is null when its key is absent and may be empty when present,
     * so readers must check for both.
     */
    @SerializedName("education")
    private List<EducationModel> education;

    @SerializedName("experience")
    private List<ExperienceModel> experience;

    @SerializedName("awards")
    private List<AwardsModel> awards;

    @SerializedName("clinics")
    private List<ClinicModel> clinics;

    public String getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getQualification() {
        return qualification;
    }

    /**
     * Returns the value as sent; the class builds nothing further from it.
     */
    public String getProfileimg() {
        return profileimg;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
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

    public String getContactaddress() {
        return contactaddress;
    }

    public String getContactaddress2() {
        return contactaddress2;
    }

    public String getSameaddress() {
        return sameaddress;
    }

    public String getMtype() {
        return mtype;
    }

    public String getMstudent() {
        return mstudent;
    }

    public String getMfaculty() {
        return mfaculty;
    }

    public String getAbout() {
        return about;
    }

    public List<EducationModel> getEducation() {
        return education;
    }

    public List<ExperienceModel> getExperience() {
        return experience;
    }

    public List<AwardsModel> getAwards() {
        return awards;
    }

    public List<ClinicModel> getClinics() {
        return clinics;
    }
}
