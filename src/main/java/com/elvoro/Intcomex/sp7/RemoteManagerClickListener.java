/*
 * Dispatches taps on the remote-manager screen by comparing the tapped view with the activity's
 * controls. Most actions go to static helpers on SP7RemoteManagerActivity, while the auto-login
 * switch is toggled here.
 */
package com.elvoro.Intcomex.sp7;

import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.LocalConfig;

final class RemoteManagerClickListener implements View.OnClickListener {

    RemoteManagerClickListener(SP7RemoteManagerActivity remoteManager) {
        activity = remoteManager;
    }

    @Override
    public final void onClick(View view) {
    	
    	// The first matching view wins; a view that matches none of these does nothing.
    	if (view == activity.getRightButton()) {
            SP7RemoteManagerActivity.handleRightButtonClick(activity);
        } else if (view == activity.logoutButton) {
        	SP7RemoteManagerActivity.performLogout(activity);
        } else if (view == activity.getTabBarButton1()) {
            activity.showDeviceTab();
        } else if (view == activity.getTabBarButton2()) {
        	SP7RemoteManagerActivity.handleTabBarButton2Click(activity);
        } else if (view == activity.modifyPasswordRow) {
        	SP7RemoteManagerActivity.openModifyPassword(activity);
        } else if (view == activity.autoLoginView) {
            // Flips the flag and swaps the image to match, with the open image meaning enabled and
            // the close image disabled. The resulting value is then stored through
            // LocalConfig.setSp7AutoLogin.
            if (activity.autoLoginEnabled) {
                activity.autoLoginEnabled = false;
                activity.autoLoginView.setImageResource(R.drawable.all_alarm_close);
            } else {
                activity.autoLoginEnabled = true;
                activity.autoLoginView.setImageResource(R.drawable.all_alarm_open);
            }
            LocalConfig.getInstance().setSp7AutoLogin(activity.autoLoginEnabled);
        }
    }

    final SP7RemoteManagerActivity activity;
}
