/*
 * Turns a list of banner entries into pager pages, each with an image loaded through Glide and a
 * title, and marks one page with a speaking indicator. The owner sets SPEAKING_STATE and the
 * highlighted index, then calls notifyDataSetChanged. Because getItemPosition reports every page
 * as gone, all pages are rebuilt, and instantiateItem reapplies the current state. Page positions
 * run one ahead of list indexes, and clicks are reported back shifted down by one.
 */
package com.qualeno.voicecloud.ui.voice.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualeno.voicecloud.R;
import com.qualeno.voicecloud.VoiceContext;
import com.qualeno.voicecloud.entity.BannerListEntity;

import java.util.List;

public class BannerPageAdapter extends PagerAdapter {
    public static final int SPEAKING_START = 0;
    public static final int SPEAKING_STOP = 1;
    public static final int SPEAKING_PAUSE = 2;
    /**
     * Read on each page build. Any value other than the three SPEAKING_ constants leaves the
     * highlighted page's indicator and title as inflated.
     */
    public int SPEAKING_STATE = SPEAKING_STOP;
    /**
     * Index of the page that gets the indicator, counted before the one-page shift; it starts at
     * 0.
     */
    private int mCurrentPosition;
    /**
     * Shared by all pages, it holds the last animation started so that a later stop state can halt
     * it.
     */
    private AnimationDrawable frameAnim;
    private List<BannerListEntity.ResultsBean> resultsEntities;
    private Context mContext;
    OnBannerClickListener onBannerClickListener;

    public BannerPageAdapter(Context context, List<BannerListEntity.ResultsBean> entities, OnBannerClickListener onBannerClickListener) {
        resultsEntities = entities;
        mContext = context;
        this.onBannerClickListener =onBannerClickListener;
    }

    public void setCurrentPosition(int currentPosition) {
        this.mCurrentPosition = currentPosition;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.banner_vp_item, null);
        // The tag records the adapter position so that a tap handler can find which page was hit.
        inflate.setTag(position);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_title);
        textView.setTag(position);
        ImageView img = (ImageView) inflate.findViewById(R.id.img);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.im_trumpet);

        Glide.with(mContext).load(resultsEntities.get(position).getImg().getUrl()).centerCrop().into(img);
        textView.setText(resultsEntities.get(position).getTitle());

        // Pages run one ahead of the index, so mCurrentPosition 2 highlights page 3.
        if (mCurrentPosition == position - 1) {
            if (SPEAKING_STATE == SPEAKING_PAUSE) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackgroundResource(R.drawable.run_a);
                textView.setTextColor(Color.parseColor("#1482F0"));
            }
            if (SPEAKING_STATE == SPEAKING_START) {
                imageView.setVisibility(View.VISIBLE);
                frameAnim = (AnimationDrawable) ContextCompat.getDrawable(VoiceContext.getInstance().getAppContext(), R.drawable.speaking_anim);
                imageView.setBackgroundDrawable(frameAnim);
                frameAnim.start();
                textView.setTextColor(Color.parseColor("#1482F0"));
            }
            if (SPEAKING_STATE == SPEAKING_STOP) {
                imageView.setVisibility(View.GONE);
                textView.setTextColor(Color.WHITE);
                if (frameAnim != null)
                    frameAnim.stop();
            }
        } else {
            textView.setTextColor(Color.WHITE);
            imageView.setVisibility(View.GONE);
        }

        container.addView(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the index one below the page position, so page 1 reports 0 and page 0
                // reports -1.
                onBannerClickListener.onClick(position-1);
            }
        });
        return inflate;
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return resultsEntities == null ? 0 : resultsEntities.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be destroyed and rebuilt on notifyDataSetChanged, which is how
        // state changes reach pages already shown.
        return POSITION_NONE;
    }
}
