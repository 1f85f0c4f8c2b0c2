/*
 * Builds and fills the header shown above a related-video list: a title, a time-and-guest line, a
 * like counter, a collapsible notice and a share button. The constructor inflates the layout
 * without attaching it and binds the annotated views, so callers must add getRootView() or
 * getView() to a parent themselves. updateVideo copies the like count and the like flag into
 * fields that updateLikeState and the like callbacks then share. Share clicks go to a stored
 * listener, and like clicks pass a login check before going to the presenter set through
 * setLikeManager or setPresenter.
 */
package com.qualeno.liveroom.sub.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.sub.model.ShortVideoEntity;
import com.qualeno.liveroom.sub.model.child.SummaryEntity;
import com.qualeno.liveroom.sub.presenter.ShortVideoPresenter;
import com.qualeno.rpc.RequestCallback;

public class RelatedVideoHeaderView {
    @BindView(R2.id.videoTitle)
    TextView videoTitle;
    @BindView(R2.id.videoDes)
    TextView videoDes;
    @BindView(R2.id.videoLike)
    IconView videoLike;
    @BindView(R2.id.videoDetail)
    IconView videoDetail;
    @BindView(R2.id.videoDetailDesTv)
    TextView videoDetailDesTv;
    private View rootView;

    public View getRootView() {
        return rootView;
    }

    private View.OnClickListener shareListener;

    /**
     * Passing the parent with attach set to false lets the inflater apply the parent's layout
     * params while leaving it to the caller to add the view. ButterKnife then fills the annotated
     * fields from rootView and wires the click methods.
     */
    public RelatedVideoHeaderView(ViewGroup viewGroup) {
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_room_view_related_video_header, viewGroup, false);
        ButterKnife.bind(this, rootView);
    }

    public void updateVideo(ShortVideoEntity data) {
        // A null entity hides the whole header and returns before any field or text is touched.
        if (data == null) {
            getRootView().setVisibility(View.GONE);
            return;
        } else {
            getRootView().setVisibility(View.VISIBLE);
            videoTitle.setText(data.title);
        }
        // The count and the flag are copied into fields so that a like can change them locally
        // without a reload.
        upvoteNum = data.upvote_num;
        liked = data.is_like;
        updateLikeState();
        SummaryEntity summary = data.summary;
        // Without a summary, the description, the notice and the detail label keep whatever text
        // they held before.
        if (summary == null) {
            return;
        }
        // The description is the display-time text, followed by the guest label and the guests
        // only when guests is non-empty.
        String desc = summary.display_time_text;
        if (!TextUtils.isEmpty(summary.guests)) {
            desc += (ResourceUtils.getString(R.string.live_room_guest_text) + summary.guests);
        }
        videoDes.setText(desc);
        videoDetailDesTv.setText(summary.notice);
        // The label is reset to its expand form on each bind.
        videoDetail.setText(ResourceUtils.getString(R.string.live_room_details_text) + ResourceUtils.getString(R.string.expand_open));
    }

    private int upvoteNum;
    private boolean liked;

    /**
     * The liked and unliked states differ in icon glyph and color. Both show the count after a
     * space, so a count of 12 gives the glyph, a space and "12".
     */
    private void updateLikeState() {
        if (liked) {
            videoLike.setText(ResourceUtils.getString(R.string.icon_approve) + " " + upvoteNum);
            videoLike.setTextColor(ContextCompat.getColor(videoLike.getContext(), R.color.day_mode_text_color_1482f0));
        } else {
            videoLike.setText(ResourceUtils.getString(R.string.icon_approve_un) + " " + upvoteNum);
            videoLike.setTextColor(ContextCompat.getColor(videoLike.getContext(), R.color.day_mode_text_color));
        }
    }

    @OnClick(R2.id.videoShare)
    public void share() {
        if (shareListener != null)
            shareListener.onClick(rootView);
    }

    @OnClick(R2.id.videoLike)
    public void like() {
        // A user who is not logged in stops here, and the check itself handles navigating to
        // login.
        if (!AccountManager.getInstance().checkLoginAndNavigate(videoLike.getContext(), true, null)) {
            return;
        }
        // Without a presenter the tap does nothing, not even a change of state.
        if (likeManager != null) {
            // The flag is flipped before the request is sent. likedSent keeps the value that was
            // sent, so the callbacks know which direction the request went.
            liked = !liked;
            final boolean likedSent = liked;
            likeManager.likeVideo(liked, new RequestCallback() {
                @Override
                public void onSuccess(Object data, boolean isCache) {
                    // The count moves by one in the direction that was sent, so 12 becomes 13
                    // after a like and 11 after an unlike. The button is then redrawn.
                    if (likedSent) {
                        upvoteNum++;
                    } else {
                        upvoteNum--;
                    }
                    updateLikeState();
                }

                @Override
                public void onError(int errorCode, String reason) {
                    // The flag is set back only if no later tap has changed it since this request
                    // was sent, so a newer toggle is not overwritten.
                    if (liked == likedSent) {
                        liked = !likedSent;
                    }
                }
            });
        }
    }

    @OnClick(R2.id.videoDetail)
    public void expand() {
        // isShown is true only when the notice and all its ancestors are visible, so the toggle
        // follows what the user can actually see.
        if (videoDetailDesTv.isShown()) {
            videoDetail.setText(ResourceUtils.getString(R.string.live_room_details_text) + ResourceUtils.getString(R.string.expand_open));
            videoDetailDesTv.setVisibility(View.GONE);
        } else {
            videoDetail.setText(ResourceUtils.getString(R.string.live_room_details_text) + ResourceUtils.getString(R.string.expand_close));
            videoDetailDesTv.setVisibility(View.VISIBLE);
        }
    }

    public void setShareListener(View.OnClickListener shareListener) {
        this.shareListener = shareListener;
    }

    private ShortVideoPresenter likeManager;

    public void setLikeManager(ShortVideoPresenter likeManager) {
        this.likeManager = likeManager;
    }


    /**
     * getView, bindVideo, setOnShareClickListener and setPresenter only forward to getRootView,
     * updateVideo, setShareListener and setLikeManager.
     */
    public View getView() {
        return getRootView();
    }

    public void bindVideo(ShortVideoEntity data) {
        updateVideo(data);
    }

    public void setOnShareClickListener(View.OnClickListener shareListener) {
        setShareListener(shareListener);
    }

    public void setPresenter(ShortVideoPresenter presenter) {
        setLikeManager(presenter);
    }
}
