/*
 * Receives voice data from the HCNetSDK voice-com callback and passes it to the session's
 * AudioPlayer for decoding and playback. Data is ignored while the session has no player.
 */
package com.elvoro.Intcomex.voice;

import com.hikvision.netsdk.VoiceDataCallBack;
import com.elvoro.Intcomex.util.LogUtil;

public final class VoiceDataReceiver implements VoiceDataCallBack{
	final VoiceTalkSession session;
	
	public VoiceDataReceiver(VoiceTalkSession session) {
		this.session = session;
	}

	@Override
	public final void fVoiceDataCallBack(int lVoiceComHandle, byte[] pRecvDataBuffer, int dwBufSize, int clientType) {
		VoiceTalkSession session = this.session;
		LogUtil.verbose();
		if(session.player != null) {
			session.player.feedAudioData(pRecvDataBuffer, dwBufSize);
		}
	}
}
