/*
 * Binds a ThemeDetailEntity carrying a live resource into a row with title, HTML content, time,
 * VIP lock, image grid and an optional theme strip. bind stores the data, sets the row click,
 * binds the live and theme parts, then applies read or unread text colors. A row tap opens the
 * live URL, or the VIP purchase page when the live is priced and unpaid; a tap on the theme strip
 * opens the theme's uri. Images appear only when the user has access, in a grid whose column
 * count, taken from the image count, also picks the aspect ratio given to ImageAdapter.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.adapter.ImageAdapter;
import com.qualeno.global.constants.UrlConstants;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.global.preferences.VipTextStyler;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.entity.ThemeEntity;
import com.qualeno.theme.entity.detail.ResourceArticleEntity;
import com.qualeno.theme.entity.detail.ResourceLiveEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;

import java.util.List;

/**
 *最新直播电讯
 * */

public class LastContentLiveViewHolder extends BaseRecycleViewHolder<ThemeDetailEntity> implements NewsItemBinder<ThemeDetailEntity> {


    /**
     * These fields are filled by ButterKnife.bind in the constructor through the generated
     * binding, so they must stay non-private and are null before that call.
     */
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.contentTv)
    TextView contentTv;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.tagView)
    TextView tagView;
    @BindView(R2.id.timeTv)
    TextView timeTv;
    @BindView(R2.id.vipLock)
    IconView vipLock;
    @BindView(R2.id.themeTitle)
    TextView themeTitle;
    @BindView(R2.id.themeImage)
    WscnImageView themeImage;
    @BindView(R2.id.themeLayout)
    View themeLayout;


    public LastContentLiveViewHolder(Context context) {
        super(context);
        // Must run before the paint calls below, which dereference the bound views.
        ButterKnife.bind(this, itemView);
        titleTv.getPaint().setFakeBoldText(true);
        contentTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_user_live;
    }

    @Override
    public void bind(final ThemeDetailEntity themeDetailEntity) {
        this.data = themeDetailEntity;

        // Reset on every bind with this entity captured, so a recycled row opens its current item.
        itemView.setOnClickListener(v->onLiveClick(themeDetailEntity,v));

        // The cast requires a live resource; an article resource would throw here, outside any
        // catch.
        bindLive((ResourceLiveEntity) themeDetailEntity.getResource());

        bindTheme(themeDetailEntity.themeEntity);

        // Runs last, after the text is set, and relies on data having been assigned above.
        updateReadState(data);

    }

    private void onLiveClick(final ThemeDetailEntity mEntity, final View v) {
        if (mEntity != null && mEntity.getResource() != null) {
            ResourceLiveEntity mLiveEntity = (ResourceLiveEntity) mEntity.getResource();
            if (mLiveEntity.is_priced && !mLiveEntity.is_paid) {
                UrlRouter.open(UrlConstants.VIP_PURCHASE_URL, v.getContext());
            } else {
                // The purchase branch uses the clicked view's context, while this branch uses the
                // holder's context.
                UrlRouter.open(mLiveEntity.getUrl(), context);
            }
        }
    }

    private void bindLive(final ResourceLiveEntity liveEntity) {

        CharSequence contentText ;

         // String concatenation turns a null content into the text "null".
         String  content = liveEntity.content + (liveEntity.content_more == null ? "" : liveEntity.content_more);

         // content_more is joined before HTML parsing, so both parts render as one formatted
         // block.
         contentText = TextFormatter.format(HtmlTextUtils.fromHtml(content));

        contentTv.setText(contentText);

        // Without a title, the title view is hidden and VIP styling moves to the content for
        // priced lives. With a title, only the title gets VIP styling.
        if(TextUtils.isEmpty(liveEntity.title)){
            titleTv.setVisibility(View.GONE);
            if (liveEntity.is_priced) {
                contentTv.setText(VipTextStyler.style(context, contentText));
            }
        }else{
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(liveEntity.is_priced ? VipTextStyler.style(context, liveEntity.title) : liveEntity.title);
        }

        String time =TimeFormatter.format(liveEntity.display_time);

        // Priced lives prefix the formatted time with the theme_live_vip string and two spaces.
        timeTv.setText(liveEntity.is_priced ? ResourceUtils.getString(R.string.theme_live_vip)+"  "+time : time);

        tagView.setVisibility(View.GONE);

        // The lock shows only for priced and unpaid lives, the same condition that hides the
        // images below.
        vipLock.setVisibility(liveEntity.is_priced&&!liveEntity.is_paid?View.VISIBLE:View.GONE);

        //有权限才显示图片
        if (liveEntity.image_uris==null||liveEntity.image_uris.isEmpty()||(liveEntity.is_priced&&!liveEntity.is_paid)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            bindImages(liveEntity.image_uris);
        }
    }

    private void bindTheme(final ThemeEntity themeEntity) {
        // A null theme hides the strip and returns before any listener is set, so the previous
        // listener stays on the hidden view.
        if(themeEntity==null){
            themeLayout.setVisibility(View.GONE);
            return;
        }
        themeLayout.setOnClickListener(v->onThemeClick(themeEntity,v));

        themeLayout.setVisibility(View.VISIBLE);

        themeTitle.setText(themeEntity.title);

        // Non-empty URIs are sized to the view and loaded with 5dp rounded corners.
        if(TextUtils.isEmpty(themeEntity.image_uri)){
            themeImage.setVisibility(View.GONE);
        }else{
            themeImage.setVisibility(View.VISIBLE);
            String url = ImageUrlUtils.getSizedUrl(themeEntity.image_uri,themeImage);
            ImageLoader.loadRounded(url,themeImage,0,DensityUtils.dp2px(5.0F));
        }
    }

    private void onThemeClick(final ThemeEntity themeEntity, final View v) {
        UrlRouter.open(themeEntity.uri,context);
    }

    private void  bindImages(List<String> images) {
        // configureGridColumns also installs the grid layout manager, and it only returns 1, 2 or
        // 3.
        int column=configureGridColumns(images);
        // image aspect ratio per column count
        float  s=0;
        // One image gives 1 column and a ratio of 2.4642856; four images give 2 columns and
        // 1.3363637; every other count gives 3 columns and 1.3333334. s would stay 0 only for a
        // column count this code never produces.
        if (column>0){
            if (column==1){
                s= 2.4642856F;
            }else if (column==2){
                s= 1.3363637F;
            }else if (column==3){
                s= 1.3333334F;
            }
        }

        ImageAdapter middleImageAdapter = new ImageAdapter(s);
        middleImageAdapter.setImageUrls(images);
        middleImageAdapter.setImageUrls(images);
        recyclerView.setAdapter(middleImageAdapter);
    }

    private int configureGridColumns(List<String> images) {

        // One image gives 1 column, four give a 2x2 grid, and any other count, including more than
        // nine, gives 3. images is never null here because bindLive checks it first.
        int spanCount = 3;


        switch (images.size()) {
            case 1:
                spanCount = 1;
                break;
            case 4:
                spanCount = 2;
                break;
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
                spanCount = 3;
                break;
            case 8:
            case 9:
                spanCount = 3;
                break;
            default:
                spanCount = 3;
                break;

        }

        // A new GridLayoutManager is installed on every bind, replacing the one from the previous
        // item.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));

        return spanCount;
    }
    @Override
    public void updateReadState(ThemeDetailEntity themeDetailEntity) {
        try {
            // News type 16 reads the live flag and type 1 reads the article flag; any other type
            // counts as unread. A cast mismatch or null is caught, leaving the colors as they
            // were.
            boolean isRead=false;
            //处理已读显示效果
            if (themeDetailEntity.getNewsType() ==  16) {
                isRead=((ResourceLiveEntity) themeDetailEntity.getResource()).isRead();
            } else if (themeDetailEntity.getNewsType() ==  1) {
                isRead=((ResourceArticleEntity) themeDetailEntity.getResource()).isRead();
            }
            if (isRead) {
                // Title and content always get the same color, so they change together.
                titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getReadTextColor()));
                contentTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getReadTextColor()));
            } else {
                titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getNormalTextColor()));
                contentTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getNormalTextColor()));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
