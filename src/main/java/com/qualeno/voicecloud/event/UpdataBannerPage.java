/*
 * Event object carrying one public int position for a banner page.
 */
package com.qualeno.voicecloud.event;

public class UpdataBannerPage {
    public int position;

    public UpdataBannerPage(int position) {
        this.position = position;
    }
}
