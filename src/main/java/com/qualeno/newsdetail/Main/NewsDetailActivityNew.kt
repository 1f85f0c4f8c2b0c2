/*
 * Plain article variant of the detail screen, with `NewsDetailFragment2` as the detail page and
 * "article" as the type. It replaces the text-selection menu with three items, ids 1, 2 and 3, for
 * copy, share and note. Clicks on them go to the fragment together with the kept `actionMode`.
 */
package com.qualeno.newsdetail.Main

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.NewsDetailBaseFragment
import com.qualeno.newsdetail.Sub.NewsDetailFragment2

class NewsDetailActivityNew : NewsDetailBaseActivity<Any, WeakHolder<Any>>(), MenuItem.OnMenuItemClickListener {
    private var actionMode: ActionMode? = null
    override fun onActionModeStarted(mode: ActionMode?) {
        // Only the first action mode is customised; later ones pass through unchanged until
        // `onActionModeFinished` clears the field.
        if (actionMode == null) {
            actionMode = mode
            mode?.menu?.let { menu: Menu ->
                menu.clear()
                menu.add(0, 1, 0, ResourceUtils.getString(R.string.news_detail_copy_text)).setOnMenuItemClickListener(this)
                menu.add(0, 2, 0, ResourceUtils.getString(R.string.news_detail_share_text)).setOnMenuItemClickListener(this)
                menu.add(0, 3, 0, ResourceUtils.getString(R.string.wall_global_note_text)).setOnMenuItemClickListener(this)
            }
        }
        super.onActionModeStarted(mode)
    }

    override fun onActionModeFinished(mode: ActionMode?) {
        actionMode = null
        super.onActionModeFinished(mode)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returns false when the detail fragment is not a `NewsDetailFragment2`.
        return (detailFragment as? NewsDetailFragment2)?.onTextActionItemClicked(item, actionMode) ?: false
    }

    override fun createDetailFragment(): NewsDetailBaseFragment<*, *> {
        return NewsDetailFragment2()
    }

    override fun recreate() {
        // The pager is emptied before the activity is rebuilt, as `onDestroy` also does.
        pagerAdapter?.configData(ArrayList())
        super.recreate()
    }


    override fun getArticleType(): String {
        return "article"
    }

    override fun openChangeSkin(): Boolean {
        return true
    }
}
