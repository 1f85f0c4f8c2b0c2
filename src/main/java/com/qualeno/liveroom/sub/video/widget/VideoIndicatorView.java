/*
 * Action bar overlay for the video player. It inflates live_room_actionbar into itself, binds the
 * back, share, favourite, title and more icons through ButterKnife, and pads its first child down
 * by the status bar height. Callers fill it with setTitle, addListener, setFav and setFavListener.
 * onWindowChange switches which icons show for portrait or landscape.
 */
package com.qualeno.liveroom.sub.video.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.customView.CheckIconView;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;

public class VideoIndicatorView extends RelativeLayout {
    @BindView(R2.id.liveroom_back)
    IconView liveRoomBack;
    @BindView(R2.id.liveroom_share)
    IconView liveRoomShare;
    @BindView(R2.id.liveroom_fav)
    CheckIconView liveRoomFav;
    @BindView(R2.id.liveroom_title)
    TextView liveRoomTitle;
    @BindView(R2.id.liveroom_more)
    IconView liveRoomMore;

    public VideoIndicatorView(Context context) {
        super(context);
        init();
    }

    public VideoIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Order matters: inflate must add the children before bind looks them up by id, and the status
     * bar padding needs the inflated child at index 0.
     */
    private void init() {
        inflate(getContext(), R.layout.live_room_actionbar, this);
        ButterKnife.bind(this);
        forceImmerseStatusBar();
    }

    public void setTitle(String title) {
        liveRoomTitle.setText(title);
    }

    public void addListener(OnClickListener onMore, OnClickListener onShare, OnClickListener onBack) {
        liveRoomMore.setOnClickListener(onMore);
        liveRoomShare.setOnClickListener(onShare);
        liveRoomBack.setOnClickListener(onBack);
    }

    public void setFav(boolean fav, boolean animated) {
        liveRoomFav.setChecked(fav,animated);
    }

    public void setFavListener(CheckIconView.OnCheckChangeListener listener) {
        liveRoomFav.setOnCheckChangeListener(listener);
    }


    // Pads the content below the status bar so it is not drawn under it
    private void forceImmerseStatusBar() {
        // Below KitKat no padding is applied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        int height = StatusBarUtils.getStatusBarHeight(getContext());
        // Index 0 is the first view that inflate added; the null check covers a layout that added
        // nothing.
        View contentView = getChildAt(0);
        if (contentView == null) return;
        contentView.setPadding(0, height, 0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including undefined, takes the landscape branch.
        onWindowChange(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Portrait hides favourite and share and shows more; landscape does the reverse. bringToFront
     * then raises this bar above its siblings in the parent.
     */
    public void onWindowChange(boolean portrait) {
        if (!portrait) {
            liveRoomFav.setVisibility(VISIBLE);
            liveRoomShare.setVisibility(VISIBLE);
            liveRoomMore.setVisibility(GONE);
        } else {
            liveRoomFav.setVisibility(GONE);
            liveRoomShare.setVisibility(GONE);
            liveRoomMore.setVisibility(VISIBLE);
        }
        bringToFront();
    }
}
