/*
 * Base for holders that carry one view plus layout hints (span count, span size, layout id,
 * padding) and a checked flag, all in public fields. Both constructors call init(), which copies
 * the subclass's four abstract getters into the fields and attaches the click listener, if any.
 * Later chained setters overwrite those seeded values. The context comes from UtilsContextManager
 * when the object is created.
 */
package com.qualeno.global.holder.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.qualeno.helper.utils.UtilsContextManager;

public abstract class HolderBase {

    public View view;
    /**
     * Field initializers run before the constructor body, so the inflating constructor already has
     * this context.
     */
    public Context context = UtilsContextManager.getInstance().getContext();
    public int spanCount;
    public int spanSize;
    public int layoutRes;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public boolean checked;

    public HolderBase(View view) {
        this.view = view;
        // init() calls abstract methods from the constructor. Subclass overrides therefore run
        // before the subclass's own field initializers, and must not read subclass state.
        init();
    }

    public HolderBase(int layoutRes) {
        // Inflating with a null root gives the view no parent layout params.
        view = LayoutInflater.from(context).inflate(layoutRes, null);
        init();
    }


    /** The holder's view, as the Kotlin screens call it. */
    public View getItemView() {
        return view;
    }

    public abstract int getLayoutRes();

    public abstract int getSpanSize();

    public abstract int getSpanCount();

    public abstract View.OnClickListener getClickListener();

    private void init() {
        spanCount = getSpanCount();
        spanSize = getSpanSize();
        layoutRes = getLayoutRes();
        View.OnClickListener clickListener = getClickListener();
        // A listener is attached only when both the view and the listener exist.
        if (view != null && clickListener != null) {
            view.setOnClickListener(clickListener);
        }
    }




    /**
     * The cast to the caller's T is unchecked. Assigning the result to the wrong subclass fails
     * with ClassCastException at the call site.
     */
    public <T extends HolderBase> T setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        return (T) this;
    }


    /**
     * Only stores the flag. Nothing in this class reads it.
     */
    public <T extends HolderBase> T setChecked(boolean checked) {
        this.checked = checked;
        return (T) this;
    }
}
