/*
 * Clears the talk control's stop-scheduled and talking flags when run; requestClose posts it with
 * a delay.
 */
package com.elvoro.Intcomex.voice;

final class TalkResetRunnable implements Runnable {
	final VoiceTalkControl m_talkControl;
	TalkResetRunnable(VoiceTalkControl control) {
		m_talkControl = control;
	}
	
	@Override
	public final void run() {
		m_talkControl.isStopScheduled = false;
		m_talkControl.isTalking = false;
	}
}
