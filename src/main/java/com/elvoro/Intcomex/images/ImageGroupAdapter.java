/*
 * Expandable-list adapter that shows each ImageGroup as a date header with exactly one child row,
 * a grid of all of that group's thumbnails. Each child row gets a fresh ThumbnailAdapter over the
 * group's items and a ThumbnailClickListener that knows the group and its index. The adapter also
 * holds the shared selectedCount that the click listeners raise and lower in edit mode, and the
 * activity they use to check the mode and refresh the title.
 */
package com.elvoro.Intcomex.images;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elvoro.Intcomex.R;

import java.util.List;

final class ImageGroupAdapter extends BaseExpandableListAdapter
{
  ImagesManagerActivity activity;
  List groups;
  /**
   * Number of selected items across all groups, kept in step with the per-item selected flags by
   * ThumbnailClickListener.
   */
  int selectedCount;
  private LayoutInflater inflater;

  ImageGroupAdapter(ImagesManagerActivity imagesmanageractivity, List groups1)
  {
    activity = imagesmanageractivity;
    groups = groups1;
    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
    inflater = ((LayoutInflater)activity.getSystemService("layout_inflater"));
  }

  /**
   * Sets only the counter to zero; the selected flags live on each ImageItem and are not touched
   * here.
   */
  final void clearSelection()
  {
    selectedCount = 0;
  }

  public final Object getChild(int groupPos, int childPos)
  {
    return (ImageItem)((ImageGroup)groups.get(groupPos)).items.get(childPos);
  }

  public final long getChildId(int groupPos, int childPos)
  {
    return childPos;
  }

  /**
   * A recycled row is rebound to the current group because the grid's adapter and click listener
   * are replaced on every call.
   */
  public final View getChildView(int groupPos, int childPos, boolean isLastChild, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      convertView = inflater.inflate(R.layout.images_listview_thumbnail_layout, null);
    }

    ImagesGridView gridView = (ImagesGridView)convertView.findViewById(R.id.images_listview_image_gridview);

    List items = ((ImageGroup)groups.get(groupPos)).items;

    // The grid reads the group's own list, so later changes to that list show up once the grid
    // refreshes.
    ThumbnailAdapter thumbnailadapter = new ThumbnailAdapter(activity, items);

    gridView.setAdapter(thumbnailadapter);

    ImageGroup group = (ImageGroup)groups.get(groupPos);

    ThumbnailClickListener thumbnailClickListener = new ThumbnailClickListener(this, group, groupPos);

    gridView.setOnItemClickListener(thumbnailClickListener);

    return convertView;
  }

  public final int getChildrenCount(int groupPos)
  {
    // One child per group: the whole group is shown as a single grid row, so childPos is always 0
    // in practice.
    return 1;
  }

  public final Object getGroup(int groupPos)
  {
    return groups.get(groupPos);
  }

  public final int getGroupCount()
  {
    return groups.size();
  }

  /**
   * Ids are plain positions, which matches hasStableIds returning false.
   */
  public final long getGroupId(int groupPos)
  {
    return groupPos;
  }

  public final View getGroupView(int groupPos, boolean isExpanded, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      convertView = inflater.inflate(R.layout.images_listview_date_info_layout, null);
    }

    TextView textView = (TextView)convertView.findViewById(R.id.images_date_textview);

    String date = ((ImageGroup)groups.get(groupPos)).date;

    textView.setText(date);

    return convertView;
  }

  public final boolean hasStableIds()
  {
    return false;
  }

  public final boolean isChildSelectable(int groupPos, int childPos)
  {
    return true;
  }
}
