/*
 * Wraps one port of the PlayM4 Player singleton to play a local file onto a SurfaceHolder. play
 * gets a port, opens the file and starts rendering; on success it sets playState to 1 and
 * registers the end-of-file callback. Each failed step releases what was already acquired and
 * resets the port to -1. A playPort of -1 means nothing is open, and most other methods check it
 * before calling the library. pause, resume and stop move playState among 2, 1 and 0, and the
 * surface callbacks re-attach or detach the video window.
 */
package com.elvoro.Intcomex.images;

import android.view.SurfaceHolder;

import com.elvoro.Intcomex.util.LogUtil;
import com.elvoro.Intcomex.util.SnapshotHelper;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

public final class VideoPlayer
  implements SurfaceHolder.Callback
{
  /**
   * -1 means no port is held; otherwise it holds the port taken by play until stop releases it.
   */
  private int playPort;
  private SurfaceHolder surfaceHolder;
  /**
   * 0 means stopped, 1 playing and 2 paused, as set by play or resume, pause, and stop.
   */
  private int playState;
  private PlayerCallBack.PlayerPlayEndCB playEndCallback;
  private PlayerCallBack.PlayerFileRefCB fileRefCallback;
  PlayEndListener playEndListener;

  public VideoPlayer()
  {
    this.playPort = -1;
    this.surfaceHolder = null;
    this.playState = 0;
    this.playEndCallback = null;
    this.fileRefCallback = null;
    this.playEndListener = null;
    // Both library callbacks are built once and reused across play calls.
    this.playEndCallback = new PlayEndCallback(this);
    this.fileRefCallback = new FileRefCallback(this);
  }

  /**
   * Static: acts on the Player singleton, not on this instance's port.
   */
  public static boolean stopSound()
  {
    return Player.getInstance().stopSound();
  }

  public final int getPlayState() {
    return this.playState;
  }

  public final void setPlayEndListener(PlayEndListener listener)
  {
    this.playEndListener = listener;
  }

  public final boolean seekTo(double fraction)
  {
    int i = 0;
    // getDuration returns 0 when no port is open, so a seek without an open file returns false.
    long duration = getDuration();

    if (duration > 0L)
    {
      if (-1 != this.playPort)
      {
        // Example: with 3000 total frames, a fraction of 0.25 targets frame 750; the int cast
        // truncates.
        i = Player.getInstance().getFileTotalFrames(this.playPort);
      }

      // the position is given as a fraction of the total frame count
      int targetFrame = (int)(i * fraction);

      // i is reused from here on as the success flag.
      i = 0;

      // Reached only with an open port, because a positive duration implies playPort is not -1.
      if (Player.getInstance().setCurrentFrameNum(this.playPort, targetFrame)) {
        i = 1;
      }
    }

    return i != 0;
  }

  public final boolean play(String path, SurfaceHolder holder)
  {
	boolean result = false;

    // A null holder returns false without touching any state.
    if (holder != null)
    {
      this.surfaceHolder = holder;
      // Registered before opening so surface events can bind the window; it is removed at the end
      // if any step fails.
      this.surfaceHolder.addCallback(this);

      this.playPort = Player.getInstance().getPort();

      if (-1 == this.playPort)
      {
        LogUtil.debug();
      }
      else
      {
        String debugMessage = "mPlayPort: " + this.playPort;
        LogUtil.debug();

        Player.getInstance().setFileRefCB(this.playPort, this.fileRefCallback);

        if (!Player.getInstance().openFile(this.playPort, path)) {
          int errorCode = Player.getInstance().getLastError(this.playPort);

          debugMessage = "openFile failed, error: " + errorCode;
          LogUtil.debug();

          // The file never opened, so only the port is freed.
          Player.getInstance().freePort(this.playPort);
          this.playPort = -1;
        }
        else
        {
          if (!Player.getInstance().play(this.playPort, holder))
          {
            int errorCode  = Player.getInstance().getLastError(this.playPort);

            debugMessage = "play failed, error: " + errorCode;
            LogUtil.debug();

            // Close then free, the reverse of the order in which they were acquired.
            Player.getInstance().closeFile(this.playPort);
            Player.getInstance().freePort(this.playPort);
            this.playPort = -1;
          }
          else
          {
            result = true;
            this.playState = 1;
            // The end callback is registered only once playback has actually started.
            Player.getInstance().setFileEndCB(this.playPort, this.playEndCallback);
          }
        }
      }

      if (!result)
      {
        this.surfaceHolder.removeCallback(this);
      }
    }
    return result;
  }

  public final boolean capturePicture(String picturePath, String thumbnailPath)
  {
    // Capturing needs an open port; without one it returns false.
    if (-1 == this.playPort) {
      return false;
    }

    return SnapshotHelper.saveSnapshotWithThumbnail(this.playPort, picturePath, thumbnailPath);
  }

  public final void stop()
  {
    // Any non-negative port is released by stopping, closing and freeing it, the reverse of play.
    if (this.playPort >= 0)
    {
      Player.getInstance().stop(this.playPort);

      Player.getInstance().closeFile(this.playPort);

      Player.getInstance().freePort(this.playPort);

      this.playPort = -1;

      // surfaceHolder is set here, because a port survives play only when a holder was given and
      // every step succeeded.
      this.surfaceHolder.removeCallback(this);
    }

    // The state is reset to stopped even when no port was open.
    this.playState = 0;
  }

  public final boolean pause()
  {
    boolean result = false;

    if (-1 != this.playPort)
    {
      // The second argument 1 pauses and 0 resumes, as pause and resume use it; playState changes
      // only if the call succeeds.
      if (Player.getInstance().pause(this.playPort, 1))
      {
        result = true;
        this.playState = 2;
      }
    }

    return result;
  }

  public final boolean resume()
  {
    boolean result = false;

    if (-1 != this.playPort)
    {
      if (Player.getInstance().pause(this.playPort, 0))
      {
        result = true;
        this.playState = 1;
      }
    }

    return result;
  }

  public final boolean startSound() {
    if (-1 == this.playPort) {
      return false;
    }

    return Player.getInstance().playSound(this.playPort);
  }

  public final long getDuration()
  {
    if (-1 == this.playPort) {
      // Returns 0 rather than calling the library when nothing is open, which seekTo relies on.
      return 0L;
    }

    return Player.getInstance().getFileTime(this.playPort);
  }

  public final int getPosition()
  {
    if (-1 == this.playPort) {
      return 0;
    }

    return Player.getInstance().getPlayedTime(this.playPort);
  }

  public final void surfaceChanged(SurfaceHolder holder, int format,int width, int height)
  {
  }

  public final void surfaceCreated(SurfaceHolder holder)
  {
    // When a file is open and the new surface is valid, the video window is attached to it again.
    if (-1 != this.playPort)
    {
      if (holder.getSurface().isValid()) {
        if (!Player.getInstance().setVideoWindow(this.playPort, 0, holder))
        {
          LogUtil.debug();
        }
      }
    }
  }

  public final void surfaceDestroyed(SurfaceHolder holder)
  {
    if (-1 != this.playPort)
    {
      if (holder.getSurface().isValid()) {
        // Passing null detaches the video window from a surface that is going away.
        if (Player.getInstance().setVideoWindow(this.playPort, 0, null))
        {
          LogUtil.debug();
        }
      }
    }
  }
}
