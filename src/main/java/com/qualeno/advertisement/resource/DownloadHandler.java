/*
 * Starts a ResourcesDownloadService download of the resource's uri with the context from
 * UtilsContextManager, whether or not a local copy exists.
 */
package com.qualeno.advertisement.resource;

import com.qualeno.advertisement.model.ad.child.ResourceEntity;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.rpc.service.ResourcesDownloadService;

public class DownloadHandler implements ResourceHandler {
    @Override
    public void handle(ResourceEntity resourceEntity) {
        ResourcesDownloadService.download(UtilsContextManager.getInstance().getContext(), resourceEntity.uri);
    }
}
