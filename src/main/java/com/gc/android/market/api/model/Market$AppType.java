package com.gc.android.market.api.model;

import com.google.protobuf.Descriptors$EnumDescriptor;
import com.google.protobuf.Descriptors$EnumValueDescriptor;
import com.google.protobuf.Internal$EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Protobuf enum. Each constant carries its position in the descriptor's value list (index) and its
 * wire number (value). Here the two are equal, but lookups must use the right one.
 */
public enum Market$AppType implements ProtocolMessageEnum {
    NONE(0, 0), APPLICATION(1, 1), RINGTONE(2, 2), WALLPAPER(3, 3), GAME(4, 4);

    private final int index;
    private final int value;
    private static Internal$EnumLiteMap internalValueMap;
    private static final Market$AppType[] VALUES;

    static {
        internalValueMap = new Market$AppType$1();
        // Forces the outer file descriptor to be built when this enum class loads, before any
        // descriptor lookup.
        Market.getDescriptor();
        VALUES = new Market$AppType[] { Market$AppType.NONE, Market$AppType.APPLICATION, Market$AppType.RINGTONE, Market$AppType.WALLPAPER, Market$AppType.GAME };
    }

    Market$AppType(final int index, final int value) {
        this.index = index;
        this.value = value;
    }

    public static final Descriptors$EnumDescriptor getDescriptor() {
        return Market.getDescriptor().getEnumTypes().get(0);
    }

    public static Internal$EnumLiteMap internalGetValueMap() {
        return Market$AppType.internalValueMap;
    }

    /**
     * Returns null for any number outside 0..4 so that callers can treat it as an unknown value.
     */
    public static Market$AppType valueOf(final int n) {
        switch (n) {
            default: {
                return null;
            }
            case 0: {
                return Market$AppType.NONE;
            }
            case 1: {
                return Market$AppType.APPLICATION;
            }
            case 2: {
                return Market$AppType.RINGTONE;
            }
            case 3: {
                return Market$AppType.WALLPAPER;
            }
            case 4: {
                return Market$AppType.GAME;
            }
        }
    }

    public static Market$AppType valueOf(final Descriptors$EnumValueDescriptor descriptor) {
        if (descriptor.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        // VALUES is ordered by descriptor index, so getIndex() selects the matching constant.
        return Market$AppType.VALUES[descriptor.getIndex()];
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
        return getDescriptor().getValues().get(index);
    }

}
