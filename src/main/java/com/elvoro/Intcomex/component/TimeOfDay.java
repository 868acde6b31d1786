/*
 * Seconds-of-day value split into hours, minutes and seconds with an HH:MM label, plus drag state.
 */
package com.elvoro.Intcomex.component;

final class TimeOfDay {
    int hours;
    int minutes;
    int seconds;
    String label;
    float progress;
    float dragStart;
    float dragOffset;

    /**
     * 构造器
     */
    TimeOfDay(int progress) {
        // The float progress field starts at -1 and is not taken from the parameter.
        this.progress = -1f;
        // For 3725 seconds this gives 1 hour, 2 minutes, 5 seconds and the label "01:02".
        this.hours = progress / 3600;
        this.minutes = (progress % 3600) / 60;
        this.seconds = (progress % 3600) % 60;
        this.label = String.format("%02d:%02d", hours, minutes);
    }

    public void startDrag(float x) {
        // Each drag starts with no offset from the touched x.
        this.dragOffset = 0f;
        this.dragStart = x;
    }
}
