/*
 * Hosts a live stream player for one room. A LiveVideoController is bound to the WscnVideoView
 * from the layout and given playerListener, which routes favourite toggles, back, share and mode
 * changes back to the activity and presenter. The presenter drives the screen through showRoom and
 * the other LiveRoomView callbacks. The controller pauses on stop, resumes on start and is
 * released when the view is destroyed, and orientation changes are forwarded to it.
 */
package com.qualeno.liveroom.sub;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.media.FloatVideoPermissionHelper;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.main.model.LiveRoomEntity;
import com.qualeno.liveroom.sub.view2.LiveRoomView;
import com.qualeno.liveroom.sub.presenter.StreamVideoPresenter;
import com.qualeno.liveroom.sub.video.widget.WscnVideoView;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareHelper;
import com.qualeno.share.dialog.ShareFavDialog;

public class StreamVideoFragment extends BaseFragment implements LiveRoomView {
    private static final String TAG = StreamVideoFragment.class.getSimpleName();
    private LiveVideoController player;
    protected WscnVideoView videoView;
    private LiveVideoController.VideoPlayerListener playerListener = new LiveVideoController.VideoPlayerListener() {
        @Override
        public void onFavToggled(boolean fav) {
            ((StreamVideoPresenter) mPresenter).setFavorite(fav);
        }

        @Override
        public void onBack() {
            getActivity().onBackPressed();
        }

        // A non-empty image URL is resized in place on the entity through ImageUrlUtils with a
        // width of 200 before sharing; an empty one is passed on unchanged.
        @Override
        public void onShareResult(ShareEntity entity, SHARE_MEDIA share_media) {
            String imageUrl = entity.imageUrl;
            if (!TextUtils.isEmpty(imageUrl)) {
                entity.imageUrl = ImageUrlUtils.resize(imageUrl, 200, 0);
            }
            ShareHelper.shareTo(getActivity(), entity, share_media, null);
        }

        @Override
        public void onShare(Bundle arguments, boolean faved) {
            ShareFavDialog shareDialog = new ShareFavDialog();
            shareDialog.setArguments(arguments);
            // The extra action mirrors the current state. When faved it shows the faved label and
            // icon and a click sets favourite to false; when not faved it shows the reverse and a
            // click sets it to true.
            shareDialog.addAction(ResourceUtils.getString(faved ? R.string.live_room_faved_text : R.string.live_room_fav_text),
                    faved ? R.drawable.faved : R.drawable.fav, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((StreamVideoPresenter) mPresenter).setFavorite(!faved);
                        }
                    });
            shareDialog.show(getActivity().getSupportFragmentManager(), "");
        }

        @Override
        public void onModeChanged(int mode) {
            // mode is passed straight to setRequestedOrientation, so it has to be an ActivityInfo
            // orientation constant.
            getActivity().setRequestedOrientation(mode);
        }
    };

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        // player and videoView are created here, and doInitData and the lifecycle hooks rely on
        // them afterwards.
        super.doInitSubViews(view);
        videoView = (WscnVideoView) view.findViewById(R.id.streamVideoView);
        player = new LiveVideoController();
        player.setContext(getActivity());
        player.bindVideoView(videoView);
        player.setListener(playerListener);

    }

    @Override
    public void doInitData() {
        super.doInitData();
        if (shouldLoadData()) {
            ((StreamVideoPresenter) mPresenter).loadData();
        } else {
            // Without auto-load the spinner is hidden and a notice invites a tap, which then calls
            // loadData.
            videoView.showLoading(false);
            videoView.setNotice(ResourceUtils.getString(R.string.live_room_click_and_play), v -> onPlayClick(v));
        }
    }

    private void onPlayClick(View v) {
        ((StreamVideoPresenter) mPresenter).loadData();
    }

    boolean firstLaunch = true;

    // On the first launch the video only loads by itself when auto play is allowed
    private boolean shouldLoadData() {
        // With auto play off, the first call returns false and clears firstLaunch, so every later
        // call returns true.
        boolean shouldLoad = !firstLaunch || StatusBarUtils.canAutoPlay();
        firstLaunch = false;
        return shouldLoad;
    }

    protected StreamVideoPresenter createPresenter() {
        return new StreamVideoPresenter(getArguments());
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.live_room_fragment_blank;
    }

    @Override
    public void showRoom(LiveRoomEntity room) {
        player.bindRoom(room);
    }

    @Override
    public void showTitle(String shareTitle) {
        ToastUtils.show(shareTitle);
    }

    @Override
    public void setLoading(boolean isLoading) {
        player.updateFav(false);
    }

    @Override
    public void hideLoading() {
        player.onScreenOrientationChanged(true);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers onStop arriving before doInitSubViews has created player; onStart
        // does the same for resume.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void onDestroyView() {
        if (player != null) {
            // The controller is released before the base class destroys the view.
            player.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        boolean isPortait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
        player.onScreenOrientationChanged(isPortait);
    }

    public boolean isVideoPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * Once a floating video has been shown, later back presses return false and fall through to
     * the default handling.
     */
    private boolean backHandled = false;

    @Override
    public boolean onBackPressed() {
        // tryShowFloatVideo is called only while playing and not yet handled; a false result lets
        // the back press through.
        if (isVideoPlaying() && !backHandled && FloatVideoPermissionHelper.tryShowFloatVideo(getContext())) {
            backHandled = true;
            return true;
        }
        return false;
    }

}
