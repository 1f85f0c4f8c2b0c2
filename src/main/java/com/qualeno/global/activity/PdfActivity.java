/*
 * Downloads the PDF named by the intent's "url" extra and displays it, with a share button in the
 * title bar. doInitData shows a loading dialog, streams the file on a background scheduler and
 * passes the open stream to showPdf on the main thread; the views it uses are bound earlier in
 * doInitSubViews.
 */
package com.qualeno.global.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.pelviza.network.core.NetworkRequest;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.dialog.LoadingDialog;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.R;
import com.qualeno.global.R2;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.rpc.ApiClient;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.InputStream;

public class PdfActivity extends BaseActivity {

    @BindView(R2.id.pdfView)
    PDFView pdfView;
    @BindView(R2.id.titleBar)
    TitleBar titleBar;

    @Override
    public void doInitData() {
        super.doInitData();

        String url = getIntent().getStringExtra("url");
        LoadingDialog loadingDialog = new LoadingDialog();
        // Shown before the request starts so it covers the whole download.
        loadingDialog.show(getSupportFragmentManager(), "");
        // The download runs on a background scheduler and rendering on the main thread. The
        // loading dialog is dismissed on completion; an error prints the stack trace and also
        // dismisses the dialog.
        SchedulerProvider.just(url)
                .map(PdfActivity::fetchPdfStream)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(SchedulerProvider.background())
                .subscribe(this::showPdf, throwable -> {
                    throwable.printStackTrace();
                    loadingDialog.dismiss();
                }, loadingDialog::dismiss);

        titleBar.setRightBtn2Text(R.string.icon_share);
        // The listener captures the same url that was downloaded, so sharing sends the link rather
        // than the file.
        titleBar.setRightBtn2OnclickListener(v -> PdfActivity.this.sharePdf(url, v));


    }

    private static InputStream fetchPdfStream(String url) throws Exception {
        // The request runs synchronously on the calling thread, which the chain places on the
        // background scheduler; the body's stream is returned open for the viewer to read.
        InputStream in = ApiClient.getInstance()
                .execute(new NetworkRequest(url))
                .body()
                .byteStream();
        return in;
    }

    private void showPdf(InputStream source) throws Exception {
        // Vertical scrolling, double tap zoom, first page, no annotations, no scroll handle and
        // fit to page width.
        pdfView.fromStream(source).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).defaultPage(0).enableAnnotationRendering(false).password(null)
                .scrollHandle(null).enableAntialiasing(true).spacing(0).pageFitPolicy(FitPolicy.WIDTH).load();
    }

    private void sharePdf(String url, View v){
        // The shared entity carries the url, with the app's version name as its content.
        ShareHelper.share(this, new ShareEntityBuilder().setUrl(url).setContent(AppInfo.getVersionName()).build(), null);
    }

    @Override
    public void doInitSubViews(View target) {
        super.doInitSubViews(target);
        // Fills pdfView and titleBar, which doInitData then uses.
        ButterKnife.bind(this);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.global_activity_pdf;
    }
}
