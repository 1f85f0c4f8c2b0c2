/*
 * Full-screen pager over images passed in the launching intent, with an "n / total" indicator and
 * a title bar that closes the screen. doInitData reads the list, start index, title and creation
 * time from the extras, builds the adapter in setupPager and then hands it the title and time, so
 * the views found in doInitSubViews must already exist. onPageSelected keeps the indicator in step
 * as the user swipes.
 */
package com.qualeno.global.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.global.R;
import com.qualeno.global.adapter.ImageGalleryAdapter;
import com.qualeno.global.model.ImageEntity;
import com.qualeno.helper.utils.text.StringFormatUtils;

import java.util.List;

public class ImagesGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    List<ImageEntity> images;
    ImageGalleryAdapter pagerAdapter;
    private ViewPager viewPager;
    private TextView indicator;
    private TextView titleView;
    private RelativeLayout titleBar;

    @Override
    public void doInitSubViews(View target) {
        super.doInitSubViews(target);
        viewPager = findViewById(R.id.paintings_view_pager);
        indicator = (TextView) mViewQuery.findView(R.id.indicator);
        titleView = (TextView) mViewQuery.findView(R.id.titleTv);
        titleBar = (RelativeLayout) mViewQuery.findView(R.id.titleBar);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.view_pager_margin));
        titleBar.setOnClickListener(v -> onTitleBarClick(v));
    }

    private void onTitleBarClick(View v) {
        finish();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        Bundle bundle = getIntent().getExtras();
        // A parcelable ImageEntity list is used when present; otherwise the list is built from a
        // plain string array under "images".
        images = bundle.getParcelableArrayList("imagesListEntity");
        int index = bundle.getInt("index");
        if (images == null) {
            images = ImageEntity.getImageList(bundle.getStringArray("images"));
        }
        setupPager(index);
        String title = bundle.getString("title");
        // Must come after setupPager, which creates pagerAdapter.
        pagerAdapter.setSource(title, bundle.getLong("createAt"));
        titleView.setText(title);
    }

    private void setupPager(int index) {
        pagerAdapter = new ImageGalleryAdapter(viewPager, images, new GalleryGestureConfigurator());
        viewPager.setAdapter(pagerAdapter);
        // The page listener is added only after this jump, so the first indicator text is written
        // here by hand; index 0 with 5 images shows "1 / 5".
        viewPager.setCurrentItem(index);
        String indexPhoto = StringFormatUtils.format("%d / %d", index + 1, images.size());
        indicator.setText(indexPhoto);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.global_activity_images;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    protected boolean needCheckLightStatusBar() {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the third of four pages shows "3 / 4".
        String indexPhoto = StringFormatUtils.format("%d / %d", position + 1, images.size());
        indicator.setText(indexPhoto);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
