package com.gc.android.market.api.model;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage$Builder;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;
import java.io.IOException;

/**
 * Owns a single mutable result that build() hands over without copying. After that the builder
 * cannot be used again.
 */
public final class Market$AppsRequest$Builder extends GeneratedMessage$Builder
{
    private Market$AppsRequest result;

    private Market$AppsRequest$Builder() {
        super();
    }

    /**
     * Used on parse paths, so missing required fields surface as InvalidProtocolBufferException
     * rather than the unchecked uninitialized-message exception.
     */
    final Market$AppsRequest buildParsed() throws InvalidProtocolBufferException {
        if (!this.isInitialized()) {
            throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
        }
        return this.buildPartial();
    }

    static Market$AppsRequest$Builder create() {
        final Market$AppsRequest$Builder market$AppsRequest$Builder = new Market$AppsRequest$Builder();
        market$AppsRequest$Builder.result = new Market$AppsRequest();
        return market$AppsRequest$Builder;
    }

    @Override
    public final Market$AppsRequest build() {
        // When result is already null, the check is skipped so that buildPartial reports the
        // repeated build with IllegalStateException.
        if (this.result != null && !this.isInitialized()) {
            throw newUninitializedMessageException(this.result);
        }
        return this.buildPartial();
    }

    @Override
    public final Market$AppsRequest buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        final Market$AppsRequest result = this.result;
        // Dropping the reference keeps later setters from changing the returned message. Any
        // setter or getter called after this fails with NullPointerException.
        this.result = null;
        return result;
    }

    @Override
    public final Market$AppsRequest$Builder clear() {
        // Reset is allowed only while the builder still owns a result.
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new Market$AppsRequest();
        return this;
    }

    public final Market$AppsRequest$Builder clearAppId() {
        this.result.hasAppId = false;
        // Clearing restores the default instance's value and drops the has-flag, so the field is
        // no longer written or merged.
        this.result.appId_ = Market$AppsRequest.getDefaultInstance().getAppId();
        return this;
    }

    public final Market$AppsRequest$Builder clearAppType() {
        this.result.hasAppType = false;
        // NONE is the number-0 constant, which matches the default.
        this.result.appType_ = Market$AppType.NONE;
        return this;
    }

    public final Market$AppsRequest$Builder clearCategoryId() {
        this.result.hasCategoryId = false;
        this.result.categoryId_ = Market$AppsRequest.getDefaultInstance().getCategoryId();
        return this;
    }

    public final Market$AppsRequest$Builder clearEntriesCount() {
        this.result.hasEntriesCount = false;
        this.result.entriesCount_ = 0;
        return this;
    }

    public final Market$AppsRequest$Builder clearOrderType() {
        this.result.hasOrderType = false;
        this.result.orderType_ = Market$AppsRequest$OrderType.NONE;
        return this;
    }

    public final Market$AppsRequest$Builder clearQuery() {
        this.result.hasQuery = false;
        this.result.query_ = Market$AppsRequest.getDefaultInstance().getQuery();
        return this;
    }

    public final Market$AppsRequest$Builder clearStartIndex() {
        this.result.hasStartIndex = false;
        this.result.startIndex_ = 0L;
        return this;
    }

    public final Market$AppsRequest$Builder clearViewType() {
        this.result.hasViewType = false;
        // ALL is the number-0 constant, which matches the default.
        this.result.viewType_ = Market$AppsRequest$ViewType.ALL;
        return this;
    }

    public final Market$AppsRequest$Builder clearWithExtendedInfo() {
        this.result.hasWithExtendedInfo = false;
        this.result.withExtendedInfo_ = false;
        return this;
    }

    @Override
    public final Market$AppsRequest$Builder clone() {
        return create().mergeFrom(this.result);
    }

    public final String getAppId() {
        return this.result.getAppId();
    }

    public final Market$AppType getAppType() {
        return this.result.getAppType();
    }

    public final String getCategoryId() {
        return this.result.getCategoryId();
    }

    @Override
    public final Market$AppsRequest getDefaultInstanceForType() {
        return Market$AppsRequest.getDefaultInstance();
    }

    @Override
    public final Descriptors$Descriptor getDescriptorForType() {
        return Market$AppsRequest.getDescriptor();
    }

    public final int getEntriesCount() {
        return this.result.getEntriesCount();
    }

    public final Market$AppsRequest$OrderType getOrderType() {
        return this.result.getOrderType();
    }

    public final String getQuery() {
        return this.result.getQuery();
    }

    public final long getStartIndex() {
        return this.result.getStartIndex();
    }

    public final Market$AppsRequest$ViewType getViewType() {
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

    @Override
    protected final Market$AppsRequest internalGetResult() {
        return this.result;
    }

    @Override
    public final boolean isInitialized() {
        return this.result.isInitialized();
    }

    public final Market$AppsRequest$Builder mergeFrom(final Market$AppsRequest market$AppsRequest) {
        // Merging the shared default instance changes nothing, so it returns early.
        if (market$AppsRequest == Market$AppsRequest.getDefaultInstance()) {
            return this;
        }
        // Only fields whose has-flag is set in the source overwrite this builder's values. Unset
        // fields leave existing values alone.
        if (market$AppsRequest.hasAppType()) {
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

    @Override
    public final Market$AppsRequest$Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistry) throws IOException {
        // Starts from the unknown fields already present, so parsing further input adds to them.
        final UnknownFieldSet$Builder builder = UnknownFieldSet.newBuilder(this.getUnknownFields());
        while (true) {
            // A tag is (field number << 3) | wire type. For example, 8 is field 1 varint, 18 is
            // field 2 length-delimited and 80 is field 10 varint. A tag of 0 means end of input.
            final int tag = codedInputStream.readTag();
            switch (tag) {
                case 0: {
                    this.setUnknownFields(builder.build());
                    return this;
                }
                case 8: {
                    // unknown enum numbers are kept as unknown varint fields
                    final int rawValue = codedInputStream.readEnum();
                    final Market$AppType appType = Market$AppType.valueOf(rawValue);
                    if (appType == null) {
                        builder.mergeVarintField(1, rawValue);
                    } else {
                        this.setAppType(appType);
                    }
                    break;
                }
                case 18: {
                    this.setQuery(codedInputStream.readString());
                    break;
                }
                case 26: {
                    this.setCategoryId(codedInputStream.readString());
                    break;
                }
                case 34: {
                    this.setAppId(codedInputStream.readString());
                    break;
                }
                case 48: {
                    this.setWithExtendedInfo(codedInputStream.readBool());
                    break;
                }
                case 56: {
                    final int rawValue = codedInputStream.readEnum();
                    final Market$AppsRequest$OrderType orderType = Market$AppsRequest$OrderType.valueOf(rawValue);
                    // An unrecognized number is kept as unknown field 7 instead of being dropped.
                    if (orderType == null) {
                        builder.mergeVarintField(7, rawValue);
                    } else {
                        this.setOrderType(orderType);
                    }
                    break;
                }
                case 64: {
                    // Read as unsigned 64-bit into a signed long, so values above Long.MAX_VALUE
                    // come back negative.
                    this.setStartIndex(codedInputStream.readUInt64());
                    break;
                }
                case 72: {
                    // Read as signed int32, so negative counts are accepted.
                    this.setEntriesCount(codedInputStream.readInt32());
                    break;
                }
                case 80: {
                    final int rawValue = codedInputStream.readEnum();
                    final Market$AppsRequest$ViewType viewType = Market$AppsRequest$ViewType.valueOf(rawValue);
                    if (viewType == null) {
                        builder.mergeVarintField(10, rawValue);
                    } else {
                        this.setViewType(viewType);
                    }
                    break;
                }
                default: {
                    // Returns false on an end-group tag, which ends this message as end of input
                    // does.
                    if (!this.parseUnknownField(codedInputStream, builder, extensionRegistry, tag)) {
                        this.setUnknownFields(builder.build());
                        return this;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public final Market$AppsRequest$Builder mergeFrom(final Message message) {
        // Any other message type falls back to the superclass's generic descriptor-driven merge.
        if (message instanceof Market$AppsRequest) {
            return this.mergeFrom((Market$AppsRequest)message);
        }
        super.mergeFrom(message);
        return this;
    }

    public final Market$AppsRequest$Builder setAppId(final String s) {
        // Null is rejected. Use clearAppId() to unset the field.
        if (s == null) {
            throw new NullPointerException();
        }
        this.result.hasAppId = true;
        this.result.appId_ = s;
        return this;
    }

    public final Market$AppsRequest$Builder setAppType(final Market$AppType appType_) {
        if (appType_ == null) {
            throw new NullPointerException();
        }
        this.result.hasAppType = true;
        this.result.appType_ = appType_;
        return this;
    }

    public final Market$AppsRequest$Builder setCategoryId(final String s) {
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
    public final Market$AppsRequest$Builder setEntriesCount(final int entriesCount_) {
        this.result.hasEntriesCount = true;
        this.result.entriesCount_ = entriesCount_;
        return this;
    }

    public final Market$AppsRequest$Builder setOrderType(final Market$AppsRequest$OrderType orderType_) {
        if (orderType_ == null) {
            throw new NullPointerException();
        }
        this.result.hasOrderType = true;
        this.result.orderType_ = orderType_;
        return this;
    }

    public final Market$AppsRequest$Builder setQuery(final String s) {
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
    public final Market$AppsRequest$Builder setStartIndex(final long startIndex_) {
        this.result.hasStartIndex = true;
        this.result.startIndex_ = startIndex_;
        return this;
    }

    public final Market$AppsRequest$Builder setViewType(final Market$AppsRequest$ViewType viewType_) {
        if (viewType_ == null) {
            throw new NullPointerException();
        }
        this.result.hasViewType = true;
        this.result.viewType_ = viewType_;
        return this;
    }

    public final Market$AppsRequest$Builder setWithExtendedInfo(final boolean withExtendedInfo_) {
        this.result.hasWithExtendedInfo = true;
        this.result.withExtendedInfo_ = withExtendedInfo_;
        return this;
    }
}
