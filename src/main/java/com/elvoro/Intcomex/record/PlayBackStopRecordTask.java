/*
 * Runs on the main thread to show playback recording as stopped: it clears the record item on both
 * toolbars and hides the current window's record frame.
 */
package com.elvoro.Intcomex.record;

import com.elvoro.Intcomex.component.ToolbarAction;

final class PlayBackStopRecordTask
  implements Runnable
{
  final PlayBackRecordHelper owner;

  PlayBackStopRecordTask(PlayBackRecordHelper playBackRecordHelper)
  {
    this.owner = playBackRecordHelper;
  }

  public final void run()
  {
    this.owner.toolbar.setItemSelected(ToolbarAction.RECORD, false);
    this.owner.landscapeToolbar.setRecordButtonSelected(false);
    this.owner.activity.getController().getCurrentWindow().getContainer().setRecordFrameVisible(false);
  }
}
