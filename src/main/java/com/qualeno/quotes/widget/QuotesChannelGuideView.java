/*
 * Shows a full-screen guide overlay for the channel screen. show() adds a new instance to the
 * activity's decor view. The constructor inflates quotes_view_channel_guide and binds its views
 * through ButterKnife (QuotesChannelGuideView_ViewBinding). Tapping either the close text or the
 * root layout removes the overlay from its parent.
 */
package com.qualeno.quotes.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;

public class QuotesChannelGuideView extends FrameLayout {
    @BindView(R2.id.ic_channel_guide_close)
    TextView tvIKnow;
    @BindView(R2.id.rl_parent)
    RelativeLayout rlParent;
    public static final String QUOTES_CHANNEL_GUIDE_KEY = "Quotes_Channel_Guide";

    public QuotesChannelGuideView(@NonNull Context context) {
        this(context, null);
    }

    public QuotesChannelGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuotesChannelGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Inflation must happen before binding, because ButterKnife looks the ids up in the
        // inflated children and throws if a required view is missing.
        inflate(getContext(), doGetContentViewId(), this);
        ButterKnife.bind(this);
        tvIKnow.setOnClickListener(view -> {
            dismiss();
        });
        rlParent.setOnClickListener(view -> {
            dismiss();
        });
    }

    private int doGetContentViewId() {
        return R.layout.quotes_view_channel_guide;
    }

    private void dismiss() {
        cleanParent(this);
    }


    /**
     * A null child, or a view whose parent is not a ViewGroup (including a detached view), leaves
     * the hierarchy unchanged. Calling it twice is therefore harmless.
     */
    public static void cleanParent(View child) {
        if (child == null) {
            return;
        }
        if (child.getParent() != null && child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
    }

    /**
     * Each call adds another overlay. Nothing here checks whether one is already showing.
     */
    public static void show(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        // rect.height() + rect.top equals the visible frame's bottom edge. For example, top 24 and
        // height 776 give an overlay 800 px tall.
        int screenHeight = rect.height() + statusBarHeight;
        rootView.addView(new QuotesChannelGuideView(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight));

    }
}
