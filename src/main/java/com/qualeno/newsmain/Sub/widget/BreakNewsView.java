/*
 * Banner that shows one breaking-news entry as "title:content" text. Tapping the banner opens the
 * entry's uri. Both that tap and the delete icon store the entry id under the "breaknews"
 * preference, remove the "breaknews" BundleStore entry and post BREAK_NEWS_CLOSED with the entry.
 * setTextView must run before those clicks, since they read the stored entity.
 */
package com.qualeno.newsmain.Sub.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.manager.BundleStore;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.newsmain.Main.model.BreakNewsEntity;
import com.qualeno.newsmain.R;

public class BreakNewsView extends RelativeLayout implements View.OnClickListener {

    private TextView breaking;
    private ImageView enter;
    private IconView delete;
    private BreakNewsEntity mEntity;

    public BreakNewsView(Context context) {
        super(context);
        init();
    }

    public BreakNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BreakNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with this as root, so the layout's views become children of this banner.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.news_view_breaking_news, this);
        breaking = (TextView) view.findViewById(R.id.breaking);
        enter = (ImageView) view.findViewById(R.id.enter);
        delete = (IconView) view.findViewById(R.id.delete);

        // Same bookkeeping as onClick, but without opening the link.
        delete.setOnClickListener(v -> {
                    PreferenceUtils.putString("breaknews", String.valueOf(mEntity.id));
                    BundleStore.getInstance().remove("breaknews");
                    LiveDataBus.getInstance().postUpdate(EventKeys.BREAK_NEWS_CLOSED, new Object[]{mEntity});
                }
        );
    }

    public void setTextView(BreakNewsEntity entity) {
        setTextView(entity, false);
    }

    public void setTextView(BreakNewsEntity entity, boolean isSingleLine) {
        this.mEntity = entity;
        // Passing false leaves any earlier single-line setting in place, since nothing resets it.
        if (isSingleLine) {
            breaking.setMaxLines(1);
            breaking.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }
        // Falls back to the localized breaking-news label when the entry has no title.
        String title = TextUtils.isEmpty(entity.title) ?
                ResourceUtils.getString(R.string.wall_global_breaking_news) : entity.title;
        breaking.setText(TextSpanUtils.concat(new String[]{title, ":", entity.content}));
        // The banner becomes clickable only once an entity has been set.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps before any entity was set do nothing.
        if (mEntity == null) return;
        // Opens the link first, then records the id and posts the same close event as the delete
        // icon.
        UrlRouter.open(mEntity.uri, getContext());
        PreferenceUtils.putString("breaknews", String.valueOf(mEntity.id));
        BundleStore.getInstance().remove("breaknews");
        LiveDataBus.getInstance().postUpdate(EventKeys.BREAK_NEWS_CLOSED, new Object[]{mEntity});
    }
}
