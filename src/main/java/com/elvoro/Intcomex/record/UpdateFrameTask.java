/*
 * Main thread task that shows the record frame on every live view window whose stats say it is
 * recording, and hides it on all the others.
 */
package com.elvoro.Intcomex.record;

import com.elvoro.Intcomex.realplay.PlayWindow;

import java.util.Iterator;

final class UpdateFrameTask
  implements Runnable
{
  final RealPlayRecordHelper owner;

  UpdateFrameTask(RealPlayRecordHelper realPlayRecordHelper)
  {
    this.owner = realPlayRecordHelper;
  }

  public final void run()
  {
    Iterator iterator = this.owner.activity.getLiveViewManager().windowList.iterator();
    while (iterator.hasNext())
    {
      PlayWindow playWindow = (PlayWindow)iterator.next();
      if (playWindow.getPlayer().getStats().recording)
      {
        playWindow.getContainer().setRecordFrameVisible(true);
        continue;
      }
      playWindow.getContainer().setRecordFrameVisible(false);
    }
  }
}
