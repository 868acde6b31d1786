package com.elvoro.Intcomex.cloudmessage;

/**
 * Passed with an unlink request to handleUnlink to pick live view or playback.
 */
enum StreamType {
	LIVEVIEW, PLAYBACK;
}
