/*
 * Looks up views by id or tag, under an Activity or a root view, and sets text, colours, images,
 * backgrounds, visibility and click handlers on them through chained calls that each return the
 * holder. Every id-based setter goes through findView, which caches each view it finds in a
 * SparseArray, so later calls for the same id skip the hierarchy search. setActivity or
 * setRootView must come first: each creates a fresh cache, and without either the cache stays null
 * and findView returns null. Click and long-click listeners are stored first and then handed to
 * the listed views.
 */
package com.qualeno.baseui.holder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

public class ViewHolder {
    /**
     * Maps a view id to the view found for it; replaced rather than cleared by setActivity and
     * setRootView, so views from the previous search root never answer later lookups.
     */
    private SparseArray viewCache;
    /**
     * Shared by the setClickListeners and setClickIds overloads and read when they run, so a later
     * setClickListener does not reach views that are already bound.
     */
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private Activity activity;
    private View rootView;

    public ViewHolder(){

    }

    /**
     * When an Activity is set, findView and findViewByTag search it even if a root view is also
     * set, while getRootView still prefers the root view.
     */
    public ViewHolder setActivity(Activity activity) {
        this.activity = activity;
        this.viewCache = new SparseArray();
        return this;
    }

    public ViewHolder setRootView(View rootView) {
        this.rootView = rootView;
        this.viewCache = new SparseArray();
        return this;
    }

    /**
     * Falls back to the Activity's content frame when no root view is set, and gives null when
     * neither is set; the drawable-resource setters take their context from here, so they need one
     * of the two set.
     */
    public View getRootView() {
        if (this.rootView != null) {
            return this.rootView;
        }

        if (this.activity != null) {
            return this.activity.findViewById(android.R.id.content);
        }
        return null;
    }

