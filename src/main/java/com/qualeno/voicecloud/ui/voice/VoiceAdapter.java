/*
 * Feeds the home list with one banner row at adapter position 0, one article row per news item,
 * and one footer row at the end, so the row count is the news count plus two. Binding turns an
 * adapter position into a news index by subtracting one, so news index 0 sits at position 1. The
 * adapter also holds playback display state: the news index being spoken, a shared voice speaking
 * state, the banner speaking state and page, and the footer STATE. Callers change these through
 * setters or fields, and rows show the new values only when they are next bound.
 */
package com.qualeno.voicecloud.ui.voice;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.qualeno.voicecloud.R;
import com.qualeno.voicecloud.VoiceContext;
import com.qualeno.voicecloud.entity.BannerListEntity;
import com.qualeno.voicecloud.entity.NewsListEntity;
import com.qualeno.voicecloud.ui.data.DataController;
import com.qualeno.voicecloud.ui.voice.banner.BannerView;
import com.qualeno.voicecloud.utils.TimeUtil;

import java.util.Date;
import java.util.List;

/**
 * 首页数据列表
 */

public class VoiceAdapter extends RecyclerView.Adapter {
    /**
     * View type ids that getItemViewType returns and createHolder matches to a layout and holder
     * class.
     */
    private static final int TYPE_ARTICLE = 0;
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_FOOTER = 2;
    //开始播放
    public static final int SPEAKING_START = 0;
    //停止播放
    public static final int SPEAKING_STOP = 1;
    //暂停播放
    public static final int SPEAKING_PAUSE = 2;

    /**
     * Article items; their count drives getItemCount, and each is looked up by adapter position
     * minus one.
     */
    private DataController<NewsListEntity.ResultsBean> mNewsDataController = new DataController<>();
    /**
     * Banner items; the whole list goes to the single banner row on every bind.
     */
    private DataController<BannerListEntity.ResultsBean> mBannerDataController = new DataController<>();

    private BannerViewHolder.BannerClickListener mBannerClickListener;

    /**
     * News index (not adapter position) of the item being spoken, compared with the mapped index
     * in onBindViewHolder; its default of 0 highlights the first news item until a caller sets it.
     */
    private int position = 0;
    /**
     * Banner page handed to the banner view each time the banner row is bound.
     */
    private int mBannerPage = 0;

    /**
     * 语音播放状态
     */
    private int mVoiceSpeakingState = SPEAKING_STOP;
    /**
     * 广告播放状态
     */
    private int mBannerSpeakingState = SPEAKING_STOP;

    //底部文字显示
    public int STATE;

    /**
     * Only stored; the banner view receives it on the banner row's next bind.
     */
    public void setBannerPage(int currentPage) {
        mBannerPage = currentPage;
    }

    /**
     * Takes a news index, so passing 2 highlights the row at adapter position 3.
     */
    public void setVoicePosition(int position) {
        this.position = position;
    }

