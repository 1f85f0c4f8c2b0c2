/*
 * Builds a header bar from the view_headview layout and passes taps on its back, setting and alarm
 * icons to one HeaderClickListener. Construction inflates the layout and wires the click handlers
 * right away. The listener is only stored later by setHeaderClickListener, so each handler reads
 * the field when the tap happens. setText fills the title text, and the remove methods hide icons
 * a screen does not need.
 */
package com.qualeno.voicecloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.qualeno.voicecloud.R;

public class HeadView extends FrameLayout {
    HeaderClickListener mBackOnClickListener;
    private ImageView mIvBack;
    private ImageView mIvSetting;
    private TextView mTvSpeak;
    private ImageView mIvAlarm;

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this with attachToRoot true adds the layout's children to this FrameLayout and
        // returns this view itself, so the lookups below search the header's own children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_headview, this, true);
        mIvBack = (ImageView) rootView.findViewById(R.id.iv_back);
        mIvSetting = (ImageView) rootView.findViewById(R.id.iv_setting);
        mTvSpeak = (TextView) rootView.findViewById(R.id.tv_speak);
        mIvAlarm = (ImageView) rootView.findViewById(R.id.iv_alarm);
        // The back icon is wired without a null check, so view_headview must contain iv_back or
        // construction throws here.
        mIvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setHeaderClickListener must have been called before the first tap, because all
                // three handlers call the field without checking it.
                mBackOnClickListener.backOnclick();
            }
        });
        // The setting and alarm icons are looked up defensively, so a layout without them still
        // builds a header, just with no handler for that icon.
        if (mIvSetting != null) {
            mIvSetting.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBackOnClickListener.settingOnclick();
                }
            });
        }
        if(mIvAlarm != null){
            Logger.d("clickclickclick");
            mIvAlarm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBackOnClickListener.alarmOnclick();
                }
            });
        }
    }

    public void setHeaderClickListener(HeaderClickListener clickListener) {
        mBackOnClickListener = clickListener;
    }

    public void setText(String text) {
        mTvSpeak.setText(text);
    }

    public void removeSetting() {
        // GONE both hides the icon and takes it out of layout, so it no longer receives taps.
        mIvSetting.setVisibility(GONE);
    }
    public void removeAlarm(){
        mIvAlarm.setVisibility(GONE);
    }
    public void removeBack(){
        mIvBack.setVisibility(GONE);
    }
    public interface HeaderClickListener {
        void backOnclick();

        void settingOnclick();

        void alarmOnclick();
    }
}
