package com.qualeno.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.qualeno.imageloader.util.ImageLoadUtils;

import java.io.File;
import java.util.Locale;

/**
 * Loads images from URLs and resources into WscnImageView through Fresco, and fetches bitmaps and
 * cache files for code that draws them itself. Placeholders are resource ids, 0 for none; radii
 * are in pixels, 0 for square corners.
 */
public class ImageLoader {

    private static PipelineDraweeControllerBuilderSupplier controllerBuilders;

    /**
     * Starts the image pipeline and the drawee views once with the given settings; later calls
     * are ignored. Fresco.initialize would also load Fresco's native libraries, which these
     * settings (Java heap buffers, native code off) never use, so the two parts are started
     * directly; that works on the JVM as well.
     */
    public static synchronized void init(Context context, ImagePipelineConfig config) {
        if (controllerBuilders == null) {
            ImagePipelineFactory.initialize(config);
            controllerBuilders = new PipelineDraweeControllerBuilderSupplier(context.getApplicationContext());
            SimpleDraweeView.initialize(controllerBuilders);
        }
    }

    /**
     * Starts the loader with the default settings unless it runs already, and returns the context.
     */
    public static Context init(Context context) {
        if (controllerBuilders == null) {
            init(context, defaultConfig(context.getApplicationContext()).build());
        }
        return context;
    }

    private static ImagePipeline pipeline() {
        return ImagePipelineFactory.getInstance().getImagePipeline();
    }

    /**
     * The pipeline settings the app uses: Java heap buffers instead of native memory.
     */
    public static ImagePipelineConfig.Builder defaultConfig(Context context) {
        return ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setDownsampleEnabled(true)
                .experiment().setNativeCodeDisabled(true);
    }

    public static void loadImage(int resId, WscnImageView view, int placeholder) {
        loadImageResource(resId, view, placeholder);
    }

    public static void loadImage(String url, WscnImageView view, int placeholder) {
        loadImage(url, view, placeholder, 0, null);
    }

    public static void loadImage(String url, WscnImageView view, int placeholder, int radius) {
        loadImage(url, view, placeholder, radius, null);
    }

    public static void loadImageWithRadius(String url, WscnImageView view, int placeholder, int radius) {
        loadImage(url, view, placeholder, radius);
    }

    /**
     * Shows url in view with rounded corners; the listener learns when the image is set or fails.
     * In no-image mode on mobile data, an image that is not cached yet is not loaded.
     */
    public static void loadImage(String url, WscnImageView view, int placeholder, int radius, ControllerListener listener) {
        if (view == null || ImageLoadUtils.clearImageIfRestricted(view, url)) {
            return;
        }
        show(view, TextUtils.isEmpty(url) ? null : Uri.parse(url), placeholder, radius, listener);
    }

    public static void loadResource(int resId, WscnImageView view, int placeholder) {
        if (view != null) {
            show(view, resId == 0 ? null : UriUtil.getUriForResourceId(resId), placeholder, 0, null);
        }
    }

    private static void show(WscnImageView view, Uri uri, int placeholder, int radius, ControllerListener listener) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (placeholder != 0) {
            hierarchy.setPlaceholderImage(placeholder);
            hierarchy.setFailureImage(placeholder);
        } else {
            hierarchy.setPlaceholderImage((Drawable) null);
            hierarchy.setFailureImage((Drawable) null);
        }
        hierarchy.setRoundingParams(radius > 0 ? RoundingParams.fromCornersRadius(radius) : null);
        DraweeController controller = controllerBuilders.get()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    /** Same as loadImage. */
    public static void load(String url, WscnImageView view, int placeholder) {
        loadImage(url, view, placeholder);
    }

    /** Same as loadImage. */
    public static void load(String url, WscnImageView view, int placeholder, int radius) {
        loadImage(url, view, placeholder, radius);
    }

    /** Same as loadResource. */
    public static void load(int resId, WscnImageView view, int placeholder) {
        loadResource(resId, view, placeholder);
    }

    /** Same as loadImage with no rounding. */
    public static void loadImageWithListener(String url, WscnImageView view, int placeholder, ControllerListener listener) {
        loadImage(url, view, placeholder, 0, listener);
    }

    public static void loadImage(String url, WscnImageView view, int placeholder, ControllerListener listener) {
        loadImageWithListener(url, view, placeholder, listener);
    }

    /** Same as loadBitmap. */
    public static void load(String url, ImageLoadListener<? super Bitmap> listener) {
        loadBitmap(url, listener);
    }

    /** Same as loadResource. */
    public static void display(int resId, WscnImageView view, int placeholder) {
        loadResource(resId, view, placeholder);
    }

    /** Same as loadImage. */
    public static void display(String url, WscnImageView view, int placeholder) {
        loadImage(url, view, placeholder);
    }

    /** Same as loadImage. */
    public static void display(String url, WscnImageView view, int placeholder, int radius) {
        loadImage(url, view, placeholder, radius);
    }

    /** Same as loadImage. */
    public static void displayImage(String url, WscnImageView view, int placeholder) {
        loadImage(url, view, placeholder);
    }

    /** Same as loadImage. */
    public static void displayImage(String url, WscnImageView view, int placeholder, int radius) {
        loadImage(url, view, placeholder, radius);
    }

