/*
 * Runs on the main thread to show playback recording as active: it selects the record item on both
 * toolbars and shows the current window's record frame.
 */
package com.elvoro.Intcomex.record;

import com.elvoro.Intcomex.component.ToolbarAction;

final class PlayBackStartRecordTask
  implements Runnable
{
  final PlayBackRecordHelper owner;

  PlayBackStartRecordTask(PlayBackRecordHelper playBackRecordHelper)
  {
    this.owner = playBackRecordHelper;
  }

  public final void run()
  {
    this.owner.toolbar.setItemSelected(ToolbarAction.RECORD, true);
    this.owner.landscapeToolbar.setRecordButtonSelected(true);
    this.owner.activity.getController().getCurrentWindow().getContainer().setRecordFrameVisible(true);
  }
}
