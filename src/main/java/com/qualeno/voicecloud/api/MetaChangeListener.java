/*
 * Playback callback: metaChange reports an entity with its key and title, stateChange an int
 * state, and onError a code from the nested Error constants plus a message.
 */
package com.qualeno.voicecloud.api;

import com.qualeno.voicecloud.entity.IMetaEntity;

public interface MetaChangeListener<E extends IMetaEntity> {
    void metaChange(E e, String key, String title);

    void stateChange(int i);

    void onError(int code, String message);

    class Error {
        public static final int NO_ENTITY_MATCH_KEY = 1;
        public static final int NO_PREV = 2;
        public static final int NO_NEXT = 3;
        public static final int EMPTY_PLAY_LIST = 4;
    }
}
