package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop view: shows the image and crops the largest centred area of the
 * target aspect ratio (no pan, zoom or rotate gestures here), saved where the caller asks.
 */
public class GestureCropImageView extends ImageView {
    private float targetAspectRatio = 1f;
    /**
     * These four values are only stored in this stub and never read, while uCrop uses them for
     * decoding size, zoom limit, snap-back animation and rotate gestures.
     */
    private int maxBitmapSize;
    private float maxScaleMultiplier;
    private long wrapAnimDuration;
    private boolean rotateEnabled;
    private Bitmap bitmap;
    private Uri outputUri;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** The bitmap shown is the one cropped. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /**
     * A ratio of 0 or less gives a square here, while uCrop takes 0 to mean the image's own ratio.
     */
    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio > 0 ? ratio : 1f;
    }

    /** 0 keeps the image's own size. */
    public void setMaxBitmapSize(int size) {
        maxBitmapSize = size;
    }

    public void setMaxScaleMultiplier(float multiplier) {
        maxScaleMultiplier = multiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long duration) {
        wrapAnimDuration = duration;
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    /** Loads the image to crop and where the crop will be written. */
    public void setImageUri(Uri input, Uri output) throws Exception {
        InputStream in = getContext().getContentResolver().openInputStream(input);
        if (in == null) {
            throw new IOException("Cannot open " + input);
        }
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + input);
        }
        outputUri = output;
        setImageBitmap(bitmap);
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        crop(format, quality, outputUri, callback);
    }

    /** Writes the crop as a new file in the given folder. */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, String outputDir, BitmapCropCallback callback) {
        File dir = new File(outputDir);
        dir.mkdirs();
        crop(format, quality, Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg")), callback);
    }

    private void crop(Bitmap.CompressFormat format, int quality, Uri output, BitmapCropCallback callback) {
        // Cropping, saving and the callback all run on the calling thread here, while uCrop crops
        // in a background task.
        try {
            if (bitmap == null || output == null) {
                throw new IllegalStateException("No image to crop");
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int cropWidth = width;
            int cropHeight = Math.round(width / targetAspectRatio);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = Math.round(height * targetAspectRatio);
            }
            int x = (width - cropWidth) / 2;
            int y = (height - cropHeight) / 2;
            Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, cropWidth, cropHeight);
            try (OutputStream out = new FileOutputStream(new File(output.getPath()))) {
                cropped.compress(format, quality, out);
            }
            callback.onBitmapCropped(output, x, y);
        } catch (Exception e) {
            callback.onCropFailure(e);
        }
    }
}
