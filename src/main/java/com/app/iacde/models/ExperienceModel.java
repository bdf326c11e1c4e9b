/*
 * Holds one work-experience record as Gson-mapped string fields, each keyed by @SerializedName,
 * and implements Serializable. Two start-date fields exist in each spelling: fromyear and
 * frommonth carry JSON keys and have setters, while fromYear and fromMonth have neither annotation
 * nor setter. Code therefore has to pick the getter whose case matches the field it wants. Values
 * are stored as text with no parsing.
 */
package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExperienceModel implements Serializable
{
    /**
     * Returns fromYear, not the serialized fromyear. Nothing in this class assigns fromYear, so it
     * holds only what deserialization puts there by field name.
     */
    public String getFromYear() {
        return fromYear;
    }

    @SerializedName("company")
    private String company;

    public String getCompany ()
    {
        return company;
    }

    public void setCompany (String company)
    {
        this.company = company;
    }

    public String getDescription ()
    {
        return description;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    @SerializedName("location")
    private String location;

    @SerializedName("expid")
    private String expid;

    public String getExpid ()
    {
        return expid;
    }

    public void setExpid (String expid)
    {
        this.expid = expid;
    }

    public String getFrommonth ()
    {
        return frommonth;
    }

    public void setFrommonth (String frommonth)
    {
        this.frommonth = frommonth;
    }

    @SerializedName("description")
    private String description;

    @SerializedName("frommonth")
    private String frommonth;

    @SerializedName("fromyear")
    private String fromyear;

    /**
     * Reads the field bound to the JSON key "fromyear", which is the one setFromyear writes.
     */
    public String getFromyear() {
        return fromyear;
    }

    public void setFromyear(String fromyear) {
        this.fromyear = fromyear;
    }

    public String getLocation ()
    {
        return location;
    }

    public void setLocation (String location)
    {
        this.location = location;
    }

    /**
     * Stored as a string rather than a boolean, so callers compare text to tell whether the person
     * still works there.
     */
    @SerializedName("workhere")
    private String workhere;

    public String getTomonth ()
    {
        return tomonth;
    }

    public void setTomonth (String tomonth)
    {
        this.tomonth = tomonth;
    }

    @SerializedName("tomonth")
    private String tomonth;

    public String getTitle ()
    {
        return title;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

    @SerializedName("title")
    private String title;

    @SerializedName("toyear")
    private String toyear;

    public String getToyear ()
    {
        return toyear;
    }

    public void setToyear (String toyear)
    {
        this.toyear = toyear;
    }

    public String getWorkhere ()
    {
        return workhere;
    }

    public void setWorkhere (String workhere)
    {
        this.workhere = workhere;
    }

    /**
     * Reads fromMonth, which differs from the serialized frommonth field returned by getFrommonth.
     */
    public String getFromMonth() {
        return fromMonth;
    }

    private String fromMonth;
    private String fromYear;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    private String status;
}
