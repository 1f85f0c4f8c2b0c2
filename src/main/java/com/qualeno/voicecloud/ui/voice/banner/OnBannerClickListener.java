/*
 * Callback the adapter uses to report a clicked page's index.
 */
package com.qualeno.voicecloud.ui.voice.banner;

public interface OnBannerClickListener{
    void onClick(int position);
}
