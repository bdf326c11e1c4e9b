/*
 * Gson target for one page of members. The string and list fields read as null when their keys are
 * missing.
 */
package com.app.iacde.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The members.php answer for one page of the member list or of a search: "success", the page's
 * members and how many pages there are; "error_msg" when it failed.
 */
public class MembersListModel {
    @SerializedName("success")
    private String success;

    @SerializedName("error_msg")
    private String errorMsg;

    @SerializedName("members")
    private List<MembersModel> members;

    /**
     * A primitive int, so a missing key leaves 0, and a value that isn't numeric makes Gson fail
     * the whole parse.
     */
    @SerializedName("totalpages")
    private int totalPages;

    public String getSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<MembersModel> getMembers() {
        return members;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
