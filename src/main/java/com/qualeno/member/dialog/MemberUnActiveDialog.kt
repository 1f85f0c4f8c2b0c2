/*
 * Shows a questionnaire dialog built from a JSON string that show() passes in. setupContent
 * flattens each question into a full-width header cell followed by one grid cell per option, and
 * the adapter's holders flip an option's selected flag when it is tapped. On submit, submitAnswers
 * parses the same JSON again, adds the phone number, cuts each question's options down to the
 * selected ones, and sends the result with QuestionnaireSubmitRequest. A successful response posts
 * MEMBER_QUESTIONNAIRE_SUBMITTED on LiveDataBus and closes the dialog.
 */
package com.qualeno.member.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pawegio.kandroid.visible
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.obvilin.observer.LiveDataBus
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.Logger
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.member.R
import com.qualeno.member.api.QuestionnaireSubmitRequest
import com.qualeno.rpc.RequestCallback
import kotlinx.android.synthetic.main.member_dialog_un_active.*
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.min

/**
 * 未开通会员 调查问卷弹窗
 */
class MemberUnActiveDialog : BaseDialogFragment() {

    override fun getLayoutRes(): Int {

        return R.layout.member_dialog_un_active
    }

    override fun getStyleRes(): Int {

        return R.style.DefaultDialog
    }

    /**
     * The dialog takes 90% of the screen width, and setupContent also derives the grid's column
     * count from this value.
     */
    override fun getWidth(): Int {

        return (DensityUtils.screenWidth() * 0.9).toInt()
    }

    override fun getGravity(): Int {

        return Gravity.CENTER
    }

    /**
     * One grid cell. A question header has title set and name empty, while an option has name set
     * plus the key and question text of its question; bind and getSpanSize tell them apart by
     * which field is empty.
     */
    class TagItem(var name:String,
                  var title:String,
                  var key:String = "",
                  var question:String="") {
        /**
         * Flipped by the holder's click listener and read by submitAnswers to collect the answers.
         */
        var selected = false

        override fun equals(other: Any?): Boolean {

            return false
        }
    }

    override fun setupContent() {
        val adapter = UnActiveTagAdapter()
        recyclerView.adapter = adapter

        // Integer division of the width left after dp(30f) by dp(80f): with getWidth() 972,
        // dp(30f) 90 and dp(80f) 240, (972 - 90) / 240 gives 3 columns.
        val spanCount = (getWidth() - DensityUtils.dp(30f)) / DensityUtils.dp(80f)

        val layoutManager = GridLayoutManager(activity, spanCount)
        recyclerView.layoutManager = layoutManager

        // This is the JSON string that show() stores under this key; arguments!! throws if the
        // dialog was created without arguments.
        val questions = arguments!!.get("data-questions") as String

        val jsonObj = JSONObject(questions)
        // Each entry of questions needs an options array, because getJSONArray throws
        // JSONException when it is missing.
        val questionJsArray = jsonObj.optJSONArray("questions")
        val items = ArrayList<TagItem>()
        for (i in 0 until questionJsArray.length()) {
            val questionJsonObj = questionJsArray.getJSONObject(i)

            val title = questionJsonObj.optString("question")
            val key = questionJsonObj.optString("key")
            val question = questionJsonObj.optString("question")
            val names = questionJsonObj.getJSONArray("options")

            // Order matters for the grid: a header item comes first, then its options, so
            // {key:"a", question:"Q", options:["x","y"]} becomes [Q header, x(a), y(a)].
            items.add(TagItem(title=title,name = ""))
            for(index in 0 until names.length()){
                items.add(TagItem(names.getString(index),key = key,question = question,title = ""))
            }
        }
        adapter.setData(items)

        // Headers span every column so each question starts on a new row, while options take one
        // cell each.
        layoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {

                return if(!TextUtils.isEmpty(items[position].title)){
                    return spanCount
                } else{
                    1
                }
            }
        }

        // submitAnswers also gets the raw JSON, because it rebuilds the payload from the original
        // questions and not from the flattened items alone.
        submitTv.setOnClickListener {
            submitAnswers(items,questions)
        }

        // With a stored mobile number, the field is prefilled and both it and its label are
        // hidden, so submission uses that number without input; otherwise the user must type one.
        val loginedPhone = AccountManager.sharedInstance().getMobile()
        val et = phoneEt
        if(!TextUtils.isEmpty(loginedPhone)){
            et.setText(loginedPhone)
        }
        et.visible = TextUtils.isEmpty(loginedPhone)
        phoneEtDes.visible = TextUtils.isEmpty(loginedPhone)

