/*
 * Builds the verification-code dialog for a cloud device without showing it. The title is the
 * device name, the body is the sp7_device_verifycode_dialog layout, and the confirm button is
 * wired to VerifyConfirmListener with the layout's text field. hideKeyboard is shared with that
 * listener to close the soft keyboard before acting on the input.
 */
package com.elvoro.Intcomex.realplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;

/**
 * 云平台验证码验证对话框
 */
public final class VerifyDialogFactory {
    /**
     * 创建云平台验证码验证对话框
     */
    public static Dialog createVerifyDialog(final Activity activity,
                                            PlayWindowListener callback,
                                            final CloudDevice device,
                                            final PlayWindow window) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(device.getName());

        View view = LayoutInflater.from(activity).inflate(R.layout.sp7_device_verifycode_dialog, null);

        final EditText editText = (EditText) view.findViewById(R.id.sp7_device_verifycode_et);
        builder.setView(view);
        builder.setPositiveButton(R.string.kConfirm, new VerifyConfirmListener(activity, editText, device, callback, window));
        builder.setNegativeButton(R.string.kCancel, new EditTextConfirmListener(activity, editText));

        // Callers must show the returned dialog themselves, as VerifyRetryAction does.
        return builder.create();
    }

    public static void hideKeyboard(Activity activity, EditText et) {
        // Hide the soft keyboard.
        InputMethodManager key = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The hide request is sent only while the input method manager reports itself active;
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED.
        if (key.isActive()) {
            key.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
