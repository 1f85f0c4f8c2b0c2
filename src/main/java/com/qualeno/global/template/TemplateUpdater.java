/*
 * Fetches the template list from the server and starts a download for each entry TemplateManager
 * reports as not up to date. A failed request is ignored and not retried.
 */
package com.qualeno.global.template;

import android.content.Context;

import com.qualeno.rpc.RequestCallback;

public class TemplateUpdater {

    public static void fetchTemplates(final Context context) {
        TemplateConfigRequest request = new TemplateConfigRequest(new RequestCallback<TemplateApiEntity>() {
            @Override
            public void onSuccess(TemplateApiEntity result, boolean isCache) {
                // A null result or an empty list starts nothing.
                if (result != null && result.results != null && result.results.size() > 0) {
                    for (TemplateEntity cur : result.results) {
                        // isUpToDate may delete a stale template folder as a side effect before
                        // this download is queued.
                        if (!TemplateManager.isUpToDate(context, cur)) {
                            TemplateDownloadService.startDownload(context, cur);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
        request.start();
    }

}
