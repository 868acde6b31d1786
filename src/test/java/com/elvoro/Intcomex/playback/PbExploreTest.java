package com.elvoro.Intcomex.playback;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToolbarAction;
import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.realplay.ShadowLiveSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLiveSurfaceView.class)
public class PbExploreTest {
    static void waitFor(BooleanSupplier c) throws Exception {
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(ExpandableListView lv, int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        View v = lv.getChildAt(pos - lv.getFirstVisiblePosition());
        System.out.println("click " + pos + " " + v);
        lv.performItemClick(v, pos, lv.getItemIdAtPosition(pos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void drag(View bar, float dx) {
        long t = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 200, 10, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 200 + dx / 2, 10, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 200 + dx, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static com.elvoro.Intcomex.component.ToolbarButton item(View view, ToolbarAction action) {
        if (view instanceof com.elvoro.Intcomex.component.ToolbarButton && ((com.elvoro.Intcomex.component.ToolbarButton) view).getItemData().action == action) {
            return (com.elvoro.Intcomex.component.ToolbarButton) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                com.elvoro.Intcomex.component.ToolbarButton found = item(((android.view.ViewGroup) view).getChildAt(i), action);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void touch(View target, int action, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        target.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void explore2() throws Exception {
        DeviceConnection device = new DeviceConnection();
        device.setLoginType(1);
        device.setIpAddress("127.0.0.1");
        device.setPort(8000);
        device.setInfo("admin");
        device.setPassword("12345");
        device.setName("office");
        device.login(true);
        device.releaseLogin();
        DatabaseManager db = GlobalApplication.getInstance().getDataAccess();
        device.setDeviceId(db.deviceDao.insertDevice(device));
        db.saveDevice(device);
        DeviceManager.getInstance().devices.add(device);
        com.elvoro.Intcomex.devicemanager.CameraChannel ch = (com.elvoro.Intcomex.devicemanager.CameraChannel) device.getOnlineChannels().get(0);
        com.elvoro.Intcomex.channelmanager.SelectedChannelManager.getInstance().setSelectedChannel(new com.elvoro.Intcomex.channelmanager.TimedChannel(0, device.getLastUpdate(), device.getSerial(), ch.channelType, ch.channelNo, false, null));
        Intent in = new Intent(GlobalApplication.getInstance(), PlayBackActivity.class).putExtra("playback_need_open", true);
        org.robolectric.android.controller.ActivityController<PlayBackActivity> ctl = Robolectric.buildActivity(PlayBackActivity.class, in).setup();
        PlayBackActivity pb = ctl.get();
        com.elvoro.Intcomex.realplay.PlayWindow w = pb.controller.getCurrentWindow();
        waitFor(() -> pb.controller.getTimeBar().getFileCount() > 0);
        System.out.println("open " + w.getState() + " " + w.getContainer().getWindowInfoText().getText());
        // landscape
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        System.out.println("app land after q " + GlobalApplication.getInstance().isLandscape());
        ctl.configurationChange(new android.content.res.Configuration(GlobalApplication.getInstance().getResources().getConfiguration()));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("land " + GlobalApplication.getInstance().isLandscape() + " nav " + pb.findViewById(R.id.base_navigationbar).getVisibility() + " toolbar " + pb.findViewById(R.id.base_toolbar_container).getVisibility() + " controlbar " + pb.findViewById(R.id.playback_controlbar).getVisibility() + " landbar " + pb.findViewById(R.id.playback_landscape_pop_frame).getVisibility());
        View wl = w.getContainer().getWindowLayout();
        int[] loc = new int[2]; wl.getLocationInWindow(loc);
        System.out.println("window at " + loc[0] + "," + loc[1] + " size " + wl.getWidth() + "x" + wl.getHeight());
        float cx = loc[0] + wl.getWidth() / 2f, cy = loc[1] + wl.getHeight() / 2f;
        View group = pb.controller.getLiveViewGroup();
        touch(group, 0, cx, cy); touch(group, 1, cx, cy);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("after tap landbar " + pb.findViewById(R.id.playback_landscape_pop_frame).getVisibility());
        touch(group, 0, cx, cy); touch(group, 1, cx, cy);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("after tap2 landbar " + pb.findViewById(R.id.playback_landscape_pop_frame).getVisibility());
        pb.findViewById(R.id.playback_landscape_pause_play_button).performClick();
        System.out.println("land pause " + w.getPlayback().getPlayState());
        pb.findViewById(R.id.playback_landscape_pause_play_button).performClick();
        org.robolectric.RuntimeEnvironment.setQualifiers("+port");
        ctl.configurationChange(new android.content.res.Configuration(GlobalApplication.getInstance().getResources().getConfiguration()));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("port " + GlobalApplication.getInstance().isLandscape() + " nav " + pb.findViewById(R.id.base_navigationbar).getVisibility() + " controlbar " + pb.findViewById(R.id.playback_controlbar).getVisibility() + " landbar " + pb.findViewById(R.id.playback_landscape_pop_frame).getVisibility());
        // screen off/on
        GlobalApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> w.getState() == com.elvoro.Intcomex.realplay.PlayState.IDLE);
        System.out.println("screen off " + w.getState() + " files " + pb.controller.getTimeBar().getFileCount() + " wt " + new java.util.Date(w.getTimeMillis()));
        GlobalApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor(() -> w.getState() == com.elvoro.Intcomex.realplay.PlayState.PLAYING && w.getPlayback().isPlaying() && w.getContainer().getProgressBar().getVisibility() != View.VISIBLE);
        Thread.sleep(1200); shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen on " + w.getState() + " text " + w.getContainer().getWindowInfoText().getText() + " cal " + w.getPlaybackInfo().calendar.getTime());
        // leave and return
        ctl.pause().stop();
        waitFor(() -> w.getState() == com.elvoro.Intcomex.realplay.PlayState.IDLE);
        System.out.println("left " + w.getState() + " wt " + new java.util.Date(w.getTimeMillis()));
        ctl.restart().resume();
        waitFor(() -> w.getState() == com.elvoro.Intcomex.realplay.PlayState.PLAYING && w.getPlayback().isPlaying());
        Thread.sleep(1200); shadowOf(Looper.getMainLooper()).idle();
        System.out.println("back " + w.getState() + " text " + w.getContainer().getWindowInfoText().getText() + " cal " + w.getPlaybackInfo().calendar.getTime());
        // drag up to delete
        wl.getLocationInWindow(loc);
        cx = loc[0] + wl.getWidth() / 2f; cy = loc[1] + wl.getHeight() / 2f;
        touch(group, 0, cx, cy);
        touch(group, 2, cx, cy - 30);
        System.out.println("delete layout " + pb.findViewById(R.id.playback_delete_layout).getVisibility());
        touch(group, 2, cx, cy - 400);
        touch(group, 1, cx, cy - 400);
        waitFor(() -> w.getState() == com.elvoro.Intcomex.realplay.PlayState.IDLE);
        System.out.println("dragged " + w.getState() + " files " + pb.controller.getTimeBar().getFileCount() + " sel " + com.elvoro.Intcomex.channelmanager.SelectedChannelManager.getInstance().getSelectedChannel());
        // exception
        com.elvoro.Intcomex.channelmanager.SelectedChannelManager.getInstance().setSelectedChannel(new com.elvoro.Intcomex.channelmanager.TimedChannel(0, device.getLastUpdate(), device.getSerial(), ch.channelType, ch.channelNo, false, null));
        pb.controller.playChannel(com.elvoro.Intcomex.channelmanager.SelectedChannelManager.getInstance().getSelectedChannel(), true, false, null);
        waitFor(() -> pb.controller.getTimeBar().getFileCount() > 0);
        DeviceConnection playing = DeviceManager.getInstance().devices.get(0);
        System.out.println("before exc " + w.getState() + " login " + playing.getLoginId());
        com.hikvision.netsdk.HCNetSDK.getInstance().NET_DVR_Logout_V30(playing.getLoginId());
        waitFor(() -> w.getState() == com.elvoro.Intcomex.realplay.PlayState.IDLE);
        System.out.println("exc " + w.getState() + " toast " + ShadowToast.getTextOfLatestToast());
        ctl.pause().stop().destroy();
    }

    @Test
    public void explore3() throws Exception {
        stubs.cloud.StandInServers.start();
        boolean ok = com.elvoro.Intcomex.sp7.Sp7Manager.getInstance().login2(new com.hikvision.shipin7sdk.bean.req.LoginInfo(GlobalApplication.getInstance(), "demo", "demo1234", "", ""));
        System.out.println("login " + ok + " devices " + com.elvoro.Intcomex.sp7.Sp7Manager.getInstance().getDeviceListCopy().size());
        Intent in = new Intent(GlobalApplication.getInstance(), PlayBackChannelActivity.class);
        PlayBackChannelActivity list = Robolectric.buildActivity(PlayBackChannelActivity.class, in).setup().get();
        ExpandableListView lv = list.channelList;
        System.out.println("groups " + lv.getExpandableListAdapter().getGroupCount());
        for (int g = 0; g < lv.getExpandableListAdapter().getGroupCount(); g++) System.out.println(" g" + g + " " + ((com.elvoro.Intcomex.channelmanager.ChannelGroup) list.channels.get(g)).name + " " + lv.getExpandableListAdapter().getChildrenCount(g));
        click(lv, 3);
        click(lv, 4);
        list.underbarCenterButton.performClick();
        Intent back = shadowOf(list).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<PlayBackActivity> ctl = Robolectric.buildActivity(PlayBackActivity.class, back).setup();
        PlayBackActivity pb = ctl.get();
        com.elvoro.Intcomex.realplay.PlayWindow w = pb.controller.getCurrentWindow();
        waitFor(() -> pb.controller.getTimeBar().getFileCount() > 0 || w.getState() == com.elvoro.Intcomex.realplay.PlayState.PLAY_FAIL);
        System.out.println("cloud open " + w.getState() + " " + w.getContainer().getWindowInfoText().getText() + " files " + pb.controller.getTimeBar().getFileCount() + " playing " + w.getPlayback().isPlaying());
        Thread.sleep(1500); shadowOf(Looper.getMainLooper()).idle();
        System.out.println("cal " + w.getPlaybackInfo().calendar.getTime() + " first " + w.getPlaybackInfo().playbackHelper.records.get(0).getStart().getTime());
        ctl.pause().stop().destroy();
        // encrypted
        PlayBackChannelActivity list2 = Robolectric.buildActivity(PlayBackChannelActivity.class, in).setup().get();
        click(list2.channelList, 4);
        click(list2.channelList, 5);
        list2.underbarCenterButton.performClick();
        back = shadowOf(list2).getNextStartedActivity();
        ctl = Robolectric.buildActivity(PlayBackActivity.class, back).setup();
        PlayBackActivity pb2 = ctl.get();
        com.elvoro.Intcomex.realplay.PlayWindow w2 = pb2.controller.getCurrentWindow();
        waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("enc " + w2.getState() + " " + w2.getContainer().getWindowInfoText().getText() + " dialog " + d + " refresh " + w2.getContainer().getRefreshImageView().getVisibility());
        ((android.widget.EditText) d.findViewById(R.id.sp7_device_verifycode_et)).setText("HKCODE");
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> pb2.controller.getTimeBar().getFileCount() > 0 || w2.getState() == com.elvoro.Intcomex.realplay.PlayState.PLAY_FAIL);
        Thread.sleep(1000); shadowOf(Looper.getMainLooper()).idle();
        System.out.println("enc after " + w2.getState() + " " + w2.getContainer().getWindowInfoText().getText() + " files " + pb2.controller.getTimeBar().getFileCount() + " playing " + w2.getPlayback().isPlaying() + " cal " + w2.getPlaybackInfo().calendar.getTime());
        ctl.pause().stop().destroy();
    }

    static String rowText(PlayBackChannelActivity list, int row) {
        return ((android.widget.TextView) list.channelList.getChildAt(row).findViewById(R.id.playback_start_end_time)).getText().toString();
    }

    static void dragWheel(View wheel, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 10, 100, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, 2, 10, 100 + dy, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, 1, 10, 100 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void explore4() throws Exception {
        Intent in = new Intent(GlobalApplication.getInstance(), PlayBackChannelActivity.class);
        PlayBackChannelActivity list = Robolectric.buildActivity(PlayBackChannelActivity.class, in).setup().get();
        System.out.println("rows [" + rowText(list, 1) + "] [" + rowText(list, 2) + "] range " + java.util.Arrays.deepToString(SearchTimeRange.toFieldArrays()));
        click(list.channelList, 1);
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        System.out.println("pick " + pick + " " + pick.getExtras());
        org.robolectric.android.controller.ActivityController<WheelPickerActivity> pc = Robolectric.buildActivity(WheelPickerActivity.class, pick).setup();
        WheelPickerActivity picker = pc.get();
        System.out.println("wheels " + picker.yearPicker.getCurrentItem() + " " + picker.dayPicker.getCurrentItem() + " h " + picker.dayPicker.getHeight());
        dragWheel(picker.dayPicker, 80);
        System.out.println("day now " + picker.dayPicker.getCurrentItem() + " rows [" + rowText(list, 1) + "] [" + rowText(list, 2) + "] range " + java.util.Arrays.deepToString(SearchTimeRange.toFieldArrays()));
        picker.findViewById(R.id.date_time_parent).performClick();
        System.out.println("finishing " + picker.isFinishing());
        shadowOf(list).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        pc.pause().stop().destroy();
        click(list.channelList, 2);
        pick = shadowOf(list).getNextStartedActivityForResult().intent;
        pc = Robolectric.buildActivity(WheelPickerActivity.class, pick).setup();
        picker = pc.get();
        dragWheel(picker.dayPicker, 120);
        System.out.println("rows [" + rowText(list, 1) + "] [" + rowText(list, 2) + "] range " + java.util.Arrays.deepToString(SearchTimeRange.toFieldArrays()));
        pc.pause().stop().destroy();
    }

    @Test
    public void explore() throws Exception {
        DeviceConnection device = new DeviceConnection();
        device.setLoginType(1);
        device.setIpAddress("127.0.0.1");
        device.setPort(8000);
        device.setInfo("admin");
        device.setPassword("12345");
        device.setName("office");
        System.out.println("login " + device.login(true));
        device.releaseLogin();
        DatabaseManager db = GlobalApplication.getInstance().getDataAccess();
        device.setDeviceId(db.deviceDao.insertDevice(device));
        db.saveDevice(device);
        DeviceManager.getInstance().devices.add(device);
        System.out.println("online " + device.getOnlineChannelCount());

        RealPlayActivity live = Robolectric.buildActivity(RealPlayActivity.class).setup().get();
        live.findViewById(R.id.menu_playback).performClick();
        Intent toPlayback = shadowOf(live).getNextStartedActivity();
        System.out.println("next " + toPlayback);
        PlayBackActivity pb = Robolectric.buildActivity(PlayBackActivity.class, toPlayback).setup().get();
        pb.getRightButton().performClick();
        Intent toList = shadowOf(pb).getNextStartedActivity();
        System.out.println("next " + toList);
        PlayBackChannelActivity list = Robolectric.buildActivity(PlayBackChannelActivity.class, toList).setup().get();
        ExpandableListView lv = list.channelList;
        System.out.println("groups " + lv.getExpandableListAdapter().getGroupCount() + " children " + lv.getChildCount());
        list.underbarCenterButton.performClick();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        click(lv, 3);
        System.out.println("expanded " + lv.isGroupExpanded(2) + " children " + lv.getChildCount());
        click(lv, 5);
        list.underbarCenterButton.performClick();
        Intent back = shadowOf(list).getNextStartedActivity();
        System.out.println("back " + back + " " + back.getExtras());
        System.out.println("sel " + com.elvoro.Intcomex.channelmanager.SelectedChannelManager.getInstance().getSelectedChannel());
        PlayBackActivity pb2 = Robolectric.buildActivity(PlayBackActivity.class, back).setup().get();
        com.elvoro.Intcomex.realplay.PlayWindow w = pb2.controller.getCurrentWindow();
        waitFor(() -> pb2.controller.getTimeBar().getFileCount() > 0);
        System.out.println("state " + w.getState() + " playing " + w.getPlayback().isPlaying() + " text " + w.getContainer().getWindowInfoText().getText() + " files " + pb2.controller.getTimeBar().getFileCount() + " / " + pb2.controller.getLandscapeTimeBar().getFileCount());
        System.out.println("first " + w.getPlaybackInfo().playbackHelper.records.get(0).getStart().getTime() + " range " + java.util.Arrays.deepToString(SearchTimeRange.toFieldArrays()));
        Thread.sleep(2000); shadowOf(Looper.getMainLooper()).idle();
        System.out.println("cal " + w.getPlaybackInfo().calendar.getTime());
        drag(pb2.controller.getTimeBar(), -100000);
        System.out.println("after seek end: state " + w.getState() + " items " + w.getPlaybackItems().size() + " cal " + w.getPlaybackInfo().calendar.getTime() + " wt " + new java.util.Date(w.getTimeMillis()));
        waitFor(() -> w.getContainer().getWindowInfoText().getText().toString().contains("inish"));
        System.out.println("text " + w.getContainer().getWindowInfoText().getText() + " cal " + w.getPlaybackInfo().calendar.getTime() + " latest " + w.getPlaybackInfo().playbackHelper.latestTime.getTime());
        drag(pb2.controller.getTimeBar(), 100000);
        waitFor(() -> w.getState() == com.elvoro.Intcomex.realplay.PlayState.PLAYING && w.getPlayback().isPlaying() && w.getPlaybackItems().size() == 1);
        Thread.sleep(1500); shadowOf(Looper.getMainLooper()).idle();
        System.out.println("after seek start: " + w.getState() + " text " + w.getContainer().getWindowInfoText().getText() + " cal " + w.getPlaybackInfo().calendar.getTime());
        View decor = pb2.getWindow().getDecorView();
        item(decor, ToolbarAction.PLAY_PAUSE).performClick();
        System.out.println("paused " + w.getPlayback().getPlayState() + " sel " + item(decor, ToolbarAction.PLAY_PAUSE).isSelected() + " text " + w.getContainer().getWindowInfoText().getText());
        java.util.Calendar c1 = (java.util.Calendar) w.getPlaybackInfo().calendar.clone();
        Thread.sleep(1500); shadowOf(Looper.getMainLooper()).idle();
        System.out.println("cal while paused " + c1.getTime() + " -> " + w.getPlaybackInfo().calendar.getTime());
        item(decor, ToolbarAction.PLAY_PAUSE).performClick();
        System.out.println("resumed " + w.getPlayback().getPlayState() + " sel " + item(decor, ToolbarAction.PLAY_PAUSE).isSelected() + " text " + w.getContainer().getWindowInfoText().getText());
        System.out.println("sound " + w.getPlayback().isEnabled() + " sel " + item(decor, ToolbarAction.SOUND).isSelected());
        item(decor, ToolbarAction.SOUND).performClick();
        System.out.println("sound " + w.getPlayback().isEnabled() + " sel " + item(decor, ToolbarAction.SOUND).isSelected() + " land " + pb2.controller.getLandscapeToolBar().getSoundButton().isSelected());
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(src -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        item(decor, ToolbarAction.CAPTURE_PIC).performClick();
        View toast = pb2.findViewById(R.id.playback_capturepic_toast_frame);
        waitFor(() -> toast.getVisibility() == View.VISIBLE);
        String path = ((android.widget.TextView) pb2.findViewById(R.id.capture_pic_toast_txt)).getText().toString();
        System.out.println("capture toast " + toast.getVisibility() + " " + path + " " + new java.io.File(path).length() + " flash " + w.getContainer().getFlashImageView().getVisibility());
        item(decor, ToolbarAction.RECORD).performClick();
        System.out.println("recording " + w.getPlayback().getStats().recording + " sel " + item(decor, ToolbarAction.RECORD).isSelected());
        Thread.sleep(1500); shadowOf(Looper.getMainLooper()).idle();
        item(decor, ToolbarAction.RECORD).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("recording " + w.getPlayback().getStats().recording + " sel " + item(decor, ToolbarAction.RECORD).isSelected());
        System.out.println("record files " + java.util.Arrays.toString(new java.io.File(com.elvoro.Intcomex.util.FileNaming.getRootPath() + "/record").list()));
        item(decor, ToolbarAction.ENLARGE).performClick();
        System.out.println("zoom " + w.getContainer().getCustomScrollView().isZoomed() + " sel " + item(decor, ToolbarAction.ENLARGE).isSelected());
        item(decor, ToolbarAction.ENLARGE).performClick();
        System.out.println("zoom " + w.getContainer().getCustomScrollView().isZoomed() + " sel " + item(decor, ToolbarAction.ENLARGE).isSelected());
        item(decor, ToolbarAction.STOP_ALL).performClick();
        waitFor(() -> w.getState() == com.elvoro.Intcomex.realplay.PlayState.IDLE);
        System.out.println("stopall " + w.getState() + " files " + pb2.controller.getTimeBar().getFileCount() + " sel " + com.elvoro.Intcomex.channelmanager.SelectedChannelManager.getInstance().getSelectedChannel() + " text [" + w.getContainer().getWindowInfoText().getText() + "]");
    }
}
