/*
 * Shows an entrance card for a hot discussion: topic, participant count, cover image, and a
 * ViewFlipper that cycles through discussion entries every four seconds. setData fills the card
 * and keeps only the entries with text in discussEntities. initFlipper binds a first entry and
 * starts a timer that calls moveNext. moveNext uses setView to build a fresh item view and then
 * flips to it. mCurrPos is shared between setView and moveNext and tracks the last bound index.
 * The timer stops on detach and restarts on attach when entries exist.
 */
package com.qualeno.theme.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.helper.utils.rx.DelayedRunner;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.theme.ThemeResources;
import com.qualeno.theme.entity.ThemeDiscussEntity;
import com.qualeno.theme.entity.ThemeDiscussHotEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ThemeDiscussEntranceView extends RelativeLayout {

    private OverlayImageView entranceImageView;
    private TextView entranceViews;
    private TextView entranceDiscussTopic;
    private ViewFlipper viewFlipper;
    /**
     * Holds only entries whose content is non-empty. Both setView and moveNext index into this
     * list.
     */
    private ArrayList<ThemeDiscussEntity> discussEntities = new ArrayList<>();
    /**
     * Subscription for the four-second flip timer. It is null until initFlipper first runs.
     */
    private Disposable flipperDisposable;

    public ThemeDiscussEntranceView(Context context) {
        super(context);
        init(context);


    }

    public ThemeDiscussEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThemeDiscussEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater.from(context).
                inflate(ThemeResources.layout.theme_view_discuss_entrance, this);

        entranceImageView = (OverlayImageView) findViewById(ThemeResources.id.entranceImageView);
        entranceViews = (TextView) findViewById(ThemeResources.id.entranceViews);
        entranceDiscussTopic = (TextView) findViewById(ThemeResources.id.entranceDiscussTopic);
        viewFlipper = (ViewFlipper) findViewById(ThemeResources.id.viewFlipper);

    }

    public void setData(List<ThemeDiscussHotEntity> discussHotEntities) {

        // The list must hold at least one element, since get(0) is read unconditionally. Only that
        // first entry drives the card.
        ThemeDiscussHotEntity hotEntity = discussHotEntities.get(0);
        if (hotEntity == null) return;
        entranceDiscussTopic.setText(String.format("#%s#", hotEntity.discuss_title));
        // The join count is concatenated with a localized suffix string.
        entranceViews.setText(hotEntity.join_user_count + getContext().getString(ThemeResources.string
                .theme_join_discuss_users));
        // The cover is requested resized to 320 by 200 before loading.
        String url = ImageUrlUtils.resize(hotEntity.image_uri, 320, 200);

        ImageLoader.load(url, entranceImageView, 0);

        // Captured before clearing, so the method can tell whether earlier data already started
        // the timer.
        boolean isEmpty = discussEntities.isEmpty();
        discussEntities.clear();

        for (ThemeDiscussEntity discussEntity : hotEntity.discuss_items) {

            // Entries with null or empty content are dropped and never shown.
            if (!TextUtils.isEmpty(discussEntity.content)) discussEntities.add(discussEntity);
        }

        // Hidden first, so data with no usable entries leaves the flipper invisible. It is made
        // visible again only when entries exist.
        viewFlipper.setVisibility(INVISIBLE);

        if (!discussEntities.isEmpty()) {
            viewFlipper.setVisibility(VISIBLE);
            // the flipper timer is started only once, on the first non-empty data
            if (isEmpty)
                initFlipper();
        }

        // The listener is replaced on each call and captures this call's hotEntity. It tracks the
        // event and navigates only when uri is non-empty.
        setOnClickListener(v -> {
            if (!TextUtils.isEmpty(hotEntity.uri)) {
                EventTracker.onEvent(getContext(), "themes_chat");

                NavigationRouter.navigate(hotEntity.uri, getContext());
            }

        });


    }


    private void initFlipper() {

        // Binds the entry after mCurrPos before the first tick. With mCurrPos 0 and three entries
        // this binds entry 1. With a single entry, the wrap-around in setView binds entry 0.
        setView(mCurrPos, mCurrPos + 1);

        // Disposes any earlier subscription so two timers never flip the same view.
        if (flipperDisposable != null) flipperDisposable.dispose();

        // Fires every 4 seconds on the main thread for as long as the subscription lives; it is
        // disposed when the view is detached or the timer is started again.
        flipperDisposable = DelayedRunner.interval(4000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> moveNext());

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After reattaching, the timer restarts only when there are entries to show and no live
        // subscription exists.
        if (!discussEntities.isEmpty() && (flipperDisposable == null || flipperDisposable.isDisposed())) {
            initFlipper();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so moveNext is not called while the view is off screen.
        if (flipperDisposable != null) flipperDisposable.dispose();
    }

    /**
     * Index into discussEntities of the entry last bound by setView.
     */
    private int mCurrPos;

    private void moveNext() {

        // The list can be emptied by a later setData while the timer is still running.
        if (discussEntities.isEmpty()) return;

        // Adds the next entry as a new child first; showNext then animates it in, bottom to top,
        // with the out animation applied to the old one.
        setView(mCurrPos, mCurrPos + 1);

        viewFlipper.setInAnimation(getContext(), ThemeResources.anim.in_bottomtop);
        viewFlipper.setOutAnimation(getContext(), ThemeResources.anim.out_topbottom);
        viewFlipper.showNext();

    }

    /**
     * Wraps one inflated item layout. A new instance is created for every flip.
     */
    static class DiscussItemView {

        private View rootView;
        private TextView contentView;
        private WscnImageView avatarView;

        public DiscussItemView(Context context) {
            // Inflated with a null parent so the view is not attached yet. setView adds it to the
            // flipper.
            rootView = LayoutInflater.from(context).inflate(ThemeResources.layout.theme_view_discuss_entrance_item,
                    null);

            contentView = (TextView) rootView.findViewById(ThemeResources.id.discussContent);
            avatarView = (WscnImageView) rootView.findViewById(ThemeResources.id.discussAvatar);

        }

        public View getRootView() {
            return rootView;
        }

        public void bind(ThemeDiscussEntity discussEntity) {

            contentView.setText(discussEntity.content);

            // Without a user or avatar, the text is still set but no image is loaded into the
            // avatar view.
            if (discussEntity.user_info == null || TextUtils.isEmpty(discussEntity.user_info.avatar)) {
                return;
            }

            // The avatar is requested at 80 by 80 and loaded as a circle.
            String avatarUri = ImageUrlUtils.resize(discussEntity.user_info.avatar, 80, 80);

            ImageLoader.loadCircle(avatarUri, avatarView, 0, 2);
        }
    }

    private void setView(int prePos, int pos) {

        DiscussItemView discussItemView = new DiscussItemView(getContext());

        // wrap around in either direction
        if (prePos < pos && pos > (discussEntities.size() - 1)) {
            pos = 0;
        } else if (prePos > pos && pos < 0) {
            pos = discussEntities.size() - 1;
        }

        discussItemView.bind(discussEntities.get(pos));

        // Keeps the flipper at no more than three children. With two already present, the oldest
        // at index 0 is removed before the new item is appended at the end.
        if (viewFlipper.getChildCount() > 1) {
            viewFlipper.removeViewAt(0);
        }
        viewFlipper.addView(discussItemView.getRootView(), viewFlipper.getChildCount());

        // Stored so the next tick continues from this entry.
        mCurrPos = pos;

    }
}
