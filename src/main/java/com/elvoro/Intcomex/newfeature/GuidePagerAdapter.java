/*
 * Gives the guide pager a fixed set of four pages, each a GuideFragment built for its position.
 */
package com.elvoro.Intcomex.newfeature;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class GuidePagerAdapter extends FragmentPagerAdapter {
	final NewFeatureActivity activity;

	public GuidePagerAdapter(NewFeatureActivity newFeatureActivity, FragmentManager fm) {
		super(fm);
		this.activity = newFeatureActivity;
	}

	@Override
	public final int getCount() {
		// Must stay equal to the activity's setItemCount(4), or the dots and the pages will
		// disagree.
		return 4;
	}

	@Override
	public final Fragment getItem(int position) {
		return NewFeatureActivity.GuideFragment.newInstance(position);
	}

}
