/*
 * Crops an image with the uCrop view. Extras supply JPEG quality, aspect width and height, and the
 * source path. The crop view is set to that aspect ratio and hidden while ImageLoader loads the
 * bitmap into a listener. Pressing OK goes through the OK listener, while onClick saves the crop
 * as JPEG in cacheDir and reports to cropCallback.
 */
package com.qualeno.wits.sub;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qualeno.imageloader.ImageLoader;
import com.qualeno.wits.R;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;

public class WitsCropActivity extends com.qualeno.baseui.base.BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_QUALITY = 100;
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    public static final int MODE_OTHER = 3;
    UCropView cropView;
    GestureCropImageView cropImageView;
    String cacheDir;
    private String imagePath = null;
    private float aspectWidth = 0;
    private float aspectHeight = 0;
    int quality = DEFAULT_QUALITY;


    @Override
    public void doInitSubViews(View mRootView) {
        super.doInitSubViews(mRootView);
        cropView = (UCropView) findViewById(R.id.ucrop);
        findViewById(R.id.btn_ok).setOnClickListener(okClickListener);
        findViewById(R.id.btn_back).setOnClickListener(new CropBackListener(this));
        // Uses external storage when it is mounted and the app's internal cache otherwise, with
        // "/acmeapp/cache" added to either.
        cacheDir = ((Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) ? Environment
                .getExternalStorageDirectory().getPath() : getCacheDir().getPath())
                + "/acmeapp/cache";
        Bundle bundle = getIntent().getExtras();
        // Without extras, quality stays 100, both aspects stay 0 so the ratio falls back to 1, and
        // imagePath stays null.
        if (bundle != null) {
            quality = bundle.getInt("quality", DEFAULT_QUALITY);
            aspectWidth = bundle.getFloat("width", 1f);
            aspectHeight = bundle.getFloat("height", 1f);
            imagePath = bundle.getString("path");
        }
        // An empty path only shows a toast; the loading below still runs with it.
        if(TextUtils.isEmpty(imagePath)){
            Toast.makeText(this,"路径参数为空", Toast.LENGTH_SHORT).show();
        }
        cropImageView = cropView.getCropImageView();
        // For example, width 16 and height 9 give a ratio of about 1.78. A zero or negative side
        // falls back to a square crop.
        if (aspectWidth > 0 && aspectHeight > 0) {
            cropImageView.setTargetAspectRatio(aspectWidth / aspectHeight);
        } else {
            cropImageView.setTargetAspectRatio(1);
        }
        cropImageView.setMaxBitmapSize(0);
        cropImageView.setMaxScaleMultiplier(10);
        cropImageView.setImageToWrapCropBoundsAnimDuration(500);
        cropImageView.setRotateEnabled(false);
        cropImageView.setVisibility(View.INVISIBLE);
        ImageLoader.loadBitmap(imagePath, this, new CropLoadListener(this));
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.wits_activity_crop_image;
    }

    private View.OnClickListener okClickListener = new CropOkClickListener(this);
    com.yalantis.ucrop.callback.BitmapCropCallback cropCallback = new CropResultListener(this);

    @Override
    public void onClick(View v) {
        // Quality is the JPEG compression level on a scale of 0 to 100.
        cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, quality, cacheDir, cropCallback);
    }
}
