/*
 * Click handler that plays the first audio of a premium audio list and then hands the list to the
 * player as its playlist. onClick shows the floating player and copies the first result into a new
 * AudioEntity. Its topic extra holds article and topic fields as a JSON string. It then asks
 * MediaPlayerManager to play or toggle that audio. syncPlaylist reads back the audio that is now
 * current, appends it to the items if its URL is not among them, and then sets the items as the
 * playlist.
 */
package com.qualeno.premium.main.holder.click;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.qualeno.data.table.TopicExtraEntity;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.podcast.model.PremiumAudioListEntity;
import com.qualeno.podcast.playback.MediaPlayerManager;
import com.qualeno.podcast.util.FloatingPlayerManager;

public class PodcastPlayClickListener implements View.OnClickListener {

    private PremiumAudioListEntity audioList;

    public PodcastPlayClickListener(PremiumAudioListEntity audioList) {
        this.audioList = audioList;
    }

    @Override
    public void onClick(View v) {
        FloatingPlayerManager.getInstance().show();
        AudioEntity article = audioList.getResults().get(0);
        AudioEntity audioEntity = new AudioEntity();
        audioEntity.setTitle(article.title);
        audioEntity.setUrl(article.uri);
        audioEntity.setSubTitle(article.topic_title);
        audioEntity.setImageUri(article.image_uri);
        audioEntity.setSubTitle(article.topic_title);
        audioEntity.setFromUrl(article.getUri());
        TopicExtraEntity extraEntity = new TopicExtraEntity();
        extraEntity.articleId = article.article_id;
        extraEntity.topicId = article.topicId;
        extraEntity.topicTitle = article.topic_title;
        extraEntity.topicImageUrl = article.topicImageUrl;
        extraEntity.endTimeStamp = article.endTimeStamp;
        // The topic fields travel as JSON in the audio's topic extra, and syncPlaylist parses them
        // back with the same TopicExtraEntity type, so both sides depend on its field names.
        audioEntity.setTopicExtra(JSON.toJSONString(extraEntity));
        MediaPlayerManager.getInstance().playOrToggle(audioEntity);
        // This runs after playOrToggle, so the current-audio lookup in syncPlaylist sees the
        // result of this click.
        syncPlaylist();
    }

    /**
     * 同步专题列表，如果当前播放和列表不对应，则播放资源＋列表
     */
    private void syncPlaylist() {
        AudioEntity currentAudio = MediaPlayerManager.getInstance().getCurrentAudio();
        if (currentAudio != null && !TextUtils.isEmpty(currentAudio.getUrl())
                && audioList != null && audioList.items != null) {
            AudioEntity findEntity = null;
            // Items are matched by URL: each item's uri is compared with the current audio's URL,
            // and the loop stops at the first match.
            for (AudioEntity item : audioList.items) {
                if (TextUtils.equals(item.uri, currentAudio.getUrl())) {
                    findEntity = new AudioEntity();
                    break;
                }
            }
            // No item matched, so the current audio is turned back into a list item. Title,
            // subtitle, image and URL come from the audio. When a topic extra string is present,
            // its parsed fields fill in the article and topic data, and its topic title replaces
            // the subtitle.
            if (findEntity == null) {
                AudioEntity es = new AudioEntity();
                es.title = currentAudio.getTitle();
                es.topic_title = currentAudio.getSubTitle();
                es.image_uri = currentAudio.getImageUri();
                es.uri = currentAudio.getUrl();
                if (!TextUtils.isEmpty(currentAudio.getTopicExtra())) {
                    TopicExtraEntity extraEntity = JSON.parseObject(currentAudio.getTopicExtra(), TopicExtraEntity.class);
                    es.article_id = extraEntity.articleId;
                    es.topicId = extraEntity.topicId;
                    es.topic_title = extraEntity.topicTitle;
                    es.topicImageUrl = extraEntity.topicImageUrl;
                    es.endTimeStamp = extraEntity.endTimeStamp;
                }
                // The new item goes at the end, so the existing order of the list is kept.
                audioList.items.add(es);
            }
        }
        MediaPlayerManager.getInstance().setPlaylist(audioList.items);
    }
}
