/*
 * Holds one award or certification record as Gson-mapped string fields, each tied to its JSON key
 * by @SerializedName. The status field has no @SerializedName, so Gson falls back to its field
 * naming policy for it. Implementing Serializable lets the whole record go through Java
 * serialization. Nothing here parses or validates the values.
 */
package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AwardsModel implements Serializable
{
    /**
     * Maps the JSON key "url". This is separate from certificationUrl, which has its own key and
     * its own accessors.
     */
    @SerializedName("url")
    private String url;

    public void setCertificationUrl(String certificationUrl) {
        this.certificationUrl = certificationUrl;
    }

    public String getCertificationUrl() {
        return certificationUrl;
    }

    /**
     * Uses the same key name as the certificationUrl form field that requestAwardsAddEdit sends.
     */
    @SerializedName("certificationUrl")
    private String certificationUrl;

    @SerializedName("description")
    private String description;

    /**
     * The record's identifier. The delete and add/edit award requests take a value under the same
     * awardid key.
     */
    @SerializedName("awardid")
    private String awardid;

    @SerializedName("authority")
    private String authority;

    @SerializedName("name")
    private String name;

    @SerializedName("licenseno")
    private String licenseno;

    /**
     * Kept as raw text, like every other value here, so any date format is left to the code that
     * reads it.
     */
    @SerializedName("certexpire")
    private String certexpire;

    /**
     * The period is stored as four separate month and year strings. No check ties the "to" pair to
     * the "from" pair.
     */
    @SerializedName("tomonth")
    private String tomonth;

    @SerializedName("toyear")
    private String toyear;

    @SerializedName("fromyear")
    private String fromyear;

    @SerializedName("frommonth")
    private String frommonth;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Has no accessor pair on the wire name, so it is filled by Gson's default naming or set in
     * code through setStatus.
     */
    private String status;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToyear ()
    {
        return toyear;
    }

    public void setToyear (String toyear)
    {
        this.toyear = toyear;
    }

    public String getTomonth ()
    {
        return tomonth;
    }

    public void setTomonth (String tomonth)
    {
        this.tomonth = tomonth;
    }

    public String getLicenseno ()
    {
        return licenseno;
    }

    public void setLicenseno (String licenseno)
    {
        this.licenseno = licenseno;
    }

    public String getFromyear ()
    {
        return fromyear;
    }

    public void setFromyear (String fromyear)
    {
        this.fromyear = fromyear;
    }

    public String getFrommonth ()
    {
        return frommonth;
    }

    public void setFrommonth (String frommonth)
    {
        this.frommonth = frommonth;
    }

    public String getCertexpire ()
    {
        return certexpire;
    }

    public void setCertexpire (String certexpire)
    {
        this.certexpire = certexpire;
    }

    public String getDescription ()
    {
        return description;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    public String getAwardid ()
    {
        return awardid;
    }

    public void setAwardid (String awardid)
    {
        this.awardid = awardid;
    }

    public String getAuthority ()
    {
        return authority;
    }

    public void setAuthority (String authority)
    {
        this.authority = authority;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

}
