/*
 * Lets the user write a question of up to 300 characters, attach up to nine images from the
 * gallery or the camera, and hand the text and uploaded image entities to QuestionPresenter for
 * posting. Picked images go through uploadImages one at a time: each is compressed with Luban,
 * uploaded by ImageUploader, and only on success added to selectedMedia and discussImages. The
 * code treats those two lists as parallel, so one index refers to the same picture in both, and
 * gallery deselection and grid removal both rely on that. After a successful post a
 * QUESTION_POSTED event is broadcast through LiveDataBus and the screen closes.
 */
package com.qualeno.news.qa.ui

import android.Manifest
import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener
import cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener
import cn.finalteam.rxgalleryfinal.utils.MediaUtils
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.global.adapter.ImageAddAdapter
import com.qualeno.global.media.ImagePickIntents
import com.qualeno.global.model.comment.DiscussImageEntity
import com.qualeno.global.preferences.ImageUploader
import com.qualeno.helper.utils.PreferenceUtils as NightModeUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.FileIoUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.news.qa.R
import com.qualeno.news.qa.presenter.QuestionPresenter
import com.qualeno.news.qa.view.QuestionView
import com.qualeno.rpc.RequestCallback
import io.github.anotherjack.avoidonresult.ActivityResultInfo
import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import kotlinx.android.synthetic.main.qa_activity_question.*
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class QuestionActivity : BaseActivity<QuestionView, QuestionPresenter>(), UpdateListener, QuestionView {


    /**
     * Media already uploaded, passed back to the gallery as its preselection and used by
     * uploadImages to skip pictures it has already sent.
     */
    private val selectedMedia: ArrayList<MediaBean> = ArrayList()

    private val imageAdapter = ImageAddAdapter()
    /**
     * Uploaded images as sent to the presenter; index i matches selectedMedia[i].
     */
    private val discussImages = ArrayList<DiscussImageEntity>()


    override fun doGetPresenter(): QuestionPresenter {
        return createPresenter()
    }


    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        initStatusBar()
        LiveDataBus.getInstance().register(this, EventKeys.QUESTION_POSTED)
        // Retrying after an error state only reloads the notice text.
        viewManager.setRetryListener(View.OnClickListener { mPresenter.loadNotice() })

        questionImages.layoutManager = GridLayoutManager(this, 3)
        questionImages.adapter = imageAdapter
        questionPhoto.setOnClickListener({ pickImage(false) })
        questionCamera.setOnClickListener({ pickImage(true) })

        imageAdapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<DiscussImageEntity> {
            override fun onViewClick(view: View, o: DiscussImageEntity, i: Int) {
                // A view whose tag equals the adapter's tagCounter is treated as the delete
                // control of image i; any other click opens the gallery to add more.
                if (view.tag == imageAdapter.tagCounter) {
                    // The bounds check stops removeAt from throwing when the grid holds more
                    // entries than selectedMedia.
                    if (selectedMedia.size > 0 && i < selectedMedia.size) {
                        selectedMedia.removeAt(i)
                    }
                    imageAdapter.data.removeAt(i)
                    imageAdapter.notifyDataSetChanged()
                } else {
                    pickImage(false)
                }
            }
        })

        questionTv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                updateInputState()
            }
        })

        // The list is passed as it stands at click time, so images still uploading are not
        // included.
        questionBtn.setOnClickListener { mPresenter.postQuestion(questionTv.text.toString(), discussImages) }

        updateInputState()
    }


    private fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window?.statusBarColor = ResourceUtils.getColor(R.color.day_mode_background_color)
        }
        // Light mode is switched on only in day mode.
        if (NightModeUtils.isNightMode()) {
            StatusBarUtils.setLightMode(this, false)
        } else {
            StatusBarUtils.setLightMode(this, true)
        }
    }

    /**
     * 发布按钮是否可用
     */
    private fun updateInputState() {
        // Counts characters, enables posting only for non-empty text, and enforces the
        // 300-character limit.
        var isDisable = false
        if (questionTv.text != null) {
            val text = questionTv.text.toString()
            val count = text.length
            isDisable = text.isEmpty()
            questionSub.text = "$count/300"

            // setText fires afterTextChanged again, so this method runs a second time on the cut
            // text. For example, 305 characters keep the first 300, and the counter goes from
            // "305/300" to "300/300".
            if (count > 300) {
                questionTv.setText(text.removeRange(300, count))
            }
        } else {
            questionSub.text = "0/300"
        }
        questionBtn.isEnabled = !isDisable
        // The button background is rebuilt on each call with a 15 dp corner radius, and its colour
        // follows the enabled state.
        val drawable = ContextCompat.getDrawable(this, R.drawable.order_drawable_rectangle_1482f0) as GradientDrawable
        drawable.cornerRadius = DensityUtils.dp2px(15f).toFloat()
        drawable.setColor(ContextCompat.getColor(this, if (questionBtn.isEnabled) R.color.day_mode_text_color_1482f0 else R.color.day_mode_text_color_abcbf9))
        questionBtn.background = drawable
    }


    override fun doInitData() {
        super.doInitData()
        mPresenter.loadNotice()
        imageAdapter.data = discussImages
    }

    override fun showError(code: Int) {
        viewManager.showState(code)
    }

    override fun showNotice(notice: String) {
        questionNotice.text = notice
    }

    /**
     * Every listener registered for QUESTION_POSTED is notified, and this screen then finishes.
     */
    override fun onPosted() {
        LiveDataBus.getInstance().postUpdate(EventKeys.QUESTION_POSTED)
        finish()
    }

    private fun pickImage(camera: Boolean) {
        // At nine images, requests are ignored without any message.
        if (discussImages.size >= 9) {
            return
        }
        // Both permissions are requested even for the gallery path, and a refusal of either shows
        // a toast.
        val rpm = RxPermissions(this)
        rpm.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                observeOn(AndroidSchedulers.mainThread()).subscribe { granted ->
            if (!granted) {
                ToastUtils.show(ResourceUtils.getString(R.string.discuss_post_permission))
            } else {
                if (camera) {
                    takePhoto()
                } else {
                    pickFromGallery()
                }
            }
        }
    }

    private fun pickFromGallery() {

        RxGalleryFinal
                .with(this)
                .image()
                .radio()
                .multiple()
                .maxSize(9)
                .selected(selectedMedia)
                .imageLoader(ImageLoaderType.FRESCO)
                .subscribe(object : RxBusResultDisposable<ImageMultipleResultEvent>() {
                    // Syncs the current list with the gallery result: media deselected in the
                    // gallery are removed, and then only the new media are uploaded.
                    override fun onEvent(baseResultEvent: ImageMultipleResultEvent) {
                        if (baseResultEvent.result != null) {
                            showDialog()

                            // Iterates over a copy because selectedMedia is changed inside the
                            // loop. Entities are removed from the backUrl copy, so the indices
                            // into discussImages stay valid.
                            val backMedia = ArrayList<MediaBean>()
                            backMedia.addAll(selectedMedia)
                            var changed = false
                            var checkIndex = 0

                            val backUrl = ArrayList<DiscussImageEntity>()
                            backUrl.addAll(discussImages)
                            // Example: selectedMedia [A,B,C] and result [A,C,D]. B is missing at
                            // index 1, so discussImages[1] is dropped. uploadImages then skips A
                            // and C and uploads only D.
                            for (image in backMedia) {
                                if (!baseResultEvent.result.contains(image)) {
                                    backUrl.remove(discussImages[checkIndex])
                                    selectedMedia.remove(image)
                                    changed = true
                                }
                                checkIndex++
                            }

                            if (changed) {
                                discussImages.clear()
                                discussImages.addAll(backUrl)
                                imageAdapter.notifyDataSetChanged()
                            }
                            uploadImages(baseResultEvent.result)
                        }
                    }
                })
                .openGallery()

        // Shows a toast with the limit when the user tries to check more than maxSize images.
        RxGalleryListener.getInstance().setMultiImageCheckedListener(object : IMultiImageCheckedListener {
            override fun selectedImg(t: Any, isChecked: Boolean) {

            }

            override fun selectedImgMax(t: Any, isChecked: Boolean, maxSize: Int) {
                ToastUtils.show("你最多只能选择" + maxSize + "张图片")
            }
        })

    }

    private fun takePhoto() {
        val intent = ImagePickIntents.cameraIntent(this@QuestionActivity)
        // Only a RESULT_OK return passes ResultOk, so a cancelled capture adds nothing.
        AvoidOnResult(this@QuestionActivity).startForResult(intent).filter(ResultOk).observeOn(AndroidSchedulers.mainThread()).doOnNext(object : Consumer<ActivityResultInfo> {
            override fun accept(result: ActivityResultInfo) {
                // The photo is read from RxGalleryFinalApi.fileImagePath and sent through the same
                // single-item upload path as gallery picks.
                val path = RxGalleryFinalApi.fileImagePath.absolutePath
                val imgs = ArrayList<MediaBean>()
                imgs.add(MediaUtils.getMediaBeanWithImage(this@QuestionActivity, path))
                this@QuestionActivity.showDialog()
                this@QuestionActivity.uploadImages(imgs)
            }
        }).subscribe()
    }

    /**
     * Processes the list recursively, one image per round, and removes items from the caller's
     * list as it goes. Every branch, including failures, moves on to the rest, and the progress
     * dialog is dismissed once the list is empty.
     */
    private fun uploadImages(result: MutableList<MediaBean>?) {
        if (result == null || result.isEmpty()) {
            Log.i("question", "dismissDialog")
            dismissDialog()
            return
        }

        val image = result[0]
        result.removeAt(0)

        // Media already in selectedMedia were uploaded before and are skipped.
        if (selectedMedia.contains(image)) {
            uploadImages(result)
            return
        }
        // ignoreBy(400) leaves files under 400 KB uncompressed. In that case Luban can return the
        // source path itself.
        Luban.with(this).load(image.thumbnailBigPath).ignoreBy(400).setCompressListener(object : OnCompressListener {
            override fun onStart() {

            }

            override fun onSuccess(file: File?) {
                if (file == null) {
                    uploadImages(result)
                    return
                }
                val absolutePath = file.absolutePath
                // The file is deleted after upload only when compression produced a separate file,
                // so the user's original picture is kept.
                val isCopy = absolutePath != image.thumbnailBigPath
                ImageUploader.upload(absolutePath, object : RequestCallback<String> {
                    override fun onSuccess(model: String, isCache: Boolean) {
                        val newImage = DiscussImageEntity()
                        readImageSize(absolutePath, newImage)
                        // Both lists are appended at the same moment, which keeps their indices
                        // aligned.
                        selectedMedia.add(image)
                        newImage.uri = model
                        discussImages.add(newImage)
                        imageAdapter.notifyDataSetChanged()
                        updateInputState()
                        if (isCopy) FileIoUtils.delete(absolutePath)
                        uploadImages(result)
                    }

                    // A failed upload is reported by a toast and skipped, and the remaining images
                    // continue.
                    override fun onFailure(errorNo: Int, strMsg: String) {
                        ToastUtils.show("图片上传失败")
                        if (isCopy) FileIoUtils.delete(absolutePath)
                        uploadImages(result)
                    }
                })
            }

            // A compression error drops this image without a message.
            override fun onError(e: Throwable?) {
                uploadImages(result)
            }
        }).launch()
    }

    /**
     * Stores the decoded width and height on the entity and also returns them as [width, height].
     */
    private fun readImageSize(path: String, newImage: DiscussImageEntity): IntArray {
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds only the dimensions are read and no pixel memory is allocated.
        // If decoding fails, outWidth and outHeight are -1.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        newImage.height = options.outHeight
        newImage.width = options.outWidth
        return intArrayOf(options.outWidth, options.outHeight)
    }


    fun createPresenter(): QuestionPresenter {
        return QuestionPresenter()
    }

    override fun doGetContentViewId(): Int {
        return R.layout.qa_activity_question
    }

    /**
     * Any instance still registered closes when a question has been posted.
     */
    override fun update(key: Int, vararg args: Any) {
        when (key) {
            EventKeys.QUESTION_POSTED -> finish()
        }
    }

    /**
     * Pairs with the register call in doInitSubViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        LiveDataBus.getInstance().unregister(this)
    }

    private object ResultOk : Predicate<ActivityResultInfo> {
        @Throws(Exception::class)
        override fun test(activityResultInfo: ActivityResultInfo): Boolean {
            return activityResultInfo.resultCode == Activity.RESULT_OK
        }
    }
}
