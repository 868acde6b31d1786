/*
 * Holds attribute-ID arrays for three custom styleables, each followed by index constants. Each
 * index is a position in the array just above it; for example, PageIndicator_itemDrawable = 3
 * selects the fourth ID of PageIndicator.
 */
package com.elvoro.Intcomex;

public final class Styleable {

    public static final int[] CustomCheckBox = {
            0x7f010001
    };
    public static final int CustomCheckBox_showStyle = 0;
    public static final int[] PageIndicator = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005
    };
    public static final int PageIndicator_currentPage = 0;
    public static final int PageIndicator_totalPages = 1;
    public static final int PageIndicator_isMultiSelect = 2;
    public static final int PageIndicator_itemDrawable = 3;
    public static final int[] Theme = {
            0x7f010000
    };
    public static final int Theme_customCheckBoxStyle = 0;
}
