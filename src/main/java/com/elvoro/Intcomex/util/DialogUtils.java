/*
 * Builds a non-cancellable wait dialog, and shows Sp7Manager's last error code as a centered toast
 * before resetting that code.
 */
package com.elvoro.Intcomex.util;

import android.app.AlertDialog;
import android.content.Context;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.sp7.Sp7Manager;

/**
 * 提供函数来创建或显示包含标准子视图的对话框。
 */
public final class DialogUtils {

    public static AlertDialog createWaitDialog(Context context) {
         AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // Set after show() because AlertDialog installs its own layout when first shown, which
        // would replace an earlier content view; the caller must dismiss the dialog itself.
        alertDialog.setContentView(R.layout.wait_dialog);
        return alertDialog;
    }
    
    public static void showLastError(Context context) {
        ToastUtil.makeCenteredToast(context, ErrorMessages.getInstance().getErrorMessage(Sp7Manager.getInstance().lastErrorCode), 1).show();
        Sp7Manager.getInstance().lastErrorCode = -1;
    }
}
