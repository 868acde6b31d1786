/*
 * Ties every live view window's recording stats to the two toolbars and to each window's record
 * frame. Each window gets its own RealPlayRecordListener, all pointing back to this helper, so a
 * refresh from any window redraws the whole state.
 */
package com.elvoro.Intcomex.record;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.LandscapeToolbar;
import com.elvoro.Intcomex.component.Toolbar;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.realplay.RealPlayActivity;

import java.util.Iterator;

public final class RealPlayRecordHelper
{
    public RealPlayActivity activity;
    public Toolbar toolbar;
    public LandscapeToolbar landscapeToolbar;

    public RealPlayRecordHelper(RealPlayActivity realPlayActivity)
    {
        this.activity = realPlayActivity;
        this.toolbar = ((Toolbar)this.activity.findViewById(R.id.base_toolbar));
        this.landscapeToolbar = ((LandscapeToolbar)this.activity.findViewById(R.id.landscape_liveview_control_frame));
        bindRecordListeners();
    }

    private void bindRecordListeners()
    {
        // Only windows present in windowList at construction receive a listener here.
        Iterator iterator = this.activity.getLiveViewManager().windowList.iterator();
        while (iterator.hasNext())
            ((PlayWindow)iterator.next()).getPlayer().getStats().listener = new RealPlayRecordListener(this);
    }

    // Shows the selected window's recording state on both toolbars, then refreshes every window's record frame.
    public final synchronized void updateRecordState()
    {
        Iterator iterator = this.activity.getLiveViewManager().windowList.iterator();
        while (iterator.hasNext())
        {
            PlayWindow playWindow = (PlayWindow)iterator.next();
            // Only the first selected window decides the toolbar state; if none is selected,
            // neither task is posted and the toolbars keep their last state.
            if (!playWindow.getContainer().getWindowLayout().isViewSelected())
                continue;
            if (playWindow.getPlayer().getStats().recording)
            {
                GlobalApplication.getInstance().getMainHandler().post(new StartRecordTask(this));
                break;
            }
            GlobalApplication.getInstance().getMainHandler().post(new StopRecordTask(this));
            break;
        }
        // Posted in every case and after the toolbar task, so the main handler runs it second.
        GlobalApplication.getInstance().getMainHandler().post(new UpdateFrameTask(this));
    }
}
