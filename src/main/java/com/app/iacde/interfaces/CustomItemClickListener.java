/*
 * Click callbacks: one receives a MembersModel, the other a clicked view and its position.
 */
package com.app.iacde.interfaces;

import android.view.View;

import com.app.iacde.models.MembersModel;

public interface CustomItemClickListener {
    void onMemberClick(MembersModel membersModel);
    void onItemClick(View v, int position);
}
