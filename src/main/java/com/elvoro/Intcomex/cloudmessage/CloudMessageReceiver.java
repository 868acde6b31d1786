/*
 * Turns alarm broadcasts into CloudMessage objects. For the action equal to this class's canonical
 * name, NOTIFICATION_MESSAGE supplies the alarm type and NOTIFICATION_EXT supplies comma-separated
 * serial, time, channel and extra fields. The message is shown as a system notification when the
 * app is not on top, or added to CloudMessageManager when it is. Alarms whose serial matches no
 * known device are dropped. For the ERROR_INFO action, a registration error is toasted, but only
 * while CloudMessageActivity is the active screen. Every exception is caught and printed, so a
 * malformed payload is silently dropped.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class CloudMessageReceiver extends BroadcastReceiver
{

    /**
     * Replaced by a new CloudNotifier for each alarm shown in the background.
     */
    private CloudNotifier alarmNotifier;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            String action = intent.getAction();
            if (CloudMessageReceiver.class.getCanonicalName().equals(action))
            {
                String source = intent.getStringExtra("NOTIFICATION_MESSAGE");
                String msg = intent.getStringExtra("NOTIFICATION_EXT");

                // When the copied device list is empty, data access is initialized and loads
                // devices with their channels straight into DeviceManager's live list. This
                // matters because the serial lookups below match against that list.
                if (DeviceManager.getInstance().copyDevices().size() == 0)
                {
                    ArrayList<DeviceConnection> devices = DeviceManager.getInstance().devices;
                    GlobalApplication.getInstance().initDataAccess(context);
                    GlobalApplication.getInstance().getDataAccess().loadDevicesWithChannels(devices);
                }

                // A null or empty ext string ends handling with no message.
                if (msg != null && !"".equals(msg))
                {
                    String infoMsgs[] = msg.split(",");

                    // split drops trailing empty strings, so an ext of only commas such as ",,"
                    // yields an empty array and is ignored.
                    if (infoMsgs == null || infoMsgs.length == 0)
                    {
                        return;
                    }

                    CloudMessage data = new CloudMessage();

                    int index = -1;
                    Resources resources = context.getResources();

                    // A missing NOTIFICATION_MESSAGE extra throws here; the outer catch absorbs it
                    // and the alarm is dropped.
                    String temp = source.toLowerCase();

                    // Known type names become a localized label plus a kind number. Both
                    // "shelteralarm" and "tamperdetection" map to the shelter label and kind 3. An
                    // unknown type keeps its raw text with kind -1.
                    if ("vmd".equals(temp))
                    {
                        source = resources.getString(R.string.kMotionDetectionAlarm);
                        index = 0;
                    }
                    else if ("io".equals(temp))
                    {
                        source = resources.getString(R.string.kIOAlarm);
                        index = 1;
                    }
                    else if ("shelteralarm".equals(temp))
                    {
                        source = resources.getString(R.string.kShelterAlarm);
                        index = 3;
                    }
                    else if ("videoloss".equals(temp))
                    {
                        source = resources.getString(R.string.kVideoLossAlarm);
                        index = 2;
                    }
                    else if ("tamperdetection".equals(temp))
                    {
                        source = resources.getString(R.string.kShelterAlarm);
                        index = 3;
                    }
                    else if ("facedetection".equals(temp))
                    {
                        source = resources.getString(R.string.kFaceDetectionAlarm);
                        index = 4;
                    }
                    else if ("defocus".equals(temp))
                    {
                        source = resources.getString(R.string.kDefocusAlarm);
                        index = 5;
                    }
                    else if ("audioexception".equals(temp))
                    {
                        source = resources.getString(R.string.kAudioExceptionAlarm);
                        index = 6;
                    }
                    else if ("scenechangedetection".equals(temp))
                    {
                        source = resources.getString(R.string.kSceneChangeDetectionAlarm);
                        index = 7;
                    }
                    else if ("fielddetection".equals(temp))
                    {
                        source = resources.getString(R.string.kFieldDetectionAlarm);
                        index = 8;
                    }
                    else if ("linedetection".equals(temp))
                    {
                        source = resources.getString(R.string.kLineDetectionAlarm);
                        index = 9;
                    }
                    else if ("PIR".equalsIgnoreCase(temp))
                    {
                        source = "PIR";
                        index = 10;
                    }
                    data.source = source;
                    data.kind = index;
                    // Field order is serial, time, channel, extra. A payload with fewer than four
                    // fields, or a non-numeric channel, throws and is dropped.
                    String strs[] = msg.split(",");
                    data.messageId = strs[0];
                    data.extra = strs[3];
                    data.channel = Integer.valueOf(strs[2]);
                    String time = strs[1];

                    Calendar cal = Calendar.getInstance();
                    // The time field is expected as a date, then "T", then a clock time with a
                    // signed offset. Splitting on "T" first keeps the date's "-" separators out of
                    // the offset split below.
                    String[] temps = time.split("T");
                    String dateTemp = temps[0];
                    String timeTemp = temps[1];

                    boolean addZone = false;
                    // For example, "14:05:30+08:00" splits into "14:05:30" and "08:00", so addZone
                    // is true. "14:05:30-05:00" fails this split and is then split on "-". A time
                    // without any offset leaves a single element, so offTimes[1] throws.
                    String[] offTimes = timeTemp.split("\\+");
                    if (offTimes != null && offTimes.length > 1)
                    {
                        addZone = true;
                    }
                    else
                    {
                        offTimes = timeTemp.split("\\-");
                        addZone = false;
                    }

                    timeTemp = offTimes[0];
                    String offStr = offTimes[1];
                    String[] temps2 = dateTemp.split("-");

                    int year = Integer.valueOf(temps2[0]);
                    int month = Integer.valueOf(temps2[1]);
                    int day = Integer.valueOf(temps2[2]);

                    String[] temps3 = timeTemp.split(":");

                    int hour = Integer.valueOf(temps3[0]);
                    int min = Integer.valueOf(temps3[1]);
                    int sec = Integer.valueOf(temps3[2]);

                    String[] temps4 = offStr.split(":");
                    int offHour = Integer.valueOf(temps4[0]);
                    int offMinute = Integer.valueOf(temps4[1]);

                    // For example, "08:00" gives 28,800,000 ms and "05:30" gives 19,800,000 ms.
                    long offsetTime = offHour * 60 * 60 * 1000 + offMinute * 60 * 1000;
                    // Calendar months are 0-based. Milliseconds keep the value from getInstance().
                    cal.set(year, month - 1, day, hour, min, sec);

                    // cal reads the device's wall time in the phone's default zone, so this value
                    // is not yet corrected for either offset.
                    long utc = cal.getTimeInMillis();

                    // receivedAt keeps this uncorrected value; openLinkage later copies it as the
                    // channel start time, while setTime below gets the corrected one.
                    data.receivedAt.setTimeInMillis(utc);

                    // Removes the device's offset, then the phone's offset is added. Example:
                    // 14:00 at +08:00 with the phone at +01:00 ends up as 07:00. Daylight saving
                    // is counted, because getOffset includes it.
                    if (addZone)
                    {
                        utc -= offsetTime;
                    }
                    else
                    {
                        utc += offsetTime;
                    }

                    TimeZone tz = TimeZone.getDefault();
                    // The phone's offset is taken at the instant held by cal, so it matches the
                    // zone rules in force at that moment.
                    long offhour = tz.getOffset(cal.getTimeInMillis());

                    cal.setTimeInMillis(utc + offhour);

                    String test = " zoneHour: " + offHour + " zoneMinute: " + offMinute + " offHour: " + tz.getRawOffset() / 3600000l
                            + " offMinute: " + (tz.getRawOffset() % 3600000l) / 60000l;
                    // in month, january is 0

                    LogUtil.debugLog();

                    data.setTime(cal.getTimeInMillis());

                    // The title is the device name and the status is the name of the matching
                    // online channel. Either stays unset when no match is found.
                    ArrayList<DeviceConnection> devices = DeviceManager.getInstance().copyDevices();
                    for (DeviceConnection device : devices)
                    {
                        if (device.getSerial().equals(data.messageId))
                        {
                            data.title = device.getName();
                            ArrayList<CameraChannel> cameras = device.getOnlineChannels();
                            for (CameraChannel camera : cameras)
                            {
                                if (camera.channelNo == data.channel)
                                {
                                    data.status = camera.getName();
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    // A second pass over a fresh copy decides whether the alarm belongs to a known
                    // device. Only matching messages go any further.
                    boolean add = false;
                    devices = DeviceManager.getInstance().copyDevices();
                    for (DeviceConnection device : devices)
                    {
                        if (data.messageId.equals(device.getSerial()))
                        {
                            add = true;
                        }
                    }

                    if (add)
                    {

                        // If the app's package is not the top activity, a system notification is
                        // posted; otherwise the message goes straight into CloudMessageManager.
                        boolean isPhoneActive = CloudUtils.isTopActivity(
                                GlobalApplication.getInstance().getPackageName(), GlobalApplication.getInstance());
                        if (!isPhoneActive)
                        {
                            alarmNotifier = new CloudNotifier(GlobalApplication.getInstance());
                            alarmNotifier.showNotification(data);
                        }
                        else
                        {
                            CloudMessageManager.getInstance().addMessage(data);
                        }

                    }

                }

            }
            else if ("com.elvoro.Intcomex.cloudmessage.ERROR_INFO".equals(action))
            {
                // The error is toasted only while CloudMessageActivity is the active screen. A
                // missing error extra makes toUpperCase throw, which the outer catch absorbs.
                String name = GlobalApplication.getInstance().getActiveName();
                if (CloudMessageActivity.class.getName().equals(name))
                {
                    String error = intent.getStringExtra("get_registerid_error");
                    // ACCOUNT_MISSING, matched case-insensitively, shows the localized account
                    // prompt; any other error text is shown as received.
                    if ("ACCOUNT_MISSING".equals(error.toUpperCase()))
                    {
                        Context mContext = context;
                        ToastUtil.makeCenteredToast(mContext, R.string.kNeedGMailAccount, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Context mContext = context;
                        ToastUtil.makeCenteredToast(mContext, error, Toast.LENGTH_SHORT).show();
                    }
                }

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
