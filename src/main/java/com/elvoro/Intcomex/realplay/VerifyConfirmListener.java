/*
 * Checks the code typed into the cloud-device verification dialog. It hides the keyboard, hashes
 * the trimmed text twice with MD5 and compares the result with device.getModel(). A match stores
 * the plain code in device.version, saves the device through shipin7DeviceDao and calls
 * callback.onPlayWindow(window). A mismatch shows an error alert whose confirm button runs
 * VerifyRetryAction, which opens a fresh dialog for the same device, callback and window.
 */
package com.elvoro.Intcomex.realplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.hikvision.shipin7sdk.utils.MD5Util;
import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.global.GlobalApplication;

/**
 * 云平台Code验证对话框确定按钮监听器.
 */
final class VerifyConfirmListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final EditText input;
    private final CloudDevice device;
    private final PlayWindowListener callback;
    private final PlayWindow window;

    VerifyConfirmListener(Activity activity, EditText input, CloudDevice device, PlayWindowListener callback, PlayWindow window) {
        this.activity =
                activity;
        this.input = input;
        this.device =
                device;

        this.callback = callback;
        this.window =
                window;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Hide the soft keyboard.
        VerifyDialogFactory.hideKeyboard(activity, input);
        // Leading and trailing spaces are dropped before hashing, so " 1234 " and "1234" verify
        // the same.
        String verifyCode = input.getText().toString().trim();

        // Perform MD5
        String md5LocalCode = MD5Util.getMD5String(verifyCode);
        // The digest string from the first pass is itself hashed again.
        String md5SecondLocalCode = MD5Util.getMD5String(md5LocalCode);

        // equals is exact and case-sensitive, so the stored model value must match MD5Util's
        // output form character for character.
        if (device.getModel().equals(md5SecondLocalCode)) {
            // 正确，永久保存
            device.version = verifyCode;
            // 更新对应数据库记录
            GlobalApplication app = GlobalApplication.getInstance();
            DatabaseManager dataAccess = app.getDataAccess();
            if (null != device) {
                dataAccess.shipin7DeviceDao.updateDevice(device);
            }
            //重新执行播放
            callback.onPlayWindow(window);
        } else {
            Activity activity = this.activity;
            ActionCallback actionCallback = new VerifyRetryAction(this, this.activity, this
                    .callback, this
                    .device, this
                    .window);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.kVerifyCodeError);
            builder.setPositiveButton(R.string.kConfirm, new CancelClickListener(actionCallback));
            builder.create().show();
        }
    }
}
