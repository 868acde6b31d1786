/*
 * Main thread task that clears the record state on both live view toolbars; UpdateFrameTask sets
 * the frames.
 */
package com.elvoro.Intcomex.record;

import com.elvoro.Intcomex.component.ToolbarAction;

final class StopRecordTask
  implements Runnable
{
  final RealPlayRecordHelper owner;

  StopRecordTask(RealPlayRecordHelper realPlayRecordHelper)
  {
    this.owner = realPlayRecordHelper;
  }

  public final void run()
  {
    this.owner.toolbar.setItemSelected(ToolbarAction.RECORD, false);
    this.owner.landscapeToolbar.setRecordButtonSelected(false);
  }
}
