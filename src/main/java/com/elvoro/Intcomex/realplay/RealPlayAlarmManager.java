/*
 * Manages the alarm-output panel of live view in portrait and landscape layouts. The constructor
 * gives both scroll bars one shared click listener. processAlarmLogButtonClick switches a device's
 * alarm output through the SDK and writes the new state into alarmDataList; showAlarm and
 * hideAlarm switch the frames for the current orientation. queryAlarmOutStatus reads up to eight
 * output states from a device and keeps any SDK error for getLastError.
 */
package com.elvoro.Intcomex.realplay;

import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ALARMOUTSTATUS_V30;
import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.AlarmItemData;
import com.elvoro.Intcomex.component.AlarmButton;
import com.elvoro.Intcomex.component.AlarmScrollBar;
import com.elvoro.Intcomex.component.ItemType;
import com.elvoro.Intcomex.component.LandscapeToolbar;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.ConnectResult;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.devicemanager.StatusFlag;
import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.util.MiscUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class RealPlayAlarmManager {
    private static String TAG = "AlarmManager";
    /**
     * True after showAlarm and false after hideAlarm; read back through isAlarmShown.
     */
    private boolean alarmShown;
    private RealPlayActivity activity;
    private Handler handler;
    private LinearLayout alarmFrame;
    private RelativeLayout landscapeAlarmFrame;
    private AlarmScrollBar alarmScrollBar;
    private AlarmScrollBar landscapeAlarmBar;
    private LandscapeToolbar landscapeToolbar;
    /**
     * Handed to the scroll bars by reference. processAlarmLogButtonClick writes toggled output
     * states back into it.
     */
    ArrayList alarmDataList;
    /**
     * SDK error code from the last failed NET_DVR_GetAlarmOut_V30 call; it starts at 0 and a later
     * success does not reset it.
     */
    private int lastError;

    public RealPlayAlarmManager(RealPlayActivity activity) {
        this.lastError = 0;
        this.activity = activity;
        this.handler = activity.getMainHandler();
        this.alarmFrame = (LinearLayout) activity.findViewById(R.id.alarm_frame);
        this.alarmScrollBar = (AlarmScrollBar) activity.findViewById(R.id.alarm_scrollbar);
        this.alarmScrollBar.initLayout(false);
        this.landscapeAlarmFrame = (RelativeLayout) activity.findViewById(R.id.landscape_alarm_frame);
        this.landscapeAlarmBar = (AlarmScrollBar) activity.findViewById(R.id.landscape_alarm_bar);
        this.landscapeAlarmBar.initLayout(true);
        this.landscapeToolbar = (LandscapeToolbar) activity
                .findViewById(R.id.landscape_liveview_control_frame);
        // One listener instance serves both bars, so clicks from either layout are handled alike.
        ForwardingListener alarmItemClickListener = new ForwardingListener(this);
        this.alarmScrollBar.setOnAlarmItemClickListener(alarmItemClickListener);
        this.landscapeAlarmBar.setOnAlarmItemClickListener(alarmItemClickListener);
    }

    // Toggles the clicked alarm output on its device and mirrors the new state into the shared alarm list.
    static void processAlarmLogButtonClick(RealPlayAlarmManager alarmManager, AlarmButton itemView) {
        // Only alarm-type items are handled; clicks on any other item type are ignored.
        if (itemView.getItemData().type == ItemType.ALARM) {
            AlarmItemData itemData = (AlarmItemData) itemView.getItemData();
            PlayWindow playWindow = itemData.realPlayer;
            DeviceConnection deviceConnection = null;
            // Finds the first device whose login id equals the item's alarmTime field; the same
            // value is passed as the user id to NET_DVR_SetAlarmOut.
            Iterator iterator = DeviceManager.getInstance().devices.iterator();
            while (iterator.hasNext()) {
                DeviceConnection candidate = (DeviceConnection) iterator.next();
                if (candidate.getLoginId() == itemData.alarmTime) {
                    deviceConnection = candidate;
                    break;
                }
            }
            // Nothing happens if no device matches or login fails; a successful login is released
            // right after the SDK call.
            if (deviceConnection != null && ConnectResult.FAIL != deviceConnection.login(false)) {
                // Requests the opposite of the current state for the output at slotIndex: a
                // selected item sends 0 and an unselected one sends 1.
                boolean success = HCNetSDK.getInstance().NET_DVR_SetAlarmOut((int) itemData.alarmTime,
                        itemData.slotIndex, itemData.selected ? 0 : 1);
                deviceConnection.releaseLogin();
                // On failure the selection is left as it was, and the SDK error text is shown on
                // the window only when both the window and a matching channel are found.
                if (!success) {
                    CameraChannel channel = null;
                    Iterator channelIterator = deviceConnection.getChannelsCopy().iterator();
                    while (channelIterator.hasNext()) {
                        CameraChannel candidate = (CameraChannel) channelIterator.next();
                        // A channel must match on both number and type, taken from the item's
                        // channelIndex and windowIndex fields.
                        if (candidate.channelNo == itemData.channelIndex
                                && candidate.channelType == itemData.windowIndex) {
                            channel = candidate;
                            break;
                        }
                    }
                    if (playWindow != null && channel != null) {
                        int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
                        MiscUtils.showWindowInfoWithTag(playWindow, deviceConnection, channel,
                                ErrorMessages.getInstance().getErrorMessage(error));
                    }
                } else if (itemData.selected) {
                    itemData.selected = false;
                } else {
                    itemData.selected = true;
                }
                // Copies the state into the first list entry with the same slotIndex. After a
                // failure this writes back the unchanged state.
                for (AlarmItemData data : (ArrayList<AlarmItemData>) alarmManager.alarmDataList) {
                    if (data.slotIndex == itemData.slotIndex) {
                        data.selected = itemData.selected;
                        break;
                    }
                }
                // The view is updated last so it shows the state that the item data now holds.
                itemView.setSelected(itemData.selected);
            }
        }
    }

    public final void hideAlarm() {
        this.alarmShown = false;
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.landscapeAlarmFrame.setVisibility(8);
        this.alarmFrame.setVisibility(8);
        this.landscapeAlarmFrame.setVisibility(8);
        this.landscapeToolbar.getAlarmButton().setSelected(false);
    }

    /**
     * Only the portrait bar gets the list here; the landscape bar receives it when showAlarm runs
     * in landscape.
     */
    public final void setAlarmDataList(ArrayList alarmDataList) {
        this.alarmDataList = alarmDataList;
        this.alarmScrollBar.setAlarmDataList(alarmDataList);
    }

    /**
     * Returns false if login fails or the SDK read fails; in the second case the error goes to
     * lastError and the login is released before returning.
     */
    public final boolean queryAlarmOutStatus(DeviceConnection deviceConnection) {
        boolean result = false;
        if (ConnectResult.FAIL == deviceConnection.login(false)) {
            return result;
        }
        NET_DVR_ALARMOUTSTATUS_V30 netDVRAlarmoutstatusV30 = new NET_DVR_ALARMOUTSTATUS_V30();
        if (!HCNetSDK.getInstance().NET_DVR_GetAlarmOut_V30(deviceConnection.getLoginId(),
                netDVRAlarmoutstatusV30)) {
            this.lastError = HCNetSDK.getInstance().NET_DVR_GetLastError();
            deviceConnection.releaseLogin();
            return result;
        }

        // Caps the count at eight: 12 outputs give 8 flags, 3 give 3, and zero or a negative count
        // gives an empty list.
        int outCount = deviceConnection.getAlarmOutCount() < 8 ? deviceConnection.getAlarmOutCount()
                : 8;
        ArrayList list = new ArrayList();
        if (outCount > 0) {
            int i = 0;
            while (i < outCount) {
                // Any positive Output byte counts as an active output.
                StatusFlag statusFlag = new StatusFlag(netDVRAlarmoutstatusV30.Output[i] > 0);
                list.add(statusFlag);
                i++;
            }
        }
        // The flags are handed to the device through setChannelList before the login is released.
        deviceConnection.setChannelList(list);
        deviceConnection.releaseLogin();
        result = true;
        return result;
    }

    public final void showAlarm() {
        this.alarmShown = true;
        // In landscape the alarm frame appears only once a list has been set, whereas in portrait
        // the frame is shown with or without a list.
        if (GlobalApplication.getInstance().isLandscape()) {
            this.landscapeToolbar.hideSubMenus();
            this.landscapeToolbar.getAlarmButton().setSelected(true);
            if (this.alarmDataList != null) {
                this.landscapeAlarmFrame.setVisibility(0);
                this.landscapeAlarmBar.setAlarmDataList(this.alarmDataList);
            }
        } else {
            this.alarmFrame.setVisibility(0);
            this.landscapeAlarmFrame.setVisibility(8);
            if (this.alarmDataList != null) {
                this.alarmScrollBar.setAlarmDataList(this.alarmDataList);
            }
        }
    }

    public final boolean isAlarmShown() {
        return this.alarmShown;
    }

    public final int getLastError() {
        return this.lastError;
    }
}
