package com.gc.android.market.api.model;

import com.google.protobuf.Descriptors$EnumDescriptor;
import com.google.protobuf.Descriptors$EnumValueDescriptor;
import com.google.protobuf.Internal$EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Protobuf enum nested in AppsRequest. The descriptor index and wire number are equal for every
 * constant.
 */
public enum Market$AppsRequest$ViewType implements ProtocolMessageEnum {
    ALL(0, 0), FREE(1, 1), PAID(2, 2);

    private final int index;
    private final int value;
    private static Internal$EnumLiteMap internalValueMap;
    private static final Market$AppsRequest$ViewType[] VALUES;

    static {
        internalValueMap = new Market$AppsRequest$ViewType$1();
        // Forces the outer file descriptor to be built when this enum class loads.
        Market.getDescriptor();
        VALUES = new Market$AppsRequest$ViewType[] { Market$AppsRequest$ViewType.ALL, Market$AppsRequest$ViewType.FREE, Market$AppsRequest$ViewType.PAID };
    }

    Market$AppsRequest$ViewType(final int index, final int value) {
        this.index = index;
        this.value = value;
    }

    public static final Descriptors$EnumDescriptor getDescriptor() {
        // This is the second enum type in AppsRequest, after OrderType.
        return Market$AppsRequest.getDescriptor().getEnumTypes().get(1);
    }

    public static Internal$EnumLiteMap internalGetValueMap() {
        return Market$AppsRequest$ViewType.internalValueMap;
    }

    /**
     * Returns null outside 0..2. The builder's parser then keeps the raw number as unknown field
     * 10.
     */
    public static Market$AppsRequest$ViewType valueOf(final int n) {
        switch (n) {
            default: {
                return null;
            }
            case 0: {
                return Market$AppsRequest$ViewType.ALL;
            }
            case 1: {
                return Market$AppsRequest$ViewType.FREE;
            }
            case 2: {
                return Market$AppsRequest$ViewType.PAID;
            }
        }
    }

    public static Market$AppsRequest$ViewType valueOf(final Descriptors$EnumValueDescriptor descriptor) {
        if (descriptor.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        // VALUES follows descriptor index order.
        return Market$AppsRequest$ViewType.VALUES[descriptor.getIndex()];
    }

    @Override
    public final Descriptors$EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    @Override
    public final int getNumber() {
        return value;
    }

    @Override
    public final Descriptors$EnumValueDescriptor getValueDescriptor() {
        // The descriptor value is selected by index, not by wire number.
        return getDescriptor().getValues().get(index);
    }

}
