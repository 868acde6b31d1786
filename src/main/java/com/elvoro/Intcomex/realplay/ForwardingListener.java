/*
 * Turns an alarm-button click into a call on RealPlayAlarmManager: each click passes the stored
 * owner and the clicked button to the static processAlarmLogButtonClick handler.
 */
package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.component.AlarmButton;
import com.elvoro.Intcomex.component.OnAlarmClickListener;

/**
 * 点击事件转发器
 *
 * 触发 onAlarmClick 方法后，将点击事件转发给 RealPlayAlarmManager
 */
final class ForwardingListener implements OnAlarmClickListener {
    final RealPlayAlarmManager owner;

    ForwardingListener(RealPlayAlarmManager realPlayAlarmManager) {
        this.owner = realPlayAlarmManager;
    }

    @Override
    public void onAlarmClick(AlarmButton view) {
        RealPlayAlarmManager.processAlarmLogButtonClick(owner, view);
    }
}
