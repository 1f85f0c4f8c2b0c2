package com.qualeno.setting.Push;

/**
 * The device's do-not-disturb period: whether it is on, and its start and end as seconds after
 * midnight.
 */
public class PushStatusEntity {

    public boolean status;
    public int start_time;
    public int end_time;
}
