/*
 * Adapts RecordListener callbacks to the live view screen: refresh redraws toolbars and frames,
 * and showStorageWarning posts a low storage toast.
 */
package com.elvoro.Intcomex.record;

import com.elvoro.Intcomex.util.StorageUtils;

final class RealPlayRecordListener
  implements RecordListener
{
  final RealPlayRecordHelper owner;

  RealPlayRecordListener(RealPlayRecordHelper realPlayRecordHelper)
  {
    this.owner = realPlayRecordHelper;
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
