/*
 * Pages through announcements or research reports for a held view. The header code picks the
 * request: 10000 sends a page number and reports the next page number back. 10001 sends a report
 * id and reports the id of the last received report as the cursor. Any other header sends nothing.
 */
package com.qualeno.quotes.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.quotes.fund.AnnouncementRequest;
import com.qualeno.quotes.fund.ResearchReportRequest;
import com.qualeno.quotes.model.QuotesHSAReportEntity;
import com.qualeno.quotes.model.QuotesHSAReportListEntity;
import com.qualeno.rpc.RequestCallback;

import java.util.List;

public class ReportListPresenter extends WeakHolder<ReportListPresenter.ReportListView> {
    private Bundle baseArgs;
    private final int pageSize = 20;

    public ReportListPresenter(Bundle arguments) {
        baseArgs = arguments;
    }

    public void loadReports(int header, final long page) {
        if (header == 10000) {
            // A fresh Bundle per call keeps the per-page keys out of baseArgs, which is reused on
            // every call.
            Bundle arguments = new Bundle();
            if (baseArgs != null) {
                arguments.putAll(baseArgs);
            }
            arguments.putInt("count", pageSize);
            arguments.putLong("page", page);
            new AnnouncementRequest(new RequestCallback<QuotesHSAReportListEntity>() {
                @Override
                public void onSuccess(QuotesHSAReportListEntity entity, boolean afterAuthChanged) {
                    if (getReference() != null) {
                        // This value is the cursor for the next load, so a reply for page 3 passes
                        // 4.
                        getReference().showReports(entity.getEntityList(), entity.getPage() + 1L);
                    }
                }

                @Override
                public void onError(int errCode, String msg) {
                    if (getReference() != null) {
                        getReference().onResponseError(errCode);
                    }
                }
            }, arguments).start();
        } else if (header == 10001) {
            Bundle arguments = new Bundle();
            if (baseArgs != null) {
                arguments.putAll(baseArgs);
            }
            arguments.putInt("count", pageSize);
            // Here the page argument carries an id cursor, not a page number.
            arguments.putLong("id", page);
            new ResearchReportRequest(new RequestCallback<QuotesHSAReportListEntity>() {
                @Override
                public void onSuccess(QuotesHSAReportListEntity entity, boolean afterAuthChanged) {
                    if (getReference() != null) {
                        List<QuotesHSAReportEntity> reports = entity.getEntityList();
                        if (reports.isEmpty()) {
                            // An empty reply passes -1, since there is no last id to continue
                            // from.
                            getReference().showReports(reports, -1L);
                        } else {
                            // The last report's id becomes the next cursor, so reports with ids
                            // 50, 42 and 31, in that order, pass 31.
                            getReference().showReports(reports, reports.get(reports.size() - 1).id);
                        }
                    }
                }

                @Override
                public void onError(int errCode, String msg) {
                    if (getReference() != null) {
                        getReference().onResponseError(errCode);
                    }
                }
            }, arguments).start();
        }
    }

    public interface ReportListView {
        void showReports(List<QuotesHSAReportEntity> reports,long tsn);

        void onResponseError(int resId);
    }
}
