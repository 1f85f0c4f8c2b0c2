/*
 * Event object pairing an int message code with a position; the constructor sets both and getters
 * read them.
 */
package com.qualeno.voicecloud.event;

public class EventType {
    int message;
    int position;

    public EventType(int message, int position) {
        this.message = message;
        this.position = position;
    }

    public int getMessage() {
        return message;
    }


    public int getPosition() {
        return position;
    }
}
