package com.elvoro.Intcomex.sp7;

import android.content.Intent;
import android.view.View;

final class ServiceRegionClickListener implements View.OnClickListener {

	final SP7LoginActivity activity;

	ServiceRegionClickListener(SP7LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public final void onClick(View view) {
		// Opens ChangeServiceRegionActivity on top of this screen; its back button returns here.
		this.activity.startActivity(new Intent(this.activity, ChangeServiceRegionActivity.class));
	}
}
