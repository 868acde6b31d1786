/*
 * Stops voice talk in the background. Then, on the main thread, it resets the voice-talk buttons,
 * clears the stopped flag on every window, trims the window's play items down to the first one,
 * and stops that item if the player is still playing.
 */
package com.elvoro.Intcomex.realplay;

import android.os.AsyncTask;

import com.elvoro.Intcomex.component.ToolbarAction;
import com.elvoro.Intcomex.realplay.control.PlayAction;
import com.elvoro.Intcomex.voice.VoiceTalkControl;

import java.util.Iterator;
import java.util.Vector;

public final class VoiceTalkTask extends AsyncTask {

    final RealPlayActivity activity;
    private PlayWindow window;

    public VoiceTalkTask(RealPlayActivity activity, PlayWindow window) {
        super();
        this.activity = activity;
        this.window = window;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        VoiceTalkControl voiceTalkControl = this.activity.getVoiceTalkController();
        PlayWindow playWindow = this.window;
        voiceTalkControl.stopVoiceTalk();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Both the portrait toolbar item and the landscape button are deselected, so either layout
        // shows voice talk as off.
        this.activity.toolbar4.setItemSelected(ToolbarAction.VOICE_TALK, false);
        this.activity.liveViewManager.landscapeToolbar.getVoiceTalkButton().setSelected(false);
        Iterator iterator = this.activity.liveViewManager.windowList.iterator();

        // Every window in the list is reset, not only the one this task was given.
        while (iterator.hasNext()) {
            PlayWindow pw = (PlayWindow) iterator.next();
            pw.setStopped(false);
        }

        Vector playItems = this.window.getPlayItems();
        if (playItems.size() > 1) {
            Vector extraItems = new Vector();

            // Collects the items from index 1 onward and removes them together so the first item
            // stays; for example, three items leave one.
            for (int i = 1; i < playItems.size(); ++i) {
                extraItems.add((PlayAction) playItems.get(i));
            }

            playItems.removeAll(extraItems);
        }

        // Only the remaining first item is stopped, and only while the window's player reports
        // that it is playing.
        if (this.window.getPlayer().isPlaying()) {
            ((PlayAction) playItems.get(0)).stop();
        }
    }
}
