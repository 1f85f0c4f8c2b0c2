/*
 * Adapter for the morning-post list. It holds two kinds of row: a report row with a play button
 * for its audio, and post rows. getItemType maps each raw item's class to a view type.
 * createHolder turns that type into a holder, and bindHolder passes the raw item to the holder's
 * bind. The audio holder works with the shared media player: clicks start or stop playback, and it
 * registers for play-state changes on bind and unregisters on recycle.
 */
package com.qualeno.newsmain.Main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.newsmain.Main.holder.MorningPostHolder;
import com.qualeno.newsmain.Main.model.MorningPostEntity;
import com.qualeno.newsmain.Main.model.ReportAudioEntity;
import com.qualeno.newsmain.Main.model.ReportEntity;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;
import com.qualeno.podcast.callback.MediaPlayIndexListener;
import com.qualeno.podcast.playback.MediaPlayerManager;
import com.qualeno.podcast.playstate.PlayStateNotifier;

public class MorningPostAdapter extends HeaderFooterAdapter {

    private View headerView;
    private AudioEntity audioEntity;
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public void setAudioEntity(AudioEntity audioEntity){
        this.audioEntity=audioEntity;
    }

    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new MorningAudioHolder(parent.getContext());
        } else {
            return new MorningPostHolder(parent.getContext());
        }
    }

    public void bindHolder(BaseRecycleViewHolder holder, int position) {
        holder.bind(getRawItem(position));
    }

    /**
     * ReportEntity gives 0 and MorningPostEntity gives 1; null or any other class gives -1, which
     * createHolder also maps to MorningPostHolder.
     */
    @Override
    public int getItemType(int position) {
        Object model = getRawItem(position);
        if (model == null) {
            return -1;
        } else if (model instanceof ReportEntity) {
            return 0;
        } else if (model instanceof MorningPostEntity) {
            return 1;
        } else {
            return -1;
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Row that plays a report's audio and keeps its button label in step with the shared player.
     */
    static class MorningAudioHolder extends BaseRecycleViewHolder<ReportEntity> implements MediaPlayIndexListener {
        @BindView(R2.id.audioPlayBtn)
        public IconView audioPlayBtn;
        @BindView(R2.id.audioPostTitle)
        public TextView audioPostTitle;
        @BindView(R2.id.audioTitle)
        public TextView audioTitle;
        private ReportAudioEntity reportAudio;
        private  boolean playEnabled=true;

        public MorningAudioHolder(Context context) {
            super(context);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.news_recycler_item_morning_audio;
        }

        @Override
        public void bind(ReportEntity data) {
            // The audio is bound before the title, because bindReportAudio may return early and
            // the title must still be set.
            bindReportAudio(data.report_audio);
            audioPostTitle.setText(data.title);
        }

        public void bindReportAudio(ReportAudioEntity audioEntity){
            reportAudio =audioEntity;
            // Without audio or a uri the click listener and title are cleared and no observer
            // is set.
            if(reportAudio ==null||TextUtils.isEmpty(reportAudio.uri)){
                audioPlayBtn.setOnClickListener(null);
                audioTitle.setText(null);
                return;
            }
            audioTitle.setText(reportAudio.title);
            audioPlayBtn.setOnClickListener(this::onPlayClicked);
            updatePlayButton(isCurrentAudioPlaying()) ;
            // Registered on each bind with playable audio; onViewRecycled unregisters, so a
            // recycled row stops getting player events.
            PlayStateNotifier.getInstance().registerObserver(this);
        }

        private void onPlayClicked(View v){
            // A click toggles. If this report's uri is the one playing, playback stops; otherwise
            // this audio is handed to the player.
            if(isCurrentAudioPlaying()){
                MediaPlayerManager.getInstance().stop();
            }else{
                playAudio();
            }
        }

        private void updatePlayButton(boolean isPlaying) {
            if(isPlaying){
                audioPlayBtn.setText(ResourceUtils.getString(R.string.newsmain_morning_audio_play));
            }else{
                audioPlayBtn.setText(ResourceUtils.getString(R.string.podcast_play_text));
            }
        }

        private void playAudio(){
            playCurrentAudio();
        }

        private void playCurrentAudio() {
            // Copies title, uri and image uri into a new AudioEntity for the player;
            // isCurrentAudioPlaying later matches on that uri.
            AudioEntity currentAudioEntity=new AudioEntity();
            currentAudioEntity.setTitle(reportAudio.title);
            currentAudioEntity.setUrl(reportAudio.uri);
            currentAudioEntity.setImageUri(reportAudio.image_uri);
            MediaPlayerManager.getInstance().playOrToggle(currentAudioEntity);
        }

        // true only when the player is playing this report's audio
        private boolean isCurrentAudioPlaying(){
            if(MediaPlayerManager.getInstance().isPlaying()){
                AudioEntity entity = MediaPlayerManager.getInstance().getCurrentAudio();
                if(entity!=null){
                    return TextUtils.equals(reportAudio.uri,entity.getUrl());
                }
            }
            return false;
        }

        @Override
        public void mediaPlayIndexChange() {
            updatePlayButton(isCurrentAudioPlaying());
        }

        @Override
        public void onViewRecycled() {
            super.onViewRecycled();
            PlayStateNotifier.getInstance().unregisterObserver(this);
        }
    }

}
