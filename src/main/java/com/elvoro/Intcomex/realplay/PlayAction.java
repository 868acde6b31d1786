package com.elvoro.Intcomex.realplay;

/**
 * 实时预览的操作状态
 */
public enum PlayAction {
    /**
     * RealPlayTask switches on these in both its background and UI steps.
     */
    PICTURE_SHOT,   //截图
    OPEN_TWOWAY_VOICE_TALK, //开启双向语音对讲
    CLOSE_TWOWAY_VOICE_TALK, //关闭双向语音对讲
}
