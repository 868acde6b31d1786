/*
 * Measures the screen and the app's bar and padding resources, then stores every result in the
 * GlobalApplication singleton. The first step sets the landscape lock, which LoadingActivity later
 * reads as a sign that startup has already run. The physical diagonal decides full-screen mode,
 * and that flag feeds the usable display height. The preview height is derived from that height
 * minus three bar heights. The setter names do not describe the stored values; for example, the
 * status bar height goes to setLastPlayIndex.
 */
package com.elvoro.Intcomex.login;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.util.MiscUtils;

public final class DisplayConfigurator {

	public static void configure(Activity activity, boolean resizeMode) {
		// Set first; LoadingActivity treats this flag as "process already initialized", and the
		// back key clears it.
		GlobalApplication.getInstance().setLandscapeLock(true);

		/*
		 * 取屏幕的实际尺寸（即对角线的长度）。
		 */
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metric = new DisplayMetrics();
		display.getMetrics(metric);
		float width = metric.widthPixels, height = metric.heightPixels;
		// Diagonal in pixels divided by dots per inch gives inches; for example, 1080x1920 at 480
		// dpi gives about 2203 / 480 ≈ 4.59, which is not full screen.
		double size = Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2))
				/ metric.densityDpi;
		// The test is strict, so a diagonal of exactly 6.0 inches is not full screen.
		boolean isFullScreen = (size > 6.0) ? true : false;
		GlobalApplication.getInstance().setFullScreen(isFullScreen);

		DisplayMetrics dm = new DisplayMetrics();
		dm = activity.getResources().getDisplayMetrics();
		// Density is the dp-to-pixel scale factor; for example, 3.0 on a 480 dpi screen.
		GlobalApplication.getInstance().setZoomScale(dm.density);
		
		int displayWidth = display.getWidth();
		int displayHeight = MiscUtils.getDisplayHeight(activity, isFullScreen,
				resizeMode);
		GlobalApplication.getInstance().setLayoutMode(displayWidth);
		GlobalApplication.getInstance().setZoomLevel(displayHeight);

		int pixelSize = 0;
		int barHeight = 0;

		pixelSize = MiscUtils.getStatusBarHeight(activity);
		GlobalApplication.getInstance().setLastPlayIndex(pixelSize);

		// The intrinsic height of the top bar image, in pixels for this density.
		pixelSize = (GlobalApplication.getInstance().getResources()
				.getDrawable(R.drawable.liveview_top_bar)).getIntrinsicHeight();
		int topBarHeight = pixelSize;
		GlobalApplication.getInstance().setPreviewIndex(topBarHeight);

		// getDimension returns float pixels; the int cast truncates toward zero.
		pixelSize = (int) GlobalApplication.getInstance().getApplicationContext()
				.getResources().getDimension(R.dimen.toolbar_height);
		int toolbarHeight = pixelSize;
		GlobalApplication.getInstance().setSplitMode(toolbarHeight);

		pixelSize = (int) GlobalApplication.getInstance().getApplicationContext()
				.getResources().getDimension(R.dimen.controlbar_height);
		int controlbarHeight = pixelSize;
		GlobalApplication.getInstance().setWindowIndex(controlbarHeight);

		pixelSize = (int) GlobalApplication.getInstance().getResources()
				.getDimension(R.dimen.surface_container_space);
		GlobalApplication.getInstance().setToolbarHeight(pixelSize);

		pixelSize = (int) GlobalApplication.getInstance().getResources()
				.getDimension(R.dimen.window_container_space);
		GlobalApplication.getInstance().setMainHeight(pixelSize);

		pixelSize = (int) GlobalApplication.getInstance().getResources()
				.getDimension(R.dimen.window_text_height);
		GlobalApplication.getInstance().setBitrateLevel(pixelSize);

		// preview surface max height
		int previewHeight = displayHeight - topBarHeight
				- toolbarHeight - controlbarHeight;
		GlobalApplication.getInstance().setCameraCount(previewHeight);

		// getPadding fills the rect with the drawable's own padding insets, which are stored for
		// later layout.
		Rect viewBgPadding = new Rect();
		(GlobalApplication.getInstance().getResources()
				.getDrawable(R.drawable.liveview_view_bg)).getPadding(viewBgPadding);
		GlobalApplication.getInstance().setPreviewRect(viewBgPadding);

		Rect controlBgPadding = new Rect();
		(GlobalApplication.getInstance().getResources()
				.getDrawable(R.drawable.liveview_control_bg)).getPadding(controlBgPadding);
		GlobalApplication.getInstance().setLiveRect(controlBgPadding);

		Rect skateBgPadding = new Rect();
		(GlobalApplication.getInstance().getResources()
				.getDrawable(R.drawable.liveview_skate_bg)).getPadding(skateBgPadding);
		GlobalApplication.getInstance().setPlaybackRect(skateBgPadding);
		
		pixelSize = (GlobalApplication.getInstance().getResources()
				.getDrawable(R.drawable.fullscreen_bar)).getIntrinsicWidth();
		GlobalApplication.getInstance().setPlayerPort(pixelSize);

		// The height is read from a second lookup of the same fullscreen_bar drawable.
		barHeight = (GlobalApplication.getInstance().getResources()
				.getDrawable(R.drawable.fullscreen_bar)).getIntrinsicHeight();
		GlobalApplication.getInstance().setMaxChannels(barHeight);
	}
}
