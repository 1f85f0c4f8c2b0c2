/*
 * Shows one discussion post: author avatar and name, formatted time, text with an optional
 * highlighted topic prefix, a like button with its count, a reply action, and either one sized
 * image or an image grid. Call setTopic before bind so the prefix and the reply extras carry the
 * topic and tag. bind sets every view from the entity and installs click listeners. A like goes
 * through a network task whose success callback flips the local liked state and redraws the
 * button. Image URLs pass through buildImageUrl, which requests a smaller width when either side
 * of the image is over 4096.
 */
package com.qualeno.theme.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.manager.ActivityStackManager;
import com.qualeno.global.adapter.ImageGridAdapter;
import com.qualeno.helper.utils.date.DateFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.router.ActivityNavigator;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.TextHighlighter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.api.LikeDiscussTask;
import com.qualeno.theme.activity.ThemeDiscussPostActivity;
import com.qualeno.theme.entity.DiscussImageEntity;
import com.qualeno.theme.entity.ThemeDiscussEntity;
import com.qualeno.theme.entity.child.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class ThemeDiscussViewHolder extends BaseViewHolder<ThemeDiscussEntity> {
    @BindView(R2.id.imageRecycler)
    RecyclerView imageRecycler;
    @BindView(R2.id.discussAvatar)
    WscnImageView discussAvatar;
    @BindView(R2.id.singleImage)
    WscnImageView singleImage;
    @BindView(R2.id.iconApprove)
    IconView iconApprove;
    @BindView(R2.id.iconApproveCount)
    TextView iconApproveCount;
    @BindView(R2.id.discussName)
    TextView discussName;
    @BindView(R2.id.discussTime)
    TextView discussTime;
    @BindView(R2.id.discussContent)
    TextView discussContent;
    @BindView(R2.id.iconShare)
    public IconView iconShare;
    @BindView(R2.id.iconComment)
    public IconView iconComment;
    /**
     * Shown as a "#topic#  " prefix on the content. When it is null or empty, no prefix is added.
     */
    private String discussTitle;
    private String tag;

    public ThemeDiscussViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_discuss;
    }

    public void setTopic(String topic, String tag) {
        discussTitle = topic;
        this.tag = tag;
    }

    @Override
    public void bind(ThemeDiscussEntity item) {
        // The entity is stored in the field so the listeners and bindApproveButton read the post
        // now bound.
        this.item = item;
        UserInfoEntity userInfoEntity = item.user_info;
        if (userInfoEntity != null) {
            ImageLoader.display(ImageUrlUtils.resize(userInfoEntity.avatar, 80, 80), discussAvatar, 0);
            discussName.setText(userInfoEntity.display_name);
            discussAvatar.setVisibility(View.VISIBLE);
            discussName.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the space of the hidden avatar and name, so the row's layout does
            // not shift.
            discussAvatar.setVisibility(View.INVISIBLE);
            discussName.setVisibility(View.INVISIBLE);
        }
        discussTime.setText(DateFormatter.format(item.created_at, ""));
        Spannable spannable = new SpannableString(item.content);
        if (!TextUtils.isEmpty(discussTitle)) {
            // Example: topic "Gold" gives "#Gold#  " followed by the content, and only that prefix
            // gets the highlight color.
            String topic = "#" + discussTitle + "#" + "  ";
            spannable = TextHighlighter.highlight(topic + item.content, topic, ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
        }
        discussContent.setText(spannable);
        // The listener is replaced on every bind, so a recycled holder replies to the post it now
        // shows. It opens the reply screen only when checkLogin passes for the current activity.
        iconComment.setOnClickListener(view1 -> {
            Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
            if (AccountManager.getInstance().checkLogin(activity, true, null)) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("user_info", item.user_info);
                bundle.putString("reply_id", item.id);
                bundle.putString("discuss_title", discussTitle);
                bundle.putString("", tag);
                bundle.putBoolean("reply_action", true);
                ActivityNavigator.startActivity(activity, ThemeDiscussPostActivity.class, bundle);
            }
        });
        bindApproveButton();
        //初始化图片
        singleImage.setVisibility(View.GONE);
        imageRecycler.setVisibility(View.GONE);
        if (item.images != null && !item.images.isEmpty()) {
            DiscussImageEntity image = item.images.get(0);
            // One non-null image goes to singleImage. Several images, or a single null entry, go
            // to the grid.
            if (item.images.size() == 1 && image != null) {
                singleImage.setVisibility(View.VISIBLE);
                // The width requested from the loader. It stays 400 unless a tall image is more
                // than 4096 high.
                int imageWidth = 400;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) singleImage.getLayoutParams();
                layoutParams.width = DensityUtils.dp2px(200);
                // When either dimension is zero, sizing is skipped, which leaves the width at
                // 200dp and the height from the layout.
                if (image.width != 0 && image.height != 0) {
                    if (image.height >= image.width) {
                        if (image.height > 4096) {
                            // Example: 1000x8192 gives 1000*4096/8192 = 500, which is capped to
                            // 400; 300x8192 gives 150.
                            imageWidth = Math.min(image.width * 4096 / image.height, 400);
                        }
                        // Tall or square images get a third of the screen height, and the width
                        // keeps the aspect ratio. Example: screen height 1920 gives a height of
                        // 640, so a 600x1200 image is 320 wide.
                        layoutParams.height = DensityUtils.getScreenHeight() / 3;
                        layoutParams.width = image.width * layoutParams.height / image.height;
                    } else if (image.width > image.height) {
                        // Wide images get 300dp when over 1080 wide and 200dp otherwise; the
                        // height follows the aspect ratio.
                        layoutParams.width = DensityUtils.dp2px(image.width > 1080 ? 300 : 200);
                        layoutParams.height = (image.height * layoutParams.width / image.width);
                    }
                }
                singleImage.setLayoutParams(layoutParams);
                ImageLoader.display(ImageUrlUtils.resize(image.uri, imageWidth, 0), singleImage, 0);
                singleImage.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // The gallery gets the URL from buildImageUrl, not the 400-wide display URL.
                    bundle.putStringArray("images", new String[]{buildImageUrl(image)});
                    NavigationRouter.open("wscn://qualeno.com/imagegallery", context, bundle);
                });
            } else {
                imageRecycler.setVisibility(View.VISIBLE);
                // configureImageGrid sets the grid layout manager before the adapter is attached.
                float ratio = configureImageGrid(item.images);
                ImageGridAdapter adapter = new ImageGridAdapter(ratio);
                imageRecycler.setAdapter(adapter);
                List<String> imageUrls = new ArrayList<>();
                List<String> previewUrls = new ArrayList<>();
                for (DiscussImageEntity picture : item.images) {
                    imageUrls.add(buildImageUrl(picture));
                    previewUrls.add(picture.uri);
                }
                // The preview list keeps the raw uris and the display list the capped ones, both
                // in the order of item.images.
                adapter.setRawUrls(previewUrls);
                adapter.setImageUrls(imageUrls);
            }
        }
    }

    /**
     * Returns the uri unchanged unless both dimensions are known and one side exceeds 4096. For a
     * wide image, the width is min(screen width, 4096). For any other image, the width is scaled
     * so the height would be 4096, then capped at the screen width. Example: 2000x8192 gives 1000,
     * and a 1080 screen leaves it at 1000.
     */
    private String buildImageUrl(DiscussImageEntity image) {
        String url = image.uri;
        int width = -1;
        if (image.width != 0 && image.height != 0) {
            if (image.height > 4096 || image.width > 4096) {
                if (image.width > image.height) {
                    width = Math.min(DensityUtils.getScreenWidth(), 4096);
                } else {
                    width = Math.min(image.width * 4096 / image.height, DensityUtils.getScreenWidth());
                }
            }
        }
        if (width > 0) {
            url = ImageUrlUtils.resize(url, width, 0);
        }
        return url;
    }

    /**
     * Installs the like listener and redraws the icon, color and count from item. The success
     * callback calls it again to refresh these views.
     */
    private void bindApproveButton() {
        iconApprove.setOnClickListener(view -> {
            Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
            if (AccountManager.getInstance().checkLogin(activity, true, null)) {
                Bundle bundle = new Bundle();
                // The task receives the liked state as it was before the toggle.
                bundle.putBoolean("isLike", item.liked);
                bundle.putString("discuss_item_id", item.id);
                new LikeDiscussTask(new RequestCallback() {
                    @Override
                    public void onSuccess(Object data, boolean fromCache) {
                        // Local state changes only on success; a failure leaves the like state and
                        // count as they were.
                        item.liked = !item.liked;
                        item.like_count += item.liked ? 1 : -1;
                        bindApproveButton();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {

                    }
                }, bundle).start();
            }
        });
        String unicode = context.getString(item.liked ? R.string.icon_approve : R.string.icon_approve_un);
        iconApprove.setText(unicode);
        int color = ContextCompat.getColor(context, item.liked ? R.color.day_mode_text_color_1482f0 : R.color.day_mode_text_color_999999);
        iconApprove.setTextColor(color);
        iconApproveCount.setTextColor(color);
        // A count of zero or less shows empty text rather than "0".
        iconApproveCount.setText(item.like_count > 0 ? String.valueOf(item.like_count) : "");
    }

    /**
     * The column count equals the image count up to 3. Four images give 2 columns, and five or
     * more give 3. The ratio is chosen by column count and passed to ImageGridAdapter. Example: 4
     * images give 2 columns with 1.3363637f; 7 images give 3 columns with 1.
     */
    private float configureImageGrid(List<DiscussImageEntity> list) {
        float ratio = 0;
        int spanCount = list.size();
        if (spanCount > 3) {
            spanCount = spanCount == 4 ? 2 : 3;
        }
        if (spanCount > 0) {
            if (spanCount == 1) {
                ratio = 1.79220779f;
            } else if (spanCount == 2) {
                ratio = 1.3363637f;
            } else if (spanCount == 3) {
                ratio = 1;
            }
        }
        imageRecycler.setLayoutManager(new GridLayoutManager(context, spanCount));
        return ratio;
    }
}
