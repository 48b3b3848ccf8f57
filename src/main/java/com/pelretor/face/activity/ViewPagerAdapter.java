/*
 * Supplies MainActivity's pager with one ChannelFragment per entry of the activity's titles array,
 * which also gives each page its tab title.
 */
package com.pelretor.face.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelretor.face.fragment.ChannelFragment;

class ViewPagerAdapter extends FragmentStatePagerAdapter {
    MainActivity activity;

    public ViewPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages are numbered from 0 but fragments from 1, so page 0 gets
        // ChannelFragment.newInstance(1) and page 2 gets 3.
        position = position + 1;
        return ChannelFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.titles[position];
    }

    @Override
    public int getCount() {
        return activity.titles.length;
    }
}
