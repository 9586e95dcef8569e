/*
 * Pages a fixed list of question fragments and titles each page with the string at the same index
 * in questionCount. questionCount must have at least as many entries as fragmentList. It also
 * holds a page index that callers save and read back.
 */
package com.melvatec.yxy.yxl.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public  class ToginFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Starts at 0 and changes only through saveCurrentIndex, with no link to the pager's real
     * current page.
     */
    private int currentIndex;
    List<Fragment> fragmentList;
    List<String> questionCount;
    public ToginFragmentAdapter(FragmentManager fm,List<Fragment> fragmentList,List<String> questionCount){
        super(fm);
        this.fragmentList = fragmentList;
        this.questionCount = questionCount;

    }


    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet, and
        // it returns the instance already in the list.
        return fragmentList.get(position);
    }


    @Override
    public int getCount() {
        return fragmentList.size();
    }
    public void saveCurrentIndex(int index) {
        currentIndex = index;
    }

    public int getSaveCurrentIndex() {
        return currentIndex;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return questionCount.get(position);
    }
}
