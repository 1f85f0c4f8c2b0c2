/*
 * Banner that shows one breaking-news item's title and reacts to taps. setTextView stores the
 * entity and only then makes the whole view clickable. A tap opens the entity's url, and both a
 * tap and onDeleteClick save the entity's nid under the "breaknews" preference key, record a
 * tracking event and dispatch BREAK_NEWS_DISMISSED.
 */
package com.caldatix.global.customView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldatix.global.R;
import com.caldatix.global.model.BreakNewsEntity;
import com.qualeno.baseui.tracking.TrackingManager;
import com.qualeno.helper.utils.PrefsUtils;
import com.qualeno.helper.utils.event.EventCodes;
import com.qualeno.helper.utils.event.EventDispatcher;
import com.qualeno.helper.utils.router.ImageLoader;

public class BreakNewsView extends RelativeLayout implements View.OnClickListener{
    private TextView breaking;
    private BreakNewsEntity mEntity;
    private ImageView enter,delete;
    public BreakNewsView(Context context) {
        super(context);
        init();
    }

    public BreakNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BreakNewsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_breaking_news,this);
        breaking = (TextView) view.findViewById(R.id.breaking);
        enter = (ImageView) view.findViewById(R.id.enter);
        delete = (ImageView) view.findViewById(R.id.delete);
        delete.setOnClickListener(BreakNewsDeleteListener.create(this));

    }

    /**
     * Reads mEntity without a null check, so setTextView must have run first.
     */
    final void onDeleteClick(View view){
        PrefsUtils.save("breaknews",mEntity.nid);
        TrackingManager.getInstance().track("breaknews");
        EventDispatcher.getInstance().dispatch(EventCodes.BREAK_NEWS_DISMISSED,new Object[]{""});
    }

    public void setTextView(BreakNewsEntity entity){
        setTextView(entity,false);
    }

    public void setTextView(BreakNewsEntity entity,boolean overFlow){
        mEntity = entity;
        // overFlow caps the title at two lines ending in an ellipsis. A later call with false does
        // not undo an earlier cap.
        if(overFlow){
            breaking.setMaxLines(2);
            breaking.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }
        breaking.setText(entity.title);
        // Click handling is attached only once an entity exists, in line with the null guard in
        // onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(mEntity != null){
            ImageLoader.open(mEntity.url,this.getContext());
            PrefsUtils.save("breaknews",mEntity.nid);
            TrackingManager.getInstance().track("breaknews");
            EventDispatcher.getInstance().dispatch(EventCodes.BREAK_NEWS_DISMISSED,new Object[]{""});
        }
    }
}
