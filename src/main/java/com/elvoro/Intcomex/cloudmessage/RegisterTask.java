/*
 * Toggles push alarm setup for one device on a background thread, then updates the list on the UI
 * thread. doInBackground disarms a device whose alarm state is 1 and arms any other, talking first
 * to the device and then to the cloud account, and returns a DeviceRegistrationState.
 * onPostExecute restores the UI and shows a toast on failure. The owner supplies the device, the
 * switch button and, through its adapter, the activity.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.devicemanager.DeviceManager;

/**
*
* 设备注册/反注册执行体
*
*/
final class RegisterTask extends AsyncTask<Object, Object, Object> {
    final DeviceSwitchClickListener owner;

    RegisterTask(final DeviceSwitchClickListener owner) {
        this.owner = owner;
    }

    @Override
	protected final Object doInBackground(final Object... params) {
        // 已布防（状态为1）时撤防，否则布防
        if (this.owner.device.getAlarmState() == 1) {
            // 向设备发送撤防请求
            if (!CloudServerManager.getInstance().setAlarmHost(owner.device, false)) {
                // The device refused the request or could not be reached; nothing else has
                // changed, so the stored state stays 1.
                return DeviceRegistrationState.UNREGISTER_DEVICE;
            }
            // 向DDNS服务器发送：删除设备的请求，结果不影响后续流程
            CloudServerManager.getInstance().modifyUserDevice(owner.device, 2);
            // update
            owner.device.setAlarmState(0);
            // Disarming counts as done even if the cloud delete failed; the device, now in state
            // 0, is passed to DeviceManager.isStored.
            DeviceManager.getInstance().isStored(owner.device);
        }
        else {
            // 向设备发送布防请求
            if (!CloudServerManager.getInstance().setAlarmHost(owner.device, true)) {
                return DeviceRegistrationState.REGISTER_DEVICE;
            }
            // 向DDNS服务器发送：添加设备的请求
            if (!CloudServerManager.getInstance().modifyUserDevice(owner.device, 1)) {
                // 在向设备注册布防成功， 但是在向DDNS服务器注册的时候出错，此时需要将设备的注册状态回滚
                CloudServerManager.getInstance().setAlarmHost(owner.device, false);
                // The device was armed but the cloud add failed, so its alarm host entry is
                // cleared again; the rollback result is not checked, and the alarm state is left
                // unchanged.
                return DeviceRegistrationState.REGISTER_DDNS;
            }
            // update
            owner.device.setAlarmState(1);
            DeviceManager.getInstance().isStored(owner.device);
        }

        // After a successful toggle, if DeviceManager reports a busy device, push registration is
        // queued with 2 attempts and a toast on failure.
        if (DeviceManager.getInstance().hasBusyDevice()) {
            CloudServerManager.getInstance().scheduleRegister(2, true);
        }
        return DeviceRegistrationState.SUCC;
    }

    @Override
	protected final void onPostExecute(final Object taskResult) {
        // Runs on the UI thread; the cast holds because doInBackground returns only
        // DeviceRegistrationState values.
        final DeviceRegistrationState result = (DeviceRegistrationState) taskResult;
        // listview 重画
        owner.adapter.activity.progressFrame.setVisibility(View.INVISIBLE);
        owner.adapter.activity.adapter.notifyDataSetChanged();
        owner.adapter.activity.getLeftButton().setEnabled(true);
        // The button mirrors the stored alarm state, so after a failure it returns to the state it
        // had before the tap.
        if (owner.device.getAlarmState() == 1) {
            owner.button.setSelected(true);
        }
        else {
            owner.button.setSelected(false);
        }

        switch (result) {
        // 注册成功， 不提示
        case SUCC:
            // Success needs no message, since the UI updates above have already run.
            return;

        // 向DDNS服务器注册设备失败
        case REGISTER_DDNS:
            ToastUtil.makeCenteredToast(
                    owner.adapter.activity,
                    R.string.kErrorNotificationDdnsServerRegDevice,
                    Toast.LENGTH_SHORT)
                    .show();
            break;

        // 向DDNS服务器注销设备失败
        case UNREGISTER_DDNS:
            ToastUtil.makeCenteredToast(
                    owner.adapter.activity,
                    R.string.kErrorNotificationDdnsServerUnregDevice,
                    Toast.LENGTH_SHORT)
                    .show();
            break;

        // 为设备注册报警服务器失败
        case REGISTER_DEVICE:
            // Device-side arm and disarm failures show the same message.
            ToastUtil.makeCenteredToast(
                    owner.adapter.activity,
                    R.string.kErrorNotificationPushServerResetBadge,
                    Toast.LENGTH_SHORT)
                    .show();
            break;

        // 为设备注销报警服务器失败
        case UNREGISTER_DEVICE:
            // Same message as the arm failure above.
            ToastUtil.makeCenteredToast(
                    owner.adapter.activity,
                    R.string.kErrorNotificationPushServerResetBadge,
                    Toast.LENGTH_SHORT)
                    .show();
            break;

        default:
        	break;
        }
    }
}
