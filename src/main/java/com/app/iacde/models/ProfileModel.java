/*
 * Carries the logged-in member from the login answer through the app's screens as a Serializable
 * intent extra, VideosActivity and Dashboard among them. memberId, sessionId, userId, email,
 * mobileno, workno and the contact city, state and pin have getters only, so they keep the values
 * parsed at login. Most other profile fields have setters that let an edit update this copy in
 * place. The setters only overwrite a field and nothing here sends the change anywhere. Because
 * extras are serialized, a screen that changes its copy affects other screens only if it passes
 * that copy on, as goBack does for Dashboard.
 */
package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in member: login.php's answer (stored as it came) with the session id that every other call sends.
 */
public class ProfileModel implements Serializable {
    /**
     * memberId and userId come from separate keys, and the class never links them.
     */
    @SerializedName("memberid")
    private String memberId;

    /**
     * VideosActivity sends this with its request; it has no setter, so a new session means a new
     * ProfileModel.
     */
    @SerializedName("sessid")
    private String sessionId;

    @SerializedName("userid")
    private String userId;

    @SerializedName("name")
    private String name;

    /**
     * email, mobileno and workno have getters only, so an edit made through this class can't
     * change them.
     */
    @SerializedName("email")
    private String email;

    @SerializedName("mobileno")
    private String mobileno;

    @SerializedName("workno")
    private String workno;

    @SerializedName("qualification")
    private String qualification;

    @SerializedName("profileimg")
    private String profileimg;

    @SerializedName("gender")
    private String gender;

    @SerializedName("dob")
    private String dob;

    /**
     * addr1 and addr2 bind to the keys "address" and "address2"; parsing follows the annotations,
     * not the field names.
     */
    @SerializedName("address")
    private String addr1;

    @SerializedName("address2")
    private String addr2;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("pincode")
    private String pincode;

    /**
     * Of the contact-address group, only contactaddress and contactaddress2 can be set;
     * contactcity, contactstate and contactpin are read-only.
     */
    @SerializedName("contactaddress")
    private String contactaddress;

    @SerializedName("contactaddress2")
    private String contactaddress2;

    @SerializedName("contactcity")
    private String contactcity;

    @SerializedName("contactstate")
    private String contactstate;

    @SerializedName("contactpin")
    private String contactpin;

    /**
     * A string flag; setting it does not copy one address group into the other.
     */
    @SerializedName("sameaddress")
    private String sameaddress;

    /**
     * mtype, mstudent and mfaculty are set independently, and nothing here keeps them consistent.
     */
    @SerializedName("mtype")
    private String mtype;

    @SerializedName("mstudent")
    private String mstudent;

    @SerializedName("mfaculty")
    private String mfaculty;

    /**
     * Binds to the key "about" despite the longer field name.
     */
    @SerializedName("about")
    private String aboutContent;

    /**
     * Each section list may be null when its key is missing, and its setter replaces the whole
     * list reference rather than merging entries.
     */
    @SerializedName("education")
    private List<EducationModel> educationModels;

    @SerializedName("experience")
    private List<ExperienceModel> experienceModels;

    @SerializedName("awards")
    private List<AwardsModel> awardsModels;

    @SerializedName("clinics")
    private List<ClinicModel> clinicModels;

    public String getMemberId() {
        return memberId;
    }

    /**
     * Null when the login answer lacked "sessid".
     */
    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    /**
     * Replaces only the cached name; nothing here sends it to the server.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getWorkno() {
        return workno;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getProfileimg() {
        return profileimg;
    }

    /**
     * Stores whatever string it is given, without any check.
     */
    public void setProfileimg(String profileimg) {
        this.profileimg = profileimg;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAddr1() {
        return addr1;
    }

    public void setAddr1(String addr1) {
        this.addr1 = addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public void setAddr2(String addr2) {
        this.addr2 = addr2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getContactaddress() {
        return contactaddress;
    }

    public void setContactaddress(String contactaddress) {
        this.contactaddress = contactaddress;
    }

    public String getContactaddress2() {
        return contactaddress2;
    }

    public void setContactaddress2(String contactaddress2) {
        this.contactaddress2 = contactaddress2;
    }

    public String getContactcity() {
        return contactcity;
    }

    public String getContactstate() {
        return contactstate;
    }

    public String getContactpin() {
        return contactpin;
    }

    public String getSameaddress() {
        return sameaddress;
    }

    public void setSameaddress(String sameaddress) {
        this.sameaddress = sameaddress;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getMstudent() {
        return mstudent;
    }

    public void setMstudent(String mstudent) {
        this.mstudent = mstudent;
    }

    public String getMfaculty() {
        return mfaculty;
    }

    public void setMfaculty(String mfaculty) {
        this.mfaculty = mfaculty;
    }

    public String getAboutContent() {
        return aboutContent;
    }

    public void setAboutContent(String aboutContent) {
        this.aboutContent = aboutContent;
    }

    /**
     * Returns the stored list itself, so adding to it changes this profile.
     */
    public List<EducationModel> getEducationModels() {
        return educationModels;
    }

    /**
     * Keeps the reference it is given, so later changes to that list show through this profile.
     */
    public void setEducationModels(List<EducationModel> educationModels) {
        this.educationModels = educationModels;
    }

    public List<ExperienceModel> getExperienceModels() {
        return experienceModels;
    }

    public void setExperienceModels(List<ExperienceModel> experienceModels) {
        this.experienceModels = experienceModels;
    }

    public List<AwardsModel> getAwardsModels() {
        return awardsModels;
    }

    public void setAwardsModels(List<AwardsModel> awardsModels) {
        this.awardsModels = awardsModels;
    }

    public List<ClinicModel> getClinicModels() {
        return clinicModels;
    }

    public void setClinicModels(List<ClinicModel> clinicModels) {
        this.clinicModels = clinicModels;
    }
}
