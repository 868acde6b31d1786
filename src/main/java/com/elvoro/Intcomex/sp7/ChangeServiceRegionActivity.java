/*
 * Shows the two service regions, China and International, marks the one that
 * GlobalApplication.domesticRegion selects, and hands each row to its own click listener. Region
 * switching relies on helpers the listeners call: prepareRegionChange resets the SP7 login state,
 * and openLoginActivity disables auto-login and replaces this screen with the login screen for the
 * chosen region. The back button only finishes the activity.
 */
package com.elvoro.Intcomex.sp7;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;

public class ChangeServiceRegionActivity extends BaseActivity {
	
	private RelativeLayout chinaRegionLayout;
	private RelativeLayout internationalRegionLayout;
	private TextView chinaRegionText;
	private TextView internationalRegionText;
	private ImageView chinaSelectedImage;
	private ImageView internationalSelectedImage;
	
	/**
	 * A true domesticRegion marks the China region as selected; false marks International. Exactly
	 * one check image is visible.
	 */
	final void showSelectedRegion() {
		if (GlobalApplication.domesticRegion) {
			chinaSelectedImage.setVisibility(View.VISIBLE);
			internationalSelectedImage.setVisibility(View.INVISIBLE);
		} else {
			chinaSelectedImage.setVisibility(View.INVISIBLE);
			internationalSelectedImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A login made against the old region's server no longer holds once the SDK points at the new
	 * one, so the login screen opened next shows its form rather than the old session.
	 */
	final void prepareRegionChange() {
		Sp7Manager.getInstance().setState(-1);
	}

	/**
	 * Auto-login is turned off so that the login screen, opened with is_need_login false and the
	 * current region flag, waits for the user. Finishing keeps back from returning to this screen.
	 */
	static void openLoginActivity(ChangeServiceRegionActivity activity) {
		LocalConfig.getInstance().setSp7AutoLogin(false);
		Intent intent = new Intent(activity, SP7LoginActivity.class);
		intent.putExtra("is_need_login", false);
		intent.putExtra("china_region_selected", GlobalApplication.domesticRegion);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_service_region_layout);
		setToolbarContainerVisible(false);
		setRightButtonVisibility(View.INVISIBLE);
		leftButton.setVisibility(View.VISIBLE);
		setTitle(R.string.kSelectServiceRegion);
		leftButton.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
		chinaRegionLayout = (RelativeLayout) findViewById(R.id.china_region_selected_layout);
		internationalRegionLayout = (RelativeLayout) findViewById(R.id.international_region_selected_layout);
		chinaRegionText = (TextView) findViewById(R.id.china_region_text);
		// Both labels are fixed literal strings rather than resources, so they read the same in
		// every locale.
		chinaRegionText.setText("中国服务区");
		internationalRegionText = (TextView) findViewById(R.id.international_region_text);
		internationalRegionText.setText("International");
		chinaSelectedImage = (ImageView)findViewById(R.id.china_region_selected_image);
		internationalSelectedImage = (ImageView) findViewById(R.id.international_region_selected_image);
		// Marks are set from the stored region before any listener is attached, so the first frame
		// already shows the current choice.
		showSelectedRegion();
		chinaRegionLayout.setOnClickListener(new DomesticRegionClickListener(this));
		internationalRegionLayout.setOnClickListener(new OverseasRegionClickListener(this));
		leftButton.setOnClickListener(new FinishClickListener(this));
	}

}
