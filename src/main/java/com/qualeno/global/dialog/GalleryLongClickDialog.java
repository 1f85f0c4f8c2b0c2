/*
 * Shows a bottom, full-width sheet for a long-pressed gallery image with share, save and cancel
 * actions. showDialog packs the image URL, title and timestamp into arguments; setupContent reads
 * them back into fields, and bindViews wires the three buttons that later use those fields. Share
 * and save each start an asynchronous bitmap load and dismiss the dialog at once, so their
 * callbacks finish after the dialog is gone. A separate path, shareImage, asks for storage
 * permission, finds the image's file in the Fresco disk caches, copies it into the image directory
 * and asks the media scanner to index the copy.
 */
package com.qualeno.global.dialog;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.global.R;
import com.qualeno.global.R2;
import com.qualeno.global.holder.GalleryShareViewHolder;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.imageloader.ImageLoadListener;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class GalleryLongClickDialog extends BaseDialogFragment {
    @BindView(R2.id.shareTv)
    TextView shareTv;
    @BindView(R2.id.savePhotoTv)
    TextView savePhotoTv;
    @BindView(R2.id.cancelTv)
    TextView cancelTv;
    /**
     * Set in bindViews and released in onDestroyView; the binding's unbind throws if it is called
     * a second time.
     */
    Unbinder unbinder;
    private String imageUrl;
    /**
     * An empty or null title selects the direct bitmap share instead of the GalleryShareViewHolder
     * path when share is tapped.
     */
    private String title;
    private long createAt;

    /**
     * The context must be an AppCompatActivity, since it is cast to reach the support fragment
     * manager; any other context throws ClassCastException. The dialog is shown with an empty tag
     * and returned so the caller can keep a reference.
     */
    public static GalleryLongClickDialog showDialog(String imageUrl, String title, long createAt, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("title", title);
        bundle.putLong("createAt", createAt);
        GalleryLongClickDialog dialog = new GalleryLongClickDialog();
        dialog.setArguments(bundle);
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.global_dialog_gallery;
    }

    @Override
    public int getWidth() {
        return DensityUtils.getScreenWidth();
    }


    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // ButterKnife.bind locates GalleryLongClickDialog_ViewBinding, which fills the three
        // TextView fields before the listeners below are set on them.
        unbinder = ButterKnife.bind(this, view);
        cancelTv.setOnClickListener(this::onCancelClick);
        // The activity is captured now because save dismisses the dialog before its bitmap and
        // permission callbacks run, and by then the fragment may already be detached.
        Activity activity = getActivity();
        savePhotoTv.setOnClickListener(v -> onSaveClick(activity, v));
        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a title, GalleryShareViewHolder is given the title, creation time and URL;
                // without one, the loaded bitmap itself is shared to WEIXIN as an image only.
                if (!TextUtils.isEmpty(title)) {
                    GalleryShareViewHolder viewHolder = new GalleryShareViewHolder(getActivity());
                    viewHolder.setContent(title, createAt);
                    viewHolder.loadImage(imageUrl);
                } else {
                    ImageLoader.loadBitmap(imageUrl, new ImageLoadListener() {
                        @Override
                        public void onComplete(final Object o) {
                            shareBitmap((Bitmap) o);
                        }

                        public void shareBitmap(final Bitmap bitmap) {
                            ShareEntity shareEntity = new ShareEntityBuilder()
                                    .setBitmap(bitmap)
                                    .setImageOnly(true)
                                    .build();
                            // The activity comes from the clicked view's context rather than
                            // getActivity(), since this callback runs after dismiss() below has
                            // already been called.
                            ShareHelper.share((Activity) v.getContext(), shareEntity, SHARE_MEDIA.WEIXIN, null);

                        }
                    });
                }
                // Runs as soon as either load has been started, not when sharing finishes.
                dismiss();
            }
        });
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onSaveClick(final Activity activity, View view) {
        // Order: the bitmap load completes first, then storage permission is requested, then the
        // bitmap is written with FileIoUtils.saveBitmap and the result handed to
        // notifyMediaScanner.
        ImageLoader.loadBitmap(imageUrl, new ImageLoadListener() {
            @Override
            public void onComplete(final Object o) {
                saveBitmap((Bitmap) o);
            }

            public void saveBitmap(final Bitmap bitmap) {
                new RxPermissions(activity)
                        .request(WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> saveToGallery(activity, bitmap, aBoolean), Throwable::printStackTrace);

            }

            private void saveToGallery(Activity activity, Bitmap bitmap, Boolean aBoolean) throws Exception {
                FileIoUtils.notifyMediaScanner(activity, FileIoUtils.saveBitmap(activity, bitmap));
            }
        });
        dismiss();
    }


    @Override
    public void setupContent() {
        // getArguments() must be non-null; showDialog always sets them.
        imageUrl = getArguments().getString("imageUrl");
        title = getArguments().getString("title");
        createAt = getArguments().getLong("createAt");
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Save path that works from the disk-cached file instead of a decoded bitmap; the permission
     * result decides in saveImage between copying and a permission toast.
     */
    public void shareImage(String url) {
        new RxPermissions(getActivity())
                .request(WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> saveImage(url, aBoolean), Throwable::printStackTrace);
    }

    private void saveImage(String url, Boolean aBoolean) throws Exception {
        if (aBoolean) {
            File file = getCachedFile(url);
            if (file != null) {
                // A null file, meaning a cache miss, shows no success toast.
                Log.i("size", file.length() + "");
                copyToGallery(file);
                ToastUtils.show(ResourceUtils.getString(R.string.wall_global_save_success));
            }
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.wall_global_permission_sd));
        }
    }

    /**
     * The target name embeds the current time in milliseconds, so a clock value of 123456 gives
     * image_123456.png under FileIoUtils.getImageDir(). Bytes are copied unchanged, so the file
     * keeps whatever encoding the cache held. A null or missing source returns before any stream
     * is opened.
     */
    private void copyToGallery(File file) {
        String outputDir = FileIoUtils.getImageDir() + String.format(Locale.CHINA, "image_%d.png", System.currentTimeMillis());
        File temp = file;
        if (temp == null || !temp.exists())
            return;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = new FileInputStream(temp);
            // Any file already at the target path is removed and a fresh one created before
            // writing.
            FileIoUtils.deleteFile(outputDir);
            FileIoUtils.createFile(outputDir);
            fos = new FileOutputStream(outputDir);
            byte[] readBytes = new byte[1024];
            int byteRead = 0;
            int byteSum = 0;
            while ((byteRead = is.read(readBytes)) != -1) {
                byteSum += byteRead;
                System.out.println(byteSum);
                fos.write(readBytes, 0, byteRead);
            }

            // The streams are closed here on the normal path; the finally block closes them if
            // copying throws.
            is.close();
            fos.close();
            // Both a direct MediaScannerConnection scan and an ACTION_MEDIA_SCANNER_SCAN_FILE
            // broadcast are issued for the new file so it appears in gallery apps.
            File output = new File(outputDir);
            Context context = UtilsContextManager.getInstance().getContext();
            MediaScannerConnection.scanFile(UtilsContextManager.getInstance().getContext(), new String[]{output.getAbsolutePath()}, null, null);
            Uri uri = Uri.fromFile(output);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        } catch (Exception e) {
            e.printStackTrace();
            // Failures are printed, then rethrown wrapped in an unchecked exception; the finally
            // block still closes both streams.
            throw new RuntimeException(e);
        } finally {
            closeQuietly(is);
            closeQuietly(fos);
        }
    }

    /**
     * Null-tolerant close that swallows IOException, so it can run on streams the normal path has
     * already closed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Builds the same encoded cache key the pipeline uses for this URL and looks it up in the main
     * disk cache, then in the small-image cache, returning null when both miss. A hit must be
     * file-backed, as the cast to FileBinaryResource requires.
     */
    private File getCachedFile(String url) {
        final ImageRequest imagerequeset = ImageRequest.fromUri(url);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(imagerequeset, imagerequeset.getSourceUri());
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        if (resource == null)
            resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
        return resource == null ? null : ((FileBinaryResource) resource).getFile();
    }
}