        // After a 10 ms delay, reads the list's current height and caps it at the screen height
        // minus dp(320f), so longer questionnaires scroll inside the dialog.
        recyclerView.postDelayed({
            val rv = recyclerView
            val viewHeight = rv.bottom - rv.top
            val height = min(viewHeight,DensityUtils.screenHeight() - DensityUtils.dp(320f))

            val layoutParams = rv.layoutParams
            layoutParams.height = height
            rv.layoutParams = layoutParams
        },10)
    }

    /**
     * Works on a fresh parse of questions, so the string itself is never changed. The payload
     * keeps every question but carries only its selected options, plus the phone.
     */
    private fun submitAnswers(items: java.util.ArrayList<TagItem>,questions:String) {
        val et = phoneEt
        val phone = et.text.toString()

        // An empty phone stops submission with a toast.
        if(TextUtils.isEmpty(phone)){
            ToastUtils.show(ResourceUtils.getString(R.string.account_phone_number_text))
            return
        }

        val optionsMap = HashMap<String,ArrayList<String>>()
        val jsonObj = JSONObject(questions)
        jsonObj.put("phone",phone)
        val questionJsArray = jsonObj.optJSONArray("questions")
        // The index is unused; any selected item is considered, a tapped header included.
        val selectedItems = items.filterIndexed { index, tagItem ->
            tagItem.selected
        }
        // Each selected item is matched to the question with the same key and then to an option
        // with the same text, and is appended under that key. continue@itemLoop ends the search at
        // the first match, so an item is counted once.
        itemLoop@ for(item in selectedItems) {
            for (i in 0 until questionJsArray.length()) {
                val questionJsonObj = questionJsArray.getJSONObject(i)
                val key = questionJsonObj.optString("key")

                if(TextUtils.equals(item.key,key)) {
                    val optionJsonArray = questionJsonObj.getJSONArray("options")

                    for (j in 0 until optionJsonArray.length()) {
                        val optionText = optionJsonArray.getString(j)
                        if(TextUtils.equals(optionText,item.name)) {
                            val optionList = optionsMap[item.key] ?: ArrayList<String>()
                            optionList.add(item.name)
                            optionsMap[item.key] = optionList
                            continue@itemLoop
                        }
                    }
                }
            }
        }

        // isSelect stays true only while no question has received a selected option; in that case
        // a toast is shown and nothing is sent.
        var isSelect = true

        for (i in 0 until questionJsArray.length()) {
            val questionJsonObj = questionJsArray.getJSONObject(i)
            val key = questionJsonObj.optString("key")
            // Every question loses its options, and only questions with at least one selection get
            // them back. For example, selecting x and y under key a yields options ["x","y"] for a
            // and none elsewhere.
            questionJsonObj.remove("options")

            val optionList = optionsMap[key]
            if(optionList != null && optionList.size>0) {
                isSelect = false
                questionJsonObj.put("options", JSONArray(optionList))
            }
        }

        if(isSelect) {
            ToastUtils.show("请选择")
            return
        }

        // On success, observers are notified through LiveDataBus and the dialog closes. On error
        // the dialog stays open and shows the server message if there is one, so the user can
        // retry.
        QuestionnaireSubmitRequest(object : RequestCallback<String> {
            override fun onSuccess(data: String?, isCache: Boolean) {

                LiveDataBus.getInstance().postUpdate(EventKeys.MEMBER_QUESTIONNAIRE_SUBMITTED)
                dismiss()
            }
            override fun onError(s: Int, message: String?) {
                message?.let { ToastUtils.show(it) }
            }
        },jsonObj).execute()
        // Logs the payload right after execute() is called, before any response arrives.
        Logger.e(jsonObj.toString())
    }

    /**
     * All items share one layout, so viewType is ignored and every holder is an UnActiveTagHolder.
     */
    class UnActiveTagAdapter : HeaderFooterAdapter<TagItem, RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            return createHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            // The cast holds because createHolder is the only source of holders.
            bindHolder(holder as UnActiveTagHolder, position)
        }

        fun createHolder(parent: ViewGroup, viewType: Int): UnActiveTagHolder {
            return UnActiveTagHolder(parent.context)
        }

        fun bindHolder(holder: UnActiveTagHolder, position: Int) {
            val content = getRawItem(position)
            holder.bind(content)
        }

        class UnActiveTagHolder(context: Context) : BaseRecycleViewHolder<TagItem>(context) {
            override fun getLayoutId(): Int {

                return R.layout.member_recycler_item_un_active_tag
            }

            override fun bind(content: TagItem) {
                val textView = itemView.findViewById<CustomTextView>(R.id.stickyText)

                // mutate() gives this view its own drawable state, so the colors set here do not
                // change other views that use the same drawable resource.
                val shape = ContextCompat.getDrawable(mContext, R.drawable.member_shape_sub_title)?.mutate() as GradientDrawable
                shape.setColor(ContextCompat.getColor(mContext, R.color.day_mode_background_color_f8f8f8))

                // An empty name marks a header, drawn as bold text at the bottom left on a
                // transparent background; otherwise the item is an option styled by its selected
                // flag.
                if(TextUtils.isEmpty(content.name)){
                    textView.text = content.title
                    textView.setTextColor(ContextCompat.getColor(mContext,R.color.day_mode_text_color))
                    textView.gravity = Gravity.LEFT or Gravity.BOTTOM
                    textView.textSize = 16f
                    textView.setPadding(0,0,0,DensityUtils.dp(10f))
                    textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    shape.setColor(Color.TRANSPARENT)
                } else {
                    textView.text = content.name
                    textView.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
                    textView.textSize = 13f
                    textView.setPadding(0,0,0,0)
                    textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                    if(content.selected){
                        shape.setColor(ContextCompat.getColor(mContext,R.color.day_mode_text_color_1482f0))
                        textView.setTextColor(Color.WHITE)

                    } else{
                        shape.setColor(ContextCompat.getColor(mContext,R.color.day_color_f8f8f8))
                        textView.setTextColor(ContextCompat.getColor(mContext,R.color.day_mode_text_color))

                    }

                }

                textView.background = shape

                // Tapping toggles selected and rebinds this holder directly, which repaints it
                // without notifying the adapter. The listener is replaced on each bind, so it
                // always acts on the current item.
                itemView.setOnClickListener {
                    content.selected = !content.selected
                    bind(content)
                }
            }
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    companion object {
        /**
         * Shows the dialog only after checkLoginAndNavigate returns true; data is the
         * questionnaire JSON that setupContent reads back under data-questions.
         */
        fun show(activity: FragmentActivity, data:String) {
            if (!AccountManager.sharedInstance().checkLoginAndNavigate(activity, true, null)) {
                return
            }

            val newFragment = MemberUnActiveDialog()
            val bundle = Bundle()
            bundle.putString("data-questions", data)
            newFragment.arguments = bundle

            newFragment.show(activity.supportFragmentManager,"")
        }
    }

}
