/*
 * Protocol buffer messages for an app catalogue query. An AppsRequest carries the search and
 * paging settings, an AppsResponse returns a list of App records, and each App may carry one
 * ExtendedInfo group. Each message keeps a value and a has-flag per field. Its Builder fills one
 * private instance, either through setters or a tag-by-tag parse loop, and hands it over on
 * build(), after which the builder is spent. writeTo and getSerializedSize emit only fields whose
 * has-flag is set, followed by any retained unknown fields. Descriptors and reflection tables are
 * static state filled by this class's initializer, which each nested class triggers by calling
 * Market.getDescriptor() when it loads.
 */
package com.gc.android.market.api.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outer class of the market protocol's messages, as protoc 2.2.0 generates it for market.proto (protobuf-java
 * 2.2.0). The nested classes are the messages and enums; getDescriptor() is built from the serialized schema at the
 * end of this file, which is:
 * <pre>
 * option java_package = "com.gc.android.market.api.model";
 * option java_outer_classname = "Market";
 *
 * message AppsRequest {
 *   enum OrderType { NONE = 0; POPULAR = 1; NEWEST = 2; FEATURED = 3; }
 *   enum ViewType { ALL = 0; FREE = 1; PAID = 2; }
 *   optional AppType appType = 1;
 *   optional string query = 2;
 *   optional string categoryId = 3;
 *   optional string appId = 4;
 *   optional bool withExtendedInfo = 6;
 *   optional OrderType orderType = 7;
 *   optional uint64 startIndex = 8;
 *   optional int32 entriesCount = 9;
 *   optional ViewType viewType = 10;
 * }
 * message AppsResponse {
 *   repeated App app = 1;
 * }
 * message App {
 *   optional string id = 1;
 *   optional string title = 2;
 *   optional AppType appType = 3;
 *   optional string creator = 4;
 *   optional string version = 5;
 *   optional string price = 6;
 *   optional string rating = 7;
 *   optional int32 ratingsCount = 8;
 *   optional group ExtendedInfo = 12 {
 *     optional string description = 13;
 *     optional int32 downloadsCount = 14;
 *     repeated string permissionId = 15;
 *     optional int32 installSize = 16;
 *     optional string packageName = 17;
 *     optional string category = 18;
 *     optional string contactEmail = 20;
 *     optional string downloadsCountText = 23;
 *     optional string contactPhone = 26;
 *     optional string contactWebsite = 27;
 *     optional int32 screenshotsCount = 30;
 *     optional string promoText = 31;
 *     optional string recentChanges = 38;
 *     optional string promotionalVideo = 43;
 *   }
 *   optional string creatorId = 22;
 *   optional string packageName = 24;
 *   optional int32 versionCode = 25;
 *   optional string priceCurrency = 32;
 *   optional int32 priceMicros = 33;
 * }
 * message ResponseContext {
 * }
 * enum AppType { NONE = 0; APPLICATION = 1; RINGTONE = 2; WALLPAPER = 3; GAME = 4; }
 * </pre>
 */
public final class Market
{
   /**
    * The outer class holds only static descriptor state and nested types. The private constructor
    * leaves it with no instances.
    */
   private Market()
   {
   }

/**
 * Protobuf enum. Each constant carries its position in the descriptor's value list (index) and its
 * wire number (value). Here the two are equal, but lookups must use the right one.
 */
public enum AppType implements ProtocolMessageEnum {
    /**
     * The first argument is the descriptor index and the second is the wire number. valueOf(int),
     * the VALUES array and the serialized schema in descriptorData must all list the same
     * constants, so a constant added here needs matching changes in all three places.
     */
    NONE(0, 0), APPLICATION(1, 1), RINGTONE(2, 2), WALLPAPER(3, 3), GAME(4, 4);

    private final int index;
    private final int value;
    /**
     * Assigned once in the static block below. The protobuf runtime uses it to turn a wire number
     * into a constant, and it gives null for numbers this enum does not know.
     */
    private static Internal.EnumLiteMap internalValueMap;
    /**
     * Holds the constants in descriptor-index order, so valueOf(EnumValueDescriptor) can select
     * one with getIndex() and no search.
     */
    private static final Market.AppType[] VALUES;

    static {
        // Delegates to valueOf(int), so a lookup through the map and a direct call give the same
        // answer, including null for unknown numbers.
        internalValueMap = new Internal.EnumLiteMap<Market.AppType>() {
            @Override
            public Market.AppType findValueByNumber(final int n) {
                return Market.AppType.valueOf(n);
            }
        };
        // Forces the outer file descriptor to be built when this enum class loads, before any
        // descriptor lookup.
        Market.getDescriptor();
        // The enum constants already exist at this point, because Java creates enum constants
        // before it runs the rest of the static initializer.
        VALUES = new Market.AppType[] { Market.AppType.NONE, Market.AppType.APPLICATION, Market.AppType.RINGTONE, Market.AppType.WALLPAPER, Market.AppType.GAME };
    }

    /**
     * For example, RINGTONE stores index 2 and value 2. getNumber returns the value and
     * getValueDescriptor uses the index.
     */
    AppType(final int index, final int value) {
        this.index = index;
        this.value = value;
    }

    /**
     * AppType is the only enum declared at file level, so it sits at position 0 of the file
     * descriptor's enum types.
     */
    public static final Descriptors.EnumDescriptor getDescriptor() {
        return Market.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Returns the map built in the static block. Parsers use it to resolve raw enum numbers.
     */
    public static Internal.EnumLiteMap internalGetValueMap() {
        return Market.AppType.internalValueMap;
    }

    /**
     * Returns null for any number outside 0..4 so that callers can treat it as an unknown value.
     */
    public static Market.AppType valueOf(final int n) {
        // The default branch comes first in the source, but Java matches by case label, so order
        // does not matter. For example, valueOf(3) gives WALLPAPER, while valueOf(5) and
        // valueOf(-1) both fall through to default and give null.
        switch (n) {
            default: {
                return null;
            }
            case 0: {
                return Market.AppType.NONE;
            }
            case 1: {
                return Market.AppType.APPLICATION;
            }
            case 2: {
                return Market.AppType.RINGTONE;
            }
            case 3: {
                return Market.AppType.WALLPAPER;
            }
            case 4: {
                return Market.AppType.GAME;
            }
        }
    }

    /**
     * The identity check rejects a value descriptor from another enum, such as an OrderType value
     * whose index 1 would otherwise select APPLICATION by accident.
     */
    public static Market.AppType valueOf(final Descriptors.EnumValueDescriptor descriptor) {
        if (descriptor.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        // VALUES is ordered by descriptor index, so getIndex() selects the matching constant.
        return Market.AppType.VALUES[descriptor.getIndex()];
    }

    /**
     * Every constant reports the same enum descriptor, the one at position 0 of the file.
     */
    @Override
    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    /**
     * Gives the wire number that writeEnum puts on the wire. For example, GAME gives 4.
     */
    @Override
    public final int getNumber() {
        return value;
    }

    /**
     * Looks the value up by index. It matches the wire number here only because the two are equal
     * for every constant.
     */
    @Override
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(index);
    }

}

/**
 * A query for apps ("pname:" and a package name, say), with the page to return: startIndex and entriesCount, and
 * extended info on request. Unset fields read back as "", 0, false or the number-0 enum constant.
 */
public static final class AppsRequest extends GeneratedMessage
{
   /**
    * The shared all-unset instance. The clear methods read default values from it, and mergeFrom
    * returns early when handed this exact object. It is created before the static block runs,
    * which works because construction reads no descriptor.
    */
   private static final Market.AppsRequest defaultInstance = new Market.AppsRequest();

   /**
    * Calling Market.getDescriptor() makes the outer class initialize first, so the descriptor and
    * accessor-table fields read below are filled before any use.
    */
   static
   {
      Market.getDescriptor();
      Market.internalForceInit();
   }

   /**
    * Package-private. In this file, instances come only from Builder.create, clear and the default
    * instance.
    */
   AppsRequest()
   {
   }

   /**
    * Every caller gets the same object, so it must not be changed. Builders never write to it,
    * because each builder owns a fresh result.
    */
   public static Market.AppsRequest getDefaultInstance()
   {
      return defaultInstance;
   }

   @Override
   public final Market.AppsRequest getDefaultInstanceForType()
   {
      return defaultInstance;
   }

   /**
    * Returns the message descriptor that the outer class's assigner stored. It is position 0 of
    * the file's message types.
    */
   public static final Descriptors.Descriptor getDescriptor()
   {
      return Market.internal_static_AppsRequest_descriptor;
   }

   /**
    * The table maps the field names listed in the assigner to this class's and its Builder's
    * accessor methods, which drives protobuf's reflective get, set and merge.
    */
   @Override
   protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
   {
      return Market.internal_static_AppsRequest_fieldAccessorTable;
   }

   /**
    * Gives an empty builder. Nothing is copied from this instance.
    */
   @Override
   public final Market.AppsRequest.Builder newBuilderForType()
   {
      return newBuilder();
   }

   /**
    * Copies every set field and the unknown fields of this message into a new builder. This
    * message stays unchanged, because the builder writes only to its own result.
    */
   @Override
   public final Market.AppsRequest.Builder toBuilder()
   {
      return newBuilder(this);
   }

   /**
    * Each call makes a fresh builder with its own empty result.
    */
   public static Market.AppsRequest.Builder newBuilder()
   {
      return Market.AppsRequest.Builder.create();
   }

   /**
    * Starts from an empty builder and merges the prototype's set fields. For the default instance,
    * mergeFrom returns at once and leaves the builder empty.
    */
   public static Market.AppsRequest.Builder newBuilder(Market.AppsRequest prototype)
   {
      return newBuilder().mergeFrom(prototype);
   }

/**
 * Protobuf enum nested in AppsRequest. Each constant carries its descriptor index and its wire
 * number; here they coincide.
 */
public enum OrderType implements ProtocolMessageEnum {
    /**
     * Index and wire number are equal for each constant. valueOf(int) and VALUES must be kept in
     * step with this list.
     */
    NONE(0, 0), POPULAR(1, 1), NEWEST(2, 2), FEATURED(3, 3);

    private final int index;
    private final int value;
    /**
     * Filled by the static block. It maps a wire number to a constant, giving null for unknown
     * numbers.
     */
    private static Internal.EnumLiteMap internalValueMap;
    /**
     * Ordered by descriptor index, from NONE at 0 to FEATURED at 3.
     */
    private static final Market.AppsRequest.OrderType[] VALUES;

    static {
        // Delegates to valueOf(int), so map lookups and direct calls agree.
        internalValueMap = new Internal.EnumLiteMap<Market.AppsRequest.OrderType>() {
            @Override
            public Market.AppsRequest.OrderType findValueByNumber(final int n) {
                return Market.AppsRequest.OrderType.valueOf(n);
            }
        };
        // Forces the outer file descriptor to be built when this enum class loads.
        Market.getDescriptor();
        // Runs after the constants exist, because enum constants are initialized before the
        // remaining static code.
        VALUES = new Market.AppsRequest.OrderType[] { Market.AppsRequest.OrderType.NONE, Market.AppsRequest.OrderType.POPULAR, Market.AppsRequest.OrderType.NEWEST, Market.AppsRequest.OrderType.FEATURED };
    }

    /**
     * Stores the descriptor index and the wire number separately, even though here they match.
     */
    OrderType(final int index, final int value) {
        this.index = index;
        this.value = value;
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
        // OrderType is the first enum type declared in AppsRequest, and ViewType is the second.
        // Swapping these positions would map values to the wrong descriptor.
        return Market.AppsRequest.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Returns the number-to-constant map built in the static block.
     */
    public static Internal.EnumLiteMap internalGetValueMap() {
        return Market.AppsRequest.OrderType.internalValueMap;
    }

    /**
     * Returns null outside 0..3. The builder's parser then keeps the raw number as unknown field
     * 7.
     */
    public static Market.AppsRequest.OrderType valueOf(final int n) {
        // For example, valueOf(2) gives NEWEST and valueOf(4) gives null.
        switch (n) {
            default: {
                return null;
            }
            case 0: {
                return Market.AppsRequest.OrderType.NONE;
            }
            case 1: {
                return Market.AppsRequest.OrderType.POPULAR;
            }
            case 2: {
                return Market.AppsRequest.OrderType.NEWEST;
            }
            case 3: {
                return Market.AppsRequest.OrderType.FEATURED;
            }
        }
    }

    /**
     * A value descriptor from ViewType or AppType fails the identity check and throws, even when
     * its index would fit this array.
     */
    public static Market.AppsRequest.OrderType valueOf(final Descriptors.EnumValueDescriptor descriptor) {
        if (descriptor.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        // VALUES follows descriptor index order, so getIndex() selects the matching constant.
        return Market.AppsRequest.OrderType.VALUES[descriptor.getIndex()];
    }

    /**
     * Each constant reports the same descriptor, the first enum type nested in AppsRequest.
     */
    @Override
    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    /**
     * This is the number the request writes for field 7. For example, POPULAR writes 1.
     */
    @Override
    public final int getNumber() {
        return value;
    }

    @Override
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // The descriptor value is selected by index, not by wire number.
        return getDescriptor().getValues().get(index);
    }

}

/**
 * Protobuf enum nested in AppsRequest. The descriptor index and wire number are equal for every
 * constant.
 */
public enum ViewType implements ProtocolMessageEnum {
    /**
     * Three constants. Index and wire number are equal for each, and valueOf(int) and VALUES list
     * the same three.
     */
    ALL(0, 0), FREE(1, 1), PAID(2, 2);

    private final int index;
    private final int value;
    /**
     * Filled by the static block. It maps a wire number to a constant, or gives null for an
     * unknown number.
     */
    private static Internal.EnumLiteMap internalValueMap;
    /**
     * Ordered by descriptor index, ALL at 0, FREE at 1 and PAID at 2.
     */
    private static final Market.AppsRequest.ViewType[] VALUES;

    static {
        // Delegates to valueOf(int), so field 10 values that arrive through the map resolve the
        // same way as direct lookups.
        internalValueMap = new Internal.EnumLiteMap<Market.AppsRequest.ViewType>() {
            @Override
            public Market.AppsRequest.ViewType findValueByNumber(final int n) {
                return Market.AppsRequest.ViewType.valueOf(n);
            }
        };
        // Forces the outer file descriptor to be built when this enum class loads.
        Market.getDescriptor();
        // The constants exist already, since enum constants are created before the rest of the
        // static initializer runs.
        VALUES = new Market.AppsRequest.ViewType[] { Market.AppsRequest.ViewType.ALL, Market.AppsRequest.ViewType.FREE, Market.AppsRequest.ViewType.PAID };
    }

