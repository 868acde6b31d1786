package com.elvoro.Intcomex.login;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.util.MiscUtils;

/**
 * Measures the screen and resource sizes once and stores them in GlobalApplication.
 */
public final class DisplayConfigurator {

	public static void configure(Activity activity, boolean resizeMode) {
		// LoadingActivity reads this lock as a sign that startup has already run.
		GlobalApplication.getInstance().setLandscapeLock(true);

		/*
		 * 取屏幕的实际尺寸（即对角线的长度）。
		 */
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metric = new DisplayMetrics();
		display.getMetrics(metric);
		float width = metric.widthPixels, height = metric.heightPixels;
		// Diagonal in inches is pixels over dpi; e.g. 1080x1920 at 480 dpi gives 2203 / 480 ≈
		// 4.59.
		double size = Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2))
				/ metric.densityDpi;
		// Only screens with a diagonal over 6.0 inches count as full screen.
		boolean isFullScreen = (size > 6.0) ? true : false;
		GlobalApplication.getInstance().setFullScreen(isFullScreen);

		DisplayMetrics dm = new DisplayMetrics();
		// The new object is replaced; density comes from the resources' metrics.
		dm = activity.getResources().getDisplayMetrics();
		GlobalApplication.getInstance().setZoomScale(dm.density);
		
		// Width is stored through setLayoutMode; the height from getDisplayHeight is stored
		// through setZoomLevel.
		int maxChannels = display.getWidth();
		int layoutMode = MiscUtils.getDisplayHeight(activity, isFullScreen,
				resizeMode);
		GlobalApplication.getInstance().setLayoutMode(maxChannels);
		GlobalApplication.getInstance().setZoomLevel(layoutMode);

		int paramWidth = 0;
		int paramHeight = 0;

		// The status bar height is stored through setLastPlayIndex.
		int lastPlayIndex = MiscUtils.getStatusBarHeight(activity);
		paramWidth = lastPlayIndex;
		GlobalApplication.getInstance().setLastPlayIndex(paramWidth);

		paramWidth = (GlobalApplication.getInstance().getResources()
				.getDrawable(R.drawable.liveview_top_bar)).getIntrinsicHeight();
		int previewIndex = paramWidth;
		GlobalApplication.getInstance().setPreviewIndex(previewIndex);

		// getDimension returns float pixels; the cast truncates.
		paramWidth = (int) GlobalApplication.getInstance().getApplicationContext()
				.getResources().getDimension(R.dimen.toolbar_height);
		int splitIndex = paramWidth;
		GlobalApplication.getInstance().setSplitMode(splitIndex);

		paramWidth = (int) GlobalApplication.getInstance().getApplicationContext()
				.getResources().getDimension(R.dimen.controlbar_height);
		int windowIndex = paramWidth;
		GlobalApplication.getInstance().setWindowIndex(windowIndex);

		paramWidth = (int) GlobalApplication.getInstance().getResources()
				.getDimension(R.dimen.surface_container_space);
		GlobalApplication.getInstance().setToolbarHeight(paramWidth);

		paramWidth = (int) GlobalApplication.getInstance().getResources()
				.getDimension(R.dimen.window_container_space);
		GlobalApplication.getInstance().setMainHeight(paramWidth);

		paramWidth = (int) GlobalApplication.getInstance().getResources()
				.getDimension(R.dimen.window_text_height);
		GlobalApplication.getInstance().setBitrateLevel(paramWidth);

		// preview surface max height
		int previewHeight = layoutMode - previewIndex
				- splitIndex - windowIndex;
		GlobalApplication.getInstance().setCameraCount(previewHeight);

		// Stores each background drawable's padding, not its size.
		Rect d = new Rect();
		(GlobalApplication.getInstance().getResources()
				.getDrawable(R.drawable.liveview_view_bg)).getPadding(d);
		GlobalApplication.getInstance().setPreviewRect(d);

		Rect d1 = new Rect();
		(GlobalApplication.getInstance().getResources()
				.getDrawable(R.drawable.liveview_control_bg)).getPadding(d1);
		GlobalApplication.getInstance().setLiveRect(d1);

		Rect d2 = new Rect();
		(GlobalApplication.getInstance().getResources()
				.getDrawable(R.drawable.liveview_skate_bg)).getPadding(d2);
		GlobalApplication.getInstance().setPlaybackRect(d2);
		
		// fullscreen_bar's width and height are stored through setPlayerPort and setMaxChannels.
		paramWidth = (GlobalApplication.getInstance().getResources()
				.getDrawable(R.drawable.fullscreen_bar)).getIntrinsicWidth();
		GlobalApplication.getInstance().setPlayerPort(paramWidth);

		paramHeight = (GlobalApplication.getInstance().getResources()
				.getDrawable(R.drawable.fullscreen_bar)).getIntrinsicHeight();
		GlobalApplication.getInstance().setMaxChannels(paramHeight);
	}
}
