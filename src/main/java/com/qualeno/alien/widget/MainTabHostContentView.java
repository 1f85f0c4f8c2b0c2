/*
 * A FrameLayout that, when its context is MainActivity, wraps the view of the first fragment in
 * that activity's fragment manager in a NewsMainRelativeLayout before adding it; every other child
 * is added unchanged.
 */
package com.qualeno.alien.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.qualeno.alien.Root.MainActivity;
import com.qualeno.newsmain.Sub.widget.NewsMainRelativeLayout;

import java.util.List;

public class MainTabHostContentView extends FrameLayout {
    public MainTabHostContentView(Context context) {
        super(context);
    }

    public MainTabHostContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabHostContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child that is already a NewsMainRelativeLayout is added as is, without a second
        // wrapper.
        if (child instanceof NewsMainRelativeLayout) {
            super.addView(child, index, params);
            return;
        }

        if (getContext() instanceof MainActivity) {
            List<Fragment> fragments = ((MainActivity) getContext()).getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                // Only the view of fragment 0 in getFragments is wrapped; the wrapper takes the
                // index and layout params meant for the child, and the child goes into the wrapper
                // with default params.
                if (child == fragments.get(0).getView()) {
                    NewsMainRelativeLayout newsMainRelativeLayout = new NewsMainRelativeLayout(getContext());
                    newsMainRelativeLayout.addView(child);
                    super.addView(newsMainRelativeLayout, index, params);
                } else {
                    super.addView(child, index, params);
                }
            } else {
                super.addView(child, index, params);
            }
        } else {
            super.addView(child, index, params);
        }
    }
}
