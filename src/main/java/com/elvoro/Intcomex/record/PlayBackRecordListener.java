/*
 * Adapts RecordListener callbacks to the playback screen: refresh redraws its record controls and
 * showStorageWarning posts a low storage toast.
 */
package com.elvoro.Intcomex.record;

import com.elvoro.Intcomex.util.StorageUtils;

final class PlayBackRecordListener
  implements RecordListener
{
  final PlayBackRecordHelper owner;

  PlayBackRecordListener(PlayBackRecordHelper playBackRecordHelper)
  {
    this.owner = playBackRecordHelper;
  }

  public final void refresh()
  {
    this.owner.updateRecordState();
  }

  public final void showStorageWarning()
  {
    StorageUtils.postInsufficientStorageToast(this.owner.activity);
  }
}
