/*
 * Shows a full-screen forex guide overlay. It works the same way as the channel guide (show,
 * inflate, ButterKnife bind, tap to remove) but also displays the img_forex_guide drawable in a
 * WscnImageView. show() adds a new instance to the activity's decor view, sized to the bottom of
 * the visible window frame. Tapping the close text or the root layout detaches the overlay.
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

import com.facebook.drawee.drawable.ScalingUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;

public class QuotesForexGuideView extends FrameLayout {
    @BindView(R2.id.ic_channel_guide_close)
    TextView tvIKnow;
    @BindView(R2.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R2.id.wscnIv_guide)
    WscnImageView wscnIvGuide;

    public static final String QUOTES_FOREX_GUIDE_KEY = "Quotes_Forex_Guide";

    public QuotesForexGuideView(@NonNull Context context) {
        this(context, null);
    }

    public QuotesForexGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuotesForexGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        inflate(getContext(), doGetContentViewId(), this);
        ButterKnife.bind(this);
        // FIT_CENTER scales the guide image to fit inside the view while keeping its aspect ratio;
        // it is set on the hierarchy before loading.
        wscnIvGuide.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        ImageLoader.load(R.drawable.img_forex_guide, wscnIvGuide, 0);

        tvIKnow.setOnClickListener(view -> {
            dismiss();
        });
        rlParent.setOnClickListener(view -> {
            dismiss();
        });
    }

    private int doGetContentViewId() {
        return R.layout.quotes_view_forex_guide;
    }

    private void dismiss() {
        cleanParent(this);
    }


    /**
     * A null child or a detached view is a no-op, so a second tap after removal changes nothing.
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
     * Each call stacks a new overlay on the decor view; nothing checks for an existing one.
     */
    public static void show(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        // This equals the visible frame's bottom edge, so the overlay reaches from the top of the
        // window down to the bottom of the visible area.
        int screenHeight = rect.height() + statusBarHeight;
        rootView.addView(new QuotesForexGuideView(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight));

    }
}
