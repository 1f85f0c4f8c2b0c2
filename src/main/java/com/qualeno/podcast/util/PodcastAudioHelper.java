/*
 * Static helpers for podcast audio: they turn lengths into readable totals and mm:ss clocks, style
 * an expand or collapse label, convert podcast and cache entries into AudioEntity objects, and
 * share an AudioEntity. The converters never return null; a null or empty input gives a new empty
 * list, and each element maps to one result in order. Both formatters divide the length by 60, so
 * lengths are treated as seconds.
 */
package com.qualeno.podcast.util;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.podcast.R;
import com.qualeno.podcast.model.PodcastCacheItemEntity;
import com.qualeno.podcast.model.PodcastChildItemEntity;
import com.qualeno.podcast.model.PodcastItemEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public class PodcastAudioHelper {
    /**
     * Whole minutes come from truncating division, and the remainder keeps its fraction, so 150
     * seconds gives minute 2 and second 30.
     */
    public static String formatMinutesText(double length) {
        int minute = (int) (length / 60);
        double second = (length % 60);
        if (minute > 0) {
            // Round to the nearest whole minute
            int minuteTemp = minute + (second >= 30 ? 1 : 0);
            return TextUtils.concat(ResourceUtils.getString(R.string.podcast_all_text), String.valueOf(minuteTemp), ResourceUtils.getString(R.string.podcast_minitues_text)).toString();
        }
        // Under a minute no rounding applies: 59.9 gives 59 seconds, and a negative length such as
        // -5 gives -5 seconds.
        int secondTemp = (int) second;
        return TextUtils.concat(ResourceUtils.getString(R.string.podcast_all_text), String.valueOf(secondTemp), ResourceUtils.getString(R.string.podcast_second_text)).toString();
    }

    /**
     * Appends the expand or collapse label to count and styles only that label, leaving count
     * unstyled; count must not be null, because its length sets where the spans start.
     */
    public static SpannableStringBuilder buildExpandText(Context context, String count, boolean isOpen) {
        String openText;
        if (isOpen) {
            openText = ResourceUtils.getString(R.string.expand_close);
        } else {
            openText = ResourceUtils.getString(R.string.expand_open);
        }
        // For count "12" the spans cover from index 2 to the end of the combined text.
        int start = count.length();
        String content = TextUtils.concat(count, openText).toString();
        int end = content.length();
        SpannableStringBuilder s = new SpannableStringBuilder(content);
        int defaultSize = 12;
        // The true flag makes 12 a density-independent size; the inclusive flags let text inserted
        // at either edge of the label take the same style.
        s.setSpan(new AbsoluteSizeSpan(defaultSize, true), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        int mainColor = ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0);
        s.setSpan(new ForegroundColorSpan(mainColor), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return s;
    }

    /**
     * Renders a length in seconds as mm:ss, padding each part to two digits and dropping fractions
     * of a second; 125.7 gives "02:05" and 754 gives "12:34". Minutes are not capped, so 6000
     * seconds gives "100:00".
     */
    public static String formatClock(double length) {
        int minute = (int) (length / 60);
        int second = (int) (length % 60);
        if (minute > 0 && minute < 10 && second <= 0) {
            return TextUtils.concat("0", String.valueOf(minute), ":", "00").toString();
        }
        if (minute > 0 && minute < 10 && second > 0 && second < 10) {
            return TextUtils.concat("0", String.valueOf(minute), ":", "0", String.valueOf(second)).toString();
        }
        if (minute > 0 && minute < 10 && second >= 10) {
            return TextUtils.concat("0", String.valueOf(minute), ":", String.valueOf(second)).toString();
        }
        if (minute >= 10 && second <= 0) {
            return TextUtils.concat(String.valueOf(minute), ":", "00").toString();
        }
        if (minute >= 10 && second > 0 && second < 10) {
            return TextUtils.concat(String.valueOf(minute), ":", "0", String.valueOf(second)).toString();
        }
        if (minute >= 10 && second >= 10) {
            return TextUtils.concat(String.valueOf(minute), ":", String.valueOf(second)).toString();
        }
        // Negative lengths land here because Java's remainder keeps the sign of the dividend, so
        // -5 gives "00:00".
        if (minute <= 0 && second <= 0) {
            return TextUtils.concat("00", ":", "00").toString();
        }
        if (minute <= 0 && second > 0 && second < 10) {
            return TextUtils.concat("00", ":", "0", String.valueOf(second)).toString();
        }
        // The remaining case is under a minute with 10 to 59 seconds; for example, 42 gives
        // "00:42".
        return TextUtils.concat("00", ":", String.valueOf(second)).toString();
    }

    /**
     * Each child is converted together with its parent, because the image comes from the
     * collection rather than from the child.
     */
    public static List<AudioEntity> convertItem(PodcastItemEntity entity) {
        if (entity == null || entity.audios == null || entity.audios.isEmpty()) {
            return new ArrayList<>();
        }
        List<AudioEntity> results = new ArrayList<>();
        for (PodcastChildItemEntity items : entity.audios) {
            results.add(convertChild(entity, items));
        }
        return results;
    }

    /**
     * Elements must not be null, because convertCache reads their fields directly.
     */
    public static List<AudioEntity> convertCacheList(List<PodcastCacheItemEntity> cache) {
        if (cache == null || cache.isEmpty()) {
            return new ArrayList<>();
        }
        List<AudioEntity> results = new ArrayList<>();
        for (PodcastCacheItemEntity items : cache) {
            results.add(convertCache(items));
        }
        return results;
    }

    /**
     * Wraps one entry so that it goes through the same list conversion; null gives an empty list.
     */
    public static List<AudioEntity> convertCacheItem(PodcastCacheItemEntity entity) {
        if (entity != null) {
            List<PodcastCacheItemEntity> list = new ArrayList<>();
            list.add(entity);
            return convertCacheList(list);
        }
        return new ArrayList<>();
    }

    private static AudioEntity convertChild(PodcastItemEntity entity, PodcastChildItemEntity item) {
        AudioEntity audioEntity = new AudioEntity();
        audioEntity.setTitle(item.title);
        audioEntity.setUrl(item.audio_url);
        // A non-empty topic title wins, and then subtitle and source link both come from the
        // topic; otherwise both come from the article, so the pair always comes from one source.
        if (TextUtils.isEmpty(item.topic_title)) {
            audioEntity.setSubTitle(item.article_title);
            audioEntity.setFromUrl(item.article_uri);
        } else {
            audioEntity.setSubTitle(item.topic_title);
            audioEntity.setFromUrl(item.topic_uri);
        }
        // The image is the collection's image_url, not any field of the child.
        audioEntity.setImageUri(entity.image_url);
        audioEntity.setIntroduce(item.audio_text);
        audioEntity.setShare_url(item.share_url);
        audioEntity.setId(item.id);
        return audioEntity;
    }

    private static AudioEntity convertCache(PodcastCacheItemEntity item) {
        AudioEntity audioEntity = new AudioEntity();
        audioEntity.setTitle(item.title);
        // Cached entries carry their own image_url, unlike convertChild, which takes it from the
        // parent collection.
        audioEntity.setImageUri(item.image_url);
        audioEntity.setUrl(item.audio_url);
        if (TextUtils.isEmpty(item.topic_title)) {
            audioEntity.setSubTitle(item.article_title);
            audioEntity.setFromUrl(item.article_uri);
        } else {
            audioEntity.setSubTitle(item.topic_title);
            audioEntity.setFromUrl(item.topic_uri);
        }
        audioEntity.setIntroduce(item.audio_text);
        audioEntity.setShare_url(item.share_url);
        audioEntity.setId(item.id);
        return audioEntity;
    }


    /**
     * Builds a share entity from the audio's title, introduction, image and share link and hands
     * it to ShareHelper with no listener; a null entity shares nothing.
     */
    public static void share(Activity context, AudioEntity entity) {
        if (entity == null) {
            return;
        }
        // The title is the localized daily-audio prefix, then the audio title, then the localized
        // name suffix.
        ShareHelper.share(context, new ShareEntityBuilder()
                .setShareTitle(ResourceUtils.getString(R.string.podcast_daily_audio_text) + entity.getTitle() + ResourceUtils.getString(R.string.podcast_wall_name_daily_audio))
                .setShareContent(entity.getIntroduce())
                .setImageUrl(entity.getImageUri())
                .setTargetUrl(entity.getShare_url())
                .build(), null);
    }
}
