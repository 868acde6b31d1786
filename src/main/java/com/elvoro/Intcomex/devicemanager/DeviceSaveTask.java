/*
 * Saves a device from the view screen on a background thread, then updates that screen on the UI
 * thread. For an existing device it updates the matching DeviceManager entry: it copies the fields
 * in, logs in again, stores the entry and copies it back. For a new device it logs in, then
 * inserts it into the database and the shared list. In both paths onPostExecute gets the
 * ConnectResult and re-enables the controls.
 */
package com.elvoro.Intcomex.devicemanager;

import android.os.AsyncTask;

import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.util.LogUtil;

import java.util.ArrayList;

final class DeviceSaveTask extends AsyncTask {
   final DeviceViewActivity activity;
   private DeviceConnection device;
   /**
    * Chooses the path: update an existing entry when false, add a new device when true.
    */
   private boolean isNew;

   public DeviceSaveTask(DeviceViewActivity activity, DeviceConnection device, boolean isNew) {
      this.activity = activity;
      this.device = device;
      this.isNew = isNew;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      ConnectResult failResult = ConnectResult.FAIL;
      Object result;
      if(!this.isNew) {
         DeviceConnection stored = null;

         for(DeviceConnection candidate : (ArrayList<DeviceConnection>)DeviceManager.getInstance().devices) {
            if(candidate.getLastUpdate() == this.device.getLastUpdate()) {
               stored = candidate;
               break;
            }
         }

         // If the list no longer holds the id, the edit fails with FAIL, and nothing is copied
         // back or saved.
         if(stored == null) {
            return failResult;
         }

         stored.copyFrom(this.device);
         // Any existing login is dropped, so the login below uses the copied-in settings.
         stored.logoutImmediately();
         result = stored.login(true);
         stored.releaseLogin();
         DeviceManager.getInstance();
         DeviceManager.isStored(stored);
         DeviceManager.getInstance();
         DeviceManager.persistDevice(stored);
         // Copies the stored entry back into the task's device, so onPostExecute shows its channel
         // count.
         stored.copyTo(this.device);
         return result;
      }

      // The login runs, and its result is returned, whether or not the device is added below.
      ConnectResult loginResult = this.device.login(true);
      this.device.releaseLogin();
      DeviceManager manager = DeviceManager.getInstance();
      DeviceConnection newDevice = this.device;
      // The device is not added when the list holds exactly 256 entries or another device is found
      // to be the same by isSameDevice.
      if(newDevice != null && manager.devices.size() != 256 && !manager.hasDuplicate(newDevice)) {
         DatabaseManager dataAccess = GlobalApplication.getInstance().getDataAccess();
         long deviceId;
         if(newDevice == null) {
            deviceId = -1L;
         } else {
            deviceId = dataAccess.deviceDao.insertDevice(newDevice);
            // An insert that returns -1 is a failure. The device then gets no id, is not saved
            // again, and is not added to the list.
            if(-1L == deviceId) {
               deviceId = -1L;
            } else {
               newDevice.setDeviceId(deviceId);
               dataAccess.saveDevice(newDevice);
            }
         }

         String message = "DB addDevice deviceID: " + deviceId;
         LogUtil.debug();
         if(-1L != deviceId) {
            manager.devices.add(newDevice);
         }
      }

      // DeviceViewActivity's current device becomes a fresh copy, and add mode is cleared, so the
      // screen now treats the device as existing.
      DeviceConnection copy = new DeviceConnection();
      this.device.copyTo(copy);
      DeviceViewActivity.setCurrentDevice(copy);
      result = loginResult;
      DeviceViewActivity.clearAddMode();
      return result;
   }

   @Override
   protected final void onPostExecute(Object o) {
      ConnectResult result = (ConnectResult)o;
      this.activity.leftButton.setEnabled(true);
      this.activity.rightButton.setEnabled(true);
      this.activity.startLiveButton.setEnabled(true);
      DeviceViewActivity.finishLoading(this.activity);
      this.activity.progressFrame.setVisibility(8);
      this.activity.channelCountEdit.setText("" + this.device.getOnlineChannels().size());
      // On FAIL, the channel error field is shown and a long toast gives the message for the
      // device's last error code.
      if(ConnectResult.FAIL == result) {
         this.activity.channelErrorEdit.setVisibility(0);
         int errorCode = this.device.getLastError();
         String message = ErrorMessages.getInstance().getErrorMessage(errorCode);
         ToastUtil.makeCenteredToast(this.activity, message, 1).show();
      } else {
         this.activity.channelErrorEdit.setVisibility(8);
      }

   }
}
