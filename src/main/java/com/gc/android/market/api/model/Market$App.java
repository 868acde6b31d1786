package com.gc.android.market.api.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Top-level app record. Unset fields read back as "", 0, AppType.NONE or the ExtendedInfo default
 * instance, so only the has flags tell an unset field from a set default value.
 */
public final class Market$App extends GeneratedMessage
{
   /**
    * writeTo and getSerializedSize repeat these numbers as literals and must stay in step with
    * them.
    */
   public static final int APPTYPE_FIELD_NUMBER = 3;
   public static final int CREATORID_FIELD_NUMBER = 22;
   public static final int CREATOR_FIELD_NUMBER = 4;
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

   private static final Market$App defaultInstance = new Market$App();

   /**
    * Loads the outer Market descriptors and accessor tables before the descriptor getters below
    * read them.
    */
   static
   {
      Market.getDescriptor();
      Market.internalForceInit();
   }

   Market$App()
   {
   }

   public static Market$App getDefaultInstance()
   {
      return defaultInstance;
   }

   @Override
   public final Market$App getDefaultInstanceForType()
   {
      return defaultInstance;
   }

   public static final Descriptors$Descriptor getDescriptor()
   {
      return Market.internal_static_App_descriptor;
   }

   @Override
   protected final GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable()
   {
      return Market.internal_static_App_fieldAccessorTable;
   }

   @Override
   public final Market$App$Builder newBuilderForType()
   {
      return newBuilder();
   }

   @Override
   public final Market$App$Builder toBuilder()
   {
      return newBuilder(this);
   }

   public static Market$App$Builder newBuilder()
   {
      return Market$App$Builder.create();
   }

   public static Market$App$Builder newBuilder(Market$App prototype)
   {
      return newBuilder().mergeFrom(prototype);
   }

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
   Market$AppType appType_ = Market$AppType.NONE;

   public final boolean hasAppType()
   {
      return hasAppType;
   }

   public final Market$AppType getAppType()
   {
      return appType_;
   }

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

   boolean hasExtendedInfo;
   /**
    * Starts as the shared default instance rather than null.
    */
   Market$App$ExtendedInfo extendedInfo_ = Market$App$ExtendedInfo
         .getDefaultInstance();

   public final boolean hasExtendedInfo()
   {
      return hasExtendedInfo;
   }

   public final Market$App$ExtendedInfo getExtendedInfo()
   {
      return extendedInfo_;
   }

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

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException
   {
      if (hasId())
      {
         output.writeString(1, getId());
      }
      if (hasTitle())
      {
         output.writeString(2, getTitle());
      }
      if (hasAppType())
      {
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
         output.writeString(24, getPackageName());
      }
      if (hasVersionCode())
      {
         output.writeInt32(25, getVersionCode());
      }
      if (hasPriceCurrency())
      {
         output.writeString(32, getPriceCurrency());
      }
      if (hasPriceMicros())
      {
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
         size += CodedOutputStream
               .computeStringSize(32, getPriceCurrency());
      }
      if (hasPriceMicros())
      {
         size += CodedOutputStream
               .computeInt32Size(33, getPriceMicros());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
   }

   /**
    * Each parse fills a fresh builder. A scalar field that occurs twice keeps its later value, and
    * a repeated ExtendedInfo group is merged into the earlier one.
    */
   public static Market$App parseFrom(ByteString data)
         throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(data).buildParsed();
   }

   public static Market$App parseFrom(
         ByteString data, ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(data, extensionRegistry)
            .buildParsed();
   }

   public static Market$App parseFrom(byte[] data)
         throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(data).buildParsed();
   }

   public static Market$App parseFrom(
         byte[] data, ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(data, extensionRegistry)
            .buildParsed();
   }

   public static Market$App parseFrom(InputStream input) throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(input).buildParsed();
   }

   public static Market$App parseFrom(InputStream input,
         ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(input, extensionRegistry)
            .buildParsed();
   }

   /**
    * Reads a varint length prefix and then exactly that many bytes, so consecutive records can
    * share one stream.
    */
   public static Market$App parseDelimitedFrom(
         InputStream input) throws IOException
   {
      return newBuilder().mergeDelimitedFrom(input).buildParsed();
   }

   public static Market$App parseDelimitedFrom(
         InputStream input, ExtensionRegistryLite extensionRegistry)
         throws IOException
   {
      return newBuilder().mergeDelimitedFrom(input, extensionRegistry)
            .buildParsed();
   }

   public static Market$App parseFrom(CodedInputStream input) throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(input).buildParsed();
   }

   public static Market$App parseFrom(
         CodedInputStream input, ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(input, extensionRegistry)
            .buildParsed();
   }
}
