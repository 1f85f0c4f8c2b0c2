/*
 * Shows a single, app-wide dialog about continuing downloads on the current network, with two
 * buttons that call static DownloadManager methods and then close. getInstance creates the one
 * object lazily, and the constructor refuses to run once that object exists. The text for the
 * message and both buttons is set in bindViews, over the layout shared with the cache-confirm
 * dialog.
 */
package com.qualeno.news.download.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.news.download.R;
import com.qualeno.news.download.R2;
import com.qualeno.news.download.manager2.DownloadManager;

public class DownloadConfirmDialog extends BaseDialogFragment {

    @BindView(R2.id.tv_content)
    TextView tvContent;

    @BindView(R2.id.cancel)
    TextView pauseAll;
    @BindView(R2.id.cache_all)
    TextView download;

    /**
     * Set only inside getInstance; once it is non-null, the constructor throws on any further
     * construction.
     */
    private static DownloadConfirmDialog instance;

    public static DownloadConfirmDialog getInstance()
    {
        if(instance == null)
        {
            // Double-checked locking: the inner test stops two threads that both saw null from
            // each creating an object.
            synchronized (DownloadConfirmDialog.class)
            {
                if(instance == null)
                {
                    instance = new DownloadConfirmDialog();
                }
            }
        }
        return instance;
    }

    public DownloadConfirmDialog()
    {
        if(instance!=null)
        {
            // This check is why callers must go through getInstance rather than calling new
            // themselves.
            throw new IllegalStateException("当前Dialog只能有一个实例");
        }
    }

    @OnClick(R2.id.cancel)
    void responseToCancel()
    {
        // The cancel-id button, labelled with download_pause_download, runs these two calls in
        // this order and then dismisses.
        DownloadManager.resumeUnfinishedPremium();
        DownloadManager.resumeAudioVideoDownloads();
        dismiss();
    }

    @OnClick(R2.id.cache_all)
    void responseToCacheAll()
    {
        // The cache_all button, labelled with download_continue_download, runs these two calls in
        // order and dismisses afterwards, unlike CacheConfirmDialog, which dismisses first.
        DownloadManager.reloadAudioVideoDownloads();
        DownloadManager.pausePremiumDownloads();
        dismiss();
    }

    @Override
    public void setupContent() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.paid_dialog_cache_confirm;
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ButterKnife.bind(this, view);
        getDialog().setCanceledOnTouchOutside(false);
        // Overwrites whatever the shared layout shows in all three views.
        tvContent.setText(ResourceUtils.getString(R.string.dwonload_network_confirm_dialog_content));
        pauseAll.setText(ResourceUtils.getString(R.string.download_pause_download));
        download.setText(ResourceUtils.getString(R.string.download_continue_download));

    }
}
