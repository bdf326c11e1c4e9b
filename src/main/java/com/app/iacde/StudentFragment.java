/*
 * Keeps the ProfileModel handed to it through setProfileModel; the fragment draws nothing itself
 * and only holds that reference.
 */
package com.app.iacde;

import androidx.fragment.app.Fragment;

import com.app.iacde.models.ProfileModel;

/**
 * A page of ProfileViewActivity's member-type pager. The page itself is empty: the activity shows
 * the selected type's details below the tabs.
 */
public class StudentFragment extends Fragment {
    ProfileModel profileModel;

    public void setProfileModel(ProfileModel profileModel) {
        this.profileModel = profileModel;
    }
}
