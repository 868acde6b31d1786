/*
 * Handles the tap on a guide page's goto area: it leaves the guide for one of two screens, chosen
 * by the activity's newFeature flag.
 */
package com.elvoro.Intcomex.newfeature;

import android.content.Intent;
import android.view.View;

import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.sysconfig.AboutActivity;

final class GuideClickListener implements View.OnClickListener {
	final NewFeatureActivity activity;

	GuideClickListener(NewFeatureActivity newFeature) {
		this.activity = newFeature;
	}

	@Override
	public final void onClick(View v) {
		// If the flag is true, the about screen opens with ACTIVITY_JUMP set, and otherwise live
		// view opens. Both branches finish the guide so it leaves the back stack.
		if(activity.newFeature){
			Intent intent = new Intent();
			intent.setClass(activity, AboutActivity.class);
			intent.putExtra("ACTIVITY_JUMP", true);
			activity.startActivity(intent);
			activity.finish();
		}else{
			Intent intent = new Intent();
			intent.setClass(activity, RealPlayActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
