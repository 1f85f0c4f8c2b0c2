/*
 * Builds an off-screen share card for a live news item and shares it as an image. setContent must
 * run first: it stores the text, fills up to three cached images, one TextView per non-empty
 * content line, the time, an optional theme label and a QR code, and sets the shareTextReady flag.
 * share then renders the root view to a file and either sends it to one platform or opens
 * CopyLinkDialog with an extra save-to-album action; a result listener reports each share.
 * setQuote adds up to two quote tiles through an adapter loaded by class name.
 */
package com.qualeno.global.holder;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.global.R;
import com.qualeno.global.dialog.CopyLinkDialog;
import com.qualeno.global.model.ShareOperationEntity;
import com.qualeno.global.model.news.NewsDetailThemeEntity;
import com.qualeno.global.preferences.ImageCacheLookup;
import com.qualeno.global.preferences.QrCodeUtils;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UriUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.helper.utils.ImageSaver;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.share.CustomShareListener;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShareHolder {

    @BindView(R.id.showTime)
    TextView showTime;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.shareTypeTv)
    TextView shareTypeTv;
    @BindView(R.id.shareTypeIv)
    ImageView shareTypeIv;
    @BindView(R.id.imageParent)
    LinearLayout imageParent;
    @BindView(R.id.contentParent)
    LinearLayout contentParent;
    @BindView(R.id.quote)
    RecyclerView quote;
    @BindView(R.id.qrCode)
    ImageView qrCode;
    @BindView(R.id.line1_desc)
    TextView line1_desc;
    @BindView(R.id.line2_desc)
    TextView line2_desc;
    @BindView(R.id.line3_desc)
    TextView line3_desc;
    @BindView(R.id.gap_line)
    View gap_line;
    /**
     * Raw live content kept as plain text for the dialog's copyable content, separate from the
     * rendered lines.
     */
    private String shareText;
    private BaseActivity activity;
    private View rootView;
    private String newsId;
    private HeaderFooterAdapter quoteAdapter;
    /**
     * Set only by setContent; share refuses to run while it is false.
     */
    boolean shareTextReady;

    public ShareHolder(BaseActivity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.global_view_share_text, null);
        ButterKnife.bind(this, view);
        // Two columns; GridSpacingDecoration assumes this span count when it checks even and odd
        // positions.
        quote.setLayoutManager(new GridLayoutManager(activity, 2));
        quote.addItemDecoration(new GridSpacingDecoration());
        rootView = view;
        // Runs at construction so custom description lines, if configured, are in place before any
        // capture.
        refreshDescLines();
    }

    /**
     * When no custom description exists nothing changes, so the layout's default lines and gap
     * line remain.
     */
    public void refreshDescLines() {
        if (QrCodeUtils.hasCustomDesc()) {
            line1_desc.setTextColor(Color.parseColor("#333333"));
            line2_desc.setTextColor(Color.parseColor("#333333"));
            line3_desc.setTextColor(Color.parseColor("#999999"));
            gap_line.setVisibility(View.GONE);
            line1_desc.setText(QrCodeUtils.descLine1);
            line2_desc.setText(QrCodeUtils.descLine2);
            line3_desc.setText(QrCodeUtils.descLine3);
        }
    }

    /**
     * liveContent must not be null, since both toString calls dereference it. Calling again
     * replaces earlier images and lines because both containers are emptied first.
     */
    public ShareHolder setContent(String newsId, CharSequence titleTxt, CharSequence liveContent,
                                  long showTimeLong, List<String> picList, boolean showTheme, NewsDetailThemeEntity themeEntity) {
        shareText = liveContent.toString();
        shareTextReady = true;
        this.newsId = newsId;
        imageParent.removeAllViews();
        imageParent.setVisibility(View.GONE);
        // The image area stays GONE when the list is null or empty, so no blank gap appears.
        if (picList != null && !picList.isEmpty()) {
            for (String imagePath : picList) {
                WscnImageView liveImageView = new WscnImageView(imageParent.getContext());
                loadImage(imagePath, liveImageView);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                lp.topMargin = DensityUtils.dp2px(10);
                imageParent.addView(liveImageView, lp);
                // Caps the card at three image views: with five paths the loop adds three and
                // stops. Paths that are empty or not cached still take a slot, as loadImage only
                // hides them.
                if (imageParent.getChildCount() >= 3) {
                    break;
                }
            }
            imageParent.setVisibility(View.VISIBLE);
        }
        setTitle(titleTxt);
        // Splitting on newlines and skipping empty pieces drops blank lines: "a\n\nb" gives two
        // TextViews, for "a" and "b".
        String[] contentLines = liveContent.toString().split("\n");
        contentParent.removeAllViews();
        for (String contentStr : contentLines) {
            if (!TextUtils.isEmpty(contentStr)) {
                TextView contentLine = new TextView(activity);
                contentLine.setTextSize(15);
                contentLine.setText(contentStr);
                contentLine.setLineSpacing(5f, 1f);
                contentLine.setTextColor(Color.parseColor("#333333"));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                lp.topMargin = DensityUtils.dp2px(10);
                contentParent.addView(contentLine, lp);
            }
        }
        setShowTime(showTimeLong);
        // With a theme, the label's compound drawables are cleared and the theme image is fetched;
        // the icon only appears if a non-null bitmap comes back, otherwise it keeps its layout
        // visibility.
        if (showTheme && themeEntity != null) {
            shareTypeTv.setCompoundDrawablePadding(0);
            shareTypeTv.setCompoundDrawables(null, null, null, null);
            shareTypeTv.setText(themeEntity.title);
            ImageLoader.loadBitmap(themeEntity.image_uri, shareImage -> showShareTypeImage(shareImage));
        } else {
            shareTypeIv.setVisibility(View.GONE);
        }

        Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(78, 78, "");
        // The QR view is left untouched when no bitmap is produced.
        if (qrCodeBitmap != null) {
            qrCode.setImageBitmap(qrCodeBitmap);
        }
        return this;
    }


    private void showShareTypeImage(Bitmap shareImage) {
        if (shareImage != null) {
            shareTypeIv.setImageBitmap(shareImage);
            shareTypeIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Produces the formatted date and time, a space, then the week prefix string followed by the
     * weekday text.
     */
    private void setShowTime(long showTimeLong) {
        SimpleDateFormat format = new SimpleDateFormat(ResourceUtils.getString(R.string.wall_global_m_d_h_m), Locale.CHINA);
        String timeStr = TimeFormatter.format(showTimeLong, format);
        String weekText = ResourceUtils.getString(R.string.helper_week_text);
        String weekDay = TimeFormatter.getWeekDay(showTimeLong);
        showTime.setText(timeStr + " " + weekText + weekDay);
    }


    private void setTitle(CharSequence titleTxt) {
        if (!TextUtils.isEmpty(titleTxt)) {
            title.setVisibility(View.VISIBLE);
            title.setText(titleTxt);
        } else {
            title.setVisibility(View.GONE);
        }
    }


    /**
     * Gives each tile a 5dp top gap and puts a 5dp gap between the two columns by padding only the
     * left (even) column on its right: position 0 gets right = spacing, position 1 gets none.
     */
    class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            int spacing = DensityUtils.dp2px(5);
            if (position % 2 == 0) {
                outRect.left = 0;
                outRect.right = spacing;
                outRect.top = spacing;
                outRect.bottom = 0;
            } else {
                outRect.left = 0;
                outRect.top = spacing;
                outRect.right = 0;
                outRect.bottom = 0;
            }
        }
    }

    private void applyDescStyle(TextView desc) {
        desc.setTextColor(Color.parseColor("#333333"));
    }


    /**
     * Uses only an already cached copy of the 200dp-wide resized URL, decoded synchronously; any
     * miss hides the view instead of downloading, so a capture never waits for the network.
     */
    private static void loadImage(String imagePath, WscnImageView imageView) {
        if (!TextUtils.isEmpty(imagePath)) {
            String imageUrl = ImageUrlUtils.getResizedUrl(imagePath, DensityUtils.dp2px(200), 0);
            File file = ImageCacheLookup.getCachedImageFile(imageUrl);
            if (file != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    // Aspect ratio from the cached bitmap, for example 400x300 gives about 1.33,
                    // so the view keeps the picture's proportions at full width.
                    float ratio = bitmap.getWidth() * 1f / bitmap.getHeight();
                    imageView.setAspectRatio(ratio);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Null target means "let the user pick", which routes to the share dialog.
     */
    public void shareDefault() {
        share((SHARE_MEDIA) null);
    }

    public void share(SHARE_MEDIA targetPlatform) {
        // Guards against sharing an empty card; setContent is the only method that sets the flag.
        if (!shareTextReady) {
            throw new IllegalStateException("必须先调用setShareText方法");
        }
        String path = "";
        try {
            path = ImageSaver.saveViewToFile(rootView.getContext(), rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the card could not be saved as an image, nothing is shared and the user sees an error
        // toast.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show(ResourceUtils.getString(R.string.wall_global_bitmap_exception));
        } else {
            String shareDesc = ResourceUtils.getString(R.string.wall_global_get_7_24_news);
            ShareEntity shareEntity = new ShareEntityBuilder()
                    .setImagePath(path)
                    .setTargetUrl("https://site.example/livenews/" + newsId + "?ivk=1")
                    .setImageShare(true).setDescription(shareDesc).build();
            // The anonymous listener keeps the base behaviour and adds a report keyed by "live",
            // the news id and the chosen platform.
            CustomShareListener shareListener = new CustomShareListener(activity) {
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    super.onResult(share_media);
                    ReadTimeReporter.report("live", newsId, share_media);
                }
            };
            if (targetPlatform != null) {
                ShareHelper.share(activity, shareEntity, targetPlatform, shareListener);
            } else {
                // The dialog gets one extra operation, save-to-local; its click handler captures
                // the root view again and writes it to the album.
                ArrayList<ShareOperationEntity> operationList = new ArrayList<>();
                operationList.add(new ShareOperationEntity.OperationBuilder().setIconLabel
                        (ResourceUtils.getString(R.string.global_save_local)).setIconResId
                        (R.drawable.save_native).build());
                View.OnClickListener operateClick = view -> {
                    saveImage(view);
                };
                showShareDialog(shareEntity, operationList, operateClick, shareListener);
            }
        }
    }

    private void saveImage(View view) {
        // 保存图片
        FileIoUtils.saveToAlbum(activity, ImageSaver.captureView(rootView));
    }

    /**
     * Passes the share data to CopyLinkDialog through arguments: entity, extra operations, a flag
     * enabling them, a copyable text and a link.
     */
    private void showShareDialog(ShareEntity entity, ArrayList<ShareOperationEntity>
            operateList, View.OnClickListener operateClick, CustomShareListener shareListener) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("shareEntity", entity);
        bundle.putParcelableArrayList("extraType", operateList);
        bundle.putBoolean("isAddOperation", true);
        StringBuilder builder = new StringBuilder();
        // The bracketed title prefix is added only when the title view has non-blank text.
        if (!TextUtils.isEmpty(title.getText().toString().trim())) {
            builder.append("【").append(title.getText().toString()).append("】");
        }
        // targetUrl is formatted in place before use, so the content text and the link argument
        // both carry the formatted URL.
        entity.targetUrl = UriUtils.formatUrl(entity.targetUrl);
        builder.append(shareText).append("\n").append("( 来自").append(ResourceUtils.getString
                (R.string.app_name)).append(" )\n").append(entity.targetUrl);
        bundle.putString("content", builder.toString());
        // Only the link argument gets the "#from=android" suffix; the URL inside the content text
        // does not.
        bundle.putString("targetUrl", entity.targetUrl + "#from=android");

        CopyLinkDialog shareDialog = new CopyLinkDialog();
        shareDialog.setShareListener(shareListener);
        shareDialog.setArguments(bundle);
        shareDialog.setOperationClickListener(operateClick);
        shareDialog.show(activity.getSupportFragmentManager(), "shareDialog");
    }

    /**
     * Null or empty hides the quote grid; longer lists are cut to their first two items, one row
     * of the two-column grid.
     */
    public void setQuote(List<Object> quoteList) {
        if (quoteList == null || quoteList.isEmpty()) {
            quote.setVisibility(View.GONE);
        } else {
            List<Object> showTabs;
            if (quoteList.size() > 2) {
                // subList is a view backed by quoteList, so later changes to the caller's list can
                // show through in the adapter.
                showTabs = quoteList.subList(0, 2);
            } else {
                showTabs = quoteList;
            }
            updateQuote(showTabs);
        }
    }

    /**
     * The adapter is created by class name on first use; if that class cannot be loaded or
     * instantiated the adapter stays null, the data is dropped, and the next call tries again.
     */
    private void updateQuote(List<Object> dataList) {
        quote.setVisibility(View.VISIBLE);
        if (quoteAdapter == null) {
            try {
                //反射
                Class adapterClass = Class.forName("com.qualeno.live.subview.adapter.LiveSymbolAdapter");
                Object viewHolder = adapterClass.newInstance();
                quoteAdapter = (HeaderFooterAdapter) viewHolder;
                if (quoteAdapter != null) {
                    quote.setAdapter(quoteAdapter);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        if (quoteAdapter != null) {
            quoteAdapter.setDataList(dataList);
        }
    }
}
