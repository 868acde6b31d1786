/*
 * Switches the app to the overseas service region on a tap. After the activity prepares the
 * change, the flag is cleared in both the global static and the persisted local config. The SDK is
 * then re-initialised against the overseas server with the app name, and the login screen opens.
 */
package com.elvoro.Intcomex.sp7;

import android.view.View;

import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.sysconfig.UpdateChecker;

final class OverseasRegionClickListener
		implements View.OnClickListener {
	final ChangeServiceRegionActivity activity;

	OverseasRegionClickListener(ChangeServiceRegionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.prepareRegionChange();
		GlobalApplication.domesticRegion = false;
		LocalConfig.getInstance().setDomesticRegion(Boolean.valueOf(false));
		Shipin7NetSDK.init(activity.getApplicationContext(), "https://i.ezviz7.com", UpdateChecker.getAppName(activity));
		ChangeServiceRegionActivity.openLoginActivity(activity);
	}
}
