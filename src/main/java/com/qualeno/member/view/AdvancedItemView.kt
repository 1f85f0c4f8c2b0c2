/*
 * Shows one member right as a row that inflates its own layout and fills its title and icon from a
 * MemberRightsEntity. The locked flag turns the text grey and swaps in a lock icon, with a
 * separate lock image in night mode.
 */
package com.qualeno.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.qualeno.baseui.custom.ItemView
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.member.R
import com.qualeno.member.model.MemberRightsEntity
import kotlinx.android.synthetic.main.member_item_advanced_rights.view.*

class AdvancedItemView : LinearLayout, ItemView {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    // Returns the row itself, so callers working through ItemView add this view directly.
    override fun getView(): View {
        return this
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.member_item_advanced_rights, this)
    }

    // Locked rights get the grey text color and icon_lock or icon_lock_night; unlocked rights get
    // the normal color and entity.icon whatever the night setting.
    fun setData(entity: MemberRightsEntity, locked: Boolean) {
        rightsName.text = entity.title
        rightsName.setTextColor(ContextCompat.getColor(context, if (locked) R.color.day_mode_text_color_999999 else R.color.day_mode_text_color))
        val icon: String

        icon = if (locked) {
            // Only an exact true picks the night lock icon; any other result falls back to the day
            // lock icon.
            if (PreferenceUtils.isNightMode() == true) {
                entity.icon_lock_night
            } else {
                entity.icon_lock
            }
        } else {
            entity.icon
        }
        val formatImageUrl = ImageUrlUtils.formatImageUrl(icon, rightsIcon)
        ImageLoader.load(formatImageUrl, rightsIcon, 0)
    }
}