    /**
     * Keeps the descriptor index and the wire number as two fields.
     */
    ViewType(final int index, final int value) {
        this.index = index;
        this.value = value;
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
        // This is the second enum type in AppsRequest, after OrderType.
        return Market.AppsRequest.getDescriptor().getEnumTypes().get(1);
    }

    /**
     * Returns the number-to-constant map from the static block.
     */
    public static Internal.EnumLiteMap internalGetValueMap() {
        return Market.AppsRequest.ViewType.internalValueMap;
    }

    /**
     * Returns null outside 0..2. The builder's parser then keeps the raw number as unknown field
     * 10.
     */
    public static Market.AppsRequest.ViewType valueOf(final int n) {
        // For example, valueOf(1) gives FREE, while valueOf(3) gives null.
        switch (n) {
            default: {
                return null;
            }
            case 0: {
                return Market.AppsRequest.ViewType.ALL;
            }
            case 1: {
                return Market.AppsRequest.ViewType.FREE;
            }
            case 2: {
                return Market.AppsRequest.ViewType.PAID;
            }
        }
    }

    /**
     * Rejects a value descriptor of OrderType or AppType by comparing the enum descriptors by
     * identity.
     */
    public static Market.AppsRequest.ViewType valueOf(final Descriptors.EnumValueDescriptor descriptor) {
        if (descriptor.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        // VALUES follows descriptor index order.
        return Market.AppsRequest.ViewType.VALUES[descriptor.getIndex()];
    }

    /**
     * Every constant reports the second enum type nested in AppsRequest.
     */
    @Override
    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    /**
     * This is the number the request writes for field 10. For example, PAID writes 2.
     */
    @Override
    public final int getNumber() {
        return value;
    }

    /**
     * Picks the value descriptor by the stored index.
     */
    @Override
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // The descriptor value is selected by index, not by wire number.
        return getDescriptor().getValues().get(index);
    }

}

   /**
    * Each field below has a has-flag beside its value. The builder writes both directly, because
    * they are package-private, and writeTo and getSerializedSize test only the flag.
    */
   boolean hasAppType;
   Market.AppType appType_ = Market.AppType.NONE;

   public final boolean hasAppType()
   {
      return hasAppType;
   }

   public final Market.AppType getAppType()
   {
      return appType_;
   }

   /**
    * Unset, the query reads back as "". Only hasQuery tells an unset query from an empty one that
    * was set.
    */
   boolean hasQuery;
   String query_ = "";

   public final boolean hasQuery()
   {
      return hasQuery;
   }

   public final String getQuery()
   {
      return query_;
   }

   boolean hasCategoryId;
   String categoryId_ = "";

   public final boolean hasCategoryId()
   {
      return hasCategoryId;
   }

   public final String getCategoryId()
   {
      return categoryId_;
   }

   boolean hasAppId;
   String appId_ = "";

   public final boolean hasAppId()
   {
      return hasAppId;
   }

   public final String getAppId()
   {
      return appId_;
   }

   /**
    * A request that sets this to false still carries field 6, because the flag is true. That field
    * costs two bytes, tag 48 and value 0.
    */
   boolean hasWithExtendedInfo;
   boolean withExtendedInfo_ = false;

   public final boolean hasWithExtendedInfo()
   {
      return hasWithExtendedInfo;
   }

   public final boolean getWithExtendedInfo()
   {
      return withExtendedInfo_;
   }

   /**
    * An OrderType number that the parser does not recognise leaves this at NONE with the flag
    * unset. The raw number goes to the unknown fields instead.
    */
   boolean hasOrderType;
   Market.AppsRequest.OrderType orderType_ = Market.AppsRequest.OrderType.NONE;

   public final boolean hasOrderType()
   {
      return hasOrderType;
   }

   public final Market.AppsRequest.OrderType getOrderType()
   {
      return orderType_;
   }

   /**
    * A Java long that is written and read as uint64, so it holds the low 64 bits of any wire
    * value.
    */
   boolean hasStartIndex;
   long startIndex_ = 0L;

   public final boolean hasStartIndex()
   {
      return hasStartIndex;
   }

   public final long getStartIndex()
   {
      return startIndex_;
   }

   /**
    * The page size. It is stored as int32, and nothing here limits its range.
    */
   boolean hasEntriesCount;
   int entriesCount_ = 0;

   public final boolean hasEntriesCount()
   {
      return hasEntriesCount;
   }

   public final int getEntriesCount()
   {
      return entriesCount_;
   }

   /**
    * Unset, it reads back as ALL, the number-0 constant.
    */
   boolean hasViewType;
   Market.AppsRequest.ViewType viewType_ = Market.AppsRequest.ViewType.ALL;

   public final boolean hasViewType()
   {
      return hasViewType;
   }

   public final Market.AppsRequest.ViewType getViewType()
   {
      return viewType_;
   }

   /**
    * Fields go out in ascending number order, 1 to 4 and then 6 to 10. Field 5 does not exist in
    * this message. The bytes written here must match what getSerializedSize counts.
    */
   @Override
   public final void writeTo(CodedOutputStream output) throws IOException
   {
      if (hasAppType())
      {
         // Writes the wire number, not the ordinal. For example, APPLICATION takes two bytes, tag
         // 8 and value 1.
         output.writeEnum(1, getAppType().getNumber());
      }
      if (hasQuery())
      {
         output.writeString(2, getQuery());
      }
      if (hasCategoryId())
      {
         output.writeString(3, getCategoryId());
      }
      if (hasAppId())
      {
         output.writeString(4, getAppId());
      }
      if (hasWithExtendedInfo())
      {
         output.writeBool(6, getWithExtendedInfo());
      }
      if (hasOrderType())
      {
         output.writeEnum(7, getOrderType().getNumber());
      }
      if (hasStartIndex())
      {
         // For example, startIndex 300 takes tag 64 and then the two-byte varint for 300.
         output.writeUInt64(8, getStartIndex());
      }
      if (hasEntriesCount())
      {
         output.writeInt32(9, getEntriesCount());
      }
      if (hasViewType())
      {
         output.writeEnum(10, getViewType().getNumber());
      }
      // Unknown fields kept from parsing, including out-of-range enum numbers, are written after
      // the known fields, so a parse and write round trip keeps them.
      getUnknownFields().writeTo(output);
   }

   /**
    * -1 means not yet computed. A computed size is never negative.
    */
   private int memoizedSerializedSize = -1;

   /**
    * The first call computes and caches the size. Later calls return the cached value, which stays
    * correct only if no field changes afterwards. The builder gives up its result on build(),
    * which holds in the usual build-then-use flow.
    */
   @Override
   public final int getSerializedSize()
   {
      int size = memoizedSerializedSize;
      if (size != -1)
         return size;

      size = 0;
      if (hasAppType())
      {
         // Counts the tag plus the varint of the enum's number. For example, APPLICATION at field
         // 1 counts 2 bytes.
         size += CodedOutputStream
               .computeEnumSize(1, getAppType().getNumber());
      }
      if (hasQuery())
      {
         // Counts the tag, the length varint and the UTF-8 bytes. For example, the query "abc"
         // counts 1 + 1 + 3 = 5 bytes.
         size += CodedOutputStream
               .computeStringSize(2, getQuery());
      }
      if (hasCategoryId())
      {
         size += CodedOutputStream
               .computeStringSize(3, getCategoryId());
      }
      if (hasAppId())
      {
         size += CodedOutputStream
               .computeStringSize(4, getAppId());
      }
      if (hasWithExtendedInfo())
      {
         size += CodedOutputStream
               .computeBoolSize(6, getWithExtendedInfo());
      }
      if (hasOrderType())
      {
         size += CodedOutputStream
               .computeEnumSize(7, getOrderType().getNumber());
      }
      if (hasStartIndex())
      {
         // For example, startIndex 300 counts 1 tag byte and 2 varint bytes, 3 in all.
         size += CodedOutputStream
               .computeUInt64Size(8, getStartIndex());
      }
      if (hasEntriesCount())
      {
         // For example, entriesCount 10 counts 2 bytes, and any negative value counts 11, because
         // it is sign-extended to ten varint bytes.
         size += CodedOutputStream
               .computeInt32Size(9, getEntriesCount());
      }
      if (hasViewType())
      {
         size += CodedOutputStream
               .computeEnumSize(10, getViewType().getNumber());
      }
      // Adds the unknown fields, so the total matches what writeTo emits.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
   }

   /**
    * protobuf's builder wraps the bytes in a CodedInputStream and runs the tag loop in
    * Builder.mergeFrom below. buildParsed then reports an uninitialized result as
    * InvalidProtocolBufferException.
    */
   public static Market.AppsRequest parseFrom(byte[] data) throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(data).buildParsed();
   }

/**
 * Owns a single mutable result that build() hands over without copying. After that the builder
 * cannot be used again.
 */
public static final class Builder extends GeneratedMessage.Builder<Builder>
{
    /**
     * The message under construction. It is set by create() or clear() and set to null when
     * buildPartial hands it over.
     */
    private Market.AppsRequest result;

    /**
     * Private, so create() is the only way in and always fills result.
     */
    private Builder() {
        super();
    }

    /**
     * Used on parse paths, so missing required fields surface as InvalidProtocolBufferException
     * rather than the unchecked uninitialized-message exception.
     */
    final Market.AppsRequest buildParsed() throws InvalidProtocolBufferException {
        // Delegates to the result's isInitialized, so the answer depends on the message's own
        // check.
        if (!this.isInitialized()) {
            throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
        }
        return this.buildPartial();
    }

    /**
     * Pairs a new builder with a fresh, all-unset message.
     */
    static Market.AppsRequest.Builder create() {
        final Market.AppsRequest.Builder market$AppsRequest$Builder = new Market.AppsRequest.Builder();
        market$AppsRequest$Builder.result = new Market.AppsRequest();
        return market$AppsRequest$Builder;
    }

    /**
     * The result is returned as is, with no copy, so the caller owns the object that the setters
     * filled.
     */
    @Override
    public final Market.AppsRequest build() {
        // When result is already null, the check is skipped so that buildPartial reports the
        // repeated build with IllegalStateException.
        if (this.result != null && !this.isInitialized()) {
            throw newUninitializedMessageException(this.result);
        }
        return this.buildPartial();
    }

    /**
     * Skips the isInitialized check, so a message can be built partially, as the parse paths of
     * nested messages do.
     */
    @Override
    public final Market.AppsRequest buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // The local copy is needed, because the field is set to null before the return.
        final Market.AppsRequest result = this.result;
        // Dropping the reference keeps later setters from changing the returned message. Any
        // setter or getter called after this fails with NullPointerException.
        this.result = null;
        return result;
    }

    /**
     * Replaces the result with a new message. This drops every set field and any unknown fields in
     * one step.
     */
    @Override
    public final Market.AppsRequest.Builder clear() {
        // Reset is allowed only while the builder still owns a result.
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new Market.AppsRequest();
        return this;
    }

    /**
     * Each clear method resets one field's flag and value. The other fields and the unknown fields
     * stay as they are.
     */
    public final Market.AppsRequest.Builder clearAppId() {
        this.result.hasAppId = false;
        // Clearing restores the default instance's value and drops the has-flag, so the field is
        // no longer written or merged.
        this.result.appId_ = Market.AppsRequest.getDefaultInstance().getAppId();
        return this;
    }

    /**
     * After this, writeTo omits field 1.
     */
    public final Market.AppsRequest.Builder clearAppType() {
        this.result.hasAppType = false;
        // NONE is the number-0 constant, which matches the default.
        this.result.appType_ = Market.AppType.NONE;
        return this;
    }

    /**
     * Reads "" from the default instance, the same value a new message starts with.
     */
    public final Market.AppsRequest.Builder clearCategoryId() {
        this.result.hasCategoryId = false;
        this.result.categoryId_ = Market.AppsRequest.getDefaultInstance().getCategoryId();
        return this;
    }

    /**
     * Sets the literal 0 instead of reading the default instance. The result is the same, because
     * the default is 0.
     */
    public final Market.AppsRequest.Builder clearEntriesCount() {
        this.result.hasEntriesCount = false;
        this.result.entriesCount_ = 0;
        return this;
    }

    /**
     * Leaves field 7 out of the next write.
     */
    public final Market.AppsRequest.Builder clearOrderType() {
        this.result.hasOrderType = false;
        this.result.orderType_ = Market.AppsRequest.OrderType.NONE;
        return this;
    }

    /**
     * Resets the query to the default instance's "".
     */
    public final Market.AppsRequest.Builder clearQuery() {
        this.result.hasQuery = false;
        this.result.query_ = Market.AppsRequest.getDefaultInstance().getQuery();
        return this;
    }

    /**
     * Resets to 0L, the value an unset startIndex reads back as.
     */
    public final Market.AppsRequest.Builder clearStartIndex() {
        this.result.hasStartIndex = false;
        this.result.startIndex_ = 0L;
        return this;
    }

    public final Market.AppsRequest.Builder clearViewType() {
        this.result.hasViewType = false;
        // ALL is the number-0 constant, which matches the default.
        this.result.viewType_ = Market.AppsRequest.ViewType.ALL;
        return this;
    }

    /**
     * Resets to false and drops the flag, so field 6 is no longer written.
     */
    public final Market.AppsRequest.Builder clearWithExtendedInfo() {
        this.result.hasWithExtendedInfo = false;
        this.result.withExtendedInfo_ = false;
        return this;
    }

    /**
     * Copies the set fields and unknown fields into a new builder with its own result. Later
     * setters on either builder do not reach the other.
     */
    @Override
    public final Market.AppsRequest.Builder clone() {
        return create().mergeFrom(this.result);
    }

    /**
     * The builder's getters read through to the result, so they show the values set so far.
     */
    public final String getAppId() {
        return this.result.getAppId();
    }

    public final Market.AppType getAppType() {
        return this.result.getAppType();
    }

    public final String getCategoryId() {
        return this.result.getCategoryId();
    }

    /**
     * Gives the shared default instance, not the result being built.
     */
    @Override
    public final Market.AppsRequest getDefaultInstanceForType() {
        return Market.AppsRequest.getDefaultInstance();
    }

    /**
     * The same descriptor as the message's own getDescriptor.
     */
    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return Market.AppsRequest.getDescriptor();
    }

    public final int getEntriesCount() {
        return this.result.getEntriesCount();
    }

    public final Market.AppsRequest.OrderType getOrderType() {
        return this.result.getOrderType();
    }

    public final String getQuery() {
        return this.result.getQuery();
    }

    public final long getStartIndex() {
        return this.result.getStartIndex();
    }

