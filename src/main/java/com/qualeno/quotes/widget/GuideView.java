/*
 * Guide overlay laid over an activity's whole window. show attaches a new instance to the decor
 * view, sized to the visible window frame; the constructor inflates the layout and binds its views
 * in init, and tapping the confirm text removes the overlay and logs an event. isShowed compares
 * the app version code with a stored integer to decide whether the guide counts as already seen.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.quotes.R;

public class GuideView extends FrameLayout {

    public static String GUIDEVIEW_KEY = "Quotes_Custom_Guide";

    @BindView(R.id.tv_i_know)
    TextView tvIKnow;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;

    /**
     * Example: stored 42 with version code 42 gives true, while version code 43 gives false.
     */
    public static boolean isShowed() {
        //已记录的版本不低于当前版本时视为已显示
        return AppInfo.getVersionCode() <=
                PreferenceUtils.getInt("Quotes_Custom_Guide");
    }

    /**
     * The height top + height is the bottom edge of the visible frame, so the overlay spans from
     * the window top down to the bottom of the visible area. Example: top 72 and height 2000 give
     * a 2072-pixel overlay.
     */
    public static void show(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        Rect visibleFrame = new Rect();
        root.getWindowVisibleDisplayFrame(visibleFrame);
        int top = visibleFrame.top;
        int height = visibleFrame.height();
        root.addView(new GuideView(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, top + height));
    }

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come before ButterKnife.bind, since binding looks up tv_i_know and rl_parent
     * inside the inflated layout and fails if either is missing.
     */
    private void init() {
        inflate(getContext(), doGetContentViewId(), this);
        ButterKnife.bind(this);
        tvIKnow.setOnClickListener(v -> {
            dismiss();
            EventTracker.onEvent(getContext(), "quotation_self_done");
        });
        // 拦截点击，避免穿透到下层视图
        rlParent.setOnClickListener(v -> {
        });
    }

    private int doGetContentViewId() {
        return R.layout.quotes_view_guide_custom;
    }

    private void dismiss() {
        cleanParent(this);
    }

    /**
     * Detaches a view from its parent ViewGroup; null or already detached views are ignored, so a
     * second dismiss does nothing.
     */
    public static void cleanParent(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

}
