/*
 * Keeps the activity's page indicator in step with the guide pager by passing each selected page
 * index to it, and ignores scroll events.
 */
package com.elvoro.Intcomex.newfeature;

import android.support.v4.view.ViewPager;

final class GuidePageListener implements ViewPager.OnPageChangeListener {
	final NewFeatureActivity activity;

	GuidePageListener(NewFeatureActivity newFeatureActivity) {
		this.activity = newFeatureActivity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageSelected(int position) {
		// The position is the pager's zero-based page index, in the same range as the indicator's
		// item count of four.
		activity.pageIndicator.setSelectIndex(position);
	}
}