    /**
     * A plain ImageView shows the placeholder, then the loaded bitmap (a WscnImageView loads as
     * above, with its radius).
     */
    public static void displayImage(String url, final ImageView view, int placeholder, int radius) {
        if (view instanceof WscnImageView) {
            loadImage(url, (WscnImageView) view, placeholder, radius);
            return;
        }
        view.setImageResource(placeholder);
        loadBitmap(url, view.getContext(), bitmap -> {
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    /** A plain ImageView's image over a placeholder. */
    public static void loadImage(String url, ImageView view, int placeholder, int radius) {
        displayImage(url, view, placeholder, radius);
    }

    /** A plain ImageView's image, without placeholder. */
    public static void loadImage(String url, ImageView view) {
        displayImage(url, view, 0, 0);
    }

    /** Same as loadImage. */
    public static void loadUrl(String url, WscnImageView view, int placeholder) {
        loadImage(url, view, placeholder);
    }

    /** Same as loadImage. */
    public static void showImage(String url, WscnImageView view, int placeholder) {
        loadImage(url, view, placeholder);
    }

    /** Same as loadImage with a radius. */
    public static void loadRoundedImage(String url, WscnImageView view, int placeholder, int radius) {
        loadImage(url, view, placeholder, radius);
    }

    /** Same as loadImage with a radius. */
    public static void loadRounded(String url, WscnImageView view, int placeholder, int radius) {
        loadImage(url, view, placeholder, radius);
    }

    /** Same as loadImage with a radius. */
    public static void loadRoundImage(String url, WscnImageView view, int placeholder, int radius) {
        loadImage(url, view, placeholder, radius);
    }

    /** Same as loadImage with a radius. */
    public static void loadAvatar(String url, WscnImageView view, int placeholder, int radius) {
        loadImage(url, view, placeholder, radius);
    }

    /** Same as loadImage with a radius. */
    public static void load(Context context, String url) {
        preload(context, url);
    }

    public static void loadImage(String url, ImageLoadListener<? super Bitmap> listener) {
        load(url, listener);
    }

    public static void loadWithPlaceholder(String url, WscnImageView view, int placeholder, int radius) {
        loadImage(url, view, placeholder, radius);
    }

    public static void loadWithOptions(String url, WscnImageView view, int placeholder, int radius) {
        loadImage(url, view, placeholder, radius);
    }

    /** Same as loadImage with a radius, under the names the Q&A views call it. */
    public static void loadImageWithOptions(String url, WscnImageView view, int placeholder, int radius) {
        loadImage(url, view, placeholder, radius);
    }

    public static void loadIcon(String url, WscnImageView view, int placeholder, int radius) {
        loadImage(url, view, placeholder, radius);
    }

    public static void showCircleImage(String url, WscnImageView view, int placeholder, int radius) {
        loadImage(url, view, placeholder, radius);
    }

    /** Same as loadResource. */
    public static void loadImageResource(int resId, WscnImageView view, int placeholder) {
        loadResource(resId, view, placeholder);
    }

    /** Same as loadResource. */
    public static void loadImageRes(int resId, WscnImageView view, int placeholder) {
        loadResource(resId, view, placeholder);
    }

    /**
     * Fetches and decodes url, then passes a copy of the bitmap to the listener on the main
     * thread, or null when the load fails.
     */
    public static void loadBitmap(String url, final ImageLoadListener<? super Bitmap> listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onComplete(null);
            return;
        }
        DataSource<CloseableReference<CloseableImage>> dataSource = pipeline()
                .fetchDecodedImage(ImageRequest.fromUri(url), null);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline recycles its bitmap once this returns, so the listener gets a copy.
                listener.onComplete(bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                listener.onComplete(null);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public static void loadBitmap(String url, Context context, ImageLoadListener<? super Bitmap> listener) {
        init(context);
        loadBitmap(url, listener);
    }

    /**
     * Downloads url into the disk cache and passes the cached file to the listener on the main
     * thread, or null when the download fails.
     */
    public static void loadFile(final String url, final ImageLoadListener<? super File> listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onComplete(null);
            return;
        }
        pipeline().prefetchToDiskCache(ImageRequest.fromUri(url), null)
                .subscribe(new BaseDataSubscriber<Void>() {
                    @Override
                    protected void onNewResultImpl(DataSource<Void> dataSource) {
                        if (dataSource.isFinished()) {
                            listener.onComplete(getCachedFile(url));
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource<Void> dataSource) {
                        listener.onComplete(null);
                    }
                }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * The disk cache file of url, or null when it is not cached.
     */
    public static File getCachedFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache()
                .getResource(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), null));
        return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile() : null;
    }

    /**
     * Whether url can be shown without the network: decoded in memory or stored on disk.
     */
    public static boolean isCached(String url) {
        if (TextUtils.isEmpty(url) || controllerBuilders == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return pipeline().isInBitmapMemoryCache(uri) || pipeline().isInDiskCacheSync(uri);
    }

    /**
     * Downloads url into the disk cache ahead of its first display.
     */
    public static void preload(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (context != null) {
            init(context);
        }
        pipeline().prefetchToDiskCache(ImageRequest.fromUri(url), null);
    }

    public static void loadDrawable(int resId, WscnImageView view, int placeholder) {
        loadResource(resId, view, placeholder);
    }

    public static void download(Context context, String url) {
        preload(context, url);
    }

    public static boolean isDownloaded(String url) {
        return isCached(url);
    }

    public static boolean isGif(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }

    /**
     * Bytes the disk cache holds.
     */
    public static long getCacheSize() {
        return controllerBuilders != null ? ImagePipelineFactory.getInstance().getMainFileCache().getSize() : 0;
    }
}
