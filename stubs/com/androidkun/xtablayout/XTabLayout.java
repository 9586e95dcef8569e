/*
 * Stand-in for com.androidkun.xtablayout.XTabLayout (the XTabLayout library), which is not
 * published to Maven Central and needs the support design library. It is a plain tab strip: a
 * HorizontalScrollView holding a LinearLayout (mTabStrip, which FragmentCompanyActivity reads by
 * reflection) of one TextView per page title. Tapping a tab selects its page, and selecting a page
 * selects its tab.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XTabLayout extends HorizontalScrollView {
	/** Tabs as wide as their titles; the strip scrolls when they do not fit. */
	public static final int MODE_SCROLLABLE = 0;
	/** Tabs share the width equally. */
	public static final int MODE_FIXED = 1;

	private static final int TAB_PADDING_DP = 12;

	/**
	 * Holds only TextViews; unlike XTabLayout's strip it draws no selection indicator.
	 */
	private final LinearLayout mTabStrip;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mPageChangeListener;
	private int mMode = MODE_FIXED;
	private int mNormalColor = Color.GRAY;
	private int mSelectedColor = Color.BLACK;
	private int mSelected = -1;

	public XTabLayout(Context context, AttributeSet attrs) {
		// XML attributes are not read here, unlike XTabLayout; mode and colours come only from the
		// setters.
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		mTabStrip = new LinearLayout(context);
		mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/** Builds one tab per page of the pager's adapter and keeps tabs and pages in step. */
	public void setupWithViewPager(ViewPager viewPager) {
		if (mViewPager != null && mPageChangeListener != null) {
			mViewPager.removeOnPageChangeListener(mPageChangeListener);
		}
		mViewPager = viewPager;
		mTabStrip.removeAllViews();
		mSelected = -1;
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			mTabStrip.addView(createTab(adapter.getPageTitle(i), i), tabLayoutParams());
		}
		mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		};
		viewPager.addOnPageChangeListener(mPageChangeListener);
		selectTab(viewPager.getCurrentItem());
	}

	public void setTabMode(int mode) {
		mMode = mode;
		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			mTabStrip.getChildAt(i).setLayoutParams(tabLayoutParams());
		}
	}

	public void setTabTextColors(int normalColor, int selectedColor) {
		mNormalColor = normalColor;
		mSelectedColor = selectedColor;
		updateTabColors();
	}

	private TextView createTab(CharSequence title, final int position) {
		TextView tab = new TextView(getContext());
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TAB_PADDING_DP,
				getResources().getDisplayMetrics());
		tab.setPadding(padding, 0, padding, 0);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine(true);
		tab.setText(title);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mViewPager != null) {
					mViewPager.setCurrentItem(position);
				}
			}
		});
		return tab;
	}

	private LinearLayout.LayoutParams tabLayoutParams() {
		if (mMode == MODE_FIXED) {
			return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		}
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

	private void selectTab(int position) {
		mSelected = position;
		updateTabColors();
		if (position < 0 || position >= mTabStrip.getChildCount()) {
			return;
		}
		final View tab = mTabStrip.getChildAt(position);
		post(new Runnable() {
			@Override
			public void run() {
				// Centres the selected tab when the strip is wider than this view.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		});
	}

	private void updateTabColors() {
		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			TextView tab = (TextView) mTabStrip.getChildAt(i);
			tab.setSelected(i == mSelected);
			tab.setTextColor(i == mSelected ? mSelectedColor : mNormalColor);
		}
	}
}
