/*
 * Main thread task that marks recording as active on both live view toolbars; UpdateFrameTask sets
 * the frames.
 */
package com.elvoro.Intcomex.record;

import com.elvoro.Intcomex.component.ToolbarAction;

final class StartRecordTask
  implements Runnable
{
  final RealPlayRecordHelper owner;

  StartRecordTask(RealPlayRecordHelper realPlayRecordHelper)
  {
    this.owner = realPlayRecordHelper;
  }

  public final void run()
  {
    this.owner.toolbar.setItemSelected(ToolbarAction.RECORD, true);
    this.owner.landscapeToolbar.setRecordButtonSelected(true);
  }
}
