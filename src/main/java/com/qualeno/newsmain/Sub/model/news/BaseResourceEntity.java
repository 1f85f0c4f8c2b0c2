/*
 * Contract for parcelable feed resources: each one reports its NewsType, its URL, its id, and
 * whether it is empty.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcelable;

import com.qualeno.newsmain.Sub.model.NewsType;

public interface BaseResourceEntity extends Parcelable {
    NewsType getNewsType();

    public String getUrl();

    public String getId();

    public boolean isEmpty();
}
