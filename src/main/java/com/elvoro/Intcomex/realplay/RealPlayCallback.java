package com.elvoro.Intcomex.realplay;

final class RealPlayCallback implements PlayStateListener {

    final RealPlayActivity activity;

    RealPlayCallback(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReady() {
        // The selected window failed to play, so the controls go back to their idle state.
        this.activity.resetControls();
    }
}
