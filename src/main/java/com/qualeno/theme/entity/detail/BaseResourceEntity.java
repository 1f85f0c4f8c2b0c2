/*
 * Parcelable contract giving each detail resource a key, id and URL.
 */
package com.qualeno.theme.entity.detail;

import android.os.Parcelable;

public interface BaseResourceEntity extends Parcelable {
    String getKey();

    String getId();

    String getUrl();

}
