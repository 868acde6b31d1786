/*
 * Fetches a captcha image in the background under a fresh token, then hides the progress indicator
 * and shows the image in its place.
 */
package com.elvoro.Intcomex.sp7;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.hikvision.shipin7sdk.Shipin7NetSDK;

public final class ImageCodeTask extends AsyncTask {
	final SP7BaseActivity activity;
	
	protected ImageCodeTask(SP7BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The token is the current time in milliseconds as text. It is written to the activity
		// from the background thread before the image is requested with it.
		activity.verifyCodeToken = System.currentTimeMillis() + "";
		Sp7Manager.getInstance();
        Drawable drawable = Shipin7NetSDK.getInstace().getImageCode(activity.verifyCodeToken);
		return drawable;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Drawable drawable = (Drawable) result;
		activity.imageVerifyProgress.setVisibility(View.GONE);
		activity.imageVerifyImage.setVisibility(View.VISIBLE);
		activity.imageVerifyImage.setImageDrawable(drawable);
	}
}
