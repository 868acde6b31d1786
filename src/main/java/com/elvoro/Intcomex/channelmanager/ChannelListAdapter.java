/*
 * Backs an expandable channel list in which each top-level row is a ChannelGroup from items and
 * each child row is one ChannelEntry from that group's items. Both kinds of row inflate
 * channel_list_item. Before returning, both tag the view with a ChannelCategory under
 * channel_type_key and with the bound object under channel_item_data_key, and the long-click
 * handler reads these tags back. Check boxes use type 0 for all selected, 1 for partly selected
 * and 2 for none selected. Taps on a group's check area go through a CheckBoxClickListener to the
 * OnChannelSelectListener set by setOnCheckStateListener.
 */
package com.elvoro.Intcomex.channelmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.config.ExtendedChannel;
import com.elvoro.Intcomex.channelmanager.playback.PlaybackChannel;
import com.elvoro.Intcomex.component.CheckBoxImageView;

import java.util.Iterator;
import java.util.List;

public final class ChannelListAdapter extends ChannelTreeAdapterBase {
    private Context context;
    /**
     * Raw list that every accessor casts to ChannelGroup, so it must hold only ChannelGroup
     * instances.
     */
    private List items;
    private LayoutInflater inflater;
    /**
     * Package-visible so that CheckBoxClickListener can read it. It may stay null, and then taps
     * on the check area do nothing.
     */
    OnChannelSelectListener listener;

