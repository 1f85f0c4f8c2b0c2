package com.qualeno.global.media.model;

import java.util.List;

/** {@link PlayUriHelper} under the names the premium player calls. */
public class PlayUrlUtils {

    public static PlayUriEntity getDefaultPlayUri(List<PlayUriEntity> list) {
        return PlayUriHelper.selectDefault(list);
    }

    public static String getPlayUrlsKey(List<PlayUriEntity> list) {
        return PlayUriHelper.buildKey(list);
    }
}
