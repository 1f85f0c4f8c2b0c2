/*
 * Builds the header for a discussion list from a ThemeDiscussListEntity: title, item and
 * participant counts, description, up to five participant avatars, and a dimmed cover image. init
 * binds the child views and must run before setData; every constructor calls it. setData can be
 * called repeatedly, because it clears the avatars first and hides the optional parts when they
 * are absent.
 */
package com.qualeno.theme.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.display.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.ThemeResources;
import com.qualeno.theme.entity.ThemeDiscussListEntity;

public class ThemeDiscussHeader extends LinearLayout {


    private TextView discussViews;
    private TextView discussTopicContent;
    private TextView discussCount;
    private IconView discussTopicTitle;
    private LinearLayout viewsContainer;
    private OverlayImageView discussImage;
    /**
     * inflate with a non-null root attaches the layout and returns that root. This field therefore
     * refers to the header itself.
     */
    private View view;

    public ThemeDiscussHeader(Context context) {
        super(context);
        init();
    }

    public ThemeDiscussHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemeDiscussHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {

        view = LayoutInflater.from(getContext()).inflate(ThemeResources.layout.theme_view_discuss_header,
                this);

        discussViews = (TextView) view.findViewById(ThemeResources.id.discussViews);
        discussTopicContent = (TextView) view.findViewById(ThemeResources.id.discussTopicContent);
        discussCount = (TextView) view.findViewById(ThemeResources.id.discussCount);
        discussTopicTitle = (IconView) view.findViewById(ThemeResources.id.discussTopicTitle);
        viewsContainer = (LinearLayout) view.findViewById(ThemeResources.id.viewsContainer);
        discussImage = (OverlayImageView) view.findViewById(ThemeResources.id.discussImage);
    }

    public View getView() {
        return view;
    }

    public void setData(ThemeDiscussListEntity discussListEntity) {


        // The title is an icon glyph string, a space, and the discussion title, shown in an
        // IconView.
        discussTopicTitle.setText(view.getContext().getString(ThemeResources.string.icon_discuss_title) + " " + discussListEntity.discuss_title);
        // Each count is concatenated with a localized suffix string.
        discussCount.setText(discussListEntity.items_count + view.getContext().getString(ThemeResources.string
                .theme_discuss_count));

        discussViews.setText(discussListEntity.join_user_count + view.getContext().getString(ThemeResources
                .string.theme_join_discuss_users));

        // A null or empty description is hidden with GONE so it takes no space. Otherwise
        // visibility is set back to VISIBLE, since a previous call may have hidden it.
        if (TextUtils.isEmpty(discussListEntity.theme_desc)) {
            discussTopicContent.setVisibility(GONE);
        } else {
            discussTopicContent.setText(discussListEntity.theme_desc);
            discussTopicContent.setVisibility(VISIBLE);
        }

        // Removes avatars left from a previous call, so repeated setData calls do not stack
        // duplicates.
        viewsContainer.removeAllViews();

        // show at most five recent participants
        if (discussListEntity.last_user_images_uris != null && !discussListEntity.last_user_images_uris.isEmpty()) {
            // Stops at the end of the list or at five avatars. With 8 addresses it adds 5; with 3
            // it adds 3.
            for (int i = 0; i < discussListEntity.last_user_images_uris.size() && i < 5; i++) {
                viewsContainer.addView(getUserAvatar(discussListEntity.last_user_images_uris.get(i)));
            }
        }

        if (!TextUtils.isEmpty(discussListEntity.image_uri)) {
            // The cover image is scaled to the screen width before loading.
            String url = ImageUrlUtils.scale(discussListEntity.image_uri, DensityUtils.screenWidth(), 0);
            ImageLoader.load(url, discussImage, 0);
            discussImage.setVisibility(VISIBLE);
            // The cover is drawn at 40 percent opacity.
            discussImage.setAlpha(0.4f);
        }else{
            // With no image address the cover is removed from the layout, including one shown by
            // an earlier call.
            discussImage.setVisibility(GONE);
        }
    }


    /**
     * Creates a 30dp square avatar view with a 5dp left margin, so consecutive avatars sit side by
     * side in the row. The image is requested at 80 by 80 and drawn as a circle.
     */
    private WscnImageView getUserAvatar(String url) {

        String avatarUri = ImageUrlUtils.resize(url, 80, 80);

        WscnImageView avatarView = new WscnImageView(view.getContext());

        int size = DensityUtils.dp(30.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.leftMargin = DensityUtils.dp(5.0F);
        avatarView.setLayoutParams(params);
        ImageLoader.loadCircle(avatarUri, avatarView, 0, 2);
        return avatarView;
    }
}
