/*
 * Base holder that switches the four shadow sides of a MyShadowLayout item view on or off. The
 * on/off values come from Boolean fields of the bound item, read by name.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.util.Log
import com.obvilin.shadowlib.MyShadowLayout
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import java.lang.reflect.Field

open abstract class MemberVipBaseViewHolder<T>(context:Context):BaseRecycleViewHolder<T>(context){
    override fun bind(content: T?) {
        if (itemContentView is MyShadowLayout) {
            updateShadow(content)
        }
    }

    // Reads the optional shadow flags of the content by reflection
    private fun updateShadow(content: T?){
        Log.i("className",(content as Any).javaClass.name)
        val hasLeftField: Field
        val hasTopField: Field
        val hasRightField: Field
        val hasBottomField: Field
        val clazz: Class<*> = content.javaClass
        // getDeclaredField finds only fields declared on the item's own class, not inherited ones,
        // and throws if any of the four is absent.
        hasLeftField = clazz.getDeclaredField("hasLeftShadow")
        hasTopField = clazz.getDeclaredField("hasTopShadow")
        hasRightField = clazz.getDeclaredField("hasRightShadow")
        hasBottomField = clazz.getDeclaredField("hasBottomShadow")
        // Needed to read the fields when they are private.
        hasLeftField.isAccessible = true
        hasTopField.isAccessible = true
        hasRightField.isAccessible = true
        hasBottomField.isAccessible = true
        // as? yields null when a field holds null or a value that is not a Boolean.
        val hasLeftShadow = hasLeftField.get(content) as? Boolean
        val hasTopShadow = hasTopField.get(content) as? Boolean
        val hasRightShadow = hasRightField.get(content) as? Boolean
        val hasBottomShadow = hasBottomField.get(content) as? Boolean
        // With no flag set at all, the layout's current shadows stay. Otherwise unset sides become
        // false, so left = true alone gives (true, false, false, false).
        if (hasLeftShadow == null && hasTopShadow == null && hasRightShadow == null && hasBottomShadow == null) {
            return
        }
        (itemContentView as MyShadowLayout).setShadowShow(hasLeftShadow ?: false, hasTopShadow ?: false,
            hasRightShadow ?: false, hasBottomShadow ?: false
        )
    }
}
