/*
 * Clears the talk control's stop-scheduled and talking flags when run, the same effect as
 * TalkResetRunnable but in a public class.
 */
package com.elvoro.Intcomex.voice;

public final class TalkResetTask implements Runnable{
	final VoiceTalkControl m_talkControl;
	public TalkResetTask(VoiceTalkControl control) {
		m_talkControl = control;
	}
	
	@Override
	public final void run() {
		m_talkControl.isStopScheduled = false;
		m_talkControl.isTalking = false;
	}
}
