/*
 * Screen that loads an image from a path given in the intent extras into a uCrop gesture view,
 * fixes the crop frame's aspect ratio and saves the cropped area as a JPEG in a cache folder.
 * doInitSubViews reads quality, aspect width, aspect height and path from the extras, configures
 * the crop view and then starts an ImageLoader load that reports to CropImageLoadCallback. onClick
 * runs cropAndSaveImage with the chosen quality and folder and passes the result to CropCallback.
 * The ok button uses OkClickListener and the back button finishes the screen.
 */
package com.qualeno.account.edit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qualeno.account.R;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.imageloader.ImageLoader;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;

public class AccountCropActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_QUALITY = 100;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    private String imagePath = null;

    private float aspectWidth = 0;
    private float aspectHeight = 0;

    int quality = DEFAULT_QUALITY;
    String cacheDir;

    UCropView cropView;
    GestureCropImageView cropImageView;

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        cropView = (UCropView) findViewById(R.id.ucrop);
        findViewById(R.id.btn_ok).setOnClickListener(okClickListener);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String path = null;
        // External storage is used when it is mounted; otherwise the app's private cache directory
        // is the base path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getPath();
        } else {
            path = getCacheDir().getPath();
        }

        cacheDir = path + "/wallstcn/cache";

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            quality = bundle.getInt("quality", DEFAULT_QUALITY);
            // Missing keys default to 1f, but when there are no extras at all both fields stay 0,
            // which selects the square ratio below.
            aspectWidth = bundle.getFloat("width", 1f);
            aspectHeight = bundle.getFloat("height", 1f);

            imagePath = bundle.getString("path");
        }

        if(TextUtils.isEmpty(imagePath)){
            Toast.makeText(this, "路径参数为空", Toast.LENGTH_SHORT).show();
        }

        cropImageView = cropView.getCropImageView();
        // For example, width 16 and height 9 give a ratio of about 1.78, while a zero or negative
        // side falls back to 1.
        if (aspectWidth > 0 && aspectHeight > 0) {
            cropImageView.setTargetAspectRatio(aspectWidth / aspectHeight);
        } else {
            cropImageView.setTargetAspectRatio(1);
        }
        cropImageView.setMaxBitmapSize(0);
        // Zoom can reach ten times the scale, and a released image animates back to fill the crop
        // bounds over 500 ms, with rotation gestures turned off.
        cropImageView.setMaxScaleMultiplier(10);
        cropImageView.setImageToWrapCropBoundsAnimDuration(500);
        cropImageView.setRotateEnabled(false);

        cropImageView.setVisibility(View.INVISIBLE);

        ImageLoader.load(imagePath, this, new CropImageLoadCallback(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.acc_activity_crop_image;
    }

    @Override
    public void onClick(View view) {
        // quality goes to JPEG compression on the usual 0–100 scale and defaults to 100 when the
        // extra is missing.
        cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, quality, cacheDir, cropCallback);
    }

    private View.OnClickListener okClickListener = new OkClickListener(this);

    com.yalantis.ucrop.a.a_2 cropCallback = new CropCallback(this);
}
