/*
 * Contract for grouped resources that report a ResourceType and a title and can be parcelled and
 * keyed.
 */
package com.qualeno.member.model.shit;

import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

/**
 * Group 接口
 */
public interface BaseGroupEntity extends Parcelable, UniqueItem {
    ResourceType getResourceType();

    String getResourceTitle();
}
