/*
 * Supplies the pages and tab titles for a tabbed pager. The page count and titles come from the
 * constructor. Each position from 0 to 2 gets a new StudentFragment, and only the first is handed
 * the profile model.
 */
package com.app.iacde.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.iacde.StudentFragment;
import com.app.iacde.models.ProfileModel;

import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {
    int mNumOfTabs;
    ProfileModel profileModel;
    List<String> layoutTitles;

    public PagerAdapter(FragmentManager fm, int numOfTabs, ProfileModel profileModel, List<String> layoutTitles) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
        this.profileModel = profileModel;
        this.layoutTitles = layoutTitles;

    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                // Only this tab receives the profile model. Tabs 1 and 2 get fragments with none
                // set.
                StudentFragment tab1 = new StudentFragment();
                tab1.setProfileModel(profileModel);
                return tab1;
            case 1:
                return new StudentFragment();
            case 2:
                return new StudentFragment();
        }
        // Positions past 2 return null, so getCount lines up with real pages only when numOfTabs
        // is at most 3.
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // layoutTitles needs an entry for every index below numOfTabs; a shorter list throws
        // IndexOutOfBoundsException.
        return  layoutTitles.get(position);
    }
}
