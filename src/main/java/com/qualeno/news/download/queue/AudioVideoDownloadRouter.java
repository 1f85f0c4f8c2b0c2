/*
 * Router callback that turns a DownloadTempEntity from the route extras into an audio/video
 * download. It saves the record first and then asks the manager to start the download.
 */
package com.qualeno.news.download.queue;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.global.model.DownloadTempEntity;
import com.qualeno.news.download.manager.AudioVideoDownloadManager;
import com.qualeno.news.download.manager2.DownloadRecordHelper;
import com.qualeno.news.download.model.DownloadAudioVideoEntity;

/**
 * 路由回调：根据传入的实体开始下载音视频
 */
public class AudioVideoDownloadRouter implements RouterCallback {

    @Override
    public void run(RouterContext context) {
        Bundle bundle = context.getExtras();
        if (bundle == null) {
            return;
        }

        // The entity comes under the extras key "entity". Without a download URL there is nothing
        // to key the record or the task on, so the route is ignored.
        DownloadTempEntity tempEntity = bundle.getParcelable("entity");
        if (tempEntity == null || TextUtils.isEmpty(tempEntity.getDownloadUrl())) {
            return;
        }
        // Only the descriptive fields and the state are copied; length and progress keep the new
        // entity's defaults.
        DownloadAudioVideoEntity audioVideoEntity = new DownloadAudioVideoEntity();
        audioVideoEntity.downloadUrl = tempEntity.getDownloadUrl();
        audioVideoEntity.imageUrl = tempEntity.getImageUrl();
        audioVideoEntity.title = tempEntity.getTitle();
        audioVideoEntity.source = tempEntity.getSource();
        audioVideoEntity.state = tempEntity.getState();
        audioVideoEntity.routerUrl = tempEntity.getRouterUrl();
        audioVideoEntity.topicId = tempEntity.getTopicId();
        audioVideoEntity.artilceId = tempEntity.getArtilceId();
        audioVideoEntity.topicExtra = tempEntity.getTopicExtra();
        audioVideoEntity.content_type = tempEntity.getContent_type();
        // The file's record (title, source, type) is kept first, so the download lists show it.
        DownloadRecordHelper.enqueueDownloadTemp(tempEntity);
        AudioVideoDownloadManager.getInstance().startDownload(audioVideoEntity);
    }
}
