/*
 * Plain record of one favorite-group channel: where it points plus its display names; groupId -1
 * means it is in no stored group yet.
 */
package com.elvoro.Intcomex.channelmanager.config;

public final class ChannelItem
{
  public String deviceName = "";
  public String channelName = "";
  public long groupId = -1L;
  public long deviceId = 0L;
  public int moduleId = 0;
  public int channelId = 0;
  public int subChannelId = 0;
  public int type = -1;
  public String typeName = null;
  
  public ChannelItem() {}
  
  /**
   * Parameters map as serverId to typeName, channelType to type, connectId to deviceId,
   * channelType2 to moduleId and channelNo2 to channelId; subChannelId stays 0.
   */
  public ChannelItem(String serverId, int channelType, long connectId, int channelType2, int channelNo2, String devName, String chName)
  {
    this.groupId = -1L;
    this.typeName = serverId;
    this.type = channelType;
    this.deviceId = connectId;
    this.moduleId = channelType2;
    this.channelId = channelNo2;
    this.deviceName = devName;
    this.channelName = chName;
  }
}
