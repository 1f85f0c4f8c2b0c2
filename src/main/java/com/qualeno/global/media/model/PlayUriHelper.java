package com.qualeno.global.media.model;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Choice among the sources of one video. The default source is the "original" one, else the
 * first. The key names the video whatever source plays, so progress and cache follow the video
 * across resolution changes: it is the path of the default source's address, without host and
 * query. The several method names are those the screens call.
 */
public class PlayUriHelper {

    public static final String ORIGINAL = "original";

    /** The default source, or null for no sources. */
    public static PlayUriEntity selectDefault(List<PlayUriEntity> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (PlayUriEntity entity : list) {
            if (TextUtils.equals(entity.resolution, ORIGINAL)) {
                return entity;
            }
        }
        return list.get(0);
    }

    public static PlayUriEntity pickDefault(List<PlayUriEntity> list) {
        return selectDefault(list);
    }

    public static PlayUriEntity selectPlayUri(List<PlayUriEntity> list) {
        return selectDefault(list);
    }

    public static PlayUriEntity getDefaultPlayUri(List<PlayUriEntity> list) {
        return selectDefault(list);
    }

    /** The default source's address, or "". */
    public static String parse(List<PlayUriEntity> list) {
        PlayUriEntity entity = selectDefault(list);
        return entity == null || entity.uri == null ? "" : entity.uri;
    }

    /** The key of the video these sources belong to, or "" for no sources. */
    public static String buildKey(List<PlayUriEntity> list) {
        String url = parse(list);
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        return TextUtils.isEmpty(path) ? url : path;
    }

    public static String getKey(List<PlayUriEntity> list) {
        return buildKey(list);
    }

    public static String getPlayKey(List<PlayUriEntity> list) {
        return buildKey(list);
    }

    public static String parsePlayUris(List<PlayUriEntity> list) {
        return buildKey(list);
    }
}
