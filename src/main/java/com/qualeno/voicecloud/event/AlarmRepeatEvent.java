/*
 * Event object carrying an alarm's repeat-time string, its time as a string and a list position;
 * the constructor sets them and getters read them back.
 */
package com.qualeno.voicecloud.event;

public class AlarmRepeatEvent {
    String repeatTime;
    String time;
    int position;

    public AlarmRepeatEvent(String repeatTime, String time, int position) {
        this.repeatTime = repeatTime;
        this.time = time;
        this.position = position;
    }

    public String getRepeatTime() {
        return repeatTime;
    }

    public String getTime() {
        return time;
    }

    public int getPosition() {
        return position;
    }
}
