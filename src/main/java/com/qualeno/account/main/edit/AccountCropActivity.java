/*
 * Shows the image file named by the "path" extra in a uCrop crop view, locked to an aspect ratio
 * taken from the "width" and "height" extras. On confirm it saves the crop as JPEG at the
 * "quality" extra. Setup happens in doInitSubViews, which must run before either click path
 * because both use cropImageView. A successful crop returns RESULT_OK with the caller's own extras
 * plus the result file path. A load failure closes the screen, while a crop failure only shows a
 * toast.
 */
package com.qualeno.account.main.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qualeno.account.R;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.FileIoUtils;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;

public class AccountCropActivity extends BaseActivity implements View.OnClickListener {
    UCropView cropView;

    /**
     * Mode values combine as bit flags: MODE_ASPECT (3) is MODE_ROTATE (1) together with
     * MODE_SCALE (2).
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_ROTATE = 1;
    public static final int MODE_SCALE = 1 << 1;
    public static final int MODE_ASPECT = 3;
    public static final int DEFAULT_QUALITY = 100;

    private String imagePath = null;
    /**
     * These stay 0 until extras are read. A non-positive width or height falls back to a square
     * ratio in doInitSubViews.
     */
    private float aspectWidth = 0.0f;
    private float aspectHeight = 0.0f;
    private int quality = DEFAULT_QUALITY;

    private String outputFileName;

    private GestureCropImageView cropImageView;

    /**
     * Confirm button handler. The crop result arrives asynchronously through cropCallback, not as
     * a return value.
     */
    private View.OnClickListener cropClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cropImageView.cropAndSaveImage(
                    Bitmap.CompressFormat.JPEG,
                    quality,
                    cropCallback);
        }
    };


    private BitmapCropCallback cropCallback = new BitmapCropCallback() {
        @Override
        public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY) {
            Intent data = new Intent();
            // The incoming extras are copied first so the caller can tell which request this
            // result answers. "path" is then set on top, replacing any incoming value under that
            // key.
            data.putExtras(new Bundle(getIntent().getExtras()));
            data.putExtra("path", resultUri.getPath());
            setResult(Activity.RESULT_OK, data);
            finish();
        }

        @Override
        public void onCropFailure(Throwable t) {
            // The screen stays open after a failed crop, so the user can adjust the image and
            // press confirm again.
            Toast.makeText(getBaseContext(), ResourceUtils.getString(R.string.account_crop_failed_text) + t.toString(), Toast.LENGTH_SHORT).show();
            t.printStackTrace();
        }
    };

    @Override
    public void doInitSubViews(View viewRoot) {
        super.doInitSubViews(viewRoot);
        cropView = findViewById(R.id.ucrop);
        findViewById(R.id.btn_ok).setOnClickListener(cropClickListener);
        findViewById(R.id.btn_back).setOnClickListener(this::onBackClicked);

        outputFileName = String.format("%s%s.jpg", FileIoUtils.getCacheDirPath(), System.currentTimeMillis());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Per-key defaults apply only when extras exist. With no bundle at all, width and
            // height stay 0 and quality stays DEFAULT_QUALITY.
            quality = bundle.getInt("quality", DEFAULT_QUALITY);
            aspectWidth = bundle.getFloat("width", 1.0f);
            aspectHeight = bundle.getFloat("height", 1.0f);
            imagePath = bundle.getString("path");
        }

        if (TextUtils.isEmpty(imagePath)) {
            Toast.makeText(this, ResourceUtils.getString(R.string.account_path_empty_text), Toast.LENGTH_SHORT).show();
        }
        // 图片裁剪View
        cropImageView = cropView.getCropImageView();
        // Example: width 16 and height 9 give a ratio of about 1.78. Width 0, or no bundle, gives
        // 1.
        if (aspectWidth > 0 && aspectHeight > 0) {
            cropImageView.setTargetAspectRatio(aspectWidth / aspectHeight);
        } else {
            cropImageView.setTargetAspectRatio(1f);
        }
        // With no path, the view is left empty after the ratio is set, and the activity stays
        // open.
        if (imagePath == null) {
            return;
        }
        Uri srcUri = Uri.fromFile(new File(imagePath));
        Uri destUri = Uri.fromFile(new File(imagePath));

        cropImageView.setMaxBitmapSize(0);
        // Zoom is capped at ten times the base scale. After a gesture, the image animates back to
        // cover the crop bounds over 500 ms, and rotation gestures are off.
        cropImageView.setMaxScaleMultiplier(10.f);
        cropImageView.setImageToWrapCropBoundsAnimDuration(500L);
        cropImageView.setRotateEnabled(false);
        try {
            // setImageUri can throw while loading. That path finishes the activity through
            // onImageLoadFailed.
            cropImageView.setImageUri(srcUri, destUri);
        } catch (Exception e) {
            onImageLoadFailed(e);
        }
    }

    private void onImageLoadFailed(Exception e) {
        Toast.makeText(this, ResourceUtils.getString(R.string.account_crop_failed_text) + e.toString(), Toast.LENGTH_SHORT).show();
        e.printStackTrace();
        finish();
    }


    private void onBackClicked(View v) {
        finish();
    }


    @Override
    public int doGetContentViewId() {
        return R.layout.acc_activity_crop_image;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void onClick(View v) {
        // This is the same crop-and-save call as cropClickListener, so both routes deliver the
        // result through cropCallback.
        cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, quality, cropCallback);
    }

    @Override
    protected boolean needCheckLightStatusBar() {
        return false;
    }


}
