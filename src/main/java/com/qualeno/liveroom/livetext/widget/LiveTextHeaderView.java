/*
 * Title bar of a live text room. It shows the title and either an ended notice or the online
 * audience count, handles the back and share icons, and recolours its texts by a fade value.
 * setData stores the entity that share later reads, so share does nothing until data has been set.
 * Views and click handlers are bound through LiveTextHeaderView_ViewBinding.
 */
package com.qualeno.liveroom.livetext.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.MarqueeTextView;
import com.qualeno.global.customView.indicator.ColorInterpolator;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.livetext.model.LiveTextEntity;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

public class LiveTextHeaderView extends LinearLayout{
    @BindView(R2.id.title)
    MarqueeTextView title;
    @BindView(R2.id.online_num)
    AppCompatTextView onlineNum;
    @BindView(R2.id.icon_back)
    IconView icon_back;
    @BindView(R2.id.icon_share)
    IconView iconShare;
    LiveTextEntity textEntity;

    @OnClick(R2.id.icon_back)
    public void responseToIconBack() {
        // When the screen is not portrait, back first requests portrait instead of leaving; the
        // Activity is finished only in portrait or when that request throws. Nothing happens when
        // the context is not an Activity.
        if(getContext() instanceof Activity){
            if(getResources().getConfiguration().orientation!= Configuration.ORIENTATION_PORTRAIT){
                try{
                    ((Activity)getContext()).setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
                }catch (Exception e){
                    e.printStackTrace();
                    ((Activity)getContext()).finish();
                }
            }else{
                ((Activity)getContext()).finish();
            }
        }
    }

    @OnClick(R2.id.icon_share)
    void responseToIconShare(){
            if(textEntity!=null){
                // The description fills both the content and the description of the share, and the
                // jump URI becomes the shared link.
                ShareEntity shareEntity = new ShareEntityBuilder()
                        .setImageUrl(textEntity.getBackgroundImage())
                        .setContent(textEntity.getDescription())
                        .setDescription(textEntity.getDescription())
                        .setTitle(textEntity.getTitle())
                        .setUrl(textEntity.getJump_uri())
                        .build();
                ShareHelper.share(UrlRouter.getActivity(getContext()), shareEntity, null);
            }
    }

    public LiveTextHeaderView(Context context) {
        this(context,null);
    }

    public LiveTextHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LiveTextHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_room_view_live_text_header,this,true);
        ButterKnife.bind(this,this);
    }

    public void setData(LiveTextEntity textEntity) {
        // Stored even when null, which makes share a no-op; a null entity leaves the displayed
        // texts as they were.
        this.textEntity=textEntity;
        if(textEntity!=null){
            title.setText(textEntity.getTitle());
            int audienceNum=textEntity.getAudienceNum();
            // The current time is divided into seconds before the comparison, so getEndTime is
            // treated as epoch seconds; an ended room shows the end text whatever its audience.
            boolean isEnd=System.currentTimeMillis()/1000>=textEntity.getEndTime();
            if(isEnd){
                onlineNum.setVisibility(VISIBLE);
                onlineNum.setText(ResourceUtils.getString(R.string.live_text_is_end));
            }else if (audienceNum > 0) {
                onlineNum.setVisibility(VISIBLE);
                // Example: 25 viewers show 25 followed by the online suffix string; zero or fewer
                // hides the line.
                onlineNum.setText(audienceNum + ResourceUtils.getString(R.string.live_text_online_num_text));
            } else {
                onlineNum.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setAlpha(float alpha) {
        int currentColor = ColorInterpolator.evaluate(alpha,
                ContextCompat.getColor(getContext(), R.color.day_mode_title_bar_icon_start_color),
                ContextCompat.getColor(getContext(), R.color.day_mode_title_bar_icon_end_color));
        icon_back.setTextColor(currentColor);
        iconShare.setTextColor(currentColor);
        title.setTextColor(currentColor);
        onlineNum.setTextColor(currentColor);
    }
}
