package com.elvoro.Intcomex.component;

/**
 * valueOf() and name() depend on these exact constant spellings, so renaming one changes both.
 */
enum LayoutMode {
    /** 普通布局 */
    NOMAL,
    /** 长布局 */
    LONG,
    /** 横向布局 */
    LANDSCAPE
}
