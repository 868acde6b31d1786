/*
 * Screen for choosing up to 16 channels for live view from favorite groups, local device groups
 * and SP7 cloud devices. rebuildRows lays out channels as favorites first, then local devices with
 * online channels (deviceGroups), then SP7 devices with channels (deviceItems). Each tap changes
 * an entry's selected flag, and syncSelection mirrors the change to that channel's other rows.
 * saveSelection then rewrites SelectedChannelManager from deviceGroups and deviceItems, and the
 * start button shows the stored count. liveItems is a copy of the live list taken in onCreate;
 * both the back key and the right button write it back into the manager.
 */
package com.elvoro.Intcomex.channelmanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.config.ChannelGroupManager;
import com.elvoro.Intcomex.channelmanager.config.DeviceChannelGroup;
import com.elvoro.Intcomex.channelmanager.config.ExtendedChannel;
import com.elvoro.Intcomex.channelmanager.playback.DefaultPlaybackChannel;
import com.elvoro.Intcomex.channelmanager.playback.PlaybackChannel;
import com.elvoro.Intcomex.component.ChannelExpandableListView;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.sp7.Sp7Manager;
import com.elvoro.Intcomex.util.ListItemType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class LiveViewChannelActivity extends BaseChannelActivity implements OnChannelSelectListener {
    /**
     * Index of the group expanded last, or -1 when none; addFavoriteGroup sets it and
     * deleteFavoriteGroup resets it.
     */
    int lastExpandedGroup = -1;

    /**
     * Favorite groups in display order, matching the first favoriteGroups.size() positions of
     * channels; addFavoriteGroup relies on that match to insert a new favorite after the existing
     * ones.
     */
    ArrayList<DeviceChannelGroup> favoriteGroups = new ArrayList<DeviceChannelGroup>();

    /**
     * This screen's own copies of the live slots as they stood when onCreate ran, so that
     * selection changes made here can be discarded.
     */
    ArrayList<ChannelItem> liveItems = new ArrayList<ChannelItem>();

    /**
     * Group most recently offered for deletion by showDeleteFavoriteDialog.
     */
    DeviceChannelGroup pendingFavorite;

    AlertDialog promptDialog;

    RelativeLayout guideStartLiveFrame;

    /**
     * Whether the channel guide overlay is still pending. It is reloaded from LocalConfig in
     * onCreate and cleared once by hideGuideFrame.
     */
    private boolean showGuideFrame = true;
    
    private RelativeLayout guideChannelFrame;
    
    private LinearLayout guideSelectTopButton;

    private ImageView guideSelectLeftButton;

    private ImageView guideSelectRightButton; 

    private FrameLayout guideSelectBottomButton;

    private View.OnClickListener guideSelectClickListener;
    
    private RelativeLayout guideStartLiveTopButton;

    private ImageView guideStartLiveLeftButton;

    private ImageView guideStartLiveRightButton; 

    private View.OnClickListener guideStartLiveClickListener;
    
    /**
     * Whether the start-live guide is showing. It is reloaded from LocalConfig after every
     * check-state change and cleared by hideStartLiveGuide.
     */
    boolean guideStartLiveVisible = true;

    /**
     * Turns a stored favorite into a list group. Each stored item becomes an ExtendedChannel whose
     * selected flag reflects the current live list. Items whose SP7 device or camera no longer
     * exists are dropped by isDeviceAvailable. Returns null when no item survives, so callers skip
     * empty favorites instead of showing an empty group.
     */
    private DeviceChannelGroup buildFavoriteGroup(com.elvoro.Intcomex.channelmanager.config.ChannelGroup favoriteGroup) {
        ArrayList<ChannelEntry> favoriteItems = new ArrayList<ChannelEntry>();
        for (com.elvoro.Intcomex.channelmanager.config.ChannelItem channelItem : (Vector<com.elvoro.Intcomex.channelmanager.config.ChannelItem>) favoriteGroup.items) {
            ExtendedChannel channelEntry = new ExtendedChannel(
                    channelItem.type, channelItem.typeName,
                    channelItem.groupId, channelItem.deviceId,
                    channelItem.moduleId, channelItem.channelId,
                    channelItem.deviceName, channelItem.channelName);
            channelEntry.selected = updateMenuSelection(channelEntry);
            if (ChannelUtils.isDeviceAvailable(channelEntry))
                favoriteItems.add(channelEntry);
        }
        if (favoriteItems.size() > 0) {
            return new DeviceChannelGroup(favoriteGroup.id, favoriteGroup.name,
                    favoriteItems, 
                    ListItemType.FAVORITE);
        }
        return null;
    }

    /**
     * Asks for confirmation before deleting the group; nothing is removed unless the positive
     * button is pressed.
     */
    final void showDeleteFavoriteDialog(DeviceChannelGroup group) {
        pendingFavorite = group;
        // The listener captures the group now, so a later dialog that reassigns pendingFavorite
        // cannot change which group this dialog deletes.
        DeviceChannelGroup favorite = pendingFavorite;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.kPrompt);
        builder.setMessage(getResources().getString(R.string.kConformDelete) + "?");
        builder.setPositiveButton(R.string.kConfirm, new DeleteFavoriteListener(this, favorite));
        builder.setNegativeButton(R.string.kCancel, new NoOpDialogClickListener(this));
        builder.create().show();
    }

    /**
     * Stores a new favorite named name that holds every selected entry of the given groups. Each
     * item is stored with its group's deviceId, deviceKey, index and name, and groups must contain
     * PlaybackChannel objects. The favorite is saved through ChannelGroupManager even when
     * buildFavoriteGroup finds nothing showable; in that case it is simply not added to the list.
     */
    final void addFavoriteGroup(String name, ArrayList groups) {
        com.elvoro.Intcomex.channelmanager.config.ChannelGroup favoriteGroup = new com.elvoro.Intcomex.channelmanager.config.ChannelGroup(name);
        favoriteGroup.items.clear();
        for (PlaybackChannel group : (ArrayList<PlaybackChannel>) groups) {
            for (ChannelEntry channelEntry : (ArrayList<ChannelEntry>) group.items) {
                if (channelEntry.selected) {
                    favoriteGroup.addItem(new com.elvoro.Intcomex.channelmanager.config.ChannelItem(group.deviceId, group.deviceKey, group.index,
                            channelEntry.channelNo, channelEntry.streamNo, group.name, channelEntry.deviceName));
                }
            }
        }
        ChannelGroupManager.getInstance().addGroup(favoriteGroup);
        DeviceChannelGroup favorite = buildFavoriteGroup(favoriteGroup);
        if (favorite != null) {
            // favorites are kept in front of the device groups
            channels.add(favoriteGroups.size(), favorite);
            favoriteGroups.add(favorite);
        }
        adapter.notifyDataSetChanged();
        // Afterwards only the newest favorite stays expanded. With two favorites shown and one
        // added, favoriteGroups.size() is 3, so group 2 opens and all others collapse. If the new
        // favorite was not added, the last existing favorite opens instead. With no favorites the
        // target is -1, so every group collapses while lastExpandedGroup is never assigned.
        for (int i = 0; i < channels.size(); i++) {
            if (i == favoriteGroups.size() - 1) {
                channelList.expandGroup(i);
                lastExpandedGroup = i;
            } else {
                channelList.collapseGroup(i);
            }
        }
    }

    /**
     * Opens RealPlayActivity through launchActivity, passing needRestartLive under the
     * need_restart_live extra.
     */
    final void startLiveView(boolean needRestartLive) {
        Intent intent = new Intent();
        intent.setClass(this, RealPlayActivity.class);
        intent.putExtra("need_restart_live", needRestartLive);
        launchActivity(intent, true);
    }

    /**
     * Flips one child's selection and returns true. If 16 channels are already selected and this
     * child is not one of them, it shows message 8070 and returns false; deselecting is always
     * allowed. Before flipping, it reports a group state change with itemChecked false, which in
     * onCheckStateChanged only updates the guide overlays. The childPosition it passes (0 when
     * deselecting, 2 when selecting) is not read on that path.
     */
    final boolean toggleChannel(int groupPosition, int childPosition) {
        boolean handled = false;
        ChannelEntry channelEntry = (ChannelEntry) ((ChannelGroup) channels.get(groupPosition)).items.get(childPosition);
        if (countSelectedChannels() >= 16 && !channelEntry.selected) {
            ToastUtil.makeCenteredToast(this, ErrorMessages.getInstance().getErrorMessage(8070), Toast.LENGTH_SHORT).show();
        } else {
            if (channelEntry.selected) {
                onCheckStateChanged(false, groupPosition, 0);
            } else {
                onCheckStateChanged(false, groupPosition, 2);
            }
            // Order matters: syncSelection mirrors the new flag, then saveSelection rewrites the
            // live list, and only then can updateStartLiveButton read the new count from it.
            channelEntry.selected = !channelEntry.selected;
            ChannelUtils.syncSelection(channelEntry, channels);
            saveSelection();
            updateStartLiveButton();
            adapter.notifyDataSetChanged();
            handled = true;
        }
        return handled;
    }

    /**
     * Removes the favorite from storage by its sourceId and from both channels and favoriteGroups.
     * It then collapses every group so that no expansion points at a shifted index, and resets
     * lastExpandedGroup to -1.
     */
    final void deleteFavoriteGroup(DeviceChannelGroup group) {
        ChannelGroupManager.getInstance().removeGroup(group.sourceId);
        channels.remove(group);
        favoriteGroups.remove(group);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < channels.size(); i++) {
            channelList.collapseGroup(i);
        }
        lastExpandedGroup = -1;
    }

    /**
     * Hides the start-live guide and records false in LocalConfig; while guideStartLiveVisible is
     * false, calls do nothing.
     */
    final void hideStartLiveGuide() {
        if (guideStartLiveVisible) {
            LocalConfig.getInstance().setStartLive(false);
            guideStartLiveVisible = false;
            guideStartLiveFrame.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Labels the center button with the kStartLiveView text followed by the stored slot count in
     * parentheses, such as (3) for three stored channels. The count is read from
     * SelectedChannelManager, so saveSelection must run first for the label to be current.
     */
    final void updateStartLiveButton() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(this.getResources().getString(R.string.kStartLiveView));
        stringBuffer.append("(");
        stringBuffer.append(SelectedChannelManager.getInstance().copyChannels().size());
        stringBuffer.append(")");
        underbarCenterButton.setText(stringBuffer.toString());
    }

    /**
     * Rebuilds the live list from scratch in list order. Selected local channels go first as type
     * 0 slots with no device name, then selected SP7 channels as type 1 slots named by their
     * group's deviceId. Favorite groups are not read, so a favorite's selection reaches the live
     * list only through the device row that syncSelection updated.
     */
    final void saveSelection() {
        // Cleared first; when nothing is selected the list stays empty because addChannels is
        // skipped.
        SelectedChannelManager.getInstance().clearChannels();
        ArrayList<ChannelItem> channelItems = new ArrayList<ChannelItem>();
        for (PlaybackChannel deviceGroup : (ArrayList<PlaybackChannel>) deviceGroups) {
            Iterator iterator = deviceGroup.items.iterator();
            while (iterator.hasNext()) {
                // The casts require deviceGroups to hold only DeviceChannelItem rows and
                // deviceItems only DefaultPlaybackChannel rows; any other row type throws
                // ClassCastException.
                DeviceChannelItem channelEntry = (DeviceChannelItem) iterator.next();
                if (channelEntry.selected) {
                    // The arguments are (type, id, name, streamType, channelIndex), so channelNo
                    // lands in streamType and streamNo in channelIndex. updateMenuSelection and
                    // indexInLiveList compare that same pairing.
                    channelItems.add(new ChannelItem(
                            0,
                            channelEntry.channelId, null,
                            channelEntry.channelNo, channelEntry.streamNo));
                }
            }
        }

        for (PlaybackChannel deviceGroup2 : (ArrayList<PlaybackChannel>) deviceItems) {
            Iterator iterator = deviceGroup2.items.iterator();
            while (iterator.hasNext()) {
                DefaultPlaybackChannel channelEntry2 = (DefaultPlaybackChannel) iterator.next();
                if (channelEntry2.selected) {
                    channelItems.add(new ChannelItem(
                            1,
                            channelEntry2.channelId, deviceGroup2.deviceId,
                            channelEntry2.channelNo, channelEntry2.streamNo));
                }
            }
        }

        if (channelItems.size() > 0) {
            SelectedChannelManager.getInstance().addChannels(channelItems);
        }
    }

    /**
     * Handles a group's check box. With itemChecked true it clears or fills the tapped group;
     * childPosition is a state code here, where 0 or 1 clears the group's selected entries and 2
     * selects entries from its top. Every call, checked or not, then hides the channel guide and
     * shows the start-live guide if LocalConfig still asks for it.
     */
    @Override
    public final void onCheckStateChanged(boolean itemChecked, int groupPosition, int childPosition) {
        if (itemChecked) {
            ChannelGroup group = (ChannelGroup) channels.get(groupPosition);
            int checkedCount = countSelectedChannels();
            // Unless the tap clears the group (it has a selection), a request with 32 or more
            // channels selected is refused outright.
            if (!group.hasSelection() && checkedCount >= 32) {
                ToastUtil.makeCenteredToast(this, ErrorMessages.getInstance().getErrorMessage(8070), Toast.LENGTH_SHORT).show();
                return;
            }
            // Going over 16 only warns; the fill below still runs, capped to the free slots. For
            // example, with 10 selected and a 9-channel group, 10 + 9 = 19 shows the toast and
            // then 6 channels are selected.
            if (!group.hasSelection() && checkedCount + group.getChannelCount() > 16) {
                ToastUtil.makeCenteredToast(this, ErrorMessages.getInstance().getErrorMessage(8070), Toast.LENGTH_SHORT).show();
            }
            // Favorite rows built by buildFavoriteGroup are DeviceChannelGroup, while device rows
            // are PlaybackChannel. The two kinds count free slots differently.
            if (group instanceof DeviceChannelGroup) {
                DeviceChannelGroup deviceGroup = (DeviceChannelGroup)group;
                switch (childPosition) {
                case 0:
                case 1: {
                    // Entries are cleared and mirrored one at a time, so the same channel's rows
                    // in other groups follow.
                    for (ChannelEntry channelEntry : (ArrayList<ChannelEntry>) deviceGroup.items) {
                        if (channelEntry.selected) {
                            channelEntry.selected = false;
                            ChannelUtils.syncSelection(channelEntry, channels);
                        }
                    }
                    saveSelection();
                    updateStartLiveButton();
                    adapter.notifyDataSetChanged();
                    break;
                }
                case 2: {
                    // select as many channels as still fit into the 16 live slots
                    int limit = 16 - countSelectedChannels();
                    // limit is the smaller of the free slots and the group size. With 12 selected
                    // and a 6-channel favorite, limit is 4, so only its first four entries are
                    // selected; with 16 or more selected the loop does not run.
                    int count = deviceGroup.getChannelCount();
                    if (limit > count)
                        limit = count;
                    for (int i = 0; i < limit; i++) {
                        ChannelEntry channelEntry2 = (ChannelEntry) deviceGroup.items.get(i);
                        channelEntry2.selected = true;
                        ChannelUtils.syncSelection(channelEntry2, channels);
                    }
                    saveSelection();
                    updateStartLiveButton();
                    adapter.notifyDataSetChanged();
                    break;
                }
                }
            } else if (group instanceof PlaybackChannel) {
                PlaybackChannel playbackGroup = (PlaybackChannel)group;
                switch (childPosition) {
                case 0:
                case 1: {
                    Iterator iterator = playbackGroup.items.iterator();
                    while (iterator.hasNext()) {
                        ChannelEntry channelEntry3 = (ChannelEntry) iterator.next();
                        if (channelEntry3.selected) {
                            channelEntry3.selected = false;
                            ChannelUtils.syncSelection(channelEntry3, channels);
                        }
                    }
                    saveSelection();
                    updateStartLiveButton();
                    adapter.notifyDataSetChanged();
                    break;
                }
                case 2: {
                    // count selections outside this group, since its own are replaced
                    int usedSelected = 0;
                    // A local device group counts selections in the other local groups, matched by
                    // index, plus all SP7 selections. An SP7 group counts selections in the other
                    // SP7 groups, matched by deviceId, plus all local selections. A group of any
                    // other type counts nothing, so up to 16 of its entries are selected.
                    if (playbackGroup.type == ListItemType.DEVICE) {
                        for (PlaybackChannel otherGroup : (ArrayList<PlaybackChannel>) deviceGroups) {
                            if (otherGroup.index != playbackGroup.index) {
                                Iterator iterator = otherGroup.items.iterator();
                                while (iterator.hasNext()) {
                                    if (((ChannelEntry) iterator.next()).selected) {
                                        ++usedSelected;
                                    }
                                }
                            }
                        }
                        for (ChannelGroup otherItemGroup : (ArrayList<ChannelGroup>) deviceItems) {
                            Iterator iterator = otherItemGroup.items.iterator();
                            while (iterator.hasNext()) {
                                if (((ChannelEntry) iterator.next()).selected) {
                                    ++usedSelected;
                                }
                            }
                        }
                    } else if (playbackGroup.type == ListItemType.DEVICE_SP7) {
                        for (PlaybackChannel otherGroup : (ArrayList<PlaybackChannel>) deviceItems) {
                            if (!otherGroup.deviceId.equals(playbackGroup.deviceId)) {
                                Iterator iterator = otherGroup.items.iterator();
                                while (iterator.hasNext()) {
                                    if (((ChannelEntry) iterator.next()).selected) {
                                        ++usedSelected;
                                    }
                                }
                            }
                        }
                        for (ChannelGroup otherItemGroup : (ArrayList<ChannelGroup>) deviceGroups) {
                            Iterator iterator = otherItemGroup.items.iterator();
                            while (iterator.hasNext()) {
                                if (((ChannelEntry) iterator.next()).selected) {
                                    ++usedSelected;
                                }
                            }
                        }
                    }
                    // Example: 9 selected elsewhere and 10 channels here give limit2 = 7, so
                    // entries 0 to 6 are selected. If usedSelected is 16 or more, the loop does
                    // not run.
                    int limit2 = 16 - usedSelected;
                    int count = playbackGroup.getChannelCount();
                    if (limit2 > count)
                        limit2 = count;
                    for (int i = 0; i < limit2; i++) {
                        ChannelEntry channelEntry3 = (ChannelEntry) playbackGroup.items.get(i);
                        channelEntry3.selected = true;
                        ChannelUtils.syncSelection(channelEntry3, channels);
                    }
                    saveSelection();
                    updateStartLiveButton();
                    adapter.notifyDataSetChanged();
                    break;
                }
                }
            }
        }

        // Runs after every call, so any check-box change dismisses the channel guide.
        hideGuideFrame();
        // Re-read from LocalConfig on every call; this method only ever makes the start-live frame
        // visible, never hides it.
        guideStartLiveVisible = LocalConfig.getInstance().isStartLive();
        if (guideStartLiveVisible) {
            guideStartLiveFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts selected entries in deviceGroups and deviceItems only. Favorite rows are left out, so
     * a channel shown both in a favorite and under its device counts once.
     */
    final int countSelectedChannels() {
        int selectedCount = 0;
        for (ChannelGroup deviceGroup : (ArrayList<ChannelGroup>) deviceGroups) {
            Iterator iterator = deviceGroup.items.iterator();
            while (iterator.hasNext()) {
                if (((ChannelEntry) iterator.next()).selected) {
                    ++selectedCount;
                }
            }
        }

        for (ChannelGroup deviceItemGroup : (ArrayList<ChannelGroup>) deviceItems) {
            Iterator iterator = deviceItemGroup.items.iterator();
            while (iterator.hasNext()) {
                if (((ChannelEntry) iterator.next()).selected) {
                    ++selectedCount;
                }
            }
        }

        return selectedCount;
    }

    /**
     * Rebuilds all lists from the stores in display order: favorites, then local devices with at
     * least one online channel, then SP7 devices with at least one channel. All four lists are
     * cleared first, so no row from before survives. Favorite selection flags are recomputed from
     * the live list through buildFavoriteGroup.
     */
    @Override
    protected final void rebuildRows() {
        channels.clear();
        deviceGroups.clear();
        deviceItems.clear();
        favoriteGroups.clear();
        // This local list shadows the field of the same name, which is why the loop adds to
        // this.favoriteGroups.
        ArrayList<com.elvoro.Intcomex.channelmanager.config.ChannelGroup> favoriteGroups = ChannelGroupManager.getInstance().copyGroups();
        for (com.elvoro.Intcomex.channelmanager.config.ChannelGroup favoriteGroup : favoriteGroups) {
            DeviceChannelGroup group = buildFavoriteGroup(favoriteGroup);
            if (group != null) {
                channels.add(group);
                this.favoriteGroups.add(group);
            }
        }

        ArrayList<DeviceConnection> deviceConnections = DeviceManager.getInstance().devices;
        for (DeviceConnection deviceConnection: deviceConnections) {
            if (deviceConnection.getOnlineChannelCount() > 0) {
                PlaybackChannel deviceGroup = buildGroup(deviceConnection, 1);
                channels.add(deviceGroup);
                deviceGroups.add(deviceGroup);
            }
        }

        ArrayList<CloudDevice> sp7Devices = Sp7Manager.getInstance().getDeviceListCopy();
        for (CloudDevice sp7Device : sp7Devices) {
            if (sp7Device.channels.size() > 0) {
                PlaybackChannel playbackChannel = buildDeviceGroup(sp7Device);
                channels.add(playbackChannel);
                deviceItems.add(playbackChannel);
            }

        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Reports whether an entry already has a slot in the live list, using the same test as
     * indexInLiveList. Type 0 matches on channelId and type 1 on displayName against deviceName;
     * both also compare channelNo with streamType and streamNo with channelIndex. Other types
     * always give false.
     */
    @Override
    protected final boolean updateMenuSelection(ChannelEntry channelEntry) {
        ArrayList<ChannelItem> vLiveChannels = SelectedChannelManager.getInstance().copyChannels();
        for (ChannelItem liveChannel : vLiveChannels) {
            if (channelEntry.channelType == 0) {
                if (channelEntry.channelType == liveChannel.channelType
                        && channelEntry.channelId == liveChannel.channelId
                        && channelEntry.channelNo == liveChannel.streamType
                        && channelEntry.streamNo == liveChannel.channelIndex) {
                    return true;
                }
            } else if (channelEntry.channelType == 1) {
                if (channelEntry.channelType != liveChannel.channelType
                            || !channelEntry.displayName.equals(liveChannel.deviceName)
                        || channelEntry.channelNo != liveChannel.streamType
                        || channelEntry.streamNo != liveChannel.channelIndex)
                    continue;
                return true;
            }
        }
        return false;
    }

    /**
     * Attaches this screen's listeners after the base class's. It must run after onCreate has
     * looked up the guide views, or the setOnClickListener calls on those fields meet null.
     */
    @Override
    protected final void setupListeners() {
        super.setupListeners();
        rightButton.setOnClickListener(new StartLiveClickListener(this));

        underbarRightButton.setOnClickListener(new SubmitClickListener(this));

        channelList.setOnGroupClickListener(new GroupClickListener(this));

        channelList.setOnChildClickListener(new ChildClickListener(this));
        channelList.setOnItemLongClickListener(new ItemLongClickListener(this));

        underbarCenterButton.setOnClickListener(new ConfirmClickListener(this));
        
        // One listener object serves all parts of each guide overlay, so tapping any part does the
        // same thing.
        guideSelectClickListener = new RefreshClickListener(this);
        guideSelectTopButton.setOnClickListener(guideSelectClickListener);
        guideSelectLeftButton.setOnClickListener(guideSelectClickListener);
        guideSelectRightButton.setOnClickListener(guideSelectClickListener);
        guideSelectBottomButton.setOnClickListener(guideSelectClickListener);

        guideStartLiveClickListener = new ClearSelectionClickListener(this);
        guideStartLiveTopButton.setOnClickListener(guideStartLiveClickListener);
        guideStartLiveLeftButton.setOnClickListener(guideStartLiveClickListener);
        guideStartLiveRightButton.setOnClickListener(guideStartLiveClickListener);
    }
    
    /**
     * Hides the channel guide and records false in LocalConfig; once showGuideFrame is false,
     * calls do nothing.
     */
    final void hideGuideFrame() {
        if (showGuideFrame) {
            LocalConfig.getInstance().setCheckChannel(false);
            guideChannelFrame.setVisibility(View.INVISIBLE);
            showGuideFrame = false;
        }
    }

    /**
     * Builds the screen in a fixed order. The live list is snapshotted first, then the list,
     * adapter and guide views are looked up. Only after that do rebuildRows, setupListeners and
     * updateStartLiveButton run, since each uses those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_activity);
        setToolbarContainerVisible(false);
        setUnderbarVisible(true);
        leftButton.setVisibility(View.GONE);

        // Each slot is copied into a new ChannelItem rather than kept by reference, so later edits
        // to the manager's items leave this snapshot unchanged.
        liveItems.clear();
        for (ChannelItem liveItem : SelectedChannelManager.getInstance().copyChannels()) {
            ChannelItem dstItem = new ChannelItem();
            liveItem.copyTo(dstItem);
            liveItems.add(dstItem);
        }
        findViewById(R.id.base_content).setBackgroundResource(R.drawable.list_view_bg);
        setTitle(R.string.kListChannel);
        rightButton.setBackgroundResource(R.drawable.channel_backbutton_selector);
        underbarRightButton.setBackgroundResource(R.drawable.underbar_favoritebutton_selector);
        // channelList and adapter must exist before rebuildRows, which notifies the adapter.
        channelList = (ChannelExpandableListView) findViewById(R.id.channel_expandablelistview);
        adapter = new ChannelListAdapter(this, channels);
        ((ChannelListAdapter) adapter).setOnCheckStateListener(this);
        channelList.setAdapter(adapter);

        guideChannelFrame = (RelativeLayout)findViewById(R.id.guide_channel_frame);
        guideSelectTopButton = (LinearLayout)findViewById(R.id.guide_channel_select_channel_button_top);
        guideSelectLeftButton = (ImageView)findViewById(R.id.guide_channel_select_channel_button_left);
        guideSelectRightButton = (ImageView)findViewById(R.id.guide_channel_select_channel_button_right);
        guideSelectBottomButton = (FrameLayout)findViewById(R.id.guide_channel_select_channel_button_bottom);
        guideStartLiveFrame = (RelativeLayout)findViewById(R.id.guide_start_live_frame);
        guideStartLiveTopButton = (RelativeLayout)findViewById(R.id.guide_start_live_button_top);
        guideStartLiveLeftButton = (ImageView)findViewById(R.id.guide_start_live_button_left);
        guideStartLiveRightButton = (ImageView)findViewById(R.id.guide_start_live_button_right);
        rebuildRows();
        setupListeners();
        updateStartLiveButton();

        // The channel guide appears only when LocalConfig asks for it and at least one group
        // exists to pick from.
        showGuideFrame = LocalConfig.getInstance().isCheckChannel();
        if (showGuideFrame && channels.size() > 0) {
            guideChannelFrame.setVisibility(View.VISIBLE);
        }

        // The prompt with message 8082 is built here and kept in promptDialog; onCreate does not
        // show it.
        String info = ErrorMessages.getInstance().getErrorMessage(8082);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.kPrompt);
        builder.setMessage(info);
        builder.setPositiveButton(R.string.kConfirm, new ShowDialogClickListener(this));
        promptDialog = builder.create();
    }

    /**
     * Only id 0 builds a dialog, the favorite-name input; any other id returns null. Both button
     * listeners receive the name EditText.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        switch (id) {
        case 0: {
            View favoriteLayout = LayoutInflater.from(this).inflate(R.layout.channel_favorite_inputedit, null);
            EditText favoriteEditText = (EditText)favoriteLayout.findViewById(R.id.channel_favorite_nameedit);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.kFavoriteName);
            builder.setView(favoriteLayout);

            builder.setPositiveButton(R.string.kConfirm, new AddChannelClickListener(this, favoriteEditText));
            builder.setNegativeButton(R.string.kCancel, new ClearTextClickListener(this, favoriteEditText));

            dialog = builder.create();
            break;
        }

        default: {
            break;
        }
        }
        return dialog;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Back writes the onCreate snapshot into SelectedChannelManager and finishes with
     * RESULT_CANCELED, discarding the selection changes made on this screen. Other keys go to the
     * base class.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
            if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
                    SelectedChannelManager.getInstance().setChannels(liveItems);
                    setResult(RESULT_CANCELED);
                    finish();
                    return true;
            }
            return super.onKeyUp(keyCode, event);
    }
}
