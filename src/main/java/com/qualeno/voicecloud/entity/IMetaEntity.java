/*
 * Exposes a key and a title for an entity; @Keep stops shrinking from removing it.
 */
package com.qualeno.voicecloud.entity;

import android.support.annotation.Keep;

@Keep
public interface IMetaEntity {

    String getMetaKey();

    String getMetaTitle();
}
