/*
 * Wraps the JSON object under "memlist". The field starts as a new MembersModel, so it stays
 * non-null when that key is absent.
 */
package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberModel implements Serializable
{
    public MembersModel getMembersModel() {
        return membersModel;
    }

    public void setMembersModel(MembersModel membersModel) {
        this.membersModel = membersModel;
    }

    @SerializedName("memlist")
    private MembersModel membersModel=new MembersModel();
}
