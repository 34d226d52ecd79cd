package com.elveren.sales_assistant.Core.Extra.View.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentManageTax;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentTaxClassName;

/**
 * Pages of the tax tab screen, one per tab: tax rates first, then tax classes.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new FragmentTaxClassName();
            default:
                return new FragmentManageTax();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
