// Part of the stand-in for the player library (org.MediaPlayer.PlayM4), which no registry serves: the callbacks
// that Player calls (see Player).
package org.MediaPlayer.PlayM4;

public class PlayerCallBack {

    /** A frame was shown: data holds its picture (a JPEG) in size bytes, frameTime its time in s since 1970. */
    public interface PlayerDisplayCB {
        void onDisplay(int port, byte[] data, int size, int width, int height, int frameTime, int dataType,
                int reserved);
    }

    /** A played file reached its end. */
    public interface PlayerPlayEndCB {
        void onPlayEnd(int port);
    }

    /** An opened file was indexed (its frames and time are known). */
    public interface PlayerFileRefCB {
        void onFileRefDone(int port);
    }
}
