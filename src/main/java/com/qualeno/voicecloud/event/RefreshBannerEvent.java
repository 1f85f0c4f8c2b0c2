/*
 * Carries no data; only its type tells receivers what happened.
 */
package com.qualeno.voicecloud.event;

public class RefreshBannerEvent {
    public RefreshBannerEvent() {
    }
}
