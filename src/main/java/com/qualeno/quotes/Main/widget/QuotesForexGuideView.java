/*
 * A full-screen guide overlay inflates its layout and binds a close text, a parent container and
 * an image view. It loads a fixed drawable into the image and removes itself when the close text
 * or the container is tapped. show adds a new instance to the activity's decor view, sized to the
 * visible frame plus the status bar height. Each call to show adds another instance; nothing here
 * looks for one already attached. Dismissal goes through cleanParent, which detaches the view only
 * from a ViewGroup parent.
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

import com.facebook.drawee.drawable.ScalingUtils;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;

public class QuotesForexGuideView extends FrameLayout {
    public final static String QUOTES_FOREX_GUIDE_KEY = "Quotes_Forex_Guide";

    @BindView(R2.id.ic_channel_guide_close)
    TextView tvIKnow;
    @BindView(R2.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R2.id.wscnIv_guide)
    WscnImageView wscnIvGuide;

    public static void show(Activity activity){
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        Rect viewBounds = new Rect();
        rootView.getWindowVisibleDisplayFrame(viewBounds);
        int statusBarHeight = viewBounds.top;
        int intHeight = viewBounds.height();
        // Width -1 is MATCH_PARENT. The height is the visible height plus the top inset: a top of
        // 72 and a height of 2000 give 2072, reaching from the screen top.
        rootView.addView(new QuotesForexGuideView(activity), new ViewGroup.LayoutParams(-1, intHeight + statusBarHeight));
    }

    public QuotesForexGuideView(@NonNull Context context) {
        this(context, null);
    }

    public QuotesForexGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuotesForexGuideView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), doGetContentViewId(), this);
        // The image view is null until this bind runs, so the scale type and image load must come
        // after it.
        ButterKnife.bind(this);
        // FIT_CENTER scales the image to fit inside the view bounds and keeps its aspect ratio, so
        // the whole guide image stays visible whatever the screen shape.
        wscnIvGuide.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        ImageLoader.display(R.Drawables.img_forex_guide, wscnIvGuide, 0);
        tvIKnow.setOnClickListener(v-> dismiss());
        rlParent.setOnClickListener(v-> dismiss());
    }

    private int doGetContentViewId() {
        return R.Layouts.quotes_view_forex_guide;
    }

    private void dismiss(){
        QuotesForexGuideView.cleanParent(this);
    }

    /**
     * A null view, or one with no ViewGroup parent, is ignored, so a repeated dismiss does
     * nothing.
     */
    public static void cleanParent(View view) {
        if (view != null) {
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
