package com.qualeno.alien.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualeno.alien.R;
import com.qualeno.baseui.manager.ThemeManager;
import com.qualeno.baseui.widget.CustomTextView;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

/**
 * One tab of the main screen's bar: an icon over a title, and a tag dot for news on the tab. With
 * a remote tab config it shows the config's label and icons instead (day or night, normal or
 * selected).
 */
public class RootTabItem extends RelativeLayout {

    private WscnImageView iconView;
    private CustomTextView textView;
    private View tagView;
    private MainTabEntity remoteEntity;

    public RootTabItem(Context context) {
        super(context);
    }

    public RootTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.tab_img);
        textView = findViewById(R.id.tab_text);
        tagView = findViewById(R.id.tab_tag);
    }

    /** Title with the icon drawable resId (a selector of the normal and selected looks). */
    public void configData(String title, int resId) {
        remoteEntity = null;
        textView.setText(title);
        iconView.setImageResource(resId);
        iconView.setVisibility(VISIBLE);
    }

    /** Title only, no icon. */
    public void configData(String title) {
        remoteEntity = null;
        textView.setText(title);
        iconView.setVisibility(GONE);
    }

    /** The remote look: its label when it has one, its icons for the current state. */
    public void configData(MainTabEntity entity) {
        remoteEntity = entity;
        if (!TextUtils.isEmpty(entity.getLabel())) {
            textView.setText(entity.getLabel());
        }
        showRemoteIcon();
    }

    public void setTabTagVisible(int visibility) {
        tagView.setVisibility(visibility);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (remoteEntity != null) {
            showRemoteIcon();
        }
    }

    private void showRemoteIcon() {
        boolean night = ThemeManager.isNightMode();
        String url = isSelected()
                ? (night ? remoteEntity.getNight_Pressed() : remoteEntity.getPressed())
                : (night ? remoteEntity.getNight_Normal() : remoteEntity.getNormal());
        // Without an icon for this state the tab keeps the one it shows.
        if (!TextUtils.isEmpty(url)) {
            iconView.setVisibility(VISIBLE);
            ImageLoader.loadImage(url, iconView, 0);
        }
    }
}
