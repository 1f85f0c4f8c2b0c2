/*
 * A 45dp-high title bar for the podcast list. It holds a back icon, a tappable title that toggles
 * an expanded state, and right-side buttons that open the cache page and share the current day's
 * podcast. Title taps flip isOpen and report it to an IsOpenCallback. setTitleText renders the
 * title using the isOpen value of the moment it is called. Sharing needs a PodcastByDateEntity set
 * through setPodcastItemEntity.
 */
package com.qualeno.podcast.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.podcast.R;
import com.qualeno.podcast.R2;
import com.qualeno.podcast.model.PodcastByDateEntity;
import com.qualeno.podcast.model.PodcastShareEntity;
import com.qualeno.podcast.util.PodcastAudioHelper;
import com.qualeno.share.ShareHelper;

public class PodcastListTopView extends LinearLayout {
    /**
     * The expanded state of the title, flipped by responseToTitleClick and read by setTitleText.
     */
    public boolean isOpen;

    @BindView(R2.id.icon_back)
    IconView iconBack;
    @BindView(R2.id.title)
    IconView title;
    @BindView(R2.id.native_audio)
    View nativeAudio;
    @BindView(R2.id.share)
    View share;

    private IsOpenCallback callback;

    @OnClick(R2.id.native_audio)
    void responseToRight() {
        // Opens a fixed route through UrlRouter, whichever podcast is shown.
        UrlRouter.open("https://news.example/podcast/cache");
    }

    PodcastByDateEntity itemEntity;

    @OnClick(R2.id.share)
    void responseToShare() {

        // An unset entity, a null item list and an empty list all end in the same nothing-to-share
        // toast.
        if (itemEntity == null || itemEntity.items == null || itemEntity.items.size() <= 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.podcast_nothing_share));
        } else {

            // Casts the context directly, so here the view must sit in an Activity context, unlike
            // the back button, which checks first.
            ShareHelper.share((Activity) getContext(), new PodcastShareEntity(itemEntity), null);
        }
    }

    public PodcastListTopView(Context context) {
        super(context, null);
    }

    public PodcastListTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setListener();
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // -1 is MATCH_PARENT width; the height is fixed at 45dp converted to pixels.
        LayoutParams params = new LayoutParams(-1, DensityUtils.dip2px(45));
        View view = LayoutInflater.from(context).inflate(R.layout.podcast_view_list_top, this, false);
        addView(view, params);
        ButterKnife.bind(this, this);
    }

    public void setTitleText(String title) {
        this.title.setText(PodcastAudioHelper.buildExpandText(getContext(), title, isOpen));
    }

    private void setListener() {
        // iconBack and title get plain listeners here rather than through the binding, so this
        // must follow ButterKnife.bind in init, which fills the fields.
        iconBack.setOnClickListener(view -> responseToIconBack());
        title.setOnClickListener(view -> responseToTitleClick());
    }

    private void responseToIconBack() {
        if (getContext() == null) return;
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.onBackPressed();
        }
    }

    public void responseToTitleClick() {
        isOpen = !isOpen;
        if (callback != null) {
            callback.isOpen(isOpen);
        }
    }

    public void setIsOpenCallback(IsOpenCallback callback) {
        this.callback = callback;
    }

    public void setPodcastItemEntity(PodcastByDateEntity itemEntity) {
        this.itemEntity = itemEntity;
    }


    public interface IsOpenCallback {
        void isOpen(boolean isOpen);
    }

    public void isShowRightBtn(int visibility) {
        nativeAudio.setVisibility(visibility);
        share.setVisibility(visibility);
    }
}
