/*
 * LinearLayout that inflates its own set of four entries and routes each tap to a screen. Download
 * and settings open directly, while the message and task entries first pass a login check. The
 * task entry depends on points data handed in through bindIntegralData and does nothing until that
 * data holds a non-empty URI.
 */
package com.qualeno.find.Main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelviza.router.Router;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.find.Main.model.IntegralEntity;
import com.qualeno.find.AppResources;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.webview.Template.FullScreenWebViewActivity;

public class MiddleView extends LinearLayout {
    @BindView(2131493022)
    LinearLayout downloadLayout;
    @BindView(2131493231)
    LinearLayout messageLayout;
    @BindView(2131493386)
    LinearLayout settingLayout;
    @BindView(2131493457)
    LinearLayout taskLayout;

    IntegralEntity entity;

    Context context;

    /**
     * All three constructors funnel into init, so the layout is built the same way whether the
     * view is created in code or from XML.
     */
    public MiddleView(Context context) {
        this(context, null);
    }

    public MiddleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiddleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // attachToRoot is true, so the inflated children are added to this view directly and the
        // bound fields are found under it.
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.find_view_bottom, this, true);
        ButterKnife.bind(this, this);
        bindListener();
    }

    private void bindListener() {
        downloadLayout.setOnClickListener(v -> {
            UrlRouter.open("wscn://qualeno.com/nativeapp/download", context);
        });
        settingLayout.setOnClickListener(v -> {
            UrlRouter.openUri("wscn://qualeno.com/setting");
        });
        messageLayout.setOnClickListener(v -> {
            if (AccountManager.getInstance().checkLogin(context, true, null)) {
                UrlRouter.open("wscn://qualeno.com/purchased", context);
            }
        });

        taskLayout.setOnClickListener(v -> {
            if (AccountManager.getInstance().checkLogin(taskLayout.getContext(), true, null)) {
                if (entity != null && !TextUtils.isEmpty(entity.uri)) {
                    // The mapped route gets a title=task parameter, joined with & when the URI
                    // already has a query and with ? otherwise. For example, x?a=1 becomes
                    // x?a=1&title=task, while x becomes x?title=task. The plain URI is what gets
                    // opened.
                    Router.map(entity.uri.contains("?") ? TextUtils.concat(entity.uri, "&title=task").toString() : TextUtils.concat(entity.uri, "?title=task").toString(), FullScreenWebViewActivity.class);
                    UrlRouter.open(entity.uri, taskLayout.getContext());
                }
            }
        });
    }

    public void bindIntegralData(IntegralEntity entity) {
        // Stored by reference and read only on the next task tap; a null value simply disables
        // that tap.
        this.entity = entity;
    }
}
