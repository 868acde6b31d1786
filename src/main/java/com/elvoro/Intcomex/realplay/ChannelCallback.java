package com.elvoro.Intcomex.realplay;

final class ChannelCallback implements WindowStateListener {

    final RealPlayActivity activity;

    ChannelCallback(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWindowSelected(PlayWindow window, boolean selected) {
        // Forwards both selection and deselection of a window to onWindowSelected.
        RealPlayActivity.onWindowSelected(this.activity, window, selected);
    }
}
