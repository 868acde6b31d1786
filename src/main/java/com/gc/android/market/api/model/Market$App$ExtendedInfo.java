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
import java.util.Collections;
import java.util.List;

/**
 * Instances come from the builder or the parse methods. The size cache below assumes no field
 * changes after that. When written inside Market$App, this message is a group under field 12,
 * which is why its own field numbers start at 13.
 */
public final class Market$App$ExtendedInfo extends GeneratedMessage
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

   private static final Market$App$ExtendedInfo defaultInstance = new Market$App$ExtendedInfo();

   /**
    * Loads the outer Market descriptors and accessor tables before getDescriptor or
    * internalGetFieldAccessorTable read them.
    */
   static
   {
      Market.getDescriptor();
      Market.internalForceInit();
   }

   Market$App$ExtendedInfo()
   {
   }

   public static Market$App$ExtendedInfo getDefaultInstance()
   {
      return defaultInstance;
   }

   @Override
   public final Market$App$ExtendedInfo getDefaultInstanceForType()
   {
      return defaultInstance;
   }

   public static final Descriptors$Descriptor getDescriptor()
   {
      return Market.internal_static_App_ExtendedInfo_descriptor;
   }

   @Override
   protected final GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable()
   {
      return Market.internal_static_App_ExtendedInfo_fieldAccessorTable;
   }

   @Override
   public final Market$App$ExtendedInfo$Builder newBuilderForType()
   {
      return newBuilder();
   }

   @Override
   public final Market$App$ExtendedInfo$Builder toBuilder()
   {
      return newBuilder(this);
   }

   public static Market$App$ExtendedInfo$Builder newBuilder()
   {
      return Market$App$ExtendedInfo$Builder.create();
   }

   public static Market$App$ExtendedInfo$Builder newBuilder(Market$App$ExtendedInfo prototype)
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

   public final List<String> getPermissionIdList()
   {
      return permissionId_;
   }

   public final int getPermissionIdCount()
   {
      return permissionId_.size();
   }

   public final String getPermissionId(int index)
   {
      return permissionId_.get(index);
   }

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
         output.writeString(13, getDescription());
      }
      if (hasDownloadsCount())
      {
         output.writeInt32(14, getDownloadsCount());
      }
      // Writes one field-15 entry per element, in list order. Duplicates are kept.
      for (String element : getPermissionIdList())
      {
         output.writeString(15, element);
      }
      if (hasInstallSize())
      {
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
         output.writeInt32(30, getScreenshotsCount());
      }
      if (hasPromoText())
      {
         output.writeString(31, getPromoText());
      }
      if (hasRecentChanges())
      {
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

   @Override
   public final int getSerializedSize()
   {
      int size = memoizedSerializedSize;
      if (size != -1)
         return size;

      size = 0;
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
            dataSize += CodedOutputStream
                  .computeStringSizeNoTag(element);
         }
         size += dataSize;
         // one tag byte per repeated element
         size += 1 * getPermissionIdList().size();
      }
      if (hasInstallSize())
      {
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
         size += CodedOutputStream
               .computeStringSize(43, getPromotionalVideo());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
   }

   /**
    * Each parse starts from a fresh builder. Standard merge rules apply: repeated permission ids
    * are appended in order, and for a scalar field seen twice the later value wins.
    */
   public static Market$App$ExtendedInfo parseFrom(
         ByteString data) throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(data).buildParsed();
   }

   public static Market$App$ExtendedInfo parseFrom(
         ByteString data, ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(data, extensionRegistry)
            .buildParsed();
   }

   public static Market$App$ExtendedInfo parseFrom(byte[] data)
         throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(data).buildParsed();
   }

   public static Market$App$ExtendedInfo parseFrom(
         byte[] data, ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(data, extensionRegistry)
            .buildParsed();
   }

   public static Market$App$ExtendedInfo parseFrom(InputStream input)
         throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(input).buildParsed();
   }

   public static Market$App$ExtendedInfo parseFrom(InputStream input,
         ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(input, extensionRegistry)
            .buildParsed();
   }

   /**
    * Reads a varint length prefix and then exactly that many bytes, so several messages can follow
    * one another in one stream.
    */
   public static Market$App$ExtendedInfo parseDelimitedFrom(
         InputStream input) throws IOException
   {
      return newBuilder().mergeDelimitedFrom(input).buildParsed();
   }

   public static Market$App$ExtendedInfo parseDelimitedFrom(
         InputStream input, ExtensionRegistryLite extensionRegistry)
         throws IOException
   {
      return newBuilder().mergeDelimitedFrom(input, extensionRegistry)
            .buildParsed();
   }

   public static Market$App$ExtendedInfo parseFrom(
         CodedInputStream input) throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(input).buildParsed();
   }

   public static Market$App$ExtendedInfo parseFrom(
         CodedInputStream input, ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException
   {
      return newBuilder().mergeFrom(input, extensionRegistry)
            .buildParsed();
   }
}
