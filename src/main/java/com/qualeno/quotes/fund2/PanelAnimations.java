/*
 * Animates a stacked set of panel buttons above an action button. Expanding slides each panel up
 * to its own slot and collapsing slides it back and hides it. Slots are spaced by the action
 * button's height plus a gap. While each 300 ms animator runs, the action button is non-clickable,
 * so a tap cannot start the opposite animation midway. Two further helpers play a short vertical
 * slide on any view.
 */
package com.qualeno.quotes.fund2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.qualeno.quotes.R;

/**
 * 面板打开或关闭所带动画的工具类
 */
public class PanelAnimations {

    /**
     * 展开
     */
    public static void expandPanel(
            final TextView tvPanelAction,
            TextView panelMine,
            TextView panelSearch,
            TextView panelTools,
            int space,
            boolean toolsPageVisible
    ) {
        panelSearch.setVisibility(View.VISIBLE);
        panelMine.setVisibility(View.VISIBLE);
        // The tools panel is still animated when GONE; it just isn't shown.
        panelTools.setVisibility(toolsPageVisible ? View.VISIBLE : View.GONE);
        // Before the first layout pass the measured height is 0, so 38dp converted to pixels is
        // used instead.
        int actionHeight = tvPanelAction.getMeasuredHeight() == 0 ?
                DensityUtils.dpToPx(tvPanelAction.getContext(), 38f) :
                tvPanelAction.getMeasuredHeight();
        // Because panelSearch was just made visible, the tools panel travels three slots. For
        // example, height 100 and space 20 put mine at -120, search at -240 and tools at -360.
        ObjectAnimator nActionOA = ObjectAnimator.ofFloat(panelTools, "translationY", 0f,
                panelSearch.getVisibility() == View.VISIBLE ?
                        -((actionHeight + space) * 3) :
                        -((actionHeight + space) * 2))
                .setDuration(300);
        // All three animators toggle clickability, and since they share a duration and start
        // together, the last onAnimationEnd re-enables the button.
        nActionOA.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                tvPanelAction.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvPanelAction.setClickable(true);
            }
        });
        nActionOA.start();

        ObjectAnimator nQuickOA = ObjectAnimator.ofFloat(panelSearch, "translationY", 0f, -((actionHeight + space) * 2))
                .setDuration(300);
        nQuickOA.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                tvPanelAction.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvPanelAction.setClickable(true);
            }
        });
        nQuickOA.start();

        ObjectAnimator nMineOA = ObjectAnimator.ofFloat(panelMine, "translationY", 0, -(actionHeight + space))
                .setDuration(300);
        nMineOA.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                tvPanelAction.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvPanelAction.setClickable(true);
            }
        });
        nMineOA.start();
        // The action button's icon text switches once the expand animations have started.
        tvPanelAction.setText(R.string.icon_custom_open);
    }

    /**
     * 关闭
     */
    public static void collapsePanel(final TextView tvPanelAction,
                                     final TextView panelMine,
                                     final TextView panelSearch,
                                     final TextView panelTools,
                                     int space) {
        int actionHeight = tvPanelAction.getMeasuredHeight() == 0 ?
                DensityUtils.dpToPx(tvPanelAction.getContext(), 38f) :
                tvPanelAction.getMeasuredHeight();
        // The start offset depends on panelSearch's visibility at call time, which should match
        // the position set by the last expand, or the tools panel would jump.
        ObjectAnimator nActionOA = ObjectAnimator.ofFloat(panelTools, "translationY", panelSearch.getVisibility() == View.VISIBLE ?
                -((actionHeight + space) * 3) :
                -((actionHeight + space) * 2), 0)
                .setDuration(300);
        nActionOA.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                tvPanelAction.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Panels are hidden only after they have slid back to 0, so the slide stays
                // visible.
                panelTools.setVisibility(View.GONE);
                tvPanelAction.setClickable(true);
            }
        });
        nActionOA.start();

        ObjectAnimator nQuickOA = ObjectAnimator.ofFloat(panelSearch, "translationY", -((actionHeight + space) * 2), 0)
                .setDuration(300);
        nQuickOA.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                tvPanelAction.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                panelSearch.setVisibility(View.GONE);
                tvPanelAction.setClickable(true);
            }
        });
        nQuickOA.start();

        ObjectAnimator nMineOA = ObjectAnimator.ofFloat(panelMine, "translationY", -(actionHeight + space), 0)
                .setDuration(300);
        nMineOA.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                tvPanelAction.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                panelMine.setVisibility(View.GONE);
                tvPanelAction.setClickable(true);
            }
        });
        nMineOA.start();

        // The icon text switches right away, while the panels are still sliding back.
        tvPanelAction.setText(R.string.icon_custom_close);
    }

    /**
     * 向上平移动画
     */
    public static void slideUp(View view) {
        // Starts 30% of the view's own height below its position and slides up into place. Without
        // fillAfter the view keeps its layout position afterwards.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.3f,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * 向下平移动画
     */
    public static void slideDown(View view) {
        // Slides 30% of the view's own height downward. Because fillAfter is not set, the view
        // snaps back to its layout position when the animation ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.3f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

}
