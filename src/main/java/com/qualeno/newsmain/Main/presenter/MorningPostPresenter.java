/*
 * Loads one morning report by its news id and feeds the list to the view through a
 * ListResponseCallback. It also keeps the report entry separately, and only when that entry has
 * audio.
 */
package com.qualeno.newsmain.Main.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.newsmain.Main.model.MorningPostListEntity;
import com.qualeno.newsmain.Main.model.ReportEntity;
import com.qualeno.newsmain.Main.request.ReportRequest;
import com.qualeno.newsmain.Main.view.MorningPostView;

public class MorningPostPresenter extends WeakHolder<MorningPostView> {

    /**
     * Taken from the "nid" bundle entry; it stays null when no bundle is given.
     */
    public String newsId;
    private MorningPostListEntity postList;
    private ReportEntity report;

    public MorningPostPresenter(Bundle bundle) {
        if(bundle!=null){
            newsId=bundle.getString("nid");
        }
    }

    public void loadMorningPost(boolean needRefresh) {
        // The same list object is created once and reused on every load, so the callback fills one
        // list across reloads.
        if(postList==null){
            postList=new MorningPostListEntity();
        }
        // The view must implement ListDataView, or this cast throws.
        ReportRequest request =new ReportRequest(new ListResponseCallback<MorningPostListEntity>(postList,
                (ListDataView) getReference()){
            @Override
            public void onSuccess(MorningPostListEntity data, boolean cache) {
                // keep the report only when it carries audio
                if(data!=null&&data.report!=null&&data.report.report_audio!=null){
                    // Set before super.onSuccess, so anything run from there that calls getReport
                    // sees this response's report.
                    report=data.report;
                }else{
                    report=null;
                }
                super.onSuccess(data, cache);
            }
        },newsId);
        request.execute();
    }

    public ReportEntity getReport() {
        return report;
    }
}
