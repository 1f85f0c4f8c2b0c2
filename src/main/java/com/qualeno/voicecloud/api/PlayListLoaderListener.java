/*
 * Callback that receives a loaded list of IMetaEntity items, or the error that stopped loading.
 */
package com.qualeno.voicecloud.api;

import com.qualeno.voicecloud.entity.IMetaEntity;

import java.util.List;

public interface PlayListLoaderListener<E extends IMetaEntity> {
    void loadChildren(List<E> list);

    void onLoadError(Throwable t);
}
