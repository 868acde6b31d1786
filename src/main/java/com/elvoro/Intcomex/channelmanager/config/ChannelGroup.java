/*
 * A named group of channel items with a stored id, where -1 marks a group not yet stored. setId
 * pushes the id into each current item's groupId, and addItem keeps the items unique by device,
 * module and channel.
 */
package com.elvoro.Intcomex.channelmanager.config;

import java.util.Iterator;
import java.util.Vector;

public final class ChannelGroup
{
  public long id = -1L;
  public String name = "";
  public Vector<ChannelItem> items = new Vector<ChannelItem>();
  
  public ChannelGroup() {}
  
  public ChannelGroup(String name)
  {
    this.id = -1L;
    this.name = name;
  }
  
  /**
   * Only items present now get the new groupId; items added afterwards keep their own value.
   */
  public final void setId(long id) {
    this.id = id;
    Iterator iterator = items.iterator();
    while (iterator.hasNext()) {
      ChannelItem item = (ChannelItem)iterator.next();
      item.groupId = id;
    }
  }
  
  // Adds the item unless one with the same device, module and channel is already present
  public final boolean addItem(ChannelItem newItem)
  {
    if (newItem == null) {
      return false;
    }
    Iterator iterator = items.iterator();
    while (iterator.hasNext()) {
      ChannelItem item = (ChannelItem)iterator.next();
      
      boolean equals;
      // type and typeName are not compared, so items that differ only in those fields count as the
      // same.
      if ((item.deviceId == newItem.deviceId) && 
        (item.moduleId == newItem.moduleId) && 
        (item.channelId == newItem.channelId)) {
        equals = true;
      } else {
        equals = false;
      }
      
      if (equals)
        return false;
    }
    items.add(newItem);
    return true;
  }
}
