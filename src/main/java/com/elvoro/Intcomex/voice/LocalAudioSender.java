/*
 * Forwards each encoded microphone frame to the device through HCNetSDK using the session's
 * voice-com handle. Frames are dropped while that handle is -1, and a failed send only reads the
 * SDK error code and logs.
 */
package com.elvoro.Intcomex.voice;

import com.hikvision.netsdk.HCNetSDK;
import com.elvoro.Intcomex.util.LogUtil;

public final class LocalAudioSender implements AudioDataListener{
	final VoiceTalkSession session;
	
	public LocalAudioSender(VoiceTalkSession session) {
		this.session = session;
	}

	@Override
	public final void onAudioData(byte[] data, int size) {		
		VoiceTalkSession session = this.session;
		
		LogUtil.verbose();
		if (-1 == session.voiceComHandle) {
			LogUtil.verbose();
			return;
		}
		
		if (!HCNetSDK.getInstance().NET_DVR_VoiceComSendData(session.voiceComHandle, data, size)) {
			int lastError = HCNetSDK.getInstance().NET_DVR_GetLastError();
			LogUtil.verbose();
		}
	}
}
