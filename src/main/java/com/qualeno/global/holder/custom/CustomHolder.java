/*
 * Chainable setters that style the view HolderBase inflates from paid_view_unsubscribe_custom, and
 * that set the layout, span and padding values stored in HolderBase's fields. Most view setters do
 * nothing while view is null. The text setters cast view to TextView, so they need a layout whose
 * root is a TextView. The four overrides run inside HolderBase's constructor, so a new holder
 * starts with spanCount 0, spanSize 1 and layoutRes 0, and with no click listener. The matching
 * setters replace these values afterwards.
 */
package com.qualeno.global.holder.custom;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualeno.global.R;
import com.qualeno.helper.utils.StatusBarUtils;

public class CustomHolder extends HolderBase {


    public CustomHolder() {
        // The layout id inflates the view, but init() then sets the layoutRes field to
        // getLayoutRes(), which is 0. The field stays 0 until setLayoutRes is called.
        super(R.layout.paid_view_unsubscribe_custom);
    }

    public CustomHolder setBackgroundColorRes(int id) {
        if (view != null) {
            // Resolves the colour resource against the context that HolderBase captured.
            // setBackgroundColor then replaces any drawable background with a plain colour.
            int color = ContextCompat.getColor(context, id);
            view.setBackgroundColor(color);
        }
        return this;
    }

    public CustomHolder setBackgroundRes(int id) {
        if (view != null) {
            view.setBackground(ContextCompat.getDrawable(context, id));
        }
        return this;
    }

    public CustomHolder setBackgroundColorHex(String hex) {
        if (view != null) {
            view.setBackground(StatusBarUtils.getBackgroundDrawable(hex, context));
        }
        return this;
    }

    public CustomHolder setTextColorRes(int id) {
        if (view != null) {
            int color = ContextCompat.getColor(context, id);
            ((TextView) view).setTextColor(color);
        }
        return this;
    }

    public CustomHolder setTextColorHex(String hex) {
        if (view != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            // Nothing here catches it.
            int color = Color.parseColor(hex);
            ((TextView) view).setTextColor(color);
        }
        return this;
    }

    public CustomHolder setText(CharSequence text) {
        if (view != null) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    /** The text's style, a Typeface style such as Typeface.BOLD. */
    public CustomHolder setTextStyle(int style) {
        if (view != null) {
            ((TextView) view).setTypeface(null, style);
        }
        return this;
    }

    /** Same as setText. */
    public CustomHolder setText4(CharSequence text) {
        return setText(text);
    }

    /**
     * The gaps around the view in its row, in px: UnSubscribeView lays the holder out with them as
     * its margins.
     */
    public CustomHolder setMargins(int left, int top, int right, int bottom) {
        // Stores the values only in HolderBase's padding fields. The view's own padding and layout
        // params are not touched.
        return setPadding(left, top, right, bottom);
    }

    public CustomHolder setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }


    public CustomHolder setOnClickListener(View.OnClickListener onClickListener) {
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
        return this;
    }

    public CustomHolder setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    /** A text colour resource (as setTextColorRes). */
    public CustomHolder setTextColor(int id) {
        return setTextColorRes(id);
    }

    /** The holder's share of the row (as setSpanSize). */
    public CustomHolder setWeight(int weight) {
        return setSpanSize(weight);
    }

    public CustomHolder setSpanSize(int spanSize) {
        this.spanSize = spanSize;
        return this;
    }

    public CustomHolder setVisibility(int visibility) {
        view.setVisibility(visibility);
        return this;
    }

    @Override
    public int getLayoutRes() {
        // HolderBase.init() calls this during construction to seed the layoutRes field.
        return 0;
    }

    @Override
    public int getSpanSize() {
        // Seeds spanSize with 1 during construction. setSpanSize or setWeight changes it later.
        return 1;
    }

    @Override
    public int getSpanCount() {
        return 0;
    }

    @Override
    public View.OnClickListener getClickListener() {
        // Returning null makes init() skip attaching a listener. setOnClickListener adds one
        // later.
        return null;
    }
}
