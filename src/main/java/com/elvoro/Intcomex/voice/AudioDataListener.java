/*
 * Receives audio bytes, where size says how many leading bytes of data are valid.
 */
package com.elvoro.Intcomex.voice;

public interface AudioDataListener {
	void onAudioData(byte[] data, int size);
}
