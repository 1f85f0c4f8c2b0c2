/*
 * Base for dialogs that inflate their layout from getLayoutId in onCreate and can animate in on
 * start and out on dismiss. Show and dismiss animations are built at construction, and the dismiss
 * animation's listener completes the real dismiss after it ends. With animated false, as set here,
 * onStart plays nothing and dismiss closes at once through Dialog.dismiss.
 */
package me.wangyuwei.thoth.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import me.wangyuwei.thoth.R;

public abstract class LoadingDialogBase extends Dialog {
    protected View contentView;
    private View animatedView;
    private AnimationSet showAnimation;
    private AnimationSet dismissAnimation;
    private boolean animated = false;

    public LoadingDialogBase(Context context) {
        // Uses the library's loading-dialog style when no theme is given.
        super(context, R.style.thoth_LoadingDialog);
        init();
    }

    public LoadingDialogBase(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        showAnimation = LoadingAnimations.createShowAnimation(getContext());
        dismissAnimation = LoadingAnimations.createDismissAnimation(getContext());
        setupAnimationListener();
    }

    protected abstract int getLayoutId();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and installed as the whole dialog content; subclasses find their
        // views through contentView after calling super.
        contentView = View.inflate(getContext(), getLayoutId(), null);
        setContentView(contentView);
    }

    private void animateIn(boolean animated) {
        if (animated) {
            animatedView.startAnimation(showAnimation);
        }
    }
    private void animateOut(boolean animated) {
        if (animated)
            animatedView.startAnimation(dismissAnimation);
        else
            super.dismiss();
    }

    private void setupAnimationListener() {
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers the real dismiss until after the animation callback has returned.
                animatedView.post(new Runnable() {
                    @Override
                    public void run() {
                        finishDismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        animateIn(animated);
    }

    @Override
    public void dismiss() {
        animateOut(animated);
    }

    private void finishDismiss() {
        // Calls Dialog.dismiss directly, skipping this class's override, so the dismiss animation
        // does not start again.
        super.dismiss();
    }
}
