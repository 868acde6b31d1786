package com.elvoro.Intcomex.cloudmessage;

/**
 * Passed with an unlink request to openLinkage to pick live view or playback.
 */
enum StreamType {
	LIVEVIEW, PLAYBACK;
}
