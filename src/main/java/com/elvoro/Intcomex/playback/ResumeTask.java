/*
 * Runnable that takePicture posts with a 3 s delay; it clears the capture busy and cooldown flags
 * so the next capture can start.
 */
package com.elvoro.Intcomex.playback;

final class ResumeTask
  implements Runnable
{
  final PlayBackManager playBackManager;

  ResumeTask(PlayBackManager playBackManager)
  {
    this.playBackManager = playBackManager;
  }

  @Override
  public final void run() {
    this.playBackManager.resetCaptureBusy();
    this.playBackManager.resetCaptureCooldown();
  }
}
