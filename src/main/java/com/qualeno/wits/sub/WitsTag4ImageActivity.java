/*
 * Lets the user place tag points on an image and returns the result. The image at the "path" extra
 * is loaded into an ImageTagView, whose DragLayout reports point counts through
 * onPointCountChanged. On OK the points are checked, and the bitmap and points go to
 * TagImagePresenter, which reports back through onTagImageCreated. That call returns the URL to
 * the caller as the "html" extra.
 */
package com.qualeno.wits.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.dialog.LoadingDialog;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.wits.R;
import com.qualeno.wits.main.model.heatmap.HeatmapEntity;
import com.qualeno.wits.main.widget.DragLayout;
import com.qualeno.wits.main.widget.ImageTagView;
import com.qualeno.wits.sub.presenter.TagImagePresenter;
import com.qualeno.wits.sub.view.WitsTagView;

import java.util.Date;

public class WitsTag4ImageActivity extends com.qualeno.baseui.base.BaseActivity implements DragLayout.DragLayoutListener, WitsTagView {
    ImageTagView tagView;
    TextView countText;
    private TextView okButton;
    private int maxTags;

    private LoadingDialog loadingDialog;
    private int type;

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    /**
     * The presenter is built from the "heatmap" Parcelable extra, which is null if the extra is
     * absent.
     */
    protected TagImagePresenter createPresenter() {
        HeatmapEntity entity = getIntent().getParcelableExtra("heatmap");
        return new TagImagePresenter(entity);
    }

    /**
     * Needs doInitSubViews to have run first, because it uses tagView, countText and okButton.
     */
    @Override
    public void doInitData() {
        super.doInitData();
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        type = getIntent().getIntExtra("type", 1);
        // Type 1 allows 10 tags; every other type allows 5.
        maxTags = type == 1 ? 10 : 5;
        tagView.setPointType(type);
        ImageLoader.loadBitmap(getIntent().getStringExtra("path"), this, new PathLoadListener(this));
        countText.setText(String.format("已添加标签数   %d/%d", 0, maxTags));
        // Only type 1 starts with OK enabled. Type 0 turns it on once 2 points exist, and other
        // types leave it disabled.
        if (type == 1) {
            okButton.setTextColor(getResources().getColor(R.color.top_normal));
        } else {
            okButton.setTextColor(getResources().getColor(R.color.top_gray));
            okButton.setClickable(false);
        }
    }

    @Override
    public void doInitSubViews(View mRootView) {
        super.doInitSubViews(mRootView);
        tagView = (ImageTagView) findViewById(R.id.picTag_layout);
        countText = (TextView) findViewById(R.id.pointTv);
        okButton = (TextView) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(new TagCancelClickListener(this));
        tagView.setDragLayoutListener(this);
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        // This check stops the same dialog from being shown twice.
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void hideLoading() {
        // Must follow showLoading, which creates the dialog.
        if (loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onTagImageCreated(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("html", url);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.wits_activity_tag4image;
    }

    /**
     * The overlap check comes first. For type 0, a null point array is refused as empty text;
     * anything else is submitted.
     */
    @Override
    public void onClick(View v) {
        if (tagView.checkPointContains()) {
            ToastUtils.showToast("打点区域重复");
        } else if (type == 0 && tagView.getPoint() == null) {
            ToastUtils.showToast("文本内容不能为空");
        } else {
            ((TagImagePresenter) mPresenter).submit(tagView.getBitmap(), tagView.getPoint());
        }
    }

    @Override
    public void onPointCountChanged(int count) {
        countText.setText(String.format("已添加标签数%d/%d", count, maxTags));
        if (type == 0) {
            // With 1 point, OK is greyed and disabled; at 2 or more points it is enabled.
            if (count < 2) {
                okButton.setTextColor(getResources().getColor(R.color.top_gray));
                okButton.setClickable(false);
            } else {
                okButton.setTextColor(getResources().getColor(R.color.top_normal));
                okButton.setClickable(true);
            }
        }
    }
}
