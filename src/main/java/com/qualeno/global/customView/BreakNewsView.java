/*
 * Custom row that shows one break-news item as title, colon and content, and closes it when tapped
 * or dismissed. Each constructor inflates the same layout into this view. setTextView stores the
 * entity and enables taps. The tap handler and the delete icon both save the entity id under the
 * breaknews preference key, mark breaknews read and post BREAK_NEWS_CLOSED; a tap also opens the
 * entity's uri first.
 */
package com.qualeno.global.customView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.tracker.ReadTracker;
import com.qualeno.global.GlobalResources;
import com.qualeno.global.model.BreakNewsEntity;
import com.qualeno.helper.utils.event.EventType;
import com.qualeno.helper.utils.event.NotificationCenter;
import com.qualeno.helper.utils.PrefUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.TextHighlighter;
import com.qualeno.helper.utils.router.NavigationRouter;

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
        // Inflating with this view as root attaches the layout as its children, so findViewById
        // can then find the three views.
        View view = LayoutInflater.from(getContext()).inflate(GlobalResources.GlobalLayouts.view_breaking_news, this);
        breaking = (TextView) view.findViewById(GlobalResources.GlobalIds.breaking);
        enter = (ImageView) view.findViewById(GlobalResources.GlobalIds.enter);
        delete = (IconView) view.findViewById(GlobalResources.GlobalIds.delete);
        delete.setOnClickListener(v -> {
            // Saves the shown item's id, marks it read and posts the close event with a
            // one-element array holding an empty string.
            PrefUtils.save("breaknews", String.valueOf(mEntity.id));
            ReadTracker.getInstance().markRead("breaknews");
            NotificationCenter.getInstance().post(EventType.BREAK_NEWS_CLOSED, new Object[]{""});
        });
    }

    public void setTextView(BreakNewsEntity entity) {
        setTextView(entity, false);
    }

    public void setTextView(BreakNewsEntity entity, boolean isTog) {
        mEntity = entity;
        // Limits the text to two lines with an end ellipsis only when isTog is true; false leaves
        // the view's current line settings unchanged.
        if (isTog) {
            breaking.setMaxLines(2);
            breaking.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }
        // A null or empty title falls back to the default break-news string.
        String title = TextUtils.isEmpty(entity.title) ? ResourceUtils.getString(GlobalResources.GlobalStrings.wall_global_breaking_news) : entity.title;
        breaking.setText(TextHighlighter.concat(new String[]{title,":", entity.content}));
        // The click listener is attached only once an entity has been set.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Does nothing if setTextView has never been called.
        if (mEntity != null) {
            NavigationRouter.open(mEntity.uri, getContext());
            PrefUtils.save("breaknews", String.valueOf(mEntity.id));
            ReadTracker.getInstance().markRead("breaknews");
            NotificationCenter.getInstance().post(EventType.BREAK_NEWS_CLOSED, new Object[]{""});
        }
    }
}
