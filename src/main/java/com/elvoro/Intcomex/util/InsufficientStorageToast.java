/*
 * Runnable that shows a centered long toast about insufficient external storage; StorageUtils
 * posts it to the main handler so the toast is built on the main thread.
 */
package com.elvoro.Intcomex.util;

import android.content.Context;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;

/**
 * 显示SD卡空间不足的消息框。
 */
final class InsufficientStorageToast implements Runnable {
    private final Context context;

    InsufficientStorageToast(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Toast insufficient = ToastUtil.makeCenteredToast(context,
                R.string.kExternalStoragyInsufficientSpace,
                Toast.LENGTH_LONG);
        insufficient.show();
    }
}
