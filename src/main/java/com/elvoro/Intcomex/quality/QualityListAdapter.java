/*
 * Backs an expandable list in which each QualityGroup is a group row showing its title and
 * summary, and each entry in its children list is a child row showing a QualityOption's label and
 * radio state. Counts and items are read from the shared groups list on every call, so changes to
 * that list appear the next time rows are requested.
 */
package com.elvoro.Intcomex.quality;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.Intcomex.R;

import java.util.List;

public final class QualityListAdapter extends BaseExpandableListAdapter
{
    private LayoutInflater inflater;
    private List groups;
    private Context context;

    public QualityListAdapter(Context context, List groups)
    {
        this.context = context;
        this.groups = groups;
        // Looks up the system layout inflater by its service name once; it is kept for every row
        // that needs a new view.
        this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    }

    public final Object getChild(int groupPosition, int childPosition)
    {
        return ((QualityGroup)this.groups.get(groupPosition)).children.get(childPosition);
    }

    /**
     * Ids are plain positions, which is why hasStableIds returns false: an id follows the
     * position, not the item.
     */
    public final long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as is, with only its text and radio state overwritten; a new
        // row is inflated only when none is offered.
        if (convertView == null)
            convertView = this.inflater.inflate(R.layout.quality_list_childitem_layout, null);
        // Every child must be a QualityOption or this cast throws ClassCastException; getChild
        // returns the same object uncast.
        QualityOption option = (QualityOption)((QualityGroup)this.groups.get(groupPosition)).children.get(childPosition);
        ((TextView)convertView.findViewById(R.id.quality_custom_list_left_textview)).setText(option.label);
        ((ImageView)convertView.findViewById(R.id.quality_custom_list_radio_imgaview)).setSelected(option.selected);
        return convertView;
    }

    public final int getChildrenCount(int groupPosition)
    {
        return ((QualityGroup)this.groups.get(groupPosition)).children.size();
    }

    public final Object getGroup(int groupPosition)
    {
        return this.groups.get(groupPosition);
    }

    public final int getGroupCount()
    {
        return this.groups.size();
    }

    public final long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        if (convertView == null)
            convertView = this.inflater.inflate(R.layout.quality_list_groupitem_layout, null);
        QualityGroup group = (QualityGroup)this.groups.get(groupPosition);
        ((TextView)convertView.findViewById(R.id.quality_custom_list_left_textview)).setText(group.groupTitle + " ");
        ((TextView)convertView.findViewById(R.id.quality_custom_list_right_textview)).setText(group.groupSummary);
        return convertView;
    }

    public final boolean hasStableIds()
    {
        return false;
    }

    /**
     * Every child row accepts clicks.
     */
    public final boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
}
