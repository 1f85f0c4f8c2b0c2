/*
 * Asks the user to confirm caching a number of articles, passed in the arguments under
 * UNCACHE_KEY, and on confirmation hands control to the QueueListener given through setCacheQueue.
 * The views are bound and the message is built in bindViews. If no listener was set before the
 * cache-all button is tapped, the dialog only closes.
 */
package com.qualeno.news.download.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.news.download.R;
import com.qualeno.news.download.R2;
import com.qualeno.news.download.listener.QueueListener;

public class CacheConfirmDialog extends BaseDialogFragment {

    @BindView(R2.id.tv_content)
    TextView tvContent;
    private QueueListener cacheQueue;

    /**
     * Argument key for the count of articles not yet cached; it is read with getInt, so a missing
     * value shows 0.
     */
    public static final String UNCACHE_KEY = "uncache";

    @OnClick(R2.id.cancel)
    void responseToCancel()
    {
        dismiss();
    }

    @OnClick(R2.id.cache_all)
    void responseToCacheAll()
    {
        // The dialog is dismissed before the queue call, so it closes even when no listener was
        // set.
        dismiss();
        if(cacheQueue!=null)
        {
            cacheQueue.addAllToQueue();
        }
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
        // Tapping outside does not close the dialog; only the two buttons do.
        getDialog().setCanceledOnTouchOutside(false);
        Bundle bundle = getArguments();
        if(bundle!=null)
        {
            // The message is the confirm text, then the count, then the unit text: an argument of
            // 5 yields the first string, "5", then the second. With no arguments the layout's own
            // text stays.
            String s = ResourceUtils.getString(R.string.premium_confirm_to_cache)
                    + bundle.getInt(UNCACHE_KEY, 0)
                    + ResourceUtils.getString(R.string.premium_unit_article_question);
            tvContent.setText(s);
        }

    }

    public void setCacheQueue(QueueListener cacheQueue) {
        this.cacheQueue = cacheQueue;
    }
}
