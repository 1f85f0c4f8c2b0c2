/*
 * Turns a feed of group entities into RecyclerView rows for the member page. Each row's view type
 * is the integer code of its entity's ResourceType; createItemHolder reads that code back through
 * ResourceType.fromCode to pick a holder class, and bindItemHolder hands the raw item to that
 * holder's bind. The only shared state is the static streamKey, given to streamer holders during
 * binding and resolvable through MemberConfigHelper.
 */
package com.qualeno.member.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.member.adapter.club.ClubTabPagerViewHolder;
import com.qualeno.member.adapter.rights.MemberRightsRecyclerViewHolder;
import com.qualeno.member.adapter.viewholder.ADBannerViewHolder;
import com.qualeno.member.adapter.viewholder.ArticleListViewHolder;
import com.qualeno.member.adapter.viewholder.ImageBannerViewHolder;
import com.qualeno.member.adapter.viewholder.MemberArticleViewHolder;
import com.qualeno.member.adapter.viewholder.MemberBarHolder;
import com.qualeno.member.adapter.viewholder.MemberBoundHolder;
import com.qualeno.member.adapter.viewholder.MemberClubBannerHolder;
import com.qualeno.member.adapter.viewholder.MemberContentConfigViewHolder;
import com.qualeno.member.adapter.viewholder.MemberHeaderViewHolder;
import com.qualeno.member.adapter.viewholder.MemberImageViewHolder;
import com.qualeno.member.adapter.viewholder.MemberInfoHolder;
import com.qualeno.member.adapter.viewholder.MemberPrivilegeRightsViewHolder;
import com.qualeno.member.adapter.viewholder.MemberPromotionViewHolder;
import com.qualeno.member.adapter.viewholder.MemberRecyclerViewHolder;
import com.qualeno.member.adapter.viewholder.MemberStreamerViewHolder;
import com.qualeno.member.adapter.viewholder.MemberTopicViewHolder;
import com.qualeno.member.adapter.viewholder.MemberUnActiveViewHolder;
import com.qualeno.member.adapter.viewholder.MemberXgbReportsHolder;
import com.qualeno.member.adapter.viewholder.MiddleViewHolder;
import com.qualeno.member.adapter.viewholder.PremiumLiveViewHolder;
import com.qualeno.member.adapter.viewholder.XgbReportsArticleHolder;
import com.qualeno.member.helper.MemberConfigHelper;
import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;

public class MemberStreamAdapter2 extends HeaderFooterAdapter {

    /**
     * Static, so every instance of this adapter and any other caller read and change the same
     * value; it is read at bind time, so a change reaches rows only as they are next bound.
     */
    public static  String streamKey = "";

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every item holder comes from createItemHolder, which only returns BaseRecycleViewHolder
        // subclasses, so this cast holds.
        bindItemHolder((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Passes the shared streamKey through MemberConfigHelper's resolve on each call, so the result
     * follows the latest assigned key.
     */
    public static String resolveStreamKey(){
        return MemberConfigHelper.Companion.resolve(streamKey);
    }


    public void bindItemHolder(BaseRecycleViewHolder holder, int position) {
        // Only streamer holders, which createItemHolder builds for MEMBER_PRIVILEGE rows, take the
        // key. They get it on every bind and before bind runs, so a recycled holder picks up the
        // current key.
        if (holder instanceof MemberStreamerViewHolder){
            ((MemberStreamerViewHolder) holder).setStreamKey(streamKey);

        }
        holder.bind(getRawItem(position));
    }


    public BaseRecycleViewHolder<? extends BaseGroupEntity> createItemHolder(ViewGroup parent, int viewType) {
        // viewType is the code that getItemType returned, so each ResourceType maps back to the
        // holder for its rows; a type with no case here ends at the fallback below.
        switch (ResourceType.fromCode(viewType)) {


            case IMAGE:
                return new ImageBannerViewHolder(parent.getContext());

            case AD:
                return new ADBannerViewHolder(parent.getContext());
            case GROUP:
                return new MemberContentConfigViewHolder(parent.getContext());
            // Both article types share one holder.
            case ARTICLE:
            case MEMBER_ARTICLE:
                return new MemberArticleViewHolder(parent.getContext());

            case MEMBER_UN_ACTIVE:
                return new MemberPromotionViewHolder(parent.getContext());
            case MEMBER_HEADER_NONE:
                return new MemberUnActiveViewHolder(parent.getContext());

            case MEMBER_LIVE:
                return new PremiumLiveViewHolder(parent.getContext());

            case TOPIC:
                return new MemberTopicViewHolder(parent.getContext());
            case MIDDLE:
                return new MiddleViewHolder(parent.getContext());
            case MEMBER_GROUP:
                return new MemberRecyclerViewHolder(parent.getContext());

            case MEMBER_HEADER:
                return new MemberHeaderViewHolder(parent.getContext());
            case MEMBER_HEADER_CLUB:
                return new ClubTabPagerViewHolder(parent.getContext());

            case MEMBER_IMAGE:
                return new MemberImageViewHolder(parent.getContext());

            case MEMBER_PRIVILEGE:
                return new MemberStreamerViewHolder(parent.getContext());

            case MEMBER_RIGHTS_GRID:
                return new MemberRightsRecyclerViewHolder(parent.getContext(), 0);

            case MEMBER_CLUB_BANNER:
                return new MemberClubBannerHolder(parent.getContext());

            case MEMBER_RIGHTS_PRIVILEGE:
                return new MemberPrivilegeRightsViewHolder(parent.getContext());

            case MEMBER_XGB_ARTICLE:
                return new XgbReportsArticleHolder(parent.getContext());

            case MEMBER_XGB_REPORT:
                return new MemberXgbReportsHolder(parent.getContext());
            case MEMBER_BAR:
                return new MemberBarHolder(parent.getContext());

            case MEMBER_BOND:
                return new MemberBoundHolder(parent.getContext());

            case ARTICLE_LIST:
                return new ArticleListViewHolder(parent.getContext());

            case MEMBER_INFO:
                return new MemberInfoHolder(parent.getContext());
            default:
                break;

        }
        // Fallback for any type without its own case: such rows are shown as member articles.
        return new MemberArticleViewHolder(parent.getContext());
    }
    @Override
    public int getItemType(int position) {
        // Every raw item must be a BaseGroupEntity with a resource type, or this cast fails. The
        // code returned is the viewType that createItemHolder later switches on; for example, a
        // MEMBER_BAR entity yields MEMBER_BAR's code, which comes back as viewType and builds a
        // MemberBarHolder.
        return ((BaseGroupEntity)getRawItem(position)).getResourceType().getCode();
    }
}
