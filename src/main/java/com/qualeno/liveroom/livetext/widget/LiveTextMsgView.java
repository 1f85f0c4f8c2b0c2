/*
 * Renders one live-text stream entry as a vertical stack of child rows (quoted reply, images, text
 * blocks, and a VIP prompt) and recycles those rows between binds. bindStreamer chooses the bubble
 * background and padding, then moves every current child into a pool keyed by class simple name.
 * It then walks the entity's total list in order and builds one row per item, taking a pooled view
 * of the matching class when one exists. Every child added through addView gets the shared
 * long-press listener, which opens the copy/reply dialog for entries whose content is not an
 * image.
 */
package com.qualeno.liveroom.livetext.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.expand.ExpandMovementMethod;
import com.qualeno.global.widget.VerticalAlignSpan;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.livetext.activity.LiveTextActivity;
import com.qualeno.liveroom.livetext.dialog.CopyReplyDialog;
import com.qualeno.liveroom.livetext.dialog.UnlockLiveTextDialog;
import com.qualeno.liveroom.livetext.model.LiveTextEntity;
import com.qualeno.liveroom.livetext.model.PageState;
import com.qualeno.liveroom.livetext.model.ReplyContent;
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveTextMsgView extends LinearLayout {
    /**
     * Pool of detached rows keyed by runtime class simple name. clearAllViews fills it and
     * getViewByKey drains it. The keys must match on both sides: image rows use the WscnImageView
     * name, text and reply rows share the AppCompatTextView pool, and the VIP row uses IconView.
     */
    private Map<String, List<View>> removeViews = new HashMap<>();
    private StreamerStreamEntity streamEntity;
    /**
     * Shared by this layout and every child row, so a long press anywhere on the entry opens the
     * same dialog for the currently bound streamEntity.
     */
    private OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning false when there is no entity or its content is an image leaves the long
            // press unconsumed, so no dialog appears.
            if (!checkCanShowDialog()) return false;
            CopyReplyDialog dialog = new CopyReplyDialog();
            Bundle bundle = new Bundle();
            int[] location = new int[2];
            getLocationInWindow(location);
            // The dialog is anchored at this view's horizontal centre and top edge, in window
            // coordinates. For example, a view at x=40 with width 600 gives positionX 340. The
            // context must be a BaseActivity for the fragment manager cast to succeed.
            bundle.putInt("positionX", location[0] + getWidth() / 2);
            bundle.putInt("positionY", location[1]);
            bundle.putParcelable("entity", streamEntity);
            dialog.setArguments(bundle);
            dialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), "");
            return true;
        }
    };

    public LiveTextMsgView(Context context) {
        this(context, null);
    }

    public LiveTextMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTextMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener field is initialised before the constructor body runs, so it is already
        // non-null here.
        setOnLongClickListener(longClickListener);
    }

    private boolean checkCanShowDialog() {
        return streamEntity != null && !streamEntity.checkContentIsImage();
    }

    /**
     * Clearing first is required so that old rows go back into the pool before new ones are
     * requested. A null entity leaves the layout empty and keeps the previous background and
     * padding.
     */
    public void bindStreamer(StreamerStreamEntity streamEntity) {
        this.streamEntity = streamEntity;
        clearAllViews();
        if (streamEntity != null) {
            // An image-only entry with no quoted reply is shown without a bubble. Every other
            // entry gets a 10dp-padded bubble, and the drawable depends on whether its author id
            // matches the logged-in user.
            if (streamEntity.checkContentIsImage() && streamEntity.getReplyContent() == null) {
                setBackground(null);
                setPadding(0, 0, 0, 0);

            } else {
                if (TextUtils.equals(String.valueOf(streamEntity.getUser().getId()), AccountManager.getInstance().getUserId())) {
                    setBackground(ResourceUtils.getDrawable(R.drawable.shape_live_text_msg_mine_item_bg));
                    int dp = DensityUtils.dp(10);
                    setPadding(dp, dp, dp, dp);
                } else {
                    setBackground(ResourceUtils.getDrawable(R.drawable.shape_live_text_msg_item_bg));
                    int dp = DensityUtils.dp(10);
                    setPadding(dp, dp, dp, dp);
                }
            }
            addSubView();
        }
    }

    private void addSubView() {
        // The list index is passed through so that the first row gets no top margin. Rows skipped
        // for empty content still use up an index, so a later row keeps its margin.
        for (int i = 0; i < streamEntity.getTotalList().size(); i++) {
            Object o = streamEntity.getTotalList().get(i);
            if (o instanceof ReplyContent) {
                ReplyContent replyContent = (ReplyContent) o;
                addReplyView(replyContent, i);
            } else if (o instanceof PageState) {
                PageState pageState = (PageState) o;
                addImageView(pageState, i);
            } else if (o instanceof SpannableStringBuilder) {
                addTextView((SpannableStringBuilder) o, i);
            } else {
                // Any element that is not a reply, a PageState or a SpannableStringBuilder is
                // shown as the VIP prompt row.
                addVipView();
            }
        }
    }

    private void addImageView(PageState pageState, int index) {
        // Here pageCount is treated as the image's width and pageIndex as its height. Example:
        // with maxWidth 690 and pageCount 1380, pageIndex 920, the image is scaled to 690 by
        // 690*920/1380 = 460. An image 300 wide keeps its own 300 x pageIndex size.
        int maxWidth = DensityUtils.screenWidth() - DensityUtils.dp(130);
        int finalWidth = 0;
        int finalHeight = 0;
        if (pageState.getPageCount() > maxWidth) {
            finalWidth = maxWidth;
            finalHeight = maxWidth * pageState.getPageIndex() / pageState.getPageCount();
        } else {
            finalWidth = pageState.getPageCount();
            finalHeight = pageState.getPageIndex();
        }
        String imgUrl = ImageUrlUtils.buildUrl(pageState.getCursor(), finalWidth, finalHeight);
        // The inflated layout's root has to be a WscnImageView. The cast below depends on it, and
        // it also makes the class name match this pool key when the view is recycled.
        View view = getViewByKey(WscnImageView.class.getSimpleName());
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.live_room_view_live_msg_img, null);
        }
        view.setBackgroundColor(0);
        // Recycled views keep their old params, which are updated in place. A freshly inflated
        // view with a null parent has none, so new WRAP_CONTENT params are made.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A zero size, as when pageCount or pageIndex is 0, falls back to a square half of
        // maxWidth on that axis.
        if (finalWidth != 0) {
            layoutParams.width = finalWidth;
        } else {
            layoutParams.width = maxWidth / 2;
        }

        if (finalHeight != 0) {
            layoutParams.height = finalHeight;
        } else {
            layoutParams.height = maxWidth / 2;
        }

        if (index == 0) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = DensityUtils.dp(10);
        }
        addView(view, layoutParams);
        // The URL built above requests the image at the computed display size, and the gallery
        // opened on click gets the raw cursor value.
        ImageLoader.display(imgUrl, (WscnImageView) view, 0);
        // A recycled view's earlier click listener is replaced here, so the gallery always opens
        // this row's image.
        view.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putStringArray("images", new String[]{pageState.getCursor()});
            UrlRouter.open("wscn://qualeno.com/imagegallery", v.getContext(), bundle);
        });
    }

    private void addReplyView(ReplyContent replyContent, int index) {
        CharSequence content = replyContent.getRealContent();
        // An empty reply adds no row at all, which leaves its pooled view in the pool.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        View view = getViewByKey(AppCompatTextView.class.getSimpleName());
        if (view == null) {
            view = new AppCompatTextView(getContext());
        }
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (index == 0) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = DensityUtils.dp(8);
        }

        addView(view, layoutParams);
        AppCompatTextView appCompatTextView = (AppCompatTextView) view;
        appCompatTextView.setMovementMethod(ExpandMovementMethod.getInstance());
        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (TextUtils.equals(String.valueOf(streamEntity.getUser().getId()), AccountManager.getInstance().getUserId())) {
            appCompatTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.live_text_right_reply_tv_color));
        } else {
            appCompatTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.day_mode_text_color_999999));
        }
        // Quoted replies are capped at two lines with an end ellipsis. addTextView resets maxLines
        // because it draws views from the same pool.
        appCompatTextView.setMaxLines(2);
        appCompatTextView.setEllipsize(TextUtils.TruncateAt.END);

        // If building the "@name: " prefix throws, for example when the reply has no user, the row
        // falls back to the bare content. The prefixed form is a plain String, so any spans in
        // content are dropped there, while the fallback keeps them.
        try {
            String replyText = "@" + replyContent.getUser().getDisplayName() + ": " + content;
            ((AppCompatTextView) view).setText(replyText);
        } catch (Exception e) {
            e.printStackTrace();
            ((AppCompatTextView) view).setText(content);
        }
    }

    private void addVipView() {
        View view = getViewByKey(IconView.class.getSimpleName());
        if (view == null) {
            view = new IconView(getContext());
        }
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Unlike the other rows, the VIP row always gets an 8dp top margin, even when it is the
        // first child.
        layoutParams.topMargin = DensityUtils.dp(8);
        addView(view, layoutParams);
        IconView iconView = (IconView) view;
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        iconView.setTextColor(ContextCompat.getColor(getContext(), R.color.day_mode_text_color_996e24));
        Drawable drawable = ResourceUtils.getDrawable(R.drawable.live_text_msg_view_vip);
        drawable.setBounds(0, 0, DensityUtils.dp(15), DensityUtils.dp(15));
        // The three leading spaces give the first character a slot for the image span set on
        // [0,1). The rest of the text is the VIP description followed by the arrow icon glyph.
        String text = "   " + ResourceUtils.getString(R.string.live_text_msg_view_vip_desc) + ResourceUtils.getString(R.string.icon_arrow_right);
        SpannableString spannableString = new SpannableString(text);
        VerticalAlignSpan verticalImageSpan = new VerticalAlignSpan(drawable, 2);
        spannableString.setSpan(verticalImageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        iconView.setText(spannableString);
        view.setOnClickListener(v -> {
            // Inside LiveTextActivity, an entry that still has free views remaining (count > 0)
            // opens the unlock dialog with the activity's entity. In every other case, including
            // other activities or a null or zero count, the entry's jump URI is opened.
            Activity activity = UrlRouter.getActivity(v.getContext());
            if (activity instanceof LiveTextActivity) {
                LiveTextActivity liveTextActivity = (LiveTextActivity) activity;
                LiveTextEntity liveTextEntity = liveTextActivity.getEntity();
                if (liveTextEntity.getFree_remain_count() != null && liveTextEntity.getFree_remain_count() > 0) {
                    UnlockLiveTextDialog unlockLiveTextDialog = new UnlockLiveTextDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("entity", liveTextEntity);
                    unlockLiveTextDialog.setArguments(bundle);
                    unlockLiveTextDialog.show(liveTextActivity.getSupportFragmentManager(), "unlockLiveText");
                } else {
                    UrlRouter.open(streamEntity.getJump_uri(), getContext());
                }
            } else {
                UrlRouter.open(streamEntity.getJump_uri(), getContext());
            }

        });
    }

    private void addTextView(SpannableStringBuilder spannableStringBuilder, int index) {
        // Text is formatted before the empty check, so a builder that formats to nothing adds no
        // row.
        CharSequence content = TextFormatter.format(spannableStringBuilder);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        View view = getViewByKey(AppCompatTextView.class.getSimpleName());
        if (view == null) {
            view = new AppCompatTextView(getContext());
        }
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (index == 0) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = DensityUtils.dp(10);
        }
        addView(view, layoutParams);
        AppCompatTextView appCompatTextView = (AppCompatTextView) view;
        appCompatTextView.setMovementMethod(ExpandMovementMethod.getInstance());
        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Own messages are drawn in white on the "mine" bubble. The id is null-checked before
        // toString, which would otherwise throw.
        if (streamEntity.getUser().getId() != null && TextUtils.equals(streamEntity.getUser().getId().toString(), AccountManager.getInstance().getUserId())) {
            appCompatTextView.setTextColor(Color.WHITE);
        } else {
            appCompatTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.day_mode_text_color));
        }
        appCompatTextView.setLineSpacing(DensityUtils.dp(5), 1.0f);
        // This resets the two-line cap that a view recycled from a reply row may still carry.
        appCompatTextView.setMaxLines(Integer.MAX_VALUE);
        // Question entries get an 18dp question icon on the first of three padding spaces, using
        // the same span layout as the VIP row.
        if (streamEntity.checkIsQuestion()) {
            Drawable drawable = ResourceUtils.getDrawable(R.drawable.live_text_reply_question);
            drawable.setBounds(0, 0, DensityUtils.dp(18), DensityUtils.dp(18));
            String text = "   " + content;
            SpannableString spannableString = new SpannableString(text);
            VerticalAlignSpan verticalImageSpan = new VerticalAlignSpan(drawable, 2);
            spannableString.setSpan(verticalImageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            appCompatTextView.setText(spannableString);
        } else {
            appCompatTextView.setText(content);
        }
    }

    private void clearAllViews() {
        // The child count is read once and all children are pooled before removeAllViews, because
        // removing children during the loop would shift the indices.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            String key = view.getClass().getSimpleName();
            List<View> removeList;
            if (removeViews.containsKey(key)) {
                removeList = removeViews.get(key);
            } else {
                removeList = new ArrayList<>();
                removeViews.put(key, removeList);
            }
            removeList.add(view);
        }
        removeAllViews();
    }

    /**
     * Each pooled view is removed from the list as it is handed out, so no view is attached twice.
     * The method returns null when the key is absent or its list is empty, and the callers then
     * create a new view.
     */
    private View getViewByKey(String key) {
        View view = null;
        if (removeViews.containsKey(key)) {
            List<View> viewList = removeViews.get(key);
            if (viewList != null && viewList.size() > 0) {
                view = viewList.get(0);
                viewList.remove(0);
            }
        }
        return view;
    }

    /**
     * ViewGroup's other addView overloads route through this one, so every row added in this class
     * receives the long-press listener.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setOnLongClickListener(longClickListener);
    }
}
