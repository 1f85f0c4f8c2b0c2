package com.qualeno.entity;

/**
 * The image of an older-version global news item: its width and height.
 */
public class GlobalImageEntity implements java.io.Serializable {
    private int w;
    private int h;

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
