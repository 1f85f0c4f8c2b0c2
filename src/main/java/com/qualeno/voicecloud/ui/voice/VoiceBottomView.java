/*
 * Bottom playback bar with a title, a "next" button, a stop/continue button and a clickable area
 * that opens the current item's link. The two buttons report through BottomClickListener and do
 * nothing until a listener is set. The bar's look changes only through setInfo, which stores the
 * link and status, remembers the latest non-empty title and applies the stop, pause or play look.
 */
package com.qualeno.voicecloud.ui.voice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.voicecloud.R;
import com.qualeno.voicecloud.utils.Jumper;

public class VoiceBottomView extends FrameLayout {

    private RelativeLayout mRltBottom;
    private TextView mTvTitle;
    private CircleButton mCbStart;
    private CircleButton mCbStop;


    /**
     * 当前语音播放状态
     */
    private int mStatus=STATUS_PAUSE;
    /**
     * 当前语音播放文字
     */
    private String mCurrentContent = "";
    /**
     * 点击上一个 下一个
     */
    public static final int STATUS_NOCHANGE = -1;
    /**
     * 停止
     */
    public static final int STATUS_STOP = 0;
    /**
     * 暂停
     */
    public static final int STATUS_PAUSE = 1;
    /**
     * 播放
     */
    public static final int STATUS_PLAY = 2;

    public VoiceBottomView(Context context) {
        this(context, null);
    }

    public VoiceBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout and the ids are found inside it.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_voice_bottom, this, true);
        mRltBottom = (RelativeLayout) v.findViewById(R.id.rlyt_broadcaster);
        mTvTitle = (TextView) v.findViewById(R.id.tv_tittle);
        mCbStart = (CircleButton) v.findViewById(R.id.start);
        mCbStop = (CircleButton) v.findViewById(R.id.bn_stop);
        // The start button is wired to onNextClick, not to a start action.
        mCbStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomClickListener!=null){
                    mBottomClickListener.onNextClick();
                }
            }
        });

        mCbStop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomClickListener!=null){
                    mBottomClickListener.onStopClick();
                }
            }
        });

        // Opens the news page only once setInfo has stored a non-empty url; before that url is
        // null, which TextUtils.isEmpty treats as empty.
        mRltBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)){
                    Jumper.startNewsActivity(v.getContext(),url);
                }
            }
        });
    }

    //设置按钮点击事件监听
   public interface BottomClickListener{
        void onNextClick();//点击当前播放下一个
        void onStopClick();//点击当前播放停止或者暂停
    }
    BottomClickListener mBottomClickListener;
    public void setBottomOnclickListener(BottomClickListener listener){
        mBottomClickListener = listener;
    }


    private void setStopBackground(int resid){
        mCbStop.setBackground(resid);
    }

    private void setContentText(String text){
        mTvTitle.setText(text);
    }

    String url;


    /**
     * An empty content keeps the current title; the stop button shows ic_stop while playing.
     */
    private void play(String content){
        if (!TextUtils.isEmpty(content)){
            setContentText(content);
        }
        setStopBackground(R.drawable.ic_stop);
    }

    /**
     * Shows the last non-empty title remembered by setInfo, with the continue icon.
     */
    private void pause(){
        setContentText(mCurrentContent);
        setStopBackground(R.drawable.ic_continue);
    }

    /**
     * Replaces the title with fixed text but keeps mCurrentContent, so a later pause shows the old
     * title again.
     */
    private void stop(){
        setContentText("暂无播放");
        setStopBackground(R.drawable.ic_continue);
    }

    /**
     * 修改bottom显示状态
     */
    public void setInfo(int status,String currentContente,String content_url){
        // url is replaced on every call, so an empty content_url turns off the bar's click.
        url = content_url;
        mStatus = status;
        // An empty title never overwrites the remembered one.
        if (!TextUtils.isEmpty(currentContente)){
            mCurrentContent = currentContente;
        }
        // The literal cases match STATUS_STOP 0, STATUS_PAUSE 1 and STATUS_PLAY 2; STATUS_NOCHANGE
        // -1 or any other value updates url, status and title but leaves the views unchanged.
        switch (status){
            case 0:
                stop();
                break;
            case 1:
                pause();
                break;
            case 2:
                play(currentContente);
                break;
            default:
                break;
        }
    }
}
