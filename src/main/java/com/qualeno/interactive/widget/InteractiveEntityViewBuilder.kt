/*
 * Builds a vertical LinearLayout of sections describing an InteractiveEntity, which callers attach
 * to their own view hierarchy. Each call to bindEntity clears the container and then appends a
 * related-articles section and a category-dependent entry section, each followed by a grey
 * divider. A single related article is inflated inline with its own click, text and image
 * handling, while two or more go into a horizontal RecyclerView. All sections are added straight
 * into the shared container, so the order of the calls in bindEntity is the order on screen.
 */
package com.qualeno.interactive.widget

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.interactive.R
import com.qualeno.interactive.adapter.InteractiveEventAdapter
import com.qualeno.interactive.model.InteractiveEntity
import com.qualeno.interactive.model.InteractiveRelatedArticleEntity

class InteractiveEntityViewBuilder(val context: Context) {
    /**
     * Although lazy, the container is created during construction because init touches it at once.
     */
    val container: LinearLayout by lazy { LinearLayout(context) }

    init {
        container.orientation = LinearLayout.VERTICAL
    }

    fun bindEntity(entity: InteractiveEntity) {
        // Clearing first makes bindEntity safe to call again for another entity; without it,
        // sections from earlier binds would pile up.
        container.removeAllViews()
        addRelatedSection(entity)
        addRumorSection(entity)
    }

    private fun addRelatedSection(entity: InteractiveEntity) {
        // A null or empty list adds nothing, not even the title or the divider.
        entity.related_articles?.let {
            if (it.size > 0) {
                LayoutInflater.from(context).inflate(R.layout.interactive_view_event_title, container, true)
                addRelatedContent(it)
                addDivider()
            }
        }
    }

    private fun addRelatedContent(related: List<InteractiveRelatedArticleEntity>) {
        if (related.size == 1) {
            // With attachToRoot true, inflate returns the container itself, so the findViewById
            // lookups below search the whole container and return the first view with each id.
            val view = LayoutInflater.from(context).inflate(R.layout.interactive_recycler_item_event, container, true)
            view?.findViewById<RelativeLayout>(R.id.event_parent)?.setOnClickListener {
                // A non-empty vip_uri takes precedence; for example, vip_uri "" with a uri set
                // opens the uri.
                val uri = if (TextUtils.isEmpty(related[0].vip_uri)) {
                    related[0].uri
                } else {
                    related[0].vip_uri
                }
                UrlRouter.open(uri, context)
            }
            view?.findViewById<TextView>(R.id.title)?.text = related[0].title
            // source_name is preferred and author_name is the fallback, with null turned into an
            // empty string.
            val source = if (TextUtils.isEmpty(related[0].source_name)) {
                related[0].author_name ?: ""
            } else {
                related[0].source_name ?: ""
            }
            // A space is added only when a source exists: source "X" gives "X " followed by the
            // time, and an empty source gives the time alone.
            val content: String = source + if (!TextUtils.isEmpty(source)) " " else ""
            view?.findViewById<TextView>(R.id.source)?.text = content + TimeFormatter.format(related[0].created_at)
            // The image URL is resized for a width of 110dp, converted to pixels.
            ImageLoader.load(ImageUrlUtils.resize(related[0].image_uri, DensityUtils.dp(110f), 0), view?.findViewById<WscnImageView>(R.id.image), 0)
        } else {
            // Two or more articles scroll horizontally, and a new RecyclerView and adapter are
            // built on every bind.
            val recyclerView = RecyclerView(context)
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val adapter = InteractiveEventAdapter().apply {
                setData(related)
            }
            recyclerView.adapter = adapter
            container.addView(recyclerView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    private fun addRumorSection(entity: InteractiveEntity) {
        // The entry appears only when the category key equals this literal, and a null category
        // skips it.
        if (entity.category != null && TextUtils.equals(entity.category.key, "liuyan")) {
            addRumorEntry(entity)
            addDivider()
        }
    }

    private fun addRumorEntry(entity: InteractiveEntity) {
        val view = LayoutInflater.from(context).inflate(R.layout.interactive_view_rumor_entry, container, true)
        // The spread one-element array passes the category name as the single format argument of
        // the string resource.
        view?.findViewById<TextView>(R.id.desc)?.text =
                ResourceUtils.getString(R.string.interactive_rumor_entry_desc, *arrayOf(entity.category.name))
        // One shared listener instance serves every bind, and it opens its route without a
        // context.
        view?.findViewById<TextView>(R.id.entry)?.setOnClickListener(PublishSketchClickListener)
    }

    private fun addDivider() {
        val divider = View(context)
        // The divider spans the full width and is 5dp tall, converted to pixels.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp(5f))
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.day_mode_background_color_f8f8f8))
        container.addView(divider, layoutParams)
    }

    private object PublishSketchClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            UrlRouter.open("app://newsapp.example/publish/sketch")
        }
    }
}
