/*
 * Declares a parcelable resource that exposes an id, a URL and a key.
 */
package com.qualeno.find.Main.api.parser;

import android.os.Parcelable;

public interface BaseResourceEntity extends Parcelable {

    String getId();

    String getUrl();

    String getKey();
}
