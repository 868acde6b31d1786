/*
 * Refreshes the activity's cloud-message badge whenever the cloud-message data reports a change,
 * passing the activity's count TextView to the static updater.
 */
package com.elvoro.Intcomex.component;

import com.elvoro.Intcomex.cloudmessage.DataChangeListener;

final class CloudMessageListener implements DataChangeListener {
   final BaseActivity activity;

   CloudMessageListener(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDataChanged() {
      BaseActivity.updateCloudMessageBadge(this.activity.cloudmessageNumTextView);
   }
}
