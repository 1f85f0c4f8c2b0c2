package com.umeng.message.entity;

/** Stand-in for Umeng push: one pushed message, with the fields the app reads. */
public class UMessage {
    public String title;
    public String text;
    public String ticker;
    /** The app's own JSON payload. */
    public String custom;
    public int builder_id;
}
