package com.gc.android.market.api.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The update check's request and reply on the wire: sysconfig/AppUpdateChecker builds the request, the market
 * service answers in bytes, and sysconfig/AppUpdateCallback reads the first app of the parsed reply.
 */
public class MarketTest
{
  private static byte[] bytes(Object... parts)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (Object part : parts)
    {
      if (part instanceof String)
        out.writeBytes(((String)part).getBytes(StandardCharsets.UTF_8));
      else if (part instanceof byte[])
        out.writeBytes((byte[])part);
      else
        out.write((Integer)part);
    }
    return out.toByteArray();
  }

  @Test
  public void requestAndReplyGoThroughTheWireFormat() throws Exception
  {
    String query = "pname:com.elvoro.Intcomex";
    Market.AppsRequest request = Market.AppsRequest.newBuilder().setQuery(query).setStartIndex(0L).setEntriesCount(10).setWithExtendedInfo(true).build();
    // query = 2 (string), withExtendedInfo = 6 (bool), startIndex = 8 (uint64), entriesCount = 9 (int32)
    byte[] requestBytes = bytes(0x12, query.length(), query, 0x30, 1, 0x40, 0, 0x48, 10);
    assertArrayEquals(requestBytes, request.toByteArray());
    Market.AppsRequest sent = Market.AppsRequest.parseFrom(requestBytes);
    assertEquals(query, sent.getQuery());
    assertTrue(sent.hasStartIndex());
    assertEquals(10, sent.getEntriesCount());
    assertTrue(sent.getWithExtendedInfo());
    assertFalse(sent.hasAppType());

    // app = 1 holding version = 5, the ExtendedInfo group = 12 (start 0x63, end 0x64) with recentChanges = 38,
    // and versionCode = 25; an app without the group; an empty reply
    byte[] app = bytes(0x2a, 3, "1.4", 0x63, 0xb2, 0x02, 5, "Fixes", 0x64, 0xc8, 0x01, 14);
    byte[] replyBytes = bytes(0x0a, app.length, app);
    Market.AppsResponse reply = Market.AppsResponse.parseFrom(replyBytes);
    assertEquals(1, reply.getAppCount());
    Market.App first = reply.getApp(0);
    assertEquals(14, first.getVersionCode());
    assertEquals("1.4", first.getVersion());
    assertTrue(first.hasExtendedInfo());
    assertEquals("Fixes", first.getExtendedInfo().getRecentChanges());
    Market.AppsResponse built = Market.AppsResponse.newBuilder().addApp(Market.App.newBuilder().setVersion("1.4")
        .setExtendedInfo(Market.App.ExtendedInfo.newBuilder().setRecentChanges("Fixes")).setVersionCode(14)).build();
    assertArrayEquals(replyBytes, built.toByteArray());

    Market.App plain = Market.AppsResponse.parseFrom(bytes(0x0a, 3, 0xc8, 0x01, 15)).getApp(0);
    assertEquals(15, plain.getVersionCode());
    assertFalse(plain.hasExtendedInfo());
    assertEquals(0, Market.AppsResponse.parseFrom(new byte[0]).getAppCount());
  }
}