    public final Market.AppsRequest.ViewType getViewType() {
        return this.result.getViewType();
    }

    public final boolean getWithExtendedInfo() {
        return this.result.getWithExtendedInfo();
    }

    public final boolean hasAppId() {
        return this.result.hasAppId();
    }

    public final boolean hasAppType() {
        return this.result.hasAppType();
    }

    public final boolean hasCategoryId() {
        return this.result.hasCategoryId();
    }

    public final boolean hasEntriesCount() {
        return this.result.hasEntriesCount();
    }

    public final boolean hasOrderType() {
        return this.result.hasOrderType();
    }

    public final boolean hasQuery() {
        return this.result.hasQuery();
    }

    public final boolean hasStartIndex() {
        return this.result.hasStartIndex();
    }

    public final boolean hasViewType() {
        return this.result.hasViewType();
    }

    public final boolean hasWithExtendedInfo() {
        return this.result.hasWithExtendedInfo();
    }

    /**
     * protobuf's base builder reaches the result through this for reflective field access and
     * unknown-field handling.
     */
    @Override
    protected final Market.AppsRequest internalGetResult() {
        return this.result;
    }

    /**
     * Asks the result itself, so the builder and the message give the same answer.
     */
    @Override
    public final boolean isInitialized() {
        return this.result.isInitialized();
    }

    /**
     * Set fields in the source overwrite this builder's values one by one, through the same
     * setters callers use. The has-flags in this builder become true for each copied field.
     */
    public final Market.AppsRequest.Builder mergeFrom(final Market.AppsRequest market$AppsRequest) {
        // Merging the shared default instance changes nothing, so it returns early.
        if (market$AppsRequest == Market.AppsRequest.getDefaultInstance()) {
            return this;
        }
        // Only fields whose has-flag is set in the source overwrite this builder's values. Unset
        // fields leave existing values alone.
        if (market$AppsRequest.hasAppType()) {
            // The setters check for null, but a has-flag set in the source always comes with a
            // non-null value, so these calls go through.
            this.setAppType(market$AppsRequest.getAppType());
        }
        if (market$AppsRequest.hasQuery()) {
            this.setQuery(market$AppsRequest.getQuery());
        }
        if (market$AppsRequest.hasCategoryId()) {
            this.setCategoryId(market$AppsRequest.getCategoryId());
        }
        if (market$AppsRequest.hasAppId()) {
            this.setAppId(market$AppsRequest.getAppId());
        }
        if (market$AppsRequest.hasWithExtendedInfo()) {
            this.setWithExtendedInfo(market$AppsRequest.getWithExtendedInfo());
        }
        if (market$AppsRequest.hasOrderType()) {
            this.setOrderType(market$AppsRequest.getOrderType());
        }
        if (market$AppsRequest.hasStartIndex()) {
            this.setStartIndex(market$AppsRequest.getStartIndex());
        }
        if (market$AppsRequest.hasEntriesCount()) {
            this.setEntriesCount(market$AppsRequest.getEntriesCount());
        }
        if (market$AppsRequest.hasViewType()) {
            this.setViewType(market$AppsRequest.getViewType());
        }
        // Unknown fields from the source are added to the ones already held, not swapped in.
        this.mergeUnknownFields(market$AppsRequest.getUnknownFields());
        return this;
    }

