package com.qualeno.live.voice;

import android.text.TextUtils;

import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.live.subview.model.NewsLiveEntity;
import com.qualeno.voicecloud.service.AbsVoiceController;

/**
 * The read-aloud controller of the live news (one for the process, as LiveService asks for it):
 * each item is spoken by its title, or by its text when it has none, with the player's
 * notification shown.
 */
public class LiveVoiceController extends AbsVoiceController<NewsLiveEntity> {

    private static final LiveVoiceController INSTANCE = new LiveVoiceController();

    public static LiveVoiceController getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean notificationRequired() {
        return true;
    }

    @Override
    public String speakContentByEntity(NewsLiveEntity entity) {
        if (!TextUtils.isEmpty(entity.title)) {
            return entity.title;
        }
        return entity.contentHtml == null ? "" : String.valueOf(HtmlTextUtils.fromHtml(entity.contentHtml)).trim();
    }
}
