/*
 * Parcelable resource contract that exposes a URL, an id and a lookup key.
 */
package com.qualeno.member.model.detail;

import android.os.Parcelable;

public interface BaseResourceEntity extends Parcelable {
    String getUrl();
    String getId();
    String getKey();
}
