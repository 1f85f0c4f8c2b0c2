/*
 * Holds one channel entry as strings, filled through its setters. Because channelOrder is text,
 * ordering channels by it needs parsing first: compared as strings, "10" sorts before "2".
 */
package com.qualeno.model;

/**
 * A news channel in the older version's channel order list; channelCheck is "1" when the channel is shown.
 */
public class NewsChannel implements java.io.Serializable {
    private String channelId;
    private String channelName;
    private String channelType;
    private String channelOrder;
    /**
     * Stays null until setChannelCheck is called, so a channel that was never set does not equal
     * "1".
     */
    private String channelCheck;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setChannelOrder(String channelOrder) {
        this.channelOrder = channelOrder;
    }

    public String getChannelCheck() {
        return channelCheck;
    }

    public void setChannelCheck(String channelCheck) {
        this.channelCheck = channelCheck;
    }
}
