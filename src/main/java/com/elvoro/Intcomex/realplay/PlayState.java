package com.elvoro.Intcomex.realplay;

/**
 * PlayWindow starts as IDLE; both failure runnables set PLAY_FAIL.
 */
public enum PlayState {
    REQUEST_PLAYING, // 请求播放
    PLAYING, // 正在播放
    REQUEST_STOPING, // 请求停止
    PLAY_FAIL,// 播放失败
    IDLE,//空闲

}
