/*
 * Header row for the live feed, showing a time label and an importance-filter toggle. Tapping the
 * toggle, or releasing a touch in the right-hand band of the row as wide as the toggle, flips the
 * shared refresh-pending flag in CalendarRefreshState and records an analytics event. Channels of
 * type 2 are the exception: there the toggle is hidden and does nothing. The toggle's color
 * mirrors the flag and is recomputed on construction, on attach, and whenever the event bus
 * delivers FILTER_IMPORTANCE_CHANGED while the view is attached.
 */
package com.qualeno.live.subview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.live.R;
import com.qualeno.live.R2;
import com.qualeno.live.Main.model.CalendarRefreshState;
import com.qualeno.live.subview.model.LiveChannelEntity;

public class LiveHeaderView extends LinearLayout implements UpdateListener {

    @BindView(R2.id.showTime)
    TextView showTime;
    @BindView(R2.id.filterImportance)
    IconView filterImportance;

    private LiveChannelEntity channelEntity;

    public LiveHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered on attach and unregistered on detach, so a reattached view keeps receiving
        // updates.
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.header_top_date, this, true);
        ButterKnife.bind(this, this);

        filterImportance.setText(TextSpanUtils.join(new String[]{ResourceUtils.getString(R.string.live_filter_importance), " ", ResourceUtils.getString(R.string.icon_filter)}));
        filterImportance.setOnClickListener(view -> {
            filterImportance();
        });
        updateColor();
    }


    @Override
    public boolean onTouchEvent(MotionEvent action) {
        if (action.getAction() == MotionEvent.ACTION_UP) {
            // The strip is the rightmost band as wide as the toggle. For a 1000 px row and a 200
            // px toggle, a release at x = 850 toggles the filter, while one at x = 700 does not.
            boolean outRight = action.getX() > getWidth() - filterImportance.getWidth();
            boolean inLeft = action.getX() < getWidth();
            if (outRight && inLeft) {
                filterImportance();
            }
        }
        // Consumes a touch-down within the right strip so its touch-up is delivered here.
        return action.getAction() == MotionEvent.ACTION_DOWN && action.getX() > getWidth() - filterImportance.getWidth();
    }


    /**
     * Shared by the touch handler and the click listener. It does not recolor the toggle itself;
     * the color follows on the next bus update or attach.
     */
    void filterImportance() {
        if (channelEntity != null && channelEntity.type == 2) {
            return;
        }

        boolean newState = !CalendarRefreshState.INSTANCE.isRefreshPending();
        CalendarRefreshState.INSTANCE.setRefreshPending(newState);
        EventTracker.onEvent(getContext(),
                "live_interactions",
                "components",
                "只看重要");
    }

    public void isShowFilterImportance(LiveChannelEntity channelEntity) {
        this.channelEntity = channelEntity;
        // INVISIBLE rather than GONE keeps the toggle's space in the row.
        if (channelEntity != null && channelEntity.type == 2) {
            filterImportance.setVisibility(INVISIBLE);
        } else {
            filterImportance.setVisibility(VISIBLE);
        }
    }


    public void setText(String text) {
        showTime.setText(text);
    }

    @Override
    public void update(int key, Object... args) {
        updateColor();
    }

    private void updateColor() {
        if (CalendarRefreshState.INSTANCE.isRefreshPending()) {
            filterImportance.setTextColor(ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0));
        } else {
            filterImportance.setTextColor(ContextCompat.getColor(getContext(), R.color.day_mode_text_color_999999));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.FILTER_IMPORTANCE_CHANGED});
        updateColor();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LiveDataBus.getInstance().unregister(this);
    }
}
