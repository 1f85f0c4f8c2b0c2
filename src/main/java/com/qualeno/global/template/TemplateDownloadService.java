/*
 * Downloads one template's resources as a started service. Once the download finishes, it copies
 * the result into that template's cache folder and records the template with TemplateManager.save.
 */
package com.qualeno.global.template;

import android.content.Context;
import android.content.Intent;

import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.rpc.service.ResourcesDownloadService;

import java.io.File;

public class TemplateDownloadService extends ResourcesDownloadService {

    private TemplateEntity entity;

    public static void startDownload(Context context, TemplateEntity entity) {
        Intent intent = new Intent(context, TemplateDownloadService.class);
        intent.putExtra("url", entity.url);
        intent.putExtra("entity", entity);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Kept in a field because onDownloadComplete needs its name and isPro to pick the target
        // folder.
        entity = intent.getParcelableExtra("entity");
        super.onHandleIntent(intent);
    }

    @Override
    protected void onDownloadComplete(File file, String url, String dirPath) {
        // save runs only after a successful copy, because the hash it stores is taken from the
        // folder's current files.
        if (FileIoUtils.copy(dirPath, new File(TemplateManager.getTemplateDir(this, entity.name, entity.isPro)).getPath())) {
            TemplateManager.save(this, entity);
        }
    }

}
