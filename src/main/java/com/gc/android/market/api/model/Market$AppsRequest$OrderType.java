package com.gc.android.market.api.model;

import com.google.protobuf.Descriptors$EnumDescriptor;
import com.google.protobuf.Descriptors$EnumValueDescriptor;
import com.google.protobuf.Internal$EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Protobuf enum nested in AppsRequest. Each constant carries its descriptor index and its wire
 * number; here they coincide.
 */
public enum Market$AppsRequest$OrderType implements ProtocolMessageEnum {
    NONE(0, 0), POPULAR(1, 1), NEWEST(2, 2), FEATURED(3, 3);

    private final int index;
    private final int value;
    private static Internal$EnumLiteMap internalValueMap;
    private static final Market$AppsRequest$OrderType[] VALUES;

    static {
        internalValueMap = new Market$AppsRequest$OrderType$1();
        // Forces the outer file descriptor to be built when this enum class loads.
        Market.getDescriptor();
        VALUES = new Market$AppsRequest$OrderType[] { Market$AppsRequest$OrderType.NONE, Market$AppsRequest$OrderType.POPULAR, Market$AppsRequest$OrderType.NEWEST, Market$AppsRequest$OrderType.FEATURED };
    }

    Market$AppsRequest$OrderType(final int index, final int value) {
        this.index = index;
        this.value = value;
    }

    public static final Descriptors$EnumDescriptor getDescriptor() {
        // OrderType is the first enum type declared in AppsRequest, and ViewType is the second.
        // Swapping these positions would map values to the wrong descriptor.
        return Market$AppsRequest.getDescriptor().getEnumTypes().get(0);
    }

    public static Internal$EnumLiteMap internalGetValueMap() {
        return Market$AppsRequest$OrderType.internalValueMap;
    }

    /**
     * Returns null outside 0..3. The builder's parser then keeps the raw number as unknown field
     * 7.
     */
    public static Market$AppsRequest$OrderType valueOf(final int n) {
        switch (n) {
            default: {
                return null;
            }
            case 0: {
                return Market$AppsRequest$OrderType.NONE;
            }
            case 1: {
                return Market$AppsRequest$OrderType.POPULAR;
            }
            case 2: {
                return Market$AppsRequest$OrderType.NEWEST;
            }
            case 3: {
                return Market$AppsRequest$OrderType.FEATURED;
            }
        }
    }

    public static Market$AppsRequest$OrderType valueOf(final Descriptors$EnumValueDescriptor descriptor) {
        if (descriptor.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        // VALUES follows descriptor index order, so getIndex() selects the matching constant.
        return Market$AppsRequest$OrderType.VALUES[descriptor.getIndex()];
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
