/*
 * Builds a confirmation dialog for deletion. The title and message come from string resources,
 * with a literal "?" appended to the message. The positive button wraps the given listener in a
 * ConfirmClickListener and the negative button gets a DismissClickListener. builder.create()
 * returns the dialog without showing it, so the caller decides when to call show().
 */
package com.elvoro.Intcomex.images;

import android.app.AlertDialog;
import android.content.Context;

import com.elvoro.Intcomex.R;

/**
 * 创建删除确认对话框的工具类。
 */
public final class DeleteDialogFactory {
    /**
     * 创建一个删除对话窗口。
     * 
     * @param context 上下文类。
     * @param listener 确认删除时调用的监听器。
     * @return 创建的删除对话窗口的引用。
     */
    public static AlertDialog create(Context context, ConfirmListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.kPrompt));
        builder.setMessage(context.getResources().getString(R.string.kConformDelete) + "?");
        builder.setPositiveButton(R.string.kConfirm, new ConfirmClickListener(listener));
        builder.setNegativeButton(R.string.kCancel, new DismissClickListener());
        return builder.create();
    }
}