    /**
     * Needed when the views under the same root are replaced, since cached entries would otherwise
     * still be returned for their ids.
     */
    public ViewHolder clearCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
        return this;
    }

    public ViewHolder setClickListener(View.OnClickListener s) {
        this.clickListener = s;
        return this;
    }

    /** bindClick under the name older row holders call it. */
    public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        return bindClick(id, listener);
    }

    /**
     * The id must resolve to a view, as there is no null check before the listener is set.
     */
    public ViewHolder bindClick(int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
        return this;
    }

    /**
     * Views are passed in directly, so no lookup or cache is involved; every element must be
     * non-null.
     */
    public ViewHolder setClickListeners(View... view){
        for (int i = 0; i < view.length; i++) {
            (view[i]).setOnClickListener(clickListener);
        }
        return this;
    }
    /**
     * Ids that resolve to no view are skipped silently.
     */
    public ViewHolder setClickListeners(int... ids) {
        for (int i = 0; i < ids.length; i++) {
            View v = findView(ids[i]);
            if (v != null) {
                v.setOnClickListener(clickListener);
            }
        }
        return this;
    }

    public ViewHolder setOnClickListeners(int... ids) {
        return setClickListeners(ids);
    }

    /** The views of ids send their clicks to the listener of setClickListener. */
    public ViewHolder setClickIds(int... ids) {
        return setClickListeners(ids);
    }

    /**
     * Needs the id to resolve to a TextView; setText2 is the variant that skips a missing view.
     */
    public ViewHolder setText3(int id, CharSequence text) {
        TextView textView = findView(id);
        textView.setText(text);
        return this;
    }

    public ViewHolder setLongClickListeners(View... view) {
        for (int i = 0; i < view.length; i++) {
            view[i].setOnLongClickListener(longClickListener);
        }
        return this;
    }

    public ViewHolder setBackgroundRes(int id, int res) {
        View view = findView(id);
        view.setBackgroundResource(res);
        return this;
    }

    /**
     * Hands the URL and both resource ids to ImageLoader.loadImage unchanged and returns nothing,
     * so it ends a call chain; the view for the id must be a WscnImageView, or the assignment
     * throws ClassCastException.
     */
    public void loadImage(String url, int id, int fallback, int defaultResId){
        WscnImageView imageView = findView(id);
        ImageLoader.loadImage(url, imageView, fallback, defaultResId);
    }

    public ViewHolder setLongClickListeners(int... ids) {
        for (int i = 0; i < ids.length; i++) {
            View v = findView(ids[i]);
            if (v != null) {
                v.setOnLongClickListener(longClickListener);
            }
        }
        return this;
    }

    /**
     * The cast to T is unchecked, so a view of the wrong type passes through here and fails with
     * ClassCastException where the caller assigns it. A miss is not cached, so a view added to the
     * hierarchy later is still found on a later call.
     */
    public <T extends View> T findView(int id) {
        T view = null;
        try {
            view = (T) viewCache.get(id);
            if (view == null) {
                if (activity != null) {
                    view = (T) activity.findViewById(id);
                } else {
                    view = (T) rootView.findViewById(id);
                }
                if (view != null) {
                    viewCache.put(id, view);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    public <T extends View> T getView(int id) {
        return findView(id);
    }

    public <T extends View> T find(int id) {
        return findView(id);
    }

    public <T extends View> T findViewById(int id) {
        return findView(id);
    }

    /**
     * With an Activity set this searches the Activity's window, otherwise the root view. The
     * result is null when no view has the tag.
     */
    public <T extends View> T findViewByTag(Object tag) {
        T view = null;
        try {
            if (activity != null) {
                // Tag lookups are not cached, unlike id lookups; the whole decor view is searched,
                // which includes the window decoration around the content frame.
                view = (T) activity.getWindow().getDecorView().findViewWithTag(tag);
            }
            if (activity == null) {
                view = (T) rootView.findViewWithTag(tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /** setText3 under the name the screens call. */
    public ViewHolder setText(int id, CharSequence text) {
        return setText3(id, text);
    }

    public ViewHolder setText2(int id, String text) {
        TextView textView = findView(id);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    public ViewHolder setTextRes(int id, int resId) {
        TextView textView = findView(id);
        if (textView != null) {
            textView.setText(resId);
        }
        return this;
    }

    /**
     * The same as setTextRes: the text of a string resource (quotes headers call it this way).
     */
    public ViewHolder setText(int id, int resId) {
        // Because this overload takes an int, setText(id, 42) looks up string resource 42 instead
        // of showing "42"; numbers meant as text must be turned into a string first.
        return setTextRes(id, resId);
    }

    /**
     * The same as setTextColorRes: the colour of a colour resource.
     */
    public ViewHolder setTextColor(int id, int colorRes) {
        return setTextColorRes(id, colorRes);
    }

    /**
     * colorRes is a colour resource id, resolved with ContextCompat.getColor on the TextView's own
     * context.
     */
    public ViewHolder setTextColorRes(int id, int colorRes) {
        TextView textView = findView(id);
        if (textView != null) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
        }
        return this;
    }

    /**
     * Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB": "#FF0000" gives opaque red,
     * 0xFFFF0000; a string it can't parse throws IllegalArgumentException out of this method.
     */
    public ViewHolder setTextColor(int id, String colorStr) {
        TextView textView = findView(id);
        if (textView != null) {
            textView.setTextColor(Color.parseColor(colorStr));
        }
        return this;
    }

    /**
     * The size is in scaled pixels, so 14 shows as 14sp and follows the user's font-scale setting.
     */
    public ViewHolder setTextSize(int id, float size) {
        TextView textView = findView(id);
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        return this;
    }

    /**
     * The drawable is resolved with the root view's context, not the ImageView's.
     */
    public ViewHolder setImageDrawableRes(int id, int drawableRes) {
        ImageView imageView = findView(id);
        if (imageView != null) {
            imageView.setImageDrawable(ContextCompat.getDrawable(getRootView().getContext(), drawableRes));
        }
        return this;
    }

    public ViewHolder setImageDrawable(int id, Drawable drawable) {
        ImageView imageView = findView(id);
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
        return this;
    }

    /**
     * visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public ViewHolder setVisibility(int id, int visibility) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public ViewHolder setAlpha(int id, float alpha) {
        View view = findView(id);
        if (view != null) {
            view.setAlpha(alpha);
        }
        return this;
    }

    /**
     * An ImageView gets the resource both as its image and as its background; any other view gets
     * it only as its background.
     */
    public ViewHolder setImageAndBackgroundRes(int id, int res) {
        View view = findView(id);
        if (view == null) return this;
        if (view instanceof ImageView)
            ((ImageView) view).setImageResource(res);
        if (view != null)
            view.setBackgroundResource(res);
        return this;
    }

    /**
     * Like setImageAndBackgroundRes, but the background goes through ContextCompat.getDrawable
     * with the root view's context; a missing view fails both the instanceof and the null check
     * and is skipped.
     */
    public ViewHolder setBackgroundDrawableRes(int id, int res) {
        View view = findView(id);
        if (view instanceof ImageView)
            ((ImageView) view).setImageResource(res);
        if (view != null)
            view.setBackground(ContextCompat.getDrawable(getRootView().getContext(), res));
        return this;
    }

    /**
     * color is a packed ARGB int such as 0xFF00FF00, not a resource id; setBackgroundRes takes
     * resources.
     */
    public ViewHolder setBackgroundColor(int id, int color) {
        View view = findView(id);
        if (view != null) {
            view.setBackgroundColor(color);
        }
        return this;
    }

    public ViewHolder setBackgroundColor(int id, String colorStr) {
        View view = findView(id);
        if (view != null) {
            view.setBackgroundColor(Color.parseColor(colorStr));
        }
        return this;
    }

    public ViewHolder setEnabled(int id, boolean enabled) {
        View view = findView(id);
        if (view != null) {
            view.setEnabled(enabled);
        }
        return this;
    }

    // 获取各种View
    public TextView getTextView(int id) {
        // These typed getters only fix T through their return type, so a view of another class
        // makes the getter itself throw ClassCastException.
        return findView(id);
    }

    public ImageView getImageView(int id) {
        return findView(id);
    }

    public Button getButton(int id) {
        return findView(id);
    }

    public EditText getEditText(int id) {
        return findView(id);
    }

    public LinearLayout getLinearLayout(int id) {
        return findView(id);
    }

    public RelativeLayout getRelativeLayout(int id) {
        return findView(id);
    }

    public WebView getWebView(int id) {
        return findView(id);
    }

    public ViewPager getViewPager(int id) {
        return findView(id);
    }
}
