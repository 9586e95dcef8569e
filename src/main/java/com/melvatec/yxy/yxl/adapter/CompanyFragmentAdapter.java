package com.melvatec.yxy.yxl.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages the enterprise article categories (one CompanyFragmentActivity each), titled by category
 * name; the paging itself is ToginFragmentAdapter's.
 */
public class CompanyFragmentAdapter extends ToginFragmentAdapter {
    public CompanyFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm, fragmentList, titles);
    }
}
