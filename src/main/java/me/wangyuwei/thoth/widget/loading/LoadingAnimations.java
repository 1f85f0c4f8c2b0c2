/*
 * Builds matching 200 ms show and dismiss animations. The show set grows the view from 80% to full
 * size about its centre while fading it in, and the dismiss set reverses both.
 */
package me.wangyuwei.thoth.widget.loading;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * 加载框出现（放大淡入）与消失（缩小淡出）的动画
 */
public class LoadingAnimations {

    private static final long DURATION = 200;

    private LoadingAnimations() {
    }

    public static AnimationSet createShowAnimation(Context context) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(DURATION);
        return set;
    }

    public static AnimationSet createDismissAnimation(Context context) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        // Fill-after keeps the view at 80% and fully transparent when the animation ends, instead
        // of snapping back to full size and opacity.
        set.setFillAfter(true);
        return set;
    }
}