    /**
     * The listener is handed to every banner holder this adapter creates, so banner clicks reach
     * it.
     */
    public VoiceAdapter( BannerViewHolder.BannerClickListener bannerClickListener) {
        mBannerClickListener =  bannerClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * getItemViewType only produces the three types tested here, each with its own layout.
     */
    private RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ARTICLE) {
            return new VoiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false));
        } else if (viewType == TYPE_BANNER) {
            return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false),mBannerClickListener);
        } else if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_footer, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the banner, so news index is position minus one; for the banner this gives
        // -1 and for the footer it gives the news count, and neither value is used for those rows.
        int pos = getRealPosition(position);
        if (holder instanceof VoiceViewHolder) {
            ((VoiceViewHolder) holder).setPosition(pos);
            ((VoiceViewHolder) holder).setData(mNewsDataController.getData(pos), getVoiceSpeakingState(),this.position==pos);
        } else if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).setData(mBannerDataController.getAllData(),mBannerSpeakingState,mBannerPage);
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setData(STATE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs first. With 3 news items the count is 5, so position 4 is the
        // footer, 0 the banner and 1 to 3 articles. With no news the count is 2, giving banner at
        // 0 and footer at 1.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else if (position == 0) {
            return TYPE_BANNER;
        }
        return TYPE_ARTICLE;
    }

    @Override
    public int getItemCount() {
        // Two extra rows beyond the news items: the banner and the footer.
        return mNewsDataController.getSize() + 2;
    }

    private int getRealPosition(int position) {
        return position - 1;
    }

    /**
     * None of these data setters notify the RecyclerView, so callers must trigger the refresh
     * themselves.
     */
    public void setBannerData(List<BannerListEntity.ResultsBean> results) {
        mBannerDataController.setData(results);
    }

    public void addNewsData(List<NewsListEntity.ResultsBean> results) {
        mNewsDataController.addData(results);
    }

    public void setNewsData(List<NewsListEntity.ResultsBean> results) {
        mNewsDataController.setData(results);
    }

    public int getVoiceSpeakingState() {
        return mVoiceSpeakingState;
    }

    public void setVoiceSpeakingState(int voiceSpeakingState) {
        // Logs the wall-clock time as HH-mm-ss before storing the new state.
        Log.d("setVoiceSpeakingState","  setVoiceSpeakingState " + TimeUtil.Date2String(new Date(System.currentTimeMillis()), "HH-mm-ss"));
        mVoiceSpeakingState = voiceSpeakingState;
    }

    public int getBannerSpeakingState() {
        return mBannerSpeakingState;
    }

    public void setBannerSpeakingState(int bannerSpeakingState) {
        mBannerSpeakingState = bannerSpeakingState;
    }

    public List<NewsListEntity.ResultsBean> getCurrentUINewsList() {
        return mNewsDataController.getAllData();
    }

    public List<BannerListEntity.ResultsBean> getCurrentBannerList(){
        return mBannerDataController.getAllData();
    }

    /**
     * Row for one news item showing its title, its creation time and a speaker icon whose look
     * follows the speaking state only on the current item.
     */
    static class VoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTvContent;
        private ImageView mImTrumpet;
        private TextView mTvTime;
        private LinearLayout mLytItem;
        /**
         * News index of the bound item, set on every bind.
         */
        private int position;
        /**
         * Kept so stopAnim can stop the animation that this holder's startAnim started.
         */
        private AnimationDrawable frameAnim;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mImTrumpet = (ImageView) itemView.findViewById(R.id.im_trumpet);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mLytItem = (LinearLayout) itemView.findViewById(R.id.lyt_item);
            mLytItem.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * isSpeaking is true only for the adapter's stored index. Other rows always get a hidden
         * icon and grey text whatever the state; the current row picks the pause, start or stop
         * look.
         */
        public void setData(NewsListEntity.ResultsBean bean, int speakingState,boolean isSpeaking) {
            mTvContent.setText(bean.getTitle());
            // createdAt is treated as seconds; the 1000L literal makes the multiplication run in
            // long arithmetic.
            mTvTime.setText(TimeUtil.dateBeauty(new Date(bean.getCreatedAt() * 1000L)));
            if(!isSpeaking){
                mImTrumpet.setVisibility(View.GONE);
                mTvContent.setTextColor(0xff4a4a4a);
            }else if (speakingState == SPEAKING_PAUSE){
                pauseAnim();
            } else if ( speakingState == SPEAKING_START){
                startAnim();
            } else if ( speakingState == SPEAKING_STOP) {
                stopAnim();
            }
        }

        /**
         * Paused look: a visible icon with the static run_a background and blue title, with no
         * animation drawable.
         */
        private void pauseAnim() {
            mImTrumpet.setVisibility(View.VISIBLE);
            mImTrumpet.setBackgroundResource(R.drawable.run_a);
            mTvContent.setTextColor(0xff1482f0);
        }

        /**
         * Each start loads a fresh AnimationDrawable through the application context, sets it as
         * the icon background, starts it and keeps it in frameAnim.
         */
        private void startAnim() {
            mImTrumpet.setVisibility(View.VISIBLE);
            frameAnim = (AnimationDrawable) ContextCompat.getDrawable(VoiceContext.getInstance().getAppContext(), R.drawable.speaking_anim);
            mImTrumpet.setBackgroundDrawable(frameAnim);
            frameAnim.start();
            mTvContent.setTextColor(0xff1482f0);
        }

        /**
         * Hides the icon, greys the title and stops the last animation this holder started, if
         * there is one.
         */
        private void stopAnim() {
            mImTrumpet.setVisibility(View.GONE);
            mTvContent.setTextColor(0xff4a4a4a);
            if (frameAnim != null) {
                frameAnim.stop();
            }
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Banner row that forwards clicks from its BannerView to the adapter's BannerClickListener.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder implements BannerView.ClickBanner {
        private BannerView bannerView;
        private BannerClickListener mBannerClickListener;
        public BannerViewHolder(View itemView, BannerClickListener bannerClickListener) {
            super(itemView);
            mBannerClickListener = bannerClickListener;
            bannerView = (BannerView) itemView.findViewById(R.id.banner);
            bannerView.setOnClickBanner(this);

        }


        public void setSpeakingState(int speakingState) {
            bannerView.setStatus(speakingState);
        }

        public void setBannerPage(int page){
            bannerView.setPage(page);
        }

        /**
         * The clicked banner position is passed on only when a listener was supplied.
         */
        @Override
        public void onClickBanner(int position) {
            if (mBannerClickListener != null){
                mBannerClickListener.onBannerClick(position);
                Logger.d("position  ----- >"+position);
            }
        }

        public interface BannerClickListener{
            void onBannerClick(int position);
        }

        /**
         * Pushes the list, then the speaking state, then the page to the banner view on every
         * bind.
         */
        public void setData(List<BannerListEntity.ResultsBean> list,int speakingState,int page){

            bannerView.setEntities(list);
            setSpeakingState(speakingState);
            setBannerPage(page);
        }

    }

    /**
     * Footer row showing the load-more state as text plus an optional spinner.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * 上滑加载
         */
        public static final int STATE_TOLOADMORE = 0;
        /**
         * 正在加载
         */
        public static final int STATE_LOADMORE = 1;
        /**
         * 加载失败
         */
        public static final int STATE_FAIL = 2;
        /**
         * 没有更多数据
         */
        public static final int STATE_NODATA = 3;

        TextView mTvState;
        ProgressBar mPbState;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mTvState = (TextView) itemView.findViewById(R.id.tv_state);
            mPbState = (ProgressBar) itemView.findViewById(R.id.progress_footer);
        }

        /**
         * Only STATE_LOADMORE shows the progress bar; a value outside 0 to 3 leaves the previous
         * text and spinner as they were.
         */
        public void setData(int state) {
            if (STATE_LOADMORE == state) {
                mPbState.setVisibility(View.VISIBLE);
                mTvState.setText("正在加载");
            } else if (state == STATE_TOLOADMORE) {
                mPbState.setVisibility(View.GONE);
                mTvState.setText("上滑加载更多");
            } else if (STATE_FAIL == state) {
                mPbState.setVisibility(View.GONE);
                mTvState.setText("加载失败");
            } else if (STATE_NODATA == state) {
                mPbState.setVisibility(View.GONE);
                mTvState.setText("已经没有更多数据");
            }
        }
    }

}