    /**
     * Reads one field per loop pass until tag 0 or an end-group tag. A field seen twice keeps the
     * later value, since each case calls the setter again.
     */
    @Override
    public final Market.AppsRequest.Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistry) throws IOException {
        // Starts from the unknown fields already present, so parsing further input adds to them.
        final UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder(this.getUnknownFields());
        while (true) {
            // A tag is (field number << 3) | wire type. For example, 8 is field 1 varint, 18 is
            // field 2 length-delimited and 80 is field 10 varint. A tag of 0 means end of input.
            final int tag = codedInputStream.readTag();
            // Each case is a full tag. A known field number with an unexpected wire type gives a
            // different tag, so it goes to the default branch and is kept as unknown.
            switch (tag) {
                // Tag 0 means the input is used up. The collected unknown fields replace the
                // builder's set, which already included the earlier ones from the start of this
                // method.
                case 0: {
                    this.setUnknownFields(builder.build());
                    return this;
                }
                case 8: {
                    // unknown enum numbers are kept as unknown varint fields
                    final int rawValue = codedInputStream.readEnum();
                    final Market.AppType appType = Market.AppType.valueOf(rawValue);
                    if (appType == null) {
                        // For example, appType 7 on the wire leaves hasAppType false and stores 7
                        // as unknown field 1, which writeTo later emits after the known fields.
                        builder.mergeVarintField(1, rawValue);
                    } else {
                        this.setAppType(appType);
                    }
                    break;
                }
                // Tag 18 is (2 << 3) | 2, field 2 as a length-delimited string.
                case 18: {
                    this.setQuery(codedInputStream.readString());
                    break;
                }
                // Tag 26 is (3 << 3) | 2, field 3 as a string.
                case 26: {
                    this.setCategoryId(codedInputStream.readString());
                    break;
                }
                // Tag 34 is (4 << 3) | 2, field 4 as a string.
                case 34: {
                    this.setAppId(codedInputStream.readString());
                    break;
                }
                // Tag 48 is (6 << 3) | 0, field 6 as a varint. Any nonzero value reads as true.
                case 48: {
                    this.setWithExtendedInfo(codedInputStream.readBool());
                    break;
                }
                // Tag 56 is (7 << 3) | 0, field 7 as a varint enum.
                case 56: {
                    final int rawValue = codedInputStream.readEnum();
                    final Market.AppsRequest.OrderType orderType = Market.AppsRequest.OrderType.valueOf(rawValue);
                    // An unrecognized number is kept as unknown field 7 instead of being dropped.
                    if (orderType == null) {
                        builder.mergeVarintField(7, rawValue);
                    } else {
                        this.setOrderType(orderType);
                    }
                    break;
                }
                // Tag 64 is (8 << 3) | 0, field 8 as a varint.
                case 64: {
                    // Read as unsigned 64-bit into a signed long, so values above Long.MAX_VALUE
                    // come back negative.
                    this.setStartIndex(codedInputStream.readUInt64());
                    break;
                }
                // Tag 72 is (9 << 3) | 0, field 9 as a varint.
                case 72: {
                    // Read as signed int32, so negative counts are accepted.
                    this.setEntriesCount(codedInputStream.readInt32());
                    break;
                }
                case 80: {
                    final int rawValue = codedInputStream.readEnum();
                    final Market.AppsRequest.ViewType viewType = Market.AppsRequest.ViewType.valueOf(rawValue);
                    if (viewType == null) {
                        builder.mergeVarintField(10, rawValue);
                    } else {
                        this.setViewType(viewType);
                    }
                    break;
                }
                // Any other tag lands here, for example field 5 or a field added later to the
                // schema. Its bytes are stored in builder and written back out on the next
                // serialization.
                default: {
                    // Returns false on an end-group tag, which ends this message as end of input
                    // does.
                    if (!this.parseUnknownField(codedInputStream, builder, extensionRegistry, tag)) {
                        // Keeps the unknown fields gathered so far, as the tag-0 branch does.
                        this.setUnknownFields(builder.build());
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Another AppsRequest takes the typed path above. Any other message goes to the generic merge,
     * which matches fields by descriptor.
     */
    @Override
    public final Market.AppsRequest.Builder mergeFrom(final Message message) {
        // Any other message type falls back to the superclass's generic descriptor-driven merge.
        if (message instanceof Market.AppsRequest) {
            return this.mergeFrom((Market.AppsRequest)message);
        }
        super.mergeFrom(message);
        return this;
    }

    /**
     * The has-flag and value are set together, so hasAppId() stays true until clearAppId() or
     * clear().
     */
    public final Market.AppsRequest.Builder setAppId(final String s) {
        // Null is rejected. Use clearAppId() to unset the field.
        if (s == null) {
            throw new NullPointerException();
        }
        this.result.hasAppId = true;
        this.result.appId_ = s;
        return this;
    }

    /**
     * Null is rejected. clearAppType() is the way to unset the field.
     */
    public final Market.AppsRequest.Builder setAppType(final Market.AppType appType_) {
        if (appType_ == null) {
            throw new NullPointerException();
        }
        this.result.hasAppType = true;
        this.result.appType_ = appType_;
        return this;
    }

    /**
     * Setting "" still sets the flag, so field 3 is written with zero length, taking two bytes.
     */
    public final Market.AppsRequest.Builder setCategoryId(final String s) {
        if (s == null) {
            throw new NullPointerException();
        }
        this.result.hasCategoryId = true;
        this.result.categoryId_ = s;
        return this;
    }

    /**
     * There is no range check, so any int, including zero or a negative number, is stored.
     */
    public final Market.AppsRequest.Builder setEntriesCount(final int entriesCount_) {
        this.result.hasEntriesCount = true;
        this.result.entriesCount_ = entriesCount_;
        return this;
    }

    /**
     * Rejects null. A valid constant always has a wire number, 0 to 3.
     */
    public final Market.AppsRequest.Builder setOrderType(final Market.AppsRequest.OrderType orderType_) {
        if (orderType_ == null) {
            throw new NullPointerException();
        }
        this.result.hasOrderType = true;
        this.result.orderType_ = orderType_;
        return this;
    }

    /**
     * The query is stored as given and written as UTF-8.
     */
    public final Market.AppsRequest.Builder setQuery(final String s) {
        if (s == null) {
            throw new NullPointerException();
        }
        this.result.hasQuery = true;
        this.result.query_ = s;
        return this;
    }

    /**
     * Any long is accepted. It is written as uint64, so negatives become large unsigned values on
     * the wire.
     */
    public final Market.AppsRequest.Builder setStartIndex(final long startIndex_) {
        this.result.hasStartIndex = true;
        this.result.startIndex_ = startIndex_;
        return this;
    }

    /**
     * Rejects null. Setting ALL still writes field 10 with value 0, because the flag is set.
     */
    public final Market.AppsRequest.Builder setViewType(final Market.AppsRequest.ViewType viewType_) {
        if (viewType_ == null) {
            throw new NullPointerException();
        }
        this.result.hasViewType = true;
        this.result.viewType_ = viewType_;
        return this;
    }

    /**
     * Setting false still marks the field as present, so it is written.
     */
    public final Market.AppsRequest.Builder setWithExtendedInfo(final boolean withExtendedInfo_) {
        this.result.hasWithExtendedInfo = true;
        this.result.withExtendedInfo_ = withExtendedInfo_;
        return this;
    }
}
}

/**
 * The answer to an AppsRequest: the matching apps, in order; none when nothing matched.
 */
public static final class AppsResponse extends GeneratedMessage
{
   /**
    * The shared empty response, holding the shared empty app list.
    */
   private static final Market.AppsResponse defaultInstance = new Market.AppsResponse();

   /**
    * Forces the outer class to initialize, so the descriptor fields below are set before use.
    */
   static
   {
      Market.getDescriptor();
      Market.internalForceInit();
   }

   /**
    * Package-private. In this file, instances come from Builder.create, clear and the default
    * instance.
    */
   AppsResponse()
   {
   }

   public static Market.AppsResponse getDefaultInstance()
   {
      return defaultInstance;
   }

   @Override
   public final Market.AppsResponse getDefaultInstanceForType()
   {
      return defaultInstance;
   }

   /**
    * The file's message type at position 1, stored by the assigner.
    */
   public static final Descriptors.Descriptor getDescriptor()
   {
      return Market.internal_static_AppsResponse_descriptor;
   }

   /**
    * Its table lists one field name, "App", for reflective access to the repeated field.
    */
   @Override
   protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
   {
      return Market.internal_static_AppsResponse_fieldAccessorTable;
   }

   @Override
   public final Market.AppsResponse.Builder newBuilderForType()
   {
      return newBuilder();
   }

   /**
    * Copies the app list into a new builder. The App objects are shared, not copied.
    */
   @Override
   public final Market.AppsResponse.Builder toBuilder()
   {
      return newBuilder(this);
   }

   public static Market.AppsResponse.Builder newBuilder()
   {
      return Market.AppsResponse.Builder.create();
   }

   /**
    * Merging the default instance returns the empty builder unchanged.
    */
   public static Market.AppsResponse.Builder newBuilder(Market.AppsResponse prototype)
   {
      return newBuilder().mergeFrom(prototype);
   }

   /**
    * Starts as the shared immutable empty list. The builder swaps in an ArrayList on the first
    * add, and buildPartial wraps it as unmodifiable.
    */
   List<Market.App> app_ = Collections.emptyList();

   /**
    * Returns the held list itself. On a built response that is either the empty list or an
    * unmodifiable view, so callers cannot add to it.
    */
   public final List<Market.App> getAppList()
   {
      return app_;
   }

   public final int getAppCount()
   {
      return app_.size();
   }

   /**
    * The list's get applies, so an index outside 0 to getAppCount() - 1 throws
    * IndexOutOfBoundsException.
    */
   public final Market.App getApp(int index)
   {
      return app_.get(index);
   }

   /**
    * Writes each app as its own field-1 entry in list order. An empty list writes nothing but the
    * unknown fields.
    */
   @Override
   public final void writeTo(CodedOutputStream output) throws IOException
   {
      for (Market.App element : getAppList())
      {
         // Each entry is tag 10, the App's size as a varint and then the App's bytes. The size
         // comes from App's cached getSerializedSize.
         output.writeMessage(1, element);
      }
      getUnknownFields().writeTo(output);
   }

   private int memoizedSerializedSize = -1;

   /**
    * Caches the total on first use, like the other messages.
    */
   @Override
   public final int getSerializedSize()
   {
      int size = memoizedSerializedSize;
      if (size != -1)
         return size;

      size = 0;
      for (Market.App element : getAppList())
      {
         // Counts tag, length varint and the app's size. For example, an App of 200 bytes counts 1
         // + 2 + 200 = 203.
         size += CodedOutputStream
               .computeMessageSize(1, element);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
   }

   /**
    * Parses the whole array through the builder's tag loop, then checks initialization as
    * buildParsed does.
    */
   public static Market.AppsResponse parseFrom(byte[] data) throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(data).buildParsed();
   }

/**
 * Owns one mutable result until build() hands it over without copying; the builder is spent after that. Apps are
 * kept in the order they are added or parsed.
 */
public static final class Builder extends GeneratedMessage.Builder<Builder>
{
    /**
     * The response being filled. It becomes null once buildPartial hands it over.
     */
    private Market.AppsResponse result;

    private Builder() {
        super();
    }

    /**
     * Pairs a new builder with an empty response whose list is the shared empty list.
     */
    static Market.AppsResponse.Builder create() {
        final Market.AppsResponse.Builder builder = new Market.AppsResponse.Builder();
        builder.result = new Market.AppsResponse();
        return builder;
    }

    @Override
    protected final Market.AppsResponse internalGetResult() {
        return this.result;
    }

    /**
     * Starts over with an empty response and throws once the builder is spent.
     */
    @Override
    public final Market.AppsResponse.Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new Market.AppsResponse();
        return this;
    }

    /**
     * The copy gets its own ArrayList holding the same App objects, so adding to one builder
     * leaves the other unchanged.
     */
    @Override
    public final Market.AppsResponse.Builder clone() {
        return create().mergeFrom(this.result);
    }

    @Override
    public final Market.AppsResponse getDefaultInstanceForType() {
        return Market.AppsResponse.getDefaultInstance();
    }

    /**
     * Skips the check once the result is gone, so buildPartial throws the repeated-build error.
     */
    @Override
    public final Market.AppsResponse build() {
        if (this.result != null && !this.isInitialized()) {
            throw newUninitializedMessageException(this.result);
        }
        return this.buildPartial();
    }

    /**
     * Used by the parse methods, so an uninitialized result surfaces as a checked parse error.
     */
    final Market.AppsResponse buildParsed() throws InvalidProtocolBufferException {
        if (!this.isInitialized()) {
            throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
        }
        return this.buildPartial();
    }

    /**
     * Wrapping the list is what makes the built response's list read-only.
     */
    @Override
    public final Market.AppsResponse buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // Compares by identity with the shared empty list. That list is already immutable, so it
        // is handed over unwrapped.
        if (this.result.app_ != Collections.EMPTY_LIST) {
            this.result.app_ = Collections.unmodifiableList(this.result.app_);
        }
        final Market.AppsResponse result = this.result;
        this.result = null;
        return result;
    }

    /**
     * Appends the other response's apps after this builder's own. For example, 2 apps merged with
     * 3 gives 5, in that order.
     */
    public final Market.AppsResponse.Builder mergeFrom(final Market.AppsResponse other) {
        if (other == Market.AppsResponse.getDefaultInstance()) {
            return this;
        }
        if (!other.app_.isEmpty()) {
            // The shared empty list cannot grow, so it is replaced before addAll. An empty
            // ArrayList is replaced too, which loses nothing.
            if (this.result.app_.isEmpty()) {
                this.result.app_ = new ArrayList<Market.App>();
            }
            this.result.app_.addAll(other.app_);
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
    }

    @Override
    public final Market.AppsResponse.Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistry) throws IOException {
        final UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder(this.getUnknownFields());
        while (true) {
            final int tag = codedInputStream.readTag();
            switch (tag) {
                case 0: {
                    this.setUnknownFields(builder.build());
                    return this;
                }
                // Tag 10 is (1 << 3) | 2. readMessage limits the nested parse to the length
                // prefix, so the loop resumes at the next field of the response.
                case 10: {
                    final Market.App.Builder subBuilder = Market.App.newBuilder();
                    codedInputStream.readMessage(subBuilder, extensionRegistry);
                    // buildPartial spends the nested builder, and the app is appended in wire
                    // order.
                    this.addApp(subBuilder.buildPartial());
                    break;
                }
                default: {
                    if (!this.parseUnknownField(codedInputStream, builder, extensionRegistry, tag)) {
                        this.setUnknownFields(builder.build());
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Reads through to the result being built.
     */
    public final int getAppCount() {
        return this.result.getAppCount();
    }

    /**
     * Replaces the app at index with the given one. The list's set decides what an index out of
     * range does.
     */
    public final Market.AppsResponse.Builder setApp(final int index, final Market.App value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.app_.set(index, value);
        return this;
    }

    /**
     * Null is rejected, so the list never holds a null app.
     */
    public final Market.AppsResponse.Builder addApp(final Market.App value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Swaps the shared empty list for a growable one before the first add.
        if (this.result.app_.isEmpty()) {
            this.result.app_ = new ArrayList<Market.App>();
        }
        this.result.app_.add(value);
        return this;
    }

    /**
     * builderForValue.build() spends that builder, so it cannot be used again after this call.
     */
    public final Market.AppsResponse.Builder addApp(final Market.App.Builder builderForValue) {
        if (this.result.app_.isEmpty()) {
            this.result.app_ = new ArrayList<Market.App>();
        }
        this.result.app_.add(builderForValue.build());
        return this;
    }

    /**
     * Puts back the shared empty list, so the next add allocates a new ArrayList.
     */
    public final Market.AppsResponse.Builder clearApp() {
        this.result.app_ = Collections.emptyList();
        return this;
    }
}
}

/**
 * Top-level app record. Unset fields read back as "", 0, AppType.NONE or the ExtendedInfo default
 * instance, so only the has flags tell an unset field from a set default value.
 */
public static final class App extends GeneratedMessage
{
   /**
    * writeTo and getSerializedSize repeat these numbers as literals and must stay in step with
    * them.
    */
   public static final int APPTYPE_FIELD_NUMBER = 3;
   public static final int CREATORID_FIELD_NUMBER = 22;
   public static final int CREATOR_FIELD_NUMBER = 4;
   /**
    * Field 12 is a group, not a length-delimited message, so it is written with start and end
    * tags.
    */
   public static final int EXTENDEDINFO_FIELD_NUMBER = 12;
   public static final int ID_FIELD_NUMBER = 1;
   public static final int PACKAGENAME_FIELD_NUMBER = 24;
   public static final int PRICECURRENCY_FIELD_NUMBER = 32;
   public static final int PRICEMICROS_FIELD_NUMBER = 33;
   public static final int PRICE_FIELD_NUMBER = 6;
   public static final int RATINGSCOUNT_FIELD_NUMBER = 8;
   public static final int RATING_FIELD_NUMBER = 7;
   public static final int TITLE_FIELD_NUMBER = 2;
   public static final int VERSIONCODE_FIELD_NUMBER = 25;
   public static final int VERSION_FIELD_NUMBER = 5;

   /**
    * The shared all-unset App. Its extendedInfo_ is ExtendedInfo's own default instance.
    */
   private static final Market.App defaultInstance = new Market.App();

   /**
    * Loads the outer Market descriptors and accessor tables before the descriptor getters below
    * read them.
    */
   static
   {
      // Runs the outer initializer before getDescriptor or internalGetFieldAccessorTable can read
      // the static fields.
      Market.getDescriptor();
      Market.internalForceInit();
   }

   /**
    * Package-private. In this file, instances come from Builder.create, clear and the default
    * instance.
    */
   App()
   {
   }

   public static Market.App getDefaultInstance()
   {
      return defaultInstance;
   }

   @Override
   public final Market.App getDefaultInstanceForType()
   {
      return defaultInstance;
   }

   /**
    * The file's message type at position 2, stored by the assigner.
    */
   public static final Descriptors.Descriptor getDescriptor()
   {
      return Market.internal_static_App_descriptor;
   }

   /**
    * Its table lists the fourteen field names in declaration order.
    */
   @Override
   protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
   {
      return Market.internal_static_App_fieldAccessorTable;
   }

   @Override
   public final Market.App.Builder newBuilderForType()
   {
      return newBuilder();
   }

   /**
    * Copies every set field into a new builder. ExtendedInfo goes through mergeExtendedInfo there,
    * and it lands as the same immutable instance, because the new builder has none yet.
    */
   @Override
   public final Market.App.Builder toBuilder()
   {
      return newBuilder(this);
   }

   public static Market.App.Builder newBuilder()
   {
      return Market.App.Builder.create();
   }

   /**
    * Returns an empty builder for the default instance and otherwise copies every set field.
    */
   public static Market.App.Builder newBuilder(Market.App prototype)
   {
      return newBuilder().mergeFrom(prototype);
   }

   /**
    * Field 1. Unset, it reads as "" with hasId false.
    */
   boolean hasId;
   String id_ = "";

   public final boolean hasId()
   {
      return hasId;
   }

   public final String getId()
   {
      return id_;
   }

   /**
    * Field 2, a string. Only hasTitle tells an unset title from "".
    */
   boolean hasTitle;
   String title_ = "";

   public final boolean hasTitle()
   {
      return hasTitle;
   }

   public final String getTitle()
   {
      return title_;
   }

   boolean hasAppType;
   /**
    * Only the enum's number goes on the wire, so renumbering a Market$AppType constant changes
    * what existing bytes decode to.
    */
   Market.AppType appType_ = Market.AppType.NONE;

   public final boolean hasAppType()
   {
      return hasAppType;
   }

   public final Market.AppType getAppType()
   {
      return appType_;
   }

   /**
    * Field 4, written as UTF-8.
    */
   boolean hasCreator;
   String creator_ = "";

   public final boolean hasCreator()
   {
      return hasCreator;
   }

   public final String getCreator()
   {
      return creator_;
   }

   /**
    * Field 5. The version is a string here and separate from versionCode, field 25.
    */
   boolean hasVersion;
   String version_ = "";

   public final boolean hasVersion()
   {
      return hasVersion;
   }

   public final String getVersion()
   {
      return version_;
   }

   /**
    * Field 6, a price held as text. priceMicros and priceCurrency hold the numeric form in fields
    * 33 and 32.
    */
   boolean hasPrice;
   String price_ = "";

   public final boolean hasPrice()
   {
      return hasPrice;
   }

   public final String getPrice()
   {
      return price_;
   }

   /**
    * Field 7. The rating is text, not a number.
    */
   boolean hasRating;
   String rating_ = "";

   public final boolean hasRating()
   {
      return hasRating;
   }

   public final String getRating()
   {
      return rating_;
   }

   /**
    * Field 8, int32. A negative count costs ten varint bytes.
    */
   boolean hasRatingsCount;
   int ratingsCount_ = 0;

   public final boolean hasRatingsCount()
   {
      return hasRatingsCount;
   }

   public final int getRatingsCount()
   {
      return ratingsCount_;
   }

   /**
    * True once any ExtendedInfo group was set, merged or parsed, even an empty one.
    */
   boolean hasExtendedInfo;
   /**
    * Starts as the shared default instance rather than null.
    */
   Market.App.ExtendedInfo extendedInfo_ = Market.App.ExtendedInfo
         .getDefaultInstance();

   public final boolean hasExtendedInfo()
   {
      return hasExtendedInfo;
   }

   /**
    * When unset, this returns the shared default instance rather than null, so callers can read
    * its fields without a null check.
    */
   public final Market.App.ExtendedInfo getExtendedInfo()
   {
      return extendedInfo_;
   }

   /**
    * Field 22. Its tag is two bytes on the wire.
    */
   boolean hasCreatorId;
   String creatorId_ = "";

   public final boolean hasCreatorId()
   {
      return hasCreatorId;
   }

   public final String getCreatorId()
   {
      return creatorId_;
   }

   /**
    * Field 24, separate from the packageName in ExtendedInfo, field 17. The two are stored and
    * written on their own.
    */
   boolean hasPackageName;
   String packageName_ = "";

   public final boolean hasPackageName()
   {
      return hasPackageName;
   }

   public final String getPackageName()
   {
      return packageName_;
   }

   /**
    * Field 25, int32, written as a varint after a two-byte tag.
    */
   boolean hasVersionCode;
   int versionCode_ = 0;

   public final boolean hasVersionCode()
   {
      return hasVersionCode;
   }

   public final int getVersionCode()
   {
      return versionCode_;
   }

   /**
    * Field 32. Its tag, 258, takes two varint bytes.
    */
   boolean hasPriceCurrency;
   String priceCurrency_ = "";

   public final boolean hasPriceCurrency()
   {
      return hasPriceCurrency;
   }

   public final String getPriceCurrency()
   {
      return priceCurrency_;
   }

   boolean hasPriceMicros;
   /**
    * Held as int32, so it cannot exceed 2,147,483,647, and a negative value takes ten bytes on the
    * wire.
    */
   int priceMicros_ = 0;

   /**
    * Set by setPriceMicros or by parsing tag 264.
    */
   public final boolean hasPriceMicros()
   {
      return hasPriceMicros;
   }

   public final int getPriceMicros()
   {
      return priceMicros_;
   }

   /**
    * There are no required fields here or in ExtendedInfo, so buildParsed fails only on malformed
    * input.
    */
   @Override
   public final boolean isInitialized()
   {
      return true;
   }

   /**
    * Writes fields by ascending number. ExtendedInfo goes out as a group between fields 8 and 22.
    */
   @Override
   public final void writeTo(CodedOutputStream output) throws IOException
   {
      if (hasId())
      {
         // For example, an id "x" takes 3 bytes: tag 10, length 1 and the letter.
         output.writeString(1, getId());
      }
      if (hasTitle())
      {
         output.writeString(2, getTitle());
      }
      if (hasAppType())
      {
         // Writes the enum's wire number under tag 24.
         output.writeEnum(3, getAppType().getNumber());
      }
      if (hasCreator())
      {
         output.writeString(4, getCreator());
      }
      if (hasVersion())
      {
         output.writeString(5, getVersion());
      }
      if (hasPrice())
      {
         output.writeString(6, getPrice());
      }
      if (hasRating())
      {
         output.writeString(7, getRating());
      }
      if (hasRatingsCount())
      {
         // Tag 64 and then the varint. For example, 5 ratings take 2 bytes.
         output.writeInt32(8, getRatingsCount());
      }
      // Group encoding: start tag (12 << 3) | 3 = 99 and end tag (12 << 3) | 4 = 100 surround the
      // nested fields with no length prefix. Readers must expect a group at field 12, because a
      // length-delimited message there would not decode from the same bytes.
      if (hasExtendedInfo())
      {
         output.writeGroup(12, getExtendedInfo());
      }
      // From field 16 upward, tags take two varint bytes. For example, field 22 as a string is (22
      // << 3) | 2 = 178.
      if (hasCreatorId())
      {
         output.writeString(22, getCreatorId());
      }
      if (hasPackageName())
      {
         // Tag 194 is (24 << 3) | 2 and takes two bytes.
         output.writeString(24, getPackageName());
      }
      if (hasVersionCode())
      {
         // Tag 200 is (25 << 3) | 0.
         output.writeInt32(25, getVersionCode());
      }
      if (hasPriceCurrency())
      {
         // Tag 258 is (32 << 3) | 2.
         output.writeString(32, getPriceCurrency());
      }
      if (hasPriceMicros())
      {
         // Tag 264 is (33 << 3) | 0.
         output.writeInt32(33, getPriceMicros());
      }
      // Unknown fields from parsing are appended last, so a round trip preserves them.
      getUnknownFields().writeTo(output);
   }

   /**
    * -1 marks the size as not yet computed. The cached value is never cleared, so fields must not
    * change after the first call.
    */
   private int memoizedSerializedSize = -1;

   /**
    * Computes the size once and then returns the cached value.
    */
   @Override
   public final int getSerializedSize()
   {
      int size = memoizedSerializedSize;
      if (size != -1)
         return size;

      size = 0;
      // Must count exactly the fields writeTo writes, under the same has conditions.
      if (hasId())
      {
         size += CodedOutputStream
               .computeStringSize(1, getId());
      }
      if (hasTitle())
      {
         size += CodedOutputStream
               .computeStringSize(2, getTitle());
      }
      if (hasAppType())
      {
         // Tag byte plus the varint of the wire number. Every AppType number fits in one byte.
         size += CodedOutputStream
               .computeEnumSize(3, getAppType().getNumber());
      }
      if (hasCreator())
      {
         size += CodedOutputStream
               .computeStringSize(4, getCreator());
      }
      if (hasVersion())
      {
         size += CodedOutputStream
               .computeStringSize(5, getVersion());
      }
      if (hasPrice())
      {
         size += CodedOutputStream
               .computeStringSize(6, getPrice());
      }
      if (hasRating())
      {
         size += CodedOutputStream
               .computeStringSize(7, getRating());
      }
      if (hasRatingsCount())
      {
         // For example, a count of 1000 counts 1 tag byte and 2 varint bytes.
         size += CodedOutputStream
               .computeInt32Size(8, getRatingsCount());
      }
      // Counts the nested message plus both group tags, which are one byte each for field 12.
      if (hasExtendedInfo())
      {
         size += CodedOutputStream
               .computeGroupSize(12, getExtendedInfo());
      }
      if (hasCreatorId())
      {
         // Field 22 counts a two-byte tag. For example, a creatorId "ab" counts 2 + 1 + 2 = 5
         // bytes.
         size += CodedOutputStream
               .computeStringSize(22, getCreatorId());
      }
      if (hasPackageName())
      {
         size += CodedOutputStream
               .computeStringSize(24, getPackageName());
      }
      if (hasVersionCode())
      {
         size += CodedOutputStream
               .computeInt32Size(25, getVersionCode());
      }
      if (hasPriceCurrency())
      {
         // Counts a two-byte tag, then length and bytes.
         size += CodedOutputStream
               .computeStringSize(32, getPriceCurrency());
      }
      if (hasPriceMicros())
      {
         // For example, priceMicros 990000 counts 2 tag bytes and 3 varint bytes, 5 in all.
         size += CodedOutputStream
               .computeInt32Size(33, getPriceMicros());
      }
      // Adds retained unknown fields, then caches the total.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
   }

   /**
    * Each parse fills a fresh builder. A scalar field that occurs twice keeps its later value, and
    * a repeated ExtendedInfo group is merged into the earlier one.
    */
   public static Market.App parseFrom(ByteString data)
         throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(data).buildParsed();
   }

   /**
    * The registry is passed through. This schema declares no extensions, so it adds no fields
    * here.
    */
   public static Market.App parseFrom(
         ByteString data, ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(data, extensionRegistry)
            .buildParsed();
   }

   /**
    * Parses the whole array as one App.
    */
   public static Market.App parseFrom(byte[] data)
         throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(data).buildParsed();
   }

   public static Market.App parseFrom(
         byte[] data, ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(data, extensionRegistry)
            .buildParsed();
   }

   /**
    * Reads the stream up to its end as one App. For several records on one stream, use
    * parseDelimitedFrom.
    */
   public static Market.App parseFrom(InputStream input) throws IOException
   {
      return newBuilder().mergeFrom(input).buildParsed();
   }

   public static Market.App parseFrom(InputStream input,
         ExtensionRegistryLite extensionRegistry) throws IOException
   {
      return newBuilder().mergeFrom(input, extensionRegistry)
            .buildParsed();
   }

   /**
    * Reads a varint length prefix and then exactly that many bytes, so consecutive records can
    * share one stream.
    */
   public static Market.App parseDelimitedFrom(
         InputStream input) throws IOException
   {
      return newBuilder().mergeDelimitedFrom(input).buildParsed();
   }

   /**
    * The same as above, with a registry passed through.
    */
   public static Market.App parseDelimitedFrom(
         InputStream input, ExtensionRegistryLite extensionRegistry)
         throws IOException
   {
      return newBuilder().mergeDelimitedFrom(input, extensionRegistry)
            .buildParsed();
   }

   /**
    * Reads from the stream's current position until tag 0 or an end-group tag.
    */
   public static Market.App parseFrom(CodedInputStream input) throws IOException
   {
      return newBuilder().mergeFrom(input).buildParsed();
   }

   public static Market.App parseFrom(
         CodedInputStream input, ExtensionRegistryLite extensionRegistry)
         throws IOException
   {
      return newBuilder().mergeFrom(input, extensionRegistry)
            .buildParsed();
   }

/**
 * Instances come from the builder or the parse methods. The size cache below assumes no field
 * changes after that. When written inside Market$App, this message is a group under field 12,
 * which is why its own field numbers start at 13.
 */
public static final class ExtendedInfo extends GeneratedMessage
{
   /**
    * writeTo and getSerializedSize hard-code these numbers rather than reading the constants, so a
    * change here must be repeated in both methods.
    */
   public static final int CATEGORY_FIELD_NUMBER = 18;
   public static final int CONTACTEMAIL_FIELD_NUMBER = 20;
   public static final int CONTACTPHONE_FIELD_NUMBER = 26;
   public static final int CONTACTWEBSITE_FIELD_NUMBER = 27;
   public static final int DESCRIPTION_FIELD_NUMBER = 13;
   public static final int DOWNLOADSCOUNTTEXT_FIELD_NUMBER = 23;
   public static final int DOWNLOADSCOUNT_FIELD_NUMBER = 14;
   public static final int INSTALLSIZE_FIELD_NUMBER = 16;
   public static final int PACKAGENAME_FIELD_NUMBER = 17;
   public static final int PERMISSIONID_FIELD_NUMBER = 15;
   public static final int PROMOTEXT_FIELD_NUMBER = 31;
   public static final int PROMOTIONALVIDEO_FIELD_NUMBER = 43;
   public static final int RECENTCHANGES_FIELD_NUMBER = 38;
   public static final int SCREENSHOTSCOUNT_FIELD_NUMBER = 30;

   /**
    * The shared all-unset ExtendedInfo that App uses as its initial extendedInfo_ value.
    */
   private static final Market.App.ExtendedInfo defaultInstance = new Market.App.ExtendedInfo();

   /**
    * Loads the outer Market descriptors and accessor tables before getDescriptor or
    * internalGetFieldAccessorTable read them.
    */
   static
   {
      // Runs Market's static initializer first, which fills the descriptor that getDescriptor
      // returns.
      Market.getDescriptor();
      Market.internalForceInit();
   }

   /**
    * Package-private. In this file, instances come from Builder.create, clear and the default
    * instance.
    */
   ExtendedInfo()
   {
   }

   public static Market.App.ExtendedInfo getDefaultInstance()
   {
      return defaultInstance;
   }

   @Override
   public final Market.App.ExtendedInfo getDefaultInstanceForType()
   {
      return defaultInstance;
   }

   /**
    * Nested type 0 of App's descriptor, stored by the assigner.
    */
   public static final Descriptors.Descriptor getDescriptor()
   {
      return Market.internal_static_App_ExtendedInfo_descriptor;
   }

   /**
    * Its table lists the fourteen field names in the order the fields are declared.
    */
   @Override
   protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
   {
      return Market.internal_static_App_ExtendedInfo_fieldAccessorTable;
   }

   @Override
   public final Market.App.ExtendedInfo.Builder newBuilderForType()
   {
      return newBuilder();
   }

   @Override
   public final Market.App.ExtendedInfo.Builder toBuilder()
   {
      return newBuilder(this);
   }

   /**
    * Each call gives a fresh builder with an empty permission list.
    */
   public static Market.App.ExtendedInfo.Builder newBuilder()
   {
      return Market.App.ExtendedInfo.Builder.create();
   }

   /**
    * Copies every set field and appends the prototype's permission ids.
    */
   public static Market.App.ExtendedInfo.Builder newBuilder(Market.App.ExtendedInfo prototype)
   {
      return newBuilder().mergeFrom(prototype);
   }

   /**
    * The has flag, not the value, decides whether the field is written. An explicitly set "" is
    * serialized, while an unset field is omitted and still reads back as "".
    */
   boolean hasDescription;
   String description_ = "";

   public final boolean hasDescription()
   {
      return hasDescription;
   }

   public final String getDescription()
   {
      return description_;
   }

   /**
    * Field 14, int32.
    */
   boolean hasDownloadsCount;
   int downloadsCount_ = 0;

   public final boolean hasDownloadsCount()
   {
      return hasDownloadsCount;
   }

   public final int getDownloadsCount()
   {
      return downloadsCount_;
   }

   /**
    * Repeated field. It starts as the shared empty list, so an instance with no permission ids
    * writes nothing for field 15.
    */
   List<String> permissionId_ = Collections.emptyList();

   /**
    * Returns the held list. A built instance holds either the shared empty list or an unmodifiable
    * view.
    */
   public final List<String> getPermissionIdList()
   {
      return permissionId_;
   }

   /**
    * Counts entries, duplicates included.
    */
   public final int getPermissionIdCount()
   {
      return permissionId_.size();
   }

   /**
    * Throws IndexOutOfBoundsException for an index outside the list.
    */
   public final String getPermissionId(int index)
   {
      return permissionId_.get(index);
   }

   /**
    * Field 16, the first field here whose tag takes two bytes.
    */
   boolean hasInstallSize;
   int installSize_ = 0;

   public final boolean hasInstallSize()
   {
      return hasInstallSize;
   }

   public final int getInstallSize()
   {
      return installSize_;
   }

   /**
    * Field 17. It is distinct from App's own packageName at field 24.
    */
   boolean hasPackageName;
   String packageName_ = "";

   public final boolean hasPackageName()
   {
      return hasPackageName;
   }

   public final String getPackageName()
   {
      return packageName_;
   }

   /**
    * Field 18, a string.
    */
   boolean hasCategory;
   String category_ = "";

   public final boolean hasCategory()
   {
      return hasCategory;
   }

   public final String getCategory()
   {
      return category_;
   }

   /**
    * Field 20, a string.
    */
   boolean hasContactEmail;
   String contactEmail_ = "";

   public final boolean hasContactEmail()
   {
      return hasContactEmail;
   }

   public final String getContactEmail()
   {
      return contactEmail_;
   }

   /**
    * Field 23, text held apart from the int downloadsCount at field 14.
    */
   boolean hasDownloadsCountText;
   String downloadsCountText_ = "";

   public final boolean hasDownloadsCountText()
   {
      return hasDownloadsCountText;
   }

   public final String getDownloadsCountText()
   {
      return downloadsCountText_;
   }

   /**
    * Field 26, a string.
    */
   boolean hasContactPhone;
   String contactPhone_ = "";

   public final boolean hasContactPhone()
   {
      return hasContactPhone;
   }

   public final String getContactPhone()
   {
      return contactPhone_;
   }

   /**
    * Field 27, a string.
    */
   boolean hasContactWebsite;
   String contactWebsite_ = "";

   public final boolean hasContactWebsite()
   {
      return hasContactWebsite;
   }

   public final String getContactWebsite()
   {
      return contactWebsite_;
   }

   /**
    * Field 30, int32, under tag 240.
    */
   boolean hasScreenshotsCount;
   int screenshotsCount_ = 0;

   public final boolean hasScreenshotsCount()
   {
      return hasScreenshotsCount;
   }

   public final int getScreenshotsCount()
   {
      return screenshotsCount_;
   }

   /**
    * Field 31, under tag 250.
    */
   boolean hasPromoText;
   String promoText_ = "";

   public final boolean hasPromoText()
   {
      return hasPromoText;
   }

   public final String getPromoText()
   {
      return promoText_;
   }

   /**
    * Field 38, under tag 306.
    */
   boolean hasRecentChanges;
   String recentChanges_ = "";

   public final boolean hasRecentChanges()
   {
      return hasRecentChanges;
   }

   public final String getRecentChanges()
   {
      return recentChanges_;
   }

   /**
    * Field 43, under tag 346, the highest field number in this message.
    */
   boolean hasPromotionalVideo;
   String promotionalVideo_ = "";

   public final boolean hasPromotionalVideo()
   {
      return hasPromotionalVideo;
   }

   public final String getPromotionalVideo()
   {
      return promotionalVideo_;
   }

   /**
    * There are no required fields, so buildParsed can fail only on malformed bytes, never on
    * absent fields.
    */
   @Override
   public final boolean isInitialized()
   {
      return true;
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException
   {
      // Fields go out in ascending field-number order. getSerializedSize must count the same
      // fields under the same conditions, or a length prefix taken from it will not match the
      // bytes written.
      if (hasDescription())
      {
         // Tag 106 is (13 << 3) | 2, one byte.
         output.writeString(13, getDescription());
      }
      if (hasDownloadsCount())
      {
         // Tag 112 and then the varint count.
         output.writeInt32(14, getDownloadsCount());
      }
      // Writes one field-15 entry per element, in list order. Duplicates are kept.
      for (String element : getPermissionIdList())
      {
         output.writeString(15, element);
      }
      if (hasInstallSize())
      {
         // Tag 128 is (16 << 3) | 0 and takes two varint bytes.
         output.writeInt32(16, getInstallSize());
      }
      if (hasPackageName())
      {
         output.writeString(17, getPackageName());
      }
      if (hasCategory())
      {
         output.writeString(18, getCategory());
      }
      if (hasContactEmail())
      {
         // Field 20 is written after 18. Field 19 does not exist in this message.
         output.writeString(20, getContactEmail());
      }
      if (hasDownloadsCountText())
      {
         output.writeString(23, getDownloadsCountText());
      }
      if (hasContactPhone())
      {
         output.writeString(26, getContactPhone());
      }
      if (hasContactWebsite())
      {
         output.writeString(27, getContactWebsite());
      }
      if (hasScreenshotsCount())
      {
         // Tag 240 and then the varint count.
         output.writeInt32(30, getScreenshotsCount());
      }
      if (hasPromoText())
      {
         output.writeString(31, getPromoText());
      }
      if (hasRecentChanges())
      {
         // Field 38, a two-byte tag.
         output.writeString(38, getRecentChanges());
      }
      if (hasPromotionalVideo())
      {
         output.writeString(43, getPromotionalVideo());
      }
      // Unknown fields kept from parsing are written last, so a parse-and-write round trip keeps
      // data this class has no field for.
      getUnknownFields().writeTo(output);
   }

   /**
    * -1 means not yet computed, since a real size is never negative. The value is never reset once
    * cached.
    */
   private int memoizedSerializedSize = -1;

   /**
    * Computes the size once and caches it in memoizedSerializedSize.
    */
   @Override
   public final int getSerializedSize()
   {
      int size = memoizedSerializedSize;
      if (size != -1)
         return size;

      size = 0;
      // For example, a description of 10 ASCII characters counts 1 + 1 + 10 = 12 bytes.
      if (hasDescription())
      {
         size += CodedOutputStream
               .computeStringSize(13, getDescription());
      }
      // A negative int32 is encoded as a ten-byte varint. For example, a downloadsCount of -1
      // costs 11 bytes including its tag.
      if (hasDownloadsCount())
      {
         size += CodedOutputStream
               .computeInt32Size(14, getDownloadsCount());
      }
      {
         int dataSize = 0;
         // Field 15 still fits a one-byte tag: (15 << 3) | 2 = 122, below 128. Moving this field
         // to number 16 or higher gives 130 or more, which needs two bytes, and the per-element
         // constant below would then undercount.
         for (String element : getPermissionIdList())
         {
            // Counts only the length varint and the UTF-8 bytes. For example, a 27-character ASCII
            // id counts 28, and the tag byte is added below.
            dataSize += CodedOutputStream
                  .computeStringSizeNoTag(element);
         }
         // Adds the payload bytes of all entries. An empty list adds 0.
         size += dataSize;
         // one tag byte per repeated element
         size += 1 * getPermissionIdList().size();
      }
      if (hasInstallSize())
      {
         // For example, installSize 1000 counts 2 tag bytes and 2 varint bytes.
         size += CodedOutputStream
               .computeInt32Size(16, getInstallSize());
      }
      if (hasPackageName())
      {
         size += CodedOutputStream
               .computeStringSize(17, getPackageName());
      }
      if (hasCategory())
      {
         size += CodedOutputStream
               .computeStringSize(18, getCategory());
      }
      if (hasContactEmail())
      {
         size += CodedOutputStream
               .computeStringSize(20, getContactEmail());
      }
      if (hasDownloadsCountText())
      {
         size += CodedOutputStream
               .computeStringSize(23, getDownloadsCountText());
      }
      if (hasContactPhone())
      {
         size += CodedOutputStream
               .computeStringSize(26, getContactPhone());
      }
      if (hasContactWebsite())
      {
         size += CodedOutputStream
               .computeStringSize(27, getContactWebsite());
      }
      if (hasScreenshotsCount())
      {
         // Two tag bytes for field 30, and then the varint.
         size += CodedOutputStream
               .computeInt32Size(30, getScreenshotsCount());
      }
      if (hasPromoText())
      {
         size += CodedOutputStream
               .computeStringSize(31, getPromoText());
      }
      if (hasRecentChanges())
      {
         size += CodedOutputStream
               .computeStringSize(38, getRecentChanges());
      }
      if (hasPromotionalVideo())
      {
         // Two tag bytes for field 43, then length and bytes.
         size += CodedOutputStream
               .computeStringSize(43, getPromotionalVideo());
      }
      // Adds the retained unknown fields before caching the total.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
   }

   /**
    * Each parse starts from a fresh builder. Standard merge rules apply: repeated permission ids
    * are appended in order, and for a scalar field seen twice the later value wins.
    */
   public static Market.App.ExtendedInfo parseFrom(
         ByteString data) throws InvalidProtocolBufferException
   {
      // Parses the whole ByteString as one standalone ExtendedInfo, outside any App group.
      return newBuilder().mergeFrom(data).buildParsed();
   }

   public static Market.App.ExtendedInfo parseFrom(
         ByteString data, ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(data, extensionRegistry)
            .buildParsed();
   }

   /**
    * Parses the whole array, with later occurrences overriding earlier scalars.
    */
   public static Market.App.ExtendedInfo parseFrom(byte[] data)
         throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(data).buildParsed();
   }

   public static Market.App.ExtendedInfo parseFrom(
         byte[] data, ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(data, extensionRegistry)
            .buildParsed();
   }

   /**
    * Reads the stream to its end.
    */
   public static Market.App.ExtendedInfo parseFrom(InputStream input)
         throws IOException
   {
      return newBuilder().mergeFrom(input).buildParsed();
   }

   public static Market.App.ExtendedInfo parseFrom(InputStream input,
         ExtensionRegistryLite extensionRegistry) throws IOException
   {
      return newBuilder().mergeFrom(input, extensionRegistry)
            .buildParsed();
   }

   /**
    * Reads a varint length prefix and then exactly that many bytes, so several messages can follow
    * one another in one stream.
    */
   public static Market.App.ExtendedInfo parseDelimitedFrom(
         InputStream input) throws IOException
   {
      return newBuilder().mergeDelimitedFrom(input).buildParsed();
   }

   public static Market.App.ExtendedInfo parseDelimitedFrom(
         InputStream input, ExtensionRegistryLite extensionRegistry)
         throws IOException
   {
      return newBuilder().mergeDelimitedFrom(input, extensionRegistry)
            .buildParsed();
   }

   /**
    * Inside an App, the group is read through readGroup instead. This entry point is for a
    * standalone message.
    */
   public static Market.App.ExtendedInfo parseFrom(
         CodedInputStream input) throws IOException
   {
      return newBuilder().mergeFrom(input).buildParsed();
   }

   public static Market.App.ExtendedInfo parseFrom(
         CodedInputStream input, ExtensionRegistryLite extensionRegistry)
         throws IOException
   {
      return newBuilder().mergeFrom(input, extensionRegistry)
            .buildParsed();
   }

/**
 * Fills one ExtendedInfo. Parsed inside an App, it reads the group's fields until the end-group tag of field 12,
 * which parseUnknownField reports as the end.
 */
public static final class Builder extends GeneratedMessage.Builder<Builder>
{
    /**
     * The message being filled. It becomes null once buildPartial hands it over.
     */
    private Market.App.ExtendedInfo result;

    private Builder() {
        super();
    }

    /**
     * Pairs a new builder with an all-unset message.
     */
    static Market.App.ExtendedInfo.Builder create() {
        final Market.App.ExtendedInfo.Builder builder = new Market.App.ExtendedInfo.Builder();
        builder.result = new Market.App.ExtendedInfo();
        return builder;
    }

    @Override
    protected final Market.App.ExtendedInfo internalGetResult() {
        return this.result;
    }

    /**
     * Replaces the result, which drops set fields, permission ids and unknown fields.
     */
    @Override
    public final Market.App.ExtendedInfo.Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new Market.App.ExtendedInfo();
        return this;
    }

    /**
     * The copy gets its own permission list with the same strings.
     */
    @Override
    public final Market.App.ExtendedInfo.Builder clone() {
        return create().mergeFrom(this.result);
    }

    @Override
    public final Market.App.ExtendedInfo getDefaultInstanceForType() {
        return Market.App.ExtendedInfo.getDefaultInstance();
    }

    /**
     * Skips the check when the result is gone, so buildPartial throws the repeated-build error.
     */
    @Override
    public final Market.App.ExtendedInfo build() {
        if (this.result != null && !this.isInitialized()) {
            throw newUninitializedMessageException(this.result);
        }
        return this.buildPartial();
    }

    /**
     * Used by the parse methods, so a failure surfaces as a checked parse exception.
     */
    final Market.App.ExtendedInfo buildParsed() throws InvalidProtocolBufferException {
        if (!this.isInitialized()) {
            throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
        }
        return this.buildPartial();
    }

    /**
     * Wraps the permission list before handing the message over, so the built message's list
     * cannot be changed.
     */
    @Override
    public final Market.App.ExtendedInfo buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // The shared empty list is compared by identity and passed through as is.
        if (this.result.permissionId_ != Collections.EMPTY_LIST) {
            this.result.permissionId_ = Collections.unmodifiableList(this.result.permissionId_);
        }
        final Market.App.ExtendedInfo result = this.result;
        this.result = null;
        return result;
    }

    /**
     * Scalars set in the source overwrite; permission ids are appended. For example, [a, b] merged
     * with [c] gives [a, b, c].
     */
    public final Market.App.ExtendedInfo.Builder mergeFrom(final Market.App.ExtendedInfo other) {
        if (other == Market.App.ExtendedInfo.getDefaultInstance()) {
            return this;
        }
        if (other.hasDescription()) {
            this.setDescription(other.getDescription());
        }
        if (other.hasDownloadsCount()) {
            this.setDownloadsCount(other.getDownloadsCount());
        }
        if (!other.permissionId_.isEmpty()) {
            // The shared empty list cannot grow, so it is replaced before addAll.
            if (this.result.permissionId_.isEmpty()) {
                this.result.permissionId_ = new ArrayList<String>();
            }
            this.result.permissionId_.addAll(other.permissionId_);
        }
        if (other.hasInstallSize()) {
            this.setInstallSize(other.getInstallSize());
        }
        if (other.hasPackageName()) {
            this.setPackageName(other.getPackageName());
        }
        if (other.hasCategory()) {
            this.setCategory(other.getCategory());
        }
        if (other.hasContactEmail()) {
            this.setContactEmail(other.getContactEmail());
        }
        if (other.hasDownloadsCountText()) {
            this.setDownloadsCountText(other.getDownloadsCountText());
        }
        if (other.hasContactPhone()) {
            this.setContactPhone(other.getContactPhone());
        }
        if (other.hasContactWebsite()) {
            this.setContactWebsite(other.getContactWebsite());
        }
        if (other.hasScreenshotsCount()) {
            this.setScreenshotsCount(other.getScreenshotsCount());
        }
        if (other.hasPromoText()) {
            this.setPromoText(other.getPromoText());
        }
        if (other.hasRecentChanges()) {
            this.setRecentChanges(other.getRecentChanges());
        }
        if (other.hasPromotionalVideo()) {
            this.setPromotionalVideo(other.getPromotionalVideo());
        }
        // Adds the source's unknown fields to the ones already held.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
    }

    /**
     * Reads fields until tag 0, or until parseUnknownField reports an end-group tag, the way this
     * message ends inside an App.
     */
    @Override
    public final Market.App.ExtendedInfo.Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistry) throws IOException {
        final UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder(this.getUnknownFields());
        while (true) {
            final int tag = codedInputStream.readTag();
            switch (tag) {
                // Input used up. The collected unknown fields replace the builder's set.
                case 0: {
                    this.setUnknownFields(builder.build());
                    return this;
                }
                // Tag 106 is (13 << 3) | 2, the description string.
                case 106: {
                    this.setDescription(codedInputStream.readString());
                    break;
                }
                // Tag 112 is (14 << 3) | 0, the downloads count varint.
                case 112: {
                    this.setDownloadsCount(codedInputStream.readInt32());
                    break;
                }
                // Tag 122 is (15 << 3) | 2. Each occurrence adds one id in wire order instead of
                // replacing.
                case 122: {
                    this.addPermissionId(codedInputStream.readString());
                    break;
                }
                // Tag 128 is (16 << 3) | 0, the first two-byte tag in this loop.
                case 128: {
                    this.setInstallSize(codedInputStream.readInt32());
                    break;
                }
                // Tag 138 is (17 << 3) | 2.
                case 138: {
                    this.setPackageName(codedInputStream.readString());
                    break;
                }
                // Tag 146 is (18 << 3) | 2.
                case 146: {
                    this.setCategory(codedInputStream.readString());
                    break;
                }
                // Tag 162 is (20 << 3) | 2.
                case 162: {
                    this.setContactEmail(codedInputStream.readString());
                    break;
                }
                // Tag 186 is (23 << 3) | 2.
                case 186: {
                    this.setDownloadsCountText(codedInputStream.readString());
                    break;
                }
                // Tag 210 is (26 << 3) | 2.
                case 210: {
                    this.setContactPhone(codedInputStream.readString());
                    break;
                }
                // Tag 218 is (27 << 3) | 2.
                case 218: {
                    this.setContactWebsite(codedInputStream.readString());
                    break;
                }
                // Tag 240 is (30 << 3) | 0.
                case 240: {
                    this.setScreenshotsCount(codedInputStream.readInt32());
                    break;
                }
                // Tag 250 is (31 << 3) | 2.
                case 250: {
                    this.setPromoText(codedInputStream.readString());
                    break;
                }
                // Tag 306 is (38 << 3) | 2.
                case 306: {
                    this.setRecentChanges(codedInputStream.readString());
                    break;
                }
                // Tag 346 is (43 << 3) | 2.
                case 346: {
                    this.setPromotionalVideo(codedInputStream.readString());
                    break;
                }
                // Other tags, such as field 19, are kept as unknown fields. Inside an App, tag 100
                // ends the group and returns here.
                default: {
                    if (!this.parseUnknownField(codedInputStream, builder, extensionRegistry, tag)) {
                        this.setUnknownFields(builder.build());
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Null is rejected. Use clearDescription() to unset the field.
     */
    public final Market.App.ExtendedInfo.Builder setDescription(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasDescription = true;
        this.result.description_ = value;
        return this;
    }

    /**
     * Drops the flag and restores "", so field 13 is not written.
     */
    public final Market.App.ExtendedInfo.Builder clearDescription() {
        this.result.hasDescription = false;
        this.result.description_ = Market.App.ExtendedInfo.getDefaultInstance().getDescription();
        return this;
    }

    /**
     * Any int is stored. A negative value costs ten varint bytes on the wire.
     */
    public final Market.App.ExtendedInfo.Builder setDownloadsCount(final int value) {
        this.result.hasDownloadsCount = true;
        this.result.downloadsCount_ = value;
        return this;
    }

    public final Market.App.ExtendedInfo.Builder clearDownloadsCount() {
        this.result.hasDownloadsCount = false;
        this.result.downloadsCount_ = 0;
        return this;
    }

    /**
     * Replaces one existing entry. The list's set decides what happens on an out-of-range index.
     */
    public final Market.App.ExtendedInfo.Builder setPermissionId(final int index, final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.permissionId_.set(index, value);
        return this;
    }

    /**
     * Rejects null, so the list never holds one.
     */
    public final Market.App.ExtendedInfo.Builder addPermissionId(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Swaps the shared empty list for a growable one before the first add.
        if (this.result.permissionId_.isEmpty()) {
            this.result.permissionId_ = new ArrayList<String>();
        }
        this.result.permissionId_.add(value);
        return this;
    }

    /**
     * Restores the shared empty list, so no field-15 entries are written.
     */
    public final Market.App.ExtendedInfo.Builder clearPermissionId() {
        this.result.permissionId_ = Collections.emptyList();
        return this;
    }

    /**
     * Sets flag and value together.
     */
    public final Market.App.ExtendedInfo.Builder setInstallSize(final int value) {
        this.result.hasInstallSize = true;
        this.result.installSize_ = value;
        return this;
    }

    public final Market.App.ExtendedInfo.Builder clearInstallSize() {
        this.result.hasInstallSize = false;
        this.result.installSize_ = 0;
        return this;
    }

    public final Market.App.ExtendedInfo.Builder setPackageName(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasPackageName = true;
        this.result.packageName_ = value;
        return this;
    }

    public final Market.App.ExtendedInfo.Builder clearPackageName() {
        this.result.hasPackageName = false;
        this.result.packageName_ = Market.App.ExtendedInfo.getDefaultInstance().getPackageName();
        return this;
    }

    public final Market.App.ExtendedInfo.Builder setCategory(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasCategory = true;
        this.result.category_ = value;
        return this;
    }

    public final Market.App.ExtendedInfo.Builder clearCategory() {
        this.result.hasCategory = false;
        this.result.category_ = Market.App.ExtendedInfo.getDefaultInstance().getCategory();
        return this;
    }

    public final Market.App.ExtendedInfo.Builder setContactEmail(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasContactEmail = true;
        this.result.contactEmail_ = value;
        return this;
    }

    public final Market.App.ExtendedInfo.Builder clearContactEmail() {
        this.result.hasContactEmail = false;
        this.result.contactEmail_ = Market.App.ExtendedInfo.getDefaultInstance().getContactEmail();
        return this;
    }

    public final Market.App.ExtendedInfo.Builder setDownloadsCountText(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasDownloadsCountText = true;
        this.result.downloadsCountText_ = value;
        return this;
    }

    public final Market.App.ExtendedInfo.Builder clearDownloadsCountText() {
        this.result.hasDownloadsCountText = false;
        this.result.downloadsCountText_ = Market.App.ExtendedInfo.getDefaultInstance().getDownloadsCountText();
        return this;
    }

    public final Market.App.ExtendedInfo.Builder setContactPhone(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasContactPhone = true;
        this.result.contactPhone_ = value;
        return this;
    }

    public final Market.App.ExtendedInfo.Builder clearContactPhone() {
        this.result.hasContactPhone = false;
        this.result.contactPhone_ = Market.App.ExtendedInfo.getDefaultInstance().getContactPhone();
        return this;
    }

    public final Market.App.ExtendedInfo.Builder setContactWebsite(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasContactWebsite = true;
        this.result.contactWebsite_ = value;
        return this;
    }

    public final Market.App.ExtendedInfo.Builder clearContactWebsite() {
        this.result.hasContactWebsite = false;
        this.result.contactWebsite_ = Market.App.ExtendedInfo.getDefaultInstance().getContactWebsite();
        return this;
    }

    /**
     * Any int is stored, including negatives.
     */
    public final Market.App.ExtendedInfo.Builder setScreenshotsCount(final int value) {
        this.result.hasScreenshotsCount = true;
        this.result.screenshotsCount_ = value;
        return this;
    }

    public final Market.App.ExtendedInfo.Builder clearScreenshotsCount() {
        this.result.hasScreenshotsCount = false;
        this.result.screenshotsCount_ = 0;
        return this;
    }

    public final Market.App.ExtendedInfo.Builder setPromoText(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasPromoText = true;
        this.result.promoText_ = value;
        return this;
    }

    public final Market.App.ExtendedInfo.Builder clearPromoText() {
        this.result.hasPromoText = false;
        this.result.promoText_ = Market.App.ExtendedInfo.getDefaultInstance().getPromoText();
        return this;
    }

    public final Market.App.ExtendedInfo.Builder setRecentChanges(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasRecentChanges = true;
        this.result.recentChanges_ = value;
        return this;
    }

    public final Market.App.ExtendedInfo.Builder clearRecentChanges() {
        this.result.hasRecentChanges = false;
        this.result.recentChanges_ = Market.App.ExtendedInfo.getDefaultInstance().getRecentChanges();
        return this;
    }

    public final Market.App.ExtendedInfo.Builder setPromotionalVideo(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasPromotionalVideo = true;
        this.result.promotionalVideo_ = value;
        return this;
    }

    /**
     * Drops the flag and restores "", so field 43 is omitted.
     */
    public final Market.App.ExtendedInfo.Builder clearPromotionalVideo() {
        this.result.hasPromotionalVideo = false;
        this.result.promotionalVideo_ = Market.App.ExtendedInfo.getDefaultInstance().getPromotionalVideo();
        return this;
    }
}
}

/**
 * Fills one App. build() hands the result over without copying, after which the builder cannot be used again. A
 * second ExtendedInfo group is merged into the first, as the wire format has it.
 */
public static final class Builder extends GeneratedMessage.Builder<Builder>
{
    /**
     * The App being filled. It becomes null once buildPartial hands it over.
     */
    private Market.App result;

    private Builder() {
        super();
    }

    /**
     * Pairs a new builder with an all-unset App.
     */
    static Market.App.Builder create() {
        final Market.App.Builder builder = new Market.App.Builder();
        builder.result = new Market.App();
        return builder;
    }

    @Override
    protected final Market.App internalGetResult() {
        return this.result;
    }

    /**
     * Starts over with a fresh App, discarding every field and unknown field.
     */
    @Override
    public final Market.App.Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new Market.App();
        return this;
    }

    /**
     * The copy shares the immutable ExtendedInfo, since mergeExtendedInfo on an empty builder
     * takes the value as is.
     */
    @Override
    public final Market.App.Builder clone() {
        return create().mergeFrom(this.result);
    }

    @Override
    public final Market.App getDefaultInstanceForType() {
        return Market.App.getDefaultInstance();
    }

    /**
     * Skips the check once the result is gone, so buildPartial throws the repeated-build error.
     */
    @Override
    public final Market.App build() {
        if (this.result != null && !this.isInitialized()) {
            throw newUninitializedMessageException(this.result);
        }
        return this.buildPartial();
    }

    /**
     * Used by the parse methods, so failures surface as checked parse exceptions.
     */
    final Market.App buildParsed() throws InvalidProtocolBufferException {
        if (!this.isInitialized()) {
            throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
        }
        return this.buildPartial();
    }

    /**
     * App has no repeated field to wrap, so the result is handed over directly.
     */
    @Override
    public final Market.App buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        final Market.App result = this.result;
        this.result = null;
        return result;
    }

    /**
     * Copies set scalars. ExtendedInfo is merged field by field rather than replaced.
     */
    public final Market.App.Builder mergeFrom(final Market.App other) {
        if (other == Market.App.getDefaultInstance()) {
            return this;
        }
        if (other.hasId()) {
            this.setId(other.getId());
        }
        if (other.hasTitle()) {
            this.setTitle(other.getTitle());
        }
        if (other.hasAppType()) {
            this.setAppType(other.getAppType());
        }
        if (other.hasCreator()) {
            this.setCreator(other.getCreator());
        }
        if (other.hasVersion()) {
            this.setVersion(other.getVersion());
        }
        if (other.hasPrice()) {
            this.setPrice(other.getPrice());
        }
        if (other.hasRating()) {
            this.setRating(other.getRating());
        }
        if (other.hasRatingsCount()) {
            this.setRatingsCount(other.getRatingsCount());
        }
        // Merges into any ExtendedInfo this builder already holds. It does not replace it.
        if (other.hasExtendedInfo()) {
            this.mergeExtendedInfo(other.getExtendedInfo());
        }
        if (other.hasCreatorId()) {
            this.setCreatorId(other.getCreatorId());
        }
        if (other.hasPackageName()) {
            this.setPackageName(other.getPackageName());
        }
        if (other.hasVersionCode()) {
            this.setVersionCode(other.getVersionCode());
        }
        if (other.hasPriceCurrency()) {
            this.setPriceCurrency(other.getPriceCurrency());
        }
        if (other.hasPriceMicros()) {
            this.setPriceMicros(other.getPriceMicros());
        }
        // Adds the other App's unknown fields to those already held.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
    }

    /**
     * Reads fields until tag 0 or an end-group tag, which ends an App read as a group elsewhere.
     */
    @Override
    public final Market.App.Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistry) throws IOException {
        final UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder(this.getUnknownFields());
        while (true) {
            final int tag = codedInputStream.readTag();
            switch (tag) {
                case 0: {
                    this.setUnknownFields(builder.build());
                    return this;
                }
                // Tag 10 is (1 << 3) | 2, the id string.
                case 10: {
                    this.setId(codedInputStream.readString());
                    break;
                }
                case 18: {
                    this.setTitle(codedInputStream.readString());
                    break;
                }
                // Tag 24 is (3 << 3) | 0. An unknown AppType number is kept as unknown field 3,
                // and hasAppType stays false.
                case 24: {
                    final int rawValue = codedInputStream.readEnum();
                    final Market.AppType value = Market.AppType.valueOf(rawValue);
                    if (value == null) {
                        builder.mergeVarintField(3, rawValue);
                    } else {
                        this.setAppType(value);
                    }
                    break;
                }
                case 34: {
                    this.setCreator(codedInputStream.readString());
                    break;
                }
                case 42: {
                    this.setVersion(codedInputStream.readString());
                    break;
                }
                case 50: {
                    this.setPrice(codedInputStream.readString());
                    break;
                }
                case 58: {
                    this.setRating(codedInputStream.readString());
                    break;
                }
                // Tag 64 is (8 << 3) | 0, the ratings count.
                case 64: {
                    this.setRatingsCount(codedInputStream.readInt32());
                    break;
                }
                // Tag 99 starts group 12. Any ExtendedInfo already held is merged into the
                // sub-builder first, so two groups on the wire combine.
                case 99: {
                    final Market.App.ExtendedInfo.Builder subBuilder = Market.App.ExtendedInfo.newBuilder();
                    if (this.hasExtendedInfo()) {
                        subBuilder.mergeFrom(this.getExtendedInfo());
                    }
                    // readGroup reads until the matching end-group tag, 100, and checks that it
                    // ends there.
                    codedInputStream.readGroup(12, subBuilder, extensionRegistry);
                    // Stores the combined result and marks the field as set.
                    this.setExtendedInfo(subBuilder.buildPartial());
                    break;
                }
                // Tag 178 is (22 << 3) | 2, the creator id.
                case 178: {
                    this.setCreatorId(codedInputStream.readString());
                    break;
                }
                // Tag 194 is (24 << 3) | 2, the package name.
                case 194: {
                    this.setPackageName(codedInputStream.readString());
                    break;
                }
                // Tag 200 is (25 << 3) | 0, the version code.
                case 200: {
                    this.setVersionCode(codedInputStream.readInt32());
                    break;
                }
                // Tag 258 is (32 << 3) | 2, the price currency.
                case 258: {
                    this.setPriceCurrency(codedInputStream.readString());
                    break;
                }
                // Tag 264 is (33 << 3) | 0, the price in micros.
                case 264: {
                    this.setPriceMicros(codedInputStream.readInt32());
                    break;
                }
                // Other tags, such as field 9, are kept as unknown fields and written back out
                // after the known fields.
                default: {
                    if (!this.parseUnknownField(codedInputStream, builder, extensionRegistry, tag)) {
                        this.setUnknownFields(builder.build());
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Null is rejected. Use clearId() to unset the field.
     */
    public final Market.App.Builder setId(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasId = true;
        this.result.id_ = value;
        return this;
    }

    /**
     * Drops the flag and restores "".
     */
    public final Market.App.Builder clearId() {
        this.result.hasId = false;
        this.result.id_ = Market.App.getDefaultInstance().getId();
        return this;
    }

    public final Market.App.Builder setTitle(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasTitle = true;
        this.result.title_ = value;
        return this;
    }

    public final Market.App.Builder clearTitle() {
        this.result.hasTitle = false;
        this.result.title_ = Market.App.getDefaultInstance().getTitle();
        return this;
    }

    /**
     * Rejects null. Any constant sets field 3, NONE included.
     */
    public final Market.App.Builder setAppType(final Market.AppType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasAppType = true;
        this.result.appType_ = value;
        return this;
    }

    public final Market.App.Builder clearAppType() {
        this.result.hasAppType = false;
        this.result.appType_ = Market.AppType.NONE;
        return this;
    }

    public final Market.App.Builder setCreator(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasCreator = true;
        this.result.creator_ = value;
        return this;
    }

    public final Market.App.Builder clearCreator() {
        this.result.hasCreator = false;
        this.result.creator_ = Market.App.getDefaultInstance().getCreator();
        return this;
    }

    public final Market.App.Builder setVersion(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasVersion = true;
        this.result.version_ = value;
        return this;
    }

    public final Market.App.Builder clearVersion() {
        this.result.hasVersion = false;
        this.result.version_ = Market.App.getDefaultInstance().getVersion();
        return this;
    }

    public final Market.App.Builder setPrice(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasPrice = true;
        this.result.price_ = value;
        return this;
    }

    public final Market.App.Builder clearPrice() {
        this.result.hasPrice = false;
        this.result.price_ = Market.App.getDefaultInstance().getPrice();
        return this;
    }

    public final Market.App.Builder setRating(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasRating = true;
        this.result.rating_ = value;
        return this;
    }

    public final Market.App.Builder clearRating() {
        this.result.hasRating = false;
        this.result.rating_ = Market.App.getDefaultInstance().getRating();
        return this;
    }

    /**
     * Any int is stored, negatives included.
     */
    public final Market.App.Builder setRatingsCount(final int value) {
        this.result.hasRatingsCount = true;
        this.result.ratingsCount_ = value;
        return this;
    }

    public final Market.App.Builder clearRatingsCount() {
        this.result.hasRatingsCount = false;
        this.result.ratingsCount_ = 0;
        return this;
    }

    public final boolean hasExtendedInfo() {
        return this.result.hasExtendedInfo();
    }

    public final Market.App.ExtendedInfo getExtendedInfo() {
        return this.result.getExtendedInfo();
    }

    /**
     * Replaces any ExtendedInfo held before. mergeExtendedInfo combines instead.
     */
    public final Market.App.Builder setExtendedInfo(final Market.App.ExtendedInfo value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasExtendedInfo = true;
        this.result.extendedInfo_ = value;
        return this;
    }

    /**
     * Calls build() on the given builder, which spends it.
     */
    public final Market.App.Builder setExtendedInfo(final Market.App.ExtendedInfo.Builder builderForValue) {
        this.result.hasExtendedInfo = true;
        this.result.extendedInfo_ = builderForValue.build();
        return this;
    }

    /**
     * For example, a held ExtendedInfo with description "x" and downloadsCount 5, merged with one
     * holding downloadsCount 9 and permission id p, gives description "x", downloadsCount 9 and
     * permission ids [p].
     */
    public final Market.App.Builder mergeExtendedInfo(final Market.App.ExtendedInfo value) {
        // When nothing is held, or only the shared default, there is nothing to keep, so the
        // incoming value is taken as is.
        if (this.result.hasExtendedInfo() && this.result.extendedInfo_ != Market.App.ExtendedInfo.getDefaultInstance()) {
            // Builds a merged copy, so neither the held instance nor the incoming one is changed.
            this.result.extendedInfo_ = Market.App.ExtendedInfo.newBuilder(this.result.extendedInfo_).mergeFrom(value).buildPartial();
        } else {
            this.result.extendedInfo_ = value;
        }
        this.result.hasExtendedInfo = true;
        return this;
    }

    /**
     * Restores the shared default instance, so getExtendedInfo still returns a non-null value.
     */
    public final Market.App.Builder clearExtendedInfo() {
        this.result.hasExtendedInfo = false;
        this.result.extendedInfo_ = Market.App.ExtendedInfo.getDefaultInstance();
        return this;
    }

    public final Market.App.Builder setCreatorId(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasCreatorId = true;
        this.result.creatorId_ = value;
        return this;
    }

    public final Market.App.Builder clearCreatorId() {
        this.result.hasCreatorId = false;
        this.result.creatorId_ = Market.App.getDefaultInstance().getCreatorId();
        return this;
    }

    public final Market.App.Builder setPackageName(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasPackageName = true;
        this.result.packageName_ = value;
        return this;
    }

    public final Market.App.Builder clearPackageName() {
        this.result.hasPackageName = false;
        this.result.packageName_ = Market.App.getDefaultInstance().getPackageName();
        return this;
    }

    public final Market.App.Builder setVersionCode(final int value) {
        this.result.hasVersionCode = true;
        this.result.versionCode_ = value;
        return this;
    }

    public final Market.App.Builder clearVersionCode() {
        this.result.hasVersionCode = false;
        this.result.versionCode_ = 0;
        return this;
    }

    public final Market.App.Builder setPriceCurrency(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasPriceCurrency = true;
        this.result.priceCurrency_ = value;
        return this;
    }

    public final Market.App.Builder clearPriceCurrency() {
        this.result.hasPriceCurrency = false;
        this.result.priceCurrency_ = Market.App.getDefaultInstance().getPriceCurrency();
        return this;
    }

    /**
     * Any int is stored. A negative price costs ten varint bytes.
     */
    public final Market.App.Builder setPriceMicros(final int value) {
        this.result.hasPriceMicros = true;
        this.result.priceMicros_ = value;
        return this;
    }

    public final Market.App.Builder clearPriceMicros() {
        this.result.hasPriceMicros = false;
        this.result.priceMicros_ = 0;
        return this;
    }
}
}

/**
 * What the session hands each callback beside its answer. The schema gives it no fields.
 */
public static final class ResponseContext extends GeneratedMessage
{
   /**
    * The shared empty context.
    */
   private static final Market.ResponseContext defaultInstance = new Market.ResponseContext();

   /**
    * Runs Market's static initializer first, so the descriptor fields are set before use.
    */
   static
   {
      Market.getDescriptor();
      Market.internalForceInit();
   }

   /**
    * Package-private. In this file, instances come from Builder.create, clear and the default
    * instance.
    */
   ResponseContext()
   {
   }

   public static Market.ResponseContext getDefaultInstance()
   {
      return defaultInstance;
   }

   @Override
   public final Market.ResponseContext getDefaultInstanceForType()
   {
      return defaultInstance;
   }

   /**
    * The file's message type at position 3, stored by the assigner.
    */
   public static final Descriptors.Descriptor getDescriptor()
   {
      return Market.internal_static_ResponseContext_descriptor;
   }

   @Override
   protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
   {
      return Market.internal_static_ResponseContext_fieldAccessorTable;
   }

   @Override
   public final Market.ResponseContext.Builder newBuilderForType()
   {
      return newBuilder();
   }

   @Override
   public final Market.ResponseContext.Builder toBuilder()
   {
      return newBuilder(this);
   }

   /**
    * Each call gives a fresh builder with an empty context.
    */
   public static Market.ResponseContext.Builder newBuilder()
   {
      return Market.ResponseContext.Builder.create();
   }

   public static Market.ResponseContext.Builder newBuilder(Market.ResponseContext prototype)
   {
      return newBuilder().mergeFrom(prototype);
   }

/**
 * Builds a context. With no fields, it carries only unknown fields, so merging, writing and parsing are left to
 * protobuf's generic, descriptor-driven ones.
 */
public static final class Builder extends GeneratedMessage.Builder<Builder>
{
    private Market.ResponseContext result;

    private Builder() {
        super();
    }

    /**
     * Pairs a new builder with an empty context.
     */
    static Market.ResponseContext.Builder create() {
        final Market.ResponseContext.Builder builder = new Market.ResponseContext.Builder();
        builder.result = new Market.ResponseContext();
        return builder;
    }

    @Override
    protected final Market.ResponseContext internalGetResult() {
        return this.result;
    }

    /**
     * Replaces the result, which drops any unknown fields it held.
     */
    @Override
    public final Market.ResponseContext.Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new Market.ResponseContext();
        return this;
    }

    @Override
    public final Market.ResponseContext.Builder clone() {
        // Copies the unknown fields through protobuf's generic merge, since this class has no
        // typed mergeFrom.
        return create().mergeFrom(this.result);
    }

    @Override
    public final Market.ResponseContext getDefaultInstanceForType() {
        return Market.ResponseContext.getDefaultInstance();
    }

    /**
     * Skips the check once the result is gone, so buildPartial throws the repeated-build error.
     */
    @Override
    public final Market.ResponseContext build() {
        if (this.result != null && !this.isInitialized()) {
            throw newUninitializedMessageException(this.result);
        }
        return this.buildPartial();
    }

    /**
     * Hands over the result without copying and marks the builder as spent.
     */
    @Override
    public final Market.ResponseContext buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        final Market.ResponseContext result = this.result;
        this.result = null;
        return result;
    }
}
}

   /**
    * Filled from the file descriptor by the assigner below: one descriptor and one reflection table per message.
    */
   private static Descriptors.Descriptor internal_static_AppsRequest_descriptor;
   private static GeneratedMessage.FieldAccessorTable internal_static_AppsRequest_fieldAccessorTable;
   private static Descriptors.Descriptor internal_static_AppsResponse_descriptor;
   private static GeneratedMessage.FieldAccessorTable internal_static_AppsResponse_fieldAccessorTable;
   private static Descriptors.Descriptor internal_static_App_descriptor;
   private static GeneratedMessage.FieldAccessorTable internal_static_App_fieldAccessorTable;
   private static Descriptors.Descriptor internal_static_App_ExtendedInfo_descriptor;
   private static GeneratedMessage.FieldAccessorTable internal_static_App_ExtendedInfo_fieldAccessorTable;
   private static Descriptors.Descriptor internal_static_ResponseContext_descriptor;
   private static GeneratedMessage.FieldAccessorTable internal_static_ResponseContext_fieldAccessorTable;

   /**
    * The file descriptor. It is null until the assigner below sets it.
    */
   private static Descriptors.FileDescriptor descriptor;

   /**
    * Each nested class calls this from its static block, which forces this class's initializer to
    * run first.
    */
   public static Descriptors.FileDescriptor getDescriptor()
   {
      return descriptor;
   }

   /**
    * descriptorData is the serialized FileDescriptorProto of market.proto, one char per byte. Message types are
    * indexed in schema order: 0 AppsRequest, 1 AppsResponse, 2 App (nested type 0 ExtendedInfo), 3 ResponseContext.
    */
   static
   {
      // The array elements are joined in order before parsing, so where one element ends has no
      // meaning.
      String[] descriptorData = {
         "\n\014market.proto\"\331\002\n\013AppsRequest\022\031\n\007appTyp" +
         "e\030\001 \001(\0162\010.AppType\022\r\n\005query\030\002 \001(\t\022\022\n\ncate" +
         "goryId\030\003 \001(\t\022\r\n\005appId\030\004 \001(\t\022\030\n\020withExten" +
         "dedInfo\030\006 \001(\010\022)\n\torderType\030\007 \001(\0162\026.AppsR" +
         "equest.OrderType\022\022\n\nstartIndex\030\010 \001(\004\022\024\n\014" +
         "entriesCount\030\t \001(\005\022\'\n\010viewType\030\n \001(\0162\025.A" +
         "ppsRequest.ViewType\"<\n\tOrderType\022\010\n\004NONE" +
         "\020\000\022\013\n\007POPULAR\020\001\022\n\n\006NEWEST\020\002\022\014\n\010FEATURED\020" +
         "\003\"\'\n\010ViewType\022\007\n\003ALL\020\000\022\010\n\004FREE\020\001\022\010\n\004PAID" +
         "\020\002\"!\n\014AppsResponse\022\021\n\003app\030\001 \003(\0132\004.App\"\362\004",
         "\n\003App\022\n\n\002id\030\001 \001(\t\022\r\n\005title\030\002 \001(\t\022\031\n\007appT" +
         "ype\030\003 \001(\0162\010.AppType\022\017\n\007creator\030\004 \001(\t\022\017\n\007" +
         "version\030\005 \001(\t\022\r\n\005price\030\006 \001(\t\022\016\n\006rating\030\007" +
         " \001(\t\022\024\n\014ratingsCount\030\010 \001(\005\022\'\n\014extendedin" +
         "fo\030\014 \001(\n2\021.App.ExtendedInfo\022\021\n\tcreatorId" +
         "\030\026 \001(\t\022\023\n\013packageName\030\030 \001(\t\022\023\n\013versionCo" +
         "de\030\031 \001(\005\022\025\n\rpriceCurrency\030  \001(\t\022\023\n\013price" +
         "Micros\030! \001(\005\032\313\002\n\014ExtendedInfo\022\023\n\013descrip" +
         "tion\030\r \001(\t\022\026\n\016downloadsCount\030\016 \001(\005\022\024\n\014pe" +
         "rmissionId\030\017 \003(\t\022\023\n\013installSize\030\020 \001(\005\022\023\n",
         "\013packageName\030\021 \001(\t\022\020\n\010category\030\022 \001(\t\022\024\n\014" +
         "contactEmail\030\024 \001(\t\022\032\n\022downloadsCountText" +
         "\030\027 \001(\t\022\024\n\014contactPhone\030\032 \001(\t\022\026\n\016contactW" +
         "ebsite\030\033 \001(\t\022\030\n\020screenshotsCount\030\036 \001(\005\022\021" +
         "\n\tpromoText\030\037 \001(\t\022\025\n\rrecentChanges\030& \001(\t" +
         "\022\030\n\020promotionalVideo\030+ \001(\t\"\021\n\017ResponseCo" +
         "ntext*K\n\007AppType\022\010\n\004NONE\020\000\022\017\n\013APPLICATIO" +
         "N\020\001\022\014\n\010RINGTONE\020\002\022\r\n\tWALLPAPER\020\003\022\010\n\004GAME" +
         "\020\004B)\n\037com.gc.android.market.api.modelB\006M" +
         "arket"
      };
      // protobuf calls this once with the built file descriptor, and it stores every descriptor
      // and accessor table in the static fields above.
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
            new Descriptors.FileDescriptor.InternalDescriptorAssigner()
      {
         @Override
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root)
         {
            // Must come first, because the lines below reach the message types through
            // getDescriptor().
            descriptor = root;
            // Position 0 must match the first message in the schema. A reordering there would bind
            // the wrong descriptor.
            internal_static_AppsRequest_descriptor = getDescriptor().getMessageTypes().get(0);
            // The names follow the fields' declaration order, and each one must match a pair of
            // accessors such as getQuery and setQuery on the message and its Builder.
            internal_static_AppsRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                  internal_static_AppsRequest_descriptor,
                  new String[] { "AppType", "Query", "CategoryId", "AppId", "WithExtendedInfo", "OrderType",
                        "StartIndex", "EntriesCount", "ViewType", },
                  Market.AppsRequest.class, Market.AppsRequest.Builder.class);
            // Position 1 is AppsResponse. Its only field accessor is "App".
            internal_static_AppsResponse_descriptor = getDescriptor().getMessageTypes().get(1);
            internal_static_AppsResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                  internal_static_AppsResponse_descriptor,
                  new String[] { "App", },
                  Market.AppsResponse.class, Market.AppsResponse.Builder.class);
            // Position 2 is App, whose table also covers the group field ExtendedInfo.
            internal_static_App_descriptor = getDescriptor().getMessageTypes().get(2);
            internal_static_App_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                  internal_static_App_descriptor,
                  new String[] { "Id", "Title", "AppType", "Creator", "Version", "Price", "Rating", "RatingsCount",
                        "ExtendedInfo", "CreatorId", "PackageName", "VersionCode", "PriceCurrency", "PriceMicros", },
                  Market.App.class, Market.App.Builder.class);
            // Nested types are indexed per message, so ExtendedInfo is position 0 under App rather
            // than a file-level type.
            internal_static_App_ExtendedInfo_descriptor = internal_static_App_descriptor.getNestedTypes().get(0);
            internal_static_App_ExtendedInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                  internal_static_App_ExtendedInfo_descriptor,
                  new String[] { "Description", "DownloadsCount", "PermissionId", "InstallSize", "PackageName",
                        "Category", "ContactEmail", "DownloadsCountText", "ContactPhone", "ContactWebsite",
                        "ScreenshotsCount", "PromoText", "RecentChanges", "PromotionalVideo", },
                  Market.App.ExtendedInfo.class, Market.App.ExtendedInfo.Builder.class);
            // Position 3 is ResponseContext.
            internal_static_ResponseContext_descriptor = getDescriptor().getMessageTypes().get(3);
            // The empty name array matches a message with no fields.
            internal_static_ResponseContext_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                  internal_static_ResponseContext_descriptor,
                  new String[] { },
                  Market.ResponseContext.class, Market.ResponseContext.Builder.class);
            // Returning null registers no extensions. This schema declares none.
            return null;
         }
      };
      // The empty array means the schema depends on no other proto file. Parsing it calls the
      // assigner above.
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
            new Descriptors.FileDescriptor[] { }, assigner);
   }

   /**
    * Called from the nested classes' static blocks, so that loading any of them runs the initializer above first.
    */
   public static void internalForceInit()
   {
   }
}
