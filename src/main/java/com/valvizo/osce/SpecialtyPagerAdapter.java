/*
 * Supplies the three section pages. Each page is a CustomStationsFragment that gets its index as
 * the section argument and is stored in the owner's fragments array, and the titles follow the
 * same order as the pages' directories.
 */
package com.valvizo.osce;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.app.FragmentManager;

public class SpecialtyPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final SpecialtyFragment owner;

    public SpecialtyPagerAdapter(SpecialtyFragment specialtyFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.owner = specialtyFragment;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment customStationsFragment = new CustomStationsFragment();
        // FragmentPagerAdapter calls getItem only when page i has no existing fragment, so the
        // array holds the latest created instance.
        this.owner.fragments[i] = (CustomStationsFragment) customStationsFragment;
        Bundle bundle = new Bundle();
        bundle.putInt("section", i);
        customStationsFragment.setArguments(bundle);
        return customStationsFragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        switch (i) {
            case 0:
                return "Examinations";
            case 1:
                return "Procedures";
            case 2:
                return "Histories";
            default:
                return "OSCE";
        }
    }
}
