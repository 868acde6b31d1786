/*
 * Plain holder for one voice talk: the recorder, player, callbacks, handles and device id, which
 * VoiceTalkControl, LocalAudioSender and VoiceDataReceiver read and write directly. A value of -1
 * marks a handle that is not open.
 */
package com.elvoro.Intcomex.voice;

import android.content.Context;

import com.hikvision.netsdk.VoiceDataCallBack;

public final class VoiceTalkSession {
	public VoiceDataCallBack dataCallback   = null;
	public AudioDataListener localSender   = null;
	public int talkMode                     = 0;
	public AudioRecorder recorder   = null;
	public AudioPlayer player       = null;
	public boolean running                  = false;
	
	private Context context;
	public int audioHandle                  = -1;
	public int deviceId;
	public int voiceComHandle               = -1;
	
	public VoiceTalkSession(Context context){
		this.context = context;
	}
}
