/*
 * Shows one full-screen image page in a ViewPager for each drawable resource id in the list, and
 * lets a click on the last page end the guide. instantiateItem builds a new image view for each
 * position, attaches it to the container and returns that same view as the page key.
 * isViewFromObject matches keys by identity, and destroyItem removes them from the container.
 */
package com.qualeno.alien.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.qualeno.alien.Root.GuideActivity;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    /**
     * Resource ids in page order. getCount reads this list's size, so it must not be null.
     */
    private List<Integer> images;

    public GuidePagerAdapter(List<Integer> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        WscnImageView imageView = new WscnImageView(container.getContext());
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // Loads the resource at this position into the view, with center-crop scaling set on the
        // line above.
        ImageLoader.loadResource(images.get(position),imageView,0);
        container.addView(imageView);
        // Only the final position gets a click listener. With three images, only the page at
        // position 2 finishes the guide.
        if (position == images.size() - 1) {
            imageView.setOnClickListener(v -> onLastPageClick(container, v));
        }
        return imageView;
    }

    private static void onLastPageClick(ViewGroup container, View view) {
        // The guide is finished only when the hosting context is a GuideActivity. In any other
        // context the click does nothing.
        if (container.getContext() instanceof GuideActivity) {
            ((GuideActivity) container.getContext()).finishGuide();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
