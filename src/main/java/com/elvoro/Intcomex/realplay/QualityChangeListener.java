/*
 * Forwards each chosen StreamQuality to RealPlayActivity.changeQuality as level 3, whereas the
 * preset buttons pass levels 0 to 2 with no quality object.
 */
package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.quality.QualitySelectListener;
import com.elvoro.Intcomex.quality.StreamQuality;

final class QualityChangeListener implements QualitySelectListener {
    final RealPlayActivity activity;

    QualityChangeListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQualityChanged(StreamQuality state) {
        RealPlayActivity.changeQuality(activity, 3, state);
    }
}
