/*
 * A frame layout that turns a front image by 90 degrees and shows a back image. RotateStateManager
 * decides for each type and id pair which path runs. The constructors add the front image from a
 * layout attribute, hidden. Each size change rebuilds the turn animation. dealBusiness either
 * shows the back image at once, or marks the pair and loads the back image through a callback that
 * holds this view.
 */
package com.qualeno.weex.widget.rotateview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qualeno.weex.R;
import com.qualeno.weex.utils.ImageLoader;
import com.qualeno.weex.utils.AnimLogger;
import com.qualeno.weex.utils.RotateStateManager;

public class WeexRotateImageView extends FrameLayout {

    ImageView frontView;
    ImageView backView;
    /**
     * The value is in milliseconds. It is applied only when onSizeChanged builds firstAnimation,
     * so a change takes effect after the next size change.
     */
    int duration = 1000;
    /**
     * Null until the first onSizeChanged, so the startAnim methods should only be called after
     * layout.
     */
    private Rotate3dAnimation firstAnimation;

    /**
     * Every constructor chains here. Both image views exist before init runs, so init can set the
     * front drawable.
     */
    public WeexRotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        frontView = new ImageView(getContext());
        backView = new ImageView(getContext());
        init(attrs);
    }

    public WeexRotateImageView(Context context) {
        this(context, null);
    }

    public WeexRotateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * recycle runs in a finally block, so the TypedArray is returned even if getDrawable throws.
     * The back view is not added here.
     */
    private void init(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.WeexRotateImageView);
        try {
            frontView.setImageDrawable(array
                    .getDrawable(R.styleable.WeexRotateImageView_riv_front_src));
        } finally {
            array.recycle();
        }
        frontView.setVisibility(View.INVISIBLE);
        addChildView(frontView);
    }

    @Override
    protected void onSizeChanged(int newWidht, int newHeight, int oldWidht, int oldHeight) {
        super.onSizeChanged(newWidht, newHeight, oldWidht, oldHeight);
        // Rebuilt on every size change so the pivot follows the view: at 200x400 it turns 0 to 90
        // degrees about (100, 200).
        firstAnimation = new Rotate3dAnimation(0, 90, newWidht / 2, newHeight / 2, 0, false);
        Log.d("Test", String.valueOf(newWidht) + "   =>   " + String.valueOf(newHeight));
        firstAnimation.setDuration(duration);
        // The listener gets this view and the new size, and a new listener is made with each
        // animation.
        firstAnimation.setAnimationListener(new FlipAnimationListener(this,newWidht,newHeight));
    }

    final void addChildView(View view) {
        addView(view);
    }

    final void startAnim() {
        if (frontView != null) {

            frontView.startAnimation(firstAnimation);
        }
    }

    /**
     * dur is a delay before the animation starts, not its length. The runnable is posted to this
     * view's message queue.
     */
    final void startAnim(long dur) {
        if (this != null) {
            postDelayed(new StartFrontAnimationRunnable(this), dur);
        }
    }

    private void setBackViewUrlWithAnimation(String url) {
        // The image loads asynchronously, and the callback gets this view.
        ImageLoader.loadImage(url, new BackImageLoadCallback(this));
    }

    private void setBackViewUrl(String url) {
        // Shows the image directly, with no animation.
        ImageLoader.displayImage(url, backView);
    }

    /**
     * 回调后的业务
     *
     * @param postRotateBean
     */
    public void dealBusiness(PostRotateBean postRotateBean) {
        // Pairs already rotated skip the animation. They pick backImageUrl or backUrl, hide the
        // front and show the back.
        if (RotateStateManager.getInstance().isRotated(postRotateBean.type, postRotateBean.id)) {
            if (RotateStateManager.getInstance().useBackImageUrl(postRotateBean.type, postRotateBean.id)) {
                setBackViewUrl(postRotateBean.backImageUrl);
            } else {
                setBackViewUrl(postRotateBean.backUrl);
            }
            frontView.setVisibility(View.INVISIBLE);
            // The parent check stops the back view from being added twice; addView rejects a child
            // that already has a parent.
            if (backView.getParent() == null) {
                addChildView(backView);
            }
            AnimLogger.log("@=>已经转过");
        } else {
            // The pair is marked before the load starts, so later calls for this pair take the
            // branch above whenever the manager reports it as rotated.
            RotateStateManager.getInstance().markRotated(postRotateBean.type, postRotateBean.id);
            AnimLogger.log("@=>未转过");
            // The front face is made visible here so it can be the face that turns.
            frontView.setVisibility(View.VISIBLE);
            setBackViewUrlWithAnimation(postRotateBean.backUrl);
        }
    }

}
