/*
 * Handles resources that may be fetched ahead of time only when
 * StatusBarUtils.isVideoPreloadAllowed() is true. It starts a ResourcesDownloadService download
 * unless a usable local file is already there.
 */
package com.qualeno.advertisement.resource;

import com.qualeno.advertisement.model.ad.child.ResourceEntity;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.rpc.service.ResourcesDownloadService;

import java.io.File;

public class ConditionalDownloadHandler implements ResourceHandler {
    @Override
    public void handle(ResourceEntity resourceEntity) {
        if (StatusBarUtils.isVideoPreloadAllowed()) {
            // download only when no non-empty local copy exists yet
            File f = new File(ResourcesDownloadService.getLocalPath(ActivityStack.getInstance().getCurrentActivity(), resourceEntity.uri));
            // Example: a missing path, a directory or a 0-byte file each starts a download; a file
            // of 1 byte or more does not.
            if (!f.exists() || !f.isFile() || f.length() <= 0) {
                ResourcesDownloadService.download(UtilsContextManager.getInstance().getContext(), resourceEntity.uri);
            }
        }
    }
}
