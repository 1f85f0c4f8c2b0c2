/*
 * Binds live text stream entities to a RecyclerView with sticky time headers. Each item gets a
 * right-side holder when the logged-in user sent it and a left-side holder otherwise. Headers
 * group items by header id, and a positive new-message flag overrides that id. Both header binding
 * and item binding pass the raw entity at the position to the holder's bind.
 */
package com.qualeno.liveroom.livetext.adapter

import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.liveroom.livetext.LiveTextConstants
import com.qualeno.liveroom.livetext.holder.LiveTextLeftViewHolder
import com.qualeno.liveroom.livetext.holder.LiveTextRightViewHolder
import com.qualeno.liveroom.livetext.holder.LiveTextTimeLineViewHolder
import com.qualeno.liveroom.livetext.holder.LiveTextTimeViewHolder
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity

class LiveTextAdapter:HeaderFooterAdapter<StreamerStreamEntity, RecyclerView.ViewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private val selfViewType = 1
    private var otherViewType = 0

    override fun onCreateHeaderViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createTimeHolder(parent, viewType)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindTimeItemHolder(holder as BaseRecycleViewHolder<StreamerStreamEntity>?, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindItemHolder(holder as BaseRecycleViewHolder<StreamerStreamEntity>?, position)
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {

        return createMessageHolder(parent, viewType)
    }

    fun bindItemHolder(holder: BaseRecycleViewHolder<StreamerStreamEntity>?, position: Int) {
        holder?.bind(getRawItem(position))
    }

    fun createMessageHolder(parent: ViewGroup?, viewType: Int): BaseRecycleViewHolder<StreamerStreamEntity> {
        return when (viewType) {
            selfViewType -> LiveTextRightViewHolder(parent?.context)
            else -> LiveTextLeftViewHolder(parent?.context)
        }
    }

    /**
     * Logged-out users see every item as the other type. When logged in, the entity's user id is
     * turned into a string and compared with the account id, so id 42 matches user id "42" and
     * takes the self type. A null entity or user gives a null string, which matches only when the
     * account id is also null.
     */
    override fun getItemType(position: Int): Int {
        val entity = getRawItem(position)
        return if (!AccountManager.sharedInstance().isLogin()) otherViewType
        else (if (TextUtils.equals(entity?.user?.id?.toString(), AccountManager.sharedInstance().getUserId())) selfViewType else otherViewType)

    }

    /**
     * Items that share an id share one sticky header. A positive newMsgFlag wins over headerId:
     * flag 5 with headerId 3 gives 5, and flag 0 falls back to 3. A missing item gives -1 instead
     * of a group id.
     */
    override fun getHeaderId(position: Int): Long {
        val streamerStreamEntity = getRawItem(position) ?: return -1
        return if (streamerStreamEntity.newMsgFlag>0) streamerStreamEntity.newMsgFlag else streamerStreamEntity.headerId
    }

    fun createTimeHolder(parent: ViewGroup?, viewType: Int): BaseRecycleViewHolder<StreamerStreamEntity> {
        val itemType = getHeaderId(viewType)
        return if (itemType == LiveTextConstants.one) LiveTextTimeLineViewHolder(parent?.context) else LiveTextTimeViewHolder(
            parent?.context
        )
    }

    fun bindTimeItemHolder(holder: BaseRecycleViewHolder<StreamerStreamEntity>?, position: Int) {
        holder?.bind(getRawItem(position))
    }
}
