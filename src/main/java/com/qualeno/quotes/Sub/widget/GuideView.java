package com.qualeno.quotes.Sub.widget;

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

import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.quotes.R;

public class GuideView extends FrameLayout {
    public static String GUIDEVIEW_KEY = "Quotes_Custom_Guide";
    @BindView(R.id.tv_i_know)
    TextView tvIKnow;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;

    public static boolean isShowed() {
        // True when the int stored under the guide key is at least the current version code; for
        // example, stored 120 with version 120 gives true, while version 121 gives false.
        if (AppInfo.getVersionCode() <= PreferenceUtils.getInt("Quotes_Custom_Guide")) {
            return true;
        }
        return false;
    }

    public static void show(Activity con) {
        ViewGroup decorView = (ViewGroup) con.getWindow().getDecorView();
        Rect frame = new Rect();
        decorView.getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int barHeight = frame.height();
        GuideView guideView = new GuideView(con);
        // frame.top plus frame.height() equals the visible frame's bottom edge, so the overlay
        // covers everything from the screen top to the end of the visible area.
        decorView.addView(guideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight + barHeight));
    }


    public GuideView(@NonNull Context context) {
        this(context, null);
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), doGetContentViewId(), this);
        // Binding must follow inflate, because the bound views exist only once the layout has been
        // inflated into this view.
        ButterKnife.bind(this);
        tvIKnow.setOnClickListener(v -> {
            dismiss();
            EventTracker.onEvent(getContext(), "quotation_self_done");
        });
        // The empty click listener makes the root consume taps, so they do not reach the views
        // beneath the overlay.
        rlParent.setOnClickListener(v -> {
        });


    }

    private int doGetContentViewId() {
        return R.layout.quotes_view_guide_custom;
    }

    private void dismiss() {
        cleanParent(this);
    }

    public static void cleanParent(View view) {
        // A null view or a view with no parent is ignored, and a parent that is not a ViewGroup is
        // left untouched.
        if (view != null && view.getParent() != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
