/*
 * Handles a tap on the live-text image buttons by making sure the user is logged in, asking for
 * camera and storage permissions, and getting one photo from either the camera or a single-pick
 * gallery. It then compresses the photo, uploads it and posts an HTML image reply through the
 * activity's reply view. Each step runs in an asynchronous callback, so the activity can die
 * between steps. For that reason each stage re-checks that the held activity is still alive before
 * touching it.
 */
package com.qualeno.liveroom.livetext.photo

import android.Manifest
import android.app.Activity
import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import com.tbruyelle.rxpermissions2.RxPermissions
import com.qualeno.account.main.LoginActivity
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.global.media.ImagePickIntents
import com.qualeno.global.preferences.ImageUploader
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.FileIoUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.liveroom.R
import com.qualeno.liveroom.livetext.activity.LiveTextActivity
import com.qualeno.liveroom.livetext.widget.LiveTextReplyView
import com.qualeno.rpc.RequestCallback
import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class LiveTextImageClickListener(val activity: LiveTextActivity?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The listener holds a nullable activity that may already be destroyed, so it stops before
        // doing any work.
        if (isActivityGone()) {
            return
        }
        val manager = AccountManager.sharedInstance()
        // A logged-in user goes straight on; otherwise the login screen opens and image selection
        // resumes only if it returns RESULT_OK.
        if (manager.isLogin) {
            chooseImageSource(v)
        } else {
            // Continue with the image selection once the login screen returns successfully
            AvoidOnResult(activity)
                    .startForResult(LoginActivity::class.java)
                    .filter { it.resultCode == Activity.RESULT_OK }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { chooseImageSource(v) }
                    .subscribe()
        }
    }

    /**
     * True when there is no activity or it is finishing or destroyed; it is checked again inside
     * each later callback because a login screen, permission prompt, camera, compression or upload
     * may still be pending.
     */
    private fun isActivityGone(): Boolean {
        return activity == null || activity.isDestroyed || activity.isFinishing
    }

    private fun chooseImageSource(v: View?) {
       if(isActivityGone())
           return
        // The single boolean emitted by request is true only when both permissions are granted; if
        // either is refused, a toast is shown and nothing opens.
        RxPermissions(activity!!)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isGranted ->
                    if (isGranted) {
                        // The clicked view's id picks the source: the camera button opens the
                        // camera, and any other view, including a null one, opens the gallery.
                        if (v?.id == R.id.add_pic_from_camera) {
                            if (isActivityGone())
                                return@subscribe
                            // If no camera intent can be built, the flow ends silently with no
                            // toast.
                            val intent = ImagePickIntents.createCameraIntent(activity) ?: return@subscribe
                            AvoidOnResult(activity)
                                    .startForResult(intent)
                                    .filter { it -> it.resultCode == Activity.RESULT_OK }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext {
                                        // The photo path is taken from
                                        // RxGalleryFinalApi.fileImagePath, not from the returned
                                        // intent's data.
                                        val file: File = RxGalleryFinalApi.fileImagePath
                                        compressAndUpload(file.absolutePath)
                                    }
                                    .subscribe()
                        } else {
                            pickFromGallery()
                        }
                    } else {
                        ToastUtils.show(ResourceUtils.getString(R.string.live_text_post_permission))
                    }
                }
    }

    private fun pickFromGallery() {
        if (isActivityGone())
            return
        RxGalleryFinal.with(activity!!)
                .image().radio()
                .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                    override fun onEvent(t: ImageRadioResultEvent?) {
                        // Uses the picked image's larger thumbnail path; a null event or result
                        // gives a null path, which compressAndUpload ignores.
                        val url = t?.result?.thumbnailBigPath
                        compressAndUpload(url)
                    }
                })
                .imageLoader(ImageLoaderType.FRESCO)
                .openGallery()
    }

    private fun compressAndUpload(path: String?) {
        if (isActivityGone())
            return
        // Returning here happens before the progress dialog is shown, so there is no dialog to
        // dismiss.
        if (path == null || path.isEmpty())
            return
        activity?.showDialog()
        // ignoreBy(400) makes Luban skip files under 400 KB and hand back the original file, which
        // is why the upload callbacks compare paths before deleting.
        Luban.with(activity)
                .load(path)
                .ignoreBy(400)
                .setCompressListener(object : OnCompressListener {
                    override fun onSuccess(file: File?) {
                        // A compressed copy is temporary and is deleted after the upload either
                        // succeeds or fails; an original file returned uncompressed is kept.
                        val filePath = file!!.absolutePath
                        ImageUploader.upload(filePath, object : RequestCallback<String> {
                            override fun onSuccess(t: String?, isCache: Boolean) {
                                // This must run before the delete below, because the reply reads
                                // the image's width and height from this file.
                                sendImageReply(filePath, t)
                                // Example: a 200 KB gallery photo comes back unchanged, so
                                // filePath equals the source path and the file is kept; a
                                // compressed copy has a different path and is deleted.
                                if (filePath != File(path).absolutePath)
                                    FileIoUtils.deleteFile(filePath)
                            }

                            override fun onFailure(code: Int, message: String?) {
                                if (!isActivityGone())
                                    activity?.dismissDialog()
                                // The toast is shown even when the activity is gone, since it does
                                // not use the activity.
                                ToastUtils.show(ResourceUtils.getString(R.string.account_upload_failure_text))
                                if (filePath != File(path).absolutePath)
                                    FileIoUtils.deleteFile(filePath)
                            }
                        })
                    }

                    // Compression errors close the dialog shown above and report the failure.
                    override fun onError(e: Throwable?) {
                        if (!isActivityGone())
                            activity?.dismissDialog()
                        ToastUtils.show(ResourceUtils.getString(R.string.account_upload_failure_text))
                    }

                    override fun onStart() {}

                })
                .launch()
    }

    /**
     * The reply goes out through the LiveTextReplyView found by id in the activity; if that view
     * is missing or has another type, nothing is sent.
     */
    private fun sendImageReply(filePath: String, url: String?) {
        if (isActivityGone())
            return
        val content = buildImageHtml(filePath, url)
        Log.i("model", content.toString())
        val replyView = activity?.findViewById<View>(R.id.reply_view)
        if (replyView is LiveTextReplyView) {
            replyView.realSendMsg(content.toString(), false)
        }
    }

    /**
     * Builds one paragraph holding a single img tag whose data-wscnh and data-wscnw attributes
     * carry the local file's height and width; the url is appended as it is.
     */
    private fun buildImageHtml(filePath: String?, url: String?): CharSequence {
        val size = readImageSize(filePath)
        val content = StringBuilder()
                .append("<p>")
                .append("<img src=\"")
                .append(url)
                .append("\"")
                .append(" class=\"wscnph\"")
                .append(" data-wscntype=\"image\"")
                .append(" data-wscnh=\"")
                .append(size[1])
                .append("\"")
                .append(" data-wscnw=\"")
                .append(size[0])
                .append("\"")
                .append("></img>")
                .append("</p>")
        return content
    }

    /**
     * With inJustDecodeBounds set, only the header is read and no bitmap is allocated; the result
     * is [width, height], and BitmapFactory sets outWidth to -1 if the file can't be decoded.
     */
    private fun readImageSize(filePath: String?): IntArray {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        return intArrayOf(options.outWidth, options.outHeight)
    }
}
