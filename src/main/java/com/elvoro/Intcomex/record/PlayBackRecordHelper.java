/*
 * Links the playback screen's current window to its record controls: the portrait toolbar, the
 * landscape toolbar and that window's record frame. The constructor installs a
 * PlayBackRecordListener on the window's recording stats, and that listener's refresh calls
 * updateRecordState.
 */
package com.elvoro.Intcomex.record;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.PlayBackLandscapeToolBar;
import com.elvoro.Intcomex.component.Toolbar;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.playback.PlayBackActivity;

public final class PlayBackRecordHelper
{
  public PlayBackActivity activity;
  public Toolbar toolbar;
  public PlayBackLandscapeToolBar landscapeToolbar;

  public PlayBackRecordHelper(PlayBackActivity playbackActivity)
  {
    this.activity = playbackActivity;
    this.toolbar = ((Toolbar)this.activity.findViewById(R.id.base_toolbar));
    this.landscapeToolbar = ((PlayBackLandscapeToolBar)this.activity.findViewById(R.id.playback_landscape_toolbar));
    // Only the window that is current at construction is hooked, and this replaces any listener
    // already set.
    this.activity.getController().getCurrentWindow().getPlayback().getStats().listener = new PlayBackRecordListener(this);
  }

  /**
   * Posts exactly one task to the main handler, because the toolbars are views and must be changed
   * on the main thread.
   */
  public final synchronized void updateRecordState()
  {
    if (this.activity.getController().getCurrentWindow().getPlayback().getStats().recording)
    {
      GlobalApplication.getInstance().getMainHandler().post(new PlayBackStartRecordTask(this));
      return;
    }
    GlobalApplication.getInstance().getMainHandler().post(new PlayBackStopRecordTask(this));
  }
}
