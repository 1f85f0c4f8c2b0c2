/*
 * Shows a swipeable intro screen of three images with a row of dot indicators. doInitSubViews
 * binds views, adds one empty dot view per image, attaches the pager adapter and listener, then
 * paints page 0. Each page change repaints every dot and swaps the skip button for the enter
 * button on the last page. Either button opens MainActivity and finishes this screen.
 */
package com.qualeno.news.Root;

import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.activity.ActivityNavigator;
import com.qualeno.helper.utils.screen.ScreenUtils;
import com.qualeno.news.R;
import com.qualeno.news.adapter.GuideAdapter;

import java.util.Arrays;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * The array length sets the dot count, the adapter pages and the last-page check.
     */
    private static final Integer[] guideImages = new Integer[]{R.drawable.welcome_1, R.drawable.welcome_2, R.drawable.welcome_3};
    @BindView(R.id.guide_indicate)
    LinearLayout guideIndicate;
    @BindView(R.id.tv_enterApp)
    TextView tvEnterApp;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    public int getLayoutId() {
        return R.layout.medusa_activity_guide;
    }

    @Override
    public void doInitSubViews(View bundle) {
        super.doInitSubViews(bundle);
        // Binding must happen before addIndicators, which uses guideIndicate.
        ButterKnife.bind(this);
        addIndicators(guideImages.length);
        GuideAdapter guideAdapter = new GuideAdapter(Arrays.asList(guideImages));
        viewpager.setAdapter(guideAdapter);
        viewpager.addOnPageChangeListener(this);
        // Called directly because the listener only reports later page changes; without it page 0
        // would show no dot styling or button state.
        updateIndicators(0);
    }

    public void addIndicators(int total) {
        for (int i = 0; i < total; i++) {
            View view = new View(this);
            guideIndicate.addView(view);
        }
    }

    @Override
    protected boolean isActionBarEnabled() {
        return false;
    }

    public void updateIndicators(int currentItem) {
        // Skips all work unless there is exactly one dot per image; example: three images need
        // three children.
        if (guideIndicate != null && guideIndicate.getChildCount() == guideImages.length) {
            for (int i = 0; i < guideImages.length; i++) {
                // Each dot gets fresh 10dp square params; the margins of 10 are raw pixels, not
                // dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(10.0F), ScreenUtils.dpToPx(10.0F));
                if (i == currentItem) {
                    guideIndicate.getChildAt(i).setBackgroundResource(R.drawable.circle_gallery_selected);
                    params.gravity = Gravity.CENTER;
                    params.setMargins(10, 10, 10, 10);
                    guideIndicate.getChildAt(i).setLayoutParams(params);
                } else {
                    guideIndicate.getChildAt(i).setBackgroundResource(R.drawable.circle_gallery_unselected);
                    params.gravity = Gravity.CENTER;
                    params.setMargins(10, 10, 10, 10);
                    guideIndicate.getChildAt(i).setLayoutParams(params);
                }
            }

            // With three images, index 2 is last, so skip hides and enter shows.
            if (currentItem == guideImages.length - 1) {
                tvJump.setVisibility(View.GONE);
                tvEnterApp.setVisibility(View.VISIBLE);
            } else {
                tvJump.setVisibility(View.VISIBLE);
                tvEnterApp.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateIndicators(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    @OnClick({R.id.tv_jump, R.id.tv_enterApp})
    public void onClick(View view) {
        // Navigation runs for any clicked id, and every switch case falls through to finish, so
        // both buttons act the same.
        ActivityNavigator.start(this, MainActivity.class);
        switch (view.getId()) {
            case R.id.tv_jump:
            case R.id.tv_enterApp:
            default:
                finish();
                break;
        }
    }
}
