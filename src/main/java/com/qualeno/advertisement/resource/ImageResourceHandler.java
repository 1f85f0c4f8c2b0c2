/*
 * Preloads the resource's uri through ImageLoader.preload with a null first argument, printing and
 * swallowing any exception so the calling loop continues.
 */
package com.qualeno.advertisement.resource;

import com.qualeno.advertisement.model.ad.child.ResourceEntity;
import com.qualeno.imageloader.ImageLoader;

public class ImageResourceHandler implements ResourceHandler {
    @Override
    public void handle(ResourceEntity resourceEntity) {
        try {
            ImageLoader.preload(null, resourceEntity.uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
