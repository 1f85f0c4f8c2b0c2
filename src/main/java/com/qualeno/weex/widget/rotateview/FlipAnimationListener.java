package com.qualeno.weex.widget.rotateview;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the front has turned to its edge, the back image takes its place and turns in the rest of the way.
 */
class FlipAnimationListener implements Animation.AnimationListener {
    private final WeexRotateImageView view;
    private final int width;
    private final int height;

    FlipAnimationListener(WeexRotateImageView view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.frontView.setVisibility(View.INVISIBLE);
        if (view.backView.getParent() == null) {
            view.addChildView(view.backView);
        }
        Rotate3dAnimation second = new Rotate3dAnimation(270, 360, width / 2, height / 2, 0, true);
        second.setDuration(view.duration);
        view.backView.startAnimation(second);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
