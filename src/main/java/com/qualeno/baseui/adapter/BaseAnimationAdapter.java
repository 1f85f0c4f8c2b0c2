/*
 * Base RecyclerView adapter that plays subclass-supplied animators on a row's item view when it is
 * bound. While firstOnly is set, a row is animated only if its position is past the highest one
 * already animated, so scrolling back over earlier rows does not replay them.
 */
package com.qualeno.baseui.adapter;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.helper.utils.anim.ViewAnimUtils;

/**
 * desc: 支持列表项进入动画的 Adapter 基类
 */
public abstract class BaseAnimationAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private int duration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Highest adapter position animated so far; -1 lets position 0 animate on its first bind, and
     * setStartPosition(4) would skip positions 0 to 4.
     */
    private int lastAnimatedPosition = -1;
    private boolean animationEnabled = false;
    private boolean firstOnly = true;

    /**
     * Does nothing while animationEnabled is false, the default; subclasses that override this
     * must call it to keep the animation.
     */
    @Override
    public void onBindViewHolder(T holder, int position) {
        if (animationEnabled) {
            int adapterPosition = holder.getAdapterPosition();
            // With firstOnly true, after rows 0 to 5 have animated, rebinding row 3 goes to the
            // else branch.
            if (!firstOnly || adapterPosition > lastAnimatedPosition) {
                for (Animator anim : getAnimators(holder.itemView)) {
                    anim.setDuration(duration).start();
                    anim.setInterpolator(interpolator);
                }
                // Set after every animation, so with firstOnly false it holds the latest bound row
                // rather than the highest.
                lastAnimatedPosition = adapterPosition;
            } else {
                ViewAnimUtils.clear(holder.itemView);
            }
        }
    }

    /**
     * Called on each animated bind; every returned animator is given the shared duration and
     * interpolator.
     */
    protected abstract Animator[] getAnimators(View view);

    public void setDuration2(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setStartPosition(int start) {
        lastAnimatedPosition = start;
    }

    public void setFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }
}
