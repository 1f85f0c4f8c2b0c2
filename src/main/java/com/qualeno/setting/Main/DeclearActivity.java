package com.qualeno.setting.Main;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.setting.R;
import com.qualeno.setting.R2;

public class DeclearActivity extends BaseActivity {

    @BindView(R2.id.privacy)
    TextView privacy;
    @BindView(R2.id.copyright)
    TextView copyRight;
    @BindView(R2.id.clause)
    TextView clause;

    /**
     * Volatile so the main thread sees the value written by the background thread. If the user
     * clicks before that write lands, the asset is simply read again; either write stores the same
     * asset content.
     */
    private volatile String privacyHtml;

    @OnClick(R2.id.welcome)
    void responseToWelcome() {
        Bundle data = new Bundle();
        // The only extra carried to the guide route; whatever handles that route receives it in
        // the bundle.
        data.putBoolean("isFromDeclare", true);
        UrlRouter.openWithBundle("wscn://qualeno.com/guide", this, data);
    }

    @OnClick(R2.id.clause)
    void responseToClause() {
        UrlRouter.open(ResourceUtils.getString(R.string.account_user_account_aggreement_url), DeclearActivity.this);
    }

    @OnClick(R2.id.copyright)
    void responseToCopyright() {
        UrlRouter.open(ResourceUtils.getString(R.string.setting_copyright_declaration_url), DeclearActivity.this);
    }

    @OnClick(R2.id.privacy)
    void responseToPrivacy() {
        String html = privacyHtml;
        if (html == null) {
            html = FileIoUtils.readAsset("medusa_user_privacy.html");
            privacyHtml = html;
        }
        // The HTML content itself, not a URL, is what gets handed to UrlRouter.open here.
        UrlRouter.open(html, DeclearActivity.this);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.set_activity_declear;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // The asset is read off the main thread, and privacyHtml stays null until run() finishes;
        // responseToPrivacy reads the asset itself if the field is still null at click time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                privacyHtml = FileIoUtils.readAsset("medusa_user_privacy.html");
            }
        }).start();
        ButterKnife.bind(this, view);
        // The underline flag is added to the paint's existing flags rather than replacing them.
        privacy.getPaint().setFlags(privacy.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        copyRight.getPaint().setFlags(copyRight.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        clause.getPaint().setFlags(clause.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

}
