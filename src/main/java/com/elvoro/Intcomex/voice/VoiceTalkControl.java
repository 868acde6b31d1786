/*
 * Coordinates two-way voice talk for RealPlayActivity: it owns the VoiceTalkSession and the
 * isTalking and isStopScheduled flags. stopVoiceTalk releases the login of the device whose login
 * id matches the session, stops the recorder, voice-com and player, and marks every play window as
 * not stopped. requestClose either defers while talk is active, posting a reset of both flags
 * after 3 s, or runs a RealPlayTask that closes two-way talk for the window.
 */
package com.elvoro.Intcomex.voice;

import android.os.Handler;

import com.hikvision.netsdk.HCNetSDK;
import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.LandscapeToolbar;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.realplay.ChannelWindowInfo;
import com.elvoro.Intcomex.realplay.PlayAction;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.realplay.RealPlayTask;

import java.util.List;
import java.util.Objects;

public final class VoiceTalkControl {
	private String tag = "VoiceTalkControl";
	public boolean isTalking        = false;
	public boolean isStopScheduled  = false;
	
	public VoiceTalkSession session;
		
	public RealPlayActivity activity;
	public Handler handler;
	public LandscapeToolbar toolbar;
	
	public VoiceTalkControl(RealPlayActivity activity) {
		this.activity = activity;
		this.handler = activity.getMainHandler();
		this.session = new VoiceTalkSession(activity);
		
		this.toolbar = (LandscapeToolbar) activity.findViewById(R.id.landscape_liveview_control_frame);
	}
	
	public final void stopVoiceTalk() {
		// Returns at once when no session is running, so a second call does nothing.
		if(session.running == false) return;
		
		int voiceTalkDeviceId = session.deviceId;
	
		// Walks a copy of the device list; only the first device whose login id matches is
		// released.
		List<DeviceConnection> deviceList = DeviceManager.getInstance().copyDevices();		
		for (DeviceConnection device : deviceList) {
			if (device.getLoginId() == voiceTalkDeviceId) {
				device.releaseLogin();
				break;
			}
		}
		
		VoiceTalkSession talkSession = session;
		if (talkSession.running) {
			talkSession.recorder.stop();
			// Resetting the handle to -1 makes LocalAudioSender drop any later frames.
			if (talkSession.voiceComHandle >= 0) {
				HCNetSDK.getInstance().NET_DVR_StopVoiceCom(talkSession.voiceComHandle);
				talkSession.voiceComHandle = -1;
			}
			talkSession.player.close();
			talkSession.deviceId = -1;
			talkSession.running = false;
		}
		
		List<PlayWindow> windows = activity.getLiveViewManager().windowList;
		for (PlayWindow plw : windows) { 
			plw.setStopped(false); 
		} 
	}

	public final void requestClose(final PlayWindow window){
		// While talking, a close request only schedules one delayed flag reset and returns; the
		// window is closed only by a request made after the reset.
		if(isTalking) {
			if(!isStopScheduled) {
				isStopScheduled = true;;
				handler.postDelayed(new TalkResetRunnable(VoiceTalkControl.this), 3000);
			}
			return;
		}
		
		new RealPlayTask(Objects.requireNonNull(activity), 
				new ChannelWindowInfo(Objects.requireNonNull(activity),PlayAction.CLOSE_TWOWAY_VOICE_TALK, window)).execute(null,null,null);
	}

}
