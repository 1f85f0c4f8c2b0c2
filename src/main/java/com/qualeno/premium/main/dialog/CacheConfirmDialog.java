/*
 * Confirmation dialog that asks whether to cache the remaining articles. The caller passes the
 * uncached count under UNCACHE_KEY and registers a CacheAllListener. Tapping cache-all notifies
 * that listener and closes the dialog, while cancel only closes it. The view binding wires the two
 * buttons to the click methods below.
 */
package com.qualeno.premium.main.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.base.BaseDialog;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.sub.helper.ArticleDeleter;
import com.qualeno.premium.sub.download.callback.CacheAllListener;

public class CacheConfirmDialog extends BaseDialog {

    /**
     * The value under this argument key is read as an int, and the message shows 0 when the key is
     * absent.
     */
    public static final String UNCACHE_KEY = "uncache";

    @BindView(R2.id.tv_content)
    TextView tvContent;


    @OnClick(R2.id.cancel)
    void responseToCancel() {
        dismiss();
    }

    @OnClick(R2.id.cache_all)
    void responseToCacheAll() {
        // When canDownload returns false, nothing happens and the dialog stays open.
        if(ArticleDeleter.canDownload()) {
            if (cacheListener != null) {
                cacheListener.onCacheAll();
            }
            dismiss();
        }
    }

    @Override
    public int doGetContentViewId() {
        return ResourceIds.Layout.paid_dialog_cache_confirm;
    }

    @Override
    public int getThemeResId() {
        return ResourceIds.Style.DefaultDialog;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this,view);
        // Taps outside the dialog are ignored, so only the two buttons close it.
        getDialog().setCanceledOnTouchOutside(false);

        Bundle bundle = getArguments();
        if(bundle != null){
            // The message is the confirm text, the count and the unit text joined with no
            // separator. With no arguments at all, the layout's own text stays in place.
            tvContent.setText(ResourceUtils.getString(ResourceIds.StringRes.premium_confirm_to_cache) + bundle.getInt(UNCACHE_KEY,0) + ResourceUtils.getString(ResourceIds.StringRes.premium_unit_article_question));
        }
    }


    private CacheAllListener cacheListener;

    public void setCacheListener(CacheAllListener cacheListener) {
        this.cacheListener = cacheListener;
    }
}
