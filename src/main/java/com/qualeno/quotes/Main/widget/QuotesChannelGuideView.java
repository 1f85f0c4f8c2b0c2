/*
 * A full-screen overlay inflates a guide layout, binds its close text and parent container through
 * ButterKnife, and removes itself from its parent when either one is tapped. The static show
 * method adds a new instance straight to the activity's decor view, so it covers everything the
 * activity draws. The overlay is sized to the visible display frame plus the status bar height.
 * Dismissal goes through cleanParent, which detaches a view from a ViewGroup parent and does
 * nothing otherwise.
 */
package com.qualeno.quotes.Main.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;

public class QuotesChannelGuideView extends FrameLayout{
    public final static String QUOTES_CHANNEL_GUIDE_KEY = "Quotes_Channel_Guide";

    @BindView(R2.id.ic_channel_guide_close)
    TextView tvIKnow;
    @BindView(R2.id.rl_parent)
    RelativeLayout rlParent;

    public static void show(Activity activity){
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        Rect viewBounds = new Rect();
        rootView.getWindowVisibleDisplayFrame(viewBounds);
        int statusBarHeight = viewBounds.top;
        int intHeight = viewBounds.height();
        // Width -1 is MATCH_PARENT. The height adds the top inset back to the visible height: a
        // top of 72 and a visible height of 2000 give 2072, from the screen top to the bottom of
        // the visible frame.
        rootView.addView(new QuotesChannelGuideView(activity), new ViewGroup.LayoutParams(-1, intHeight + statusBarHeight));
    }

    public QuotesChannelGuideView(@NonNull Context context) {
        this(context, null);
    }

    public QuotesChannelGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuotesChannelGuideView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), doGetContentViewId(), this);
        // Binding must follow the inflate so that both ids already exist in this view's hierarchy;
        // the two listeners below need both fields to be non-null.
        ButterKnife.bind(this);
        tvIKnow.setOnClickListener(v-> dismiss());
        rlParent.setOnClickListener(v-> dismiss());
    }

    private int doGetContentViewId() {
        return R.Layouts.quotes_view_channel_guide;
    }

    private void dismiss(){
        QuotesChannelGuideView.cleanParent(this);
    }

    /**
     * This is static so it can detach any view. A null view, or one with no parent or a parent
     * that is not a ViewGroup, is left untouched, so calling it twice is harmless.
     */
    public static void cleanParent(View view) {
        if (view != null) {
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
