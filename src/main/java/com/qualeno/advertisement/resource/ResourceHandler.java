/*
 * Defines the one step a handler performs on an ad resource, such as downloading or preloading it.
 */
package com.qualeno.advertisement.resource;

import com.qualeno.advertisement.model.ad.child.ResourceEntity;

public interface ResourceHandler {
    public void handle(ResourceEntity resourceEntity);
}