    public ChannelListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Maps a live-list index to its number badge: an index n from 0 to 15 picks list_number_(n+1)
     * written with two digits, so 3 gives list_number_04. A value of -1, which the group loop
     * treats as no live slot, and any value outside 0..15 both fall back to list_number_00.
     */
    private static void setNumberBackground(int number, ImageView imageView) {
        switch (number) {
            case -1:
                imageView.setBackgroundResource(R.drawable.list_number_00);
                break;
            case 0:
                imageView.setBackgroundResource(R.drawable.list_number_01);
                break;
            case 1:
                imageView.setBackgroundResource(R.drawable.list_number_02);
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.list_number_03);
                break;
            case 3:
                imageView.setBackgroundResource(R.drawable.list_number_04);
                break;
            case 4:
                imageView.setBackgroundResource(R.drawable.list_number_05);
                break;
            case 5:
                imageView.setBackgroundResource(R.drawable.list_number_06);
                break;
            case 6:
                imageView.setBackgroundResource(R.drawable.list_number_07);
                break;
            case 7:
                imageView.setBackgroundResource(R.drawable.list_number_08);
                break;
            case 8:
                imageView.setBackgroundResource(R.drawable.list_number_09);
                break;
            case 9:
                imageView.setBackgroundResource(R.drawable.list_number_10);
                break;
            case 10:
                imageView.setBackgroundResource(R.drawable.list_number_11);
                break;
            case 11:
                imageView.setBackgroundResource(R.drawable.list_number_12);
                break;
            case 12:
                imageView.setBackgroundResource(R.drawable.list_number_13);
                break;
            case 13:
                imageView.setBackgroundResource(R.drawable.list_number_14);
                break;
            case 14:
                imageView.setBackgroundResource(R.drawable.list_number_15);
                break;
            case 15:
                imageView.setBackgroundResource(R.drawable.list_number_16);
                break;
            default:
                imageView.setBackgroundResource(R.drawable.list_number_00);
                break;
        }
    }

    public final void setOnCheckStateListener(OnChannelSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return ((ChannelGroup) this.items.get(groupPosition)).items.get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions, so they repeat across groups, and hasStableIds reports
        // false.
        return (long) childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row may come from either a group or a child, because both inflate
        // channel_list_item. The properties set below therefore overwrite whatever the previous
        // binding left on the view.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.channel_list_item, null);
        }
        convertView.setBackgroundResource(17170445);
        ChannelGroup channelGroup = (ChannelGroup) this.items.get(groupPosition);
        ChannelEntry channel = (ChannelEntry) channelGroup.items.get(childPosition);
        ((ImageView) convertView.findViewById(R.id.channel_fold_unfold_imageview)).setVisibility(4);
        ImageView channelIcon = (ImageView) convertView.findViewById(R.id.channel_listitem_icon);
        // The disabled icon appears only when the parent group is a PlaybackChannel with enabled
        // set to false. Every other kind of group gets list_channel.
        if ((channelGroup instanceof PlaybackChannel) && !((PlaybackChannel) channelGroup).enabled) {
            channelIcon.setBackgroundResource(R.drawable.list_channel_dis);
        } else {
            channelIcon.setBackgroundResource(R.drawable.list_channel);
        }
        ((TextView) convertView.findViewById(R.id.channel_listitem_text_0)).setText(channel.deviceName);
        CheckBoxImageView channelCheckBox = (CheckBoxImageView) convertView.findViewById(R.id.channel_listitem_state_imageview);
        channelCheckBox.setClickable(false);
        // Children have only two states, 0 when selected and 2 otherwise. The partial type 1 is
        // used only for groups.
        if (channel.selected) {
            channelCheckBox.setCheckBoxType(0);
        } else {
            channelCheckBox.setCheckBoxType(2);
        }
        ImageView numberImage = (ImageView) convertView.findViewById(R.id.channel_listitem_number_imageview);
        // The badge comes from the channel's own live-list position, so a channel that is not in
        // the live list shows list_number_00.
        setNumberBackground(ChannelUtils.indexInLiveList(channel), numberImage);
        TextView description = (TextView) convertView.findViewById(R.id.channel_listitem_text_1);
        // ExtendedChannel children are tagged FAVORITE_ITEM and show their alias as a second line
        // of text. Plain entries are tagged CHANNEL and have that second line hidden.
        if (channel instanceof ExtendedChannel) {
            convertView.setTag(R.id.channel_type_key, ChannelCategory.FAVORITE_ITEM);
            ExtendedChannel extendedChannel = (ExtendedChannel) channel;
            description.setVisibility(0);
            description.setText(extendedChannel.alias);
        } else {
            convertView.setTag(R.id.channel_type_key, ChannelCategory.CHANNEL);
            description.setVisibility(8);
        }
        convertView.setTag(R.id.channel_item_data_key, channel);
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Uses getChannelCount() rather than the list size, matching the single-channel checks
        // elsewhere.
        return ((ChannelGroup) this.items.get(groupPosition)).getChannelCount();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.items.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return this.items.size();
    }

    @Override
    public final long getGroupId(int groupId) {
        return (long) groupId;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ChannelGroup group;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.channel_list_item, null);
        }
        group = (ChannelGroup) this.items.get(groupPosition);
        convertView.setBackgroundResource(R.drawable.list_view_equipment_bg);
        // Hides the fold icon for a single-channel PlaybackChannel, which GroupClickListener
        // treats as a check toggle rather than an expandable row. Every other group shows the open
        // or closed icon according to isExpanded.
        if (1 == group.getChannelCount() && (group instanceof com.elvoro.Intcomex.channelmanager.playback.PlaybackChannel)) {
            ((ImageView) convertView.findViewById(R.id.channel_fold_unfold_imageview)).setVisibility(4);
        } else {
            ImageView expandIcon = (ImageView) convertView.findViewById(R.id.channel_fold_unfold_imageview);
            expandIcon.setVisibility(View.VISIBLE);
            if (isExpanded) {
                expandIcon.setBackgroundResource(R.drawable.list_put_open);
            } else {
                expandIcon.setBackgroundResource(R.drawable.list_put_away);
            }
        }
        // The DEVICE and DEVICE_SP7 branches below set the fold icon again, using the same
        // channel-count test and the same isExpanded test.
        ImageView typeIcon = (ImageView) convertView.findViewById(R.id.channel_listitem_icon);
        ImageView expandImage = (ImageView) convertView.findViewById(R.id.channel_fold_unfold_imageview);
        CheckBoxImageView checkBox = (CheckBoxImageView) convertView.findViewById(R.id.channel_listitem_state_imageview);
        // The group type picks the tag and the icon. FAVORITE uses list_collection_channel, while
        // DEVICE and DEVICE_SP7 choose between a single-channel icon and a multi-channel icon,
        // each with a _dis form when the device is disabled. A type matching none of the three
        // leaves the tag and icon as the recycled view had them.
        if (group.type == com.elvoro.Intcomex.util.ListItemType.FAVORITE) {
            convertView.setTag(R.id.channel_type_key, ChannelCategory.FAVORITE);
            typeIcon.setBackgroundResource(R.drawable.list_collection_channel);
        } else if (group.type == com.elvoro.Intcomex.util.ListItemType.DEVICE) {
            convertView.setTag(R.id.channel_type_key, ChannelCategory.DEVICE);
            PlaybackChannel device = (com.elvoro.Intcomex.channelmanager.playback.PlaybackChannel) group;
            if (1 == group.getChannelCount()) {
                expandImage.setVisibility(View.INVISIBLE);
                if (device.enabled) {
                    typeIcon.setBackgroundResource(R.drawable.list_equipment_channel);
                } else {
                    typeIcon.setBackgroundResource(R.drawable.list_equipment_channel_dis);
                }
            } else {
                expandImage.setVisibility(View.VISIBLE);
                if (isExpanded) {
                    expandImage.setBackgroundResource(R.drawable.list_put_open);
                } else {
                    expandImage.setBackgroundResource(R.drawable.list_put_away);
                }
                if (device.enabled) {
                    typeIcon.setBackgroundResource(R.drawable.list_equipment);
                } else {
                    typeIcon.setBackgroundResource(R.drawable.list_equipment_dis);
                }
            }
        } else if (group.type == com.elvoro.Intcomex.util.ListItemType.DEVICE_SP7) {
            convertView.setTag(R.id.channel_type_key, ChannelCategory.DEVICE_SP7);
            PlaybackChannel device = (com.elvoro.Intcomex.channelmanager.playback.PlaybackChannel) group;
            if (1 == group.getChannelCount()) {
                expandImage.setVisibility(View.INVISIBLE);
                if (device.enabled) {
                    typeIcon.setBackgroundResource(R.drawable.list_network_equipment_channel);
                } else {
                    typeIcon.setBackgroundResource(R.drawable.list_network_equipment_channel_dis);
                }
            } else {
                expandImage.setVisibility(View.VISIBLE);
                if (isExpanded) {
                    expandImage.setBackgroundResource(R.drawable.list_put_open);
                } else {
                    expandImage.setBackgroundResource(R.drawable.list_put_away);
                }
                if (device.enabled) {
                    typeIcon.setBackgroundResource(R.drawable.list_network_equipment);
                } else {
                    typeIcon.setBackgroundResource(R.drawable.list_network_equipment_dis);
                }
            }
        }
        ((TextView) convertView.findViewById(R.id.channel_listitem_text_0)).setText(group.name);
        // This test comes first, so a group that reports both isAllSelected and hasSelection gets
        // type 0, not type 1.
        if (group.isAllSelected()) {
            checkBox.setCheckBoxType(0);
        } else if (group.hasSelection()) {
            checkBox.setCheckBoxType(1);
        } else {
            checkBox.setCheckBoxType(2);
        }
        LinearLayout checkLayout = (LinearLayout) convertView.findViewById(R.id.channel_listitem_state_layout);
        // A new listener is attached on every bind, capturing this groupPosition and this
        // checkBox, so a recycled row never reports the position it had before.
        checkLayout.setOnClickListener(new CheckBoxClickListener(this, groupPosition, checkBox));
        // First channel of the group that is shown in live view
        int channelNumber = -1;
        // Keeps the first index that is not -1. If the group is empty or none of its entries is in
        // the live list, channelNumber ends as -1. For example, entries at -1, 4 and 7 give 4.
        Iterator iterator = group.items.iterator();
        while (iterator.hasNext()) {
            channelNumber = ChannelUtils.indexInLiveList((ChannelEntry) iterator.next());
            if (-1 != channelNumber) {
                break;
            }
        }
        // Only device groups show a number badge. Favorite groups always get list_number_00
        // through -1.
        if (group.type == com.elvoro.Intcomex.util.ListItemType.DEVICE || group.type == com.elvoro.Intcomex.util.ListItemType.DEVICE_SP7) {
            setNumberBackground(channelNumber, (ImageView) convertView.findViewById(R.id.channel_listitem_number_imageview));
        } else {
            setNumberBackground(-1, (ImageView) convertView.findViewById(R.id.channel_listitem_number_imageview));
        }
        convertView.setTag(R.id.channel_item_data_key, group);
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids are positions rather than identities of the items, so they are declared unstable.
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is enabled, so taps on children reach the list's child click handling.
        return true;
    }
}
