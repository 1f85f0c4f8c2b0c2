/*
 * Shows an image for cropping and reports where the cropped copy goes. onCreate requires path and
 * name extras on the launching Intent, throwing otherwise, then has Glide decode the file at path
 * into an ImageTarget. onCropped points imagePath at a new file beside the original and hands the
 * save to ImageUtils with a CropCallback. addCropExtras copies every incoming extra, then
 * overwrites path and name with the current values.
 */
package com.yalantis.cameramodule.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bumptech.glide.Glide;
import com.yalantis.cameramodule.R;
import com.yalantis.cameramodule.listener.CropListener;
import com.yalantis.cameramodule.ui.CropPresenter;
import com.yalantis.cameramodule.util.ImageUtils;

import java.io.File;

/**
 * The activity allows you to crop photos.
 */
public class PhotoCropActivity extends BaseCropActivity implements CropListener {

    protected View progressView;

    protected String imagePath;

    protected String imageName;

    CropPresenter presenter;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_crop_options, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initFeatures();
        setContentView(R.layout.activity_photo);
        // Both extras are required; a missing one throws a RuntimeException and onCreate stops
        // there.
        if (!getIntent().hasExtra("path")) {
            throw new RuntimeException("There is no path to image in extras");
        } else {
            imagePath = getIntent().getStringExtra("path");
        }
        if (!getIntent().hasExtra("name")) {
            throw new RuntimeException("There is no image name in extras");
        } else {
            imageName = getIntent().getStringExtra("name");
        }
        progressView = (View) findViewById(R.id.progress);

        String path = getIntent().getStringExtra("path");
        Glide.with(PhotoCropActivity.this).asBitmap().load(new File(path)).into(new ImageTarget(this, path));
    }

    public void apply(MenuItem item) {
        presenter.crop();
    }

    public void cancel(MenuItem item) {
        finish();
    }

    /**
     * Called when the image crop ends.
     *
     * @param bitmap     cropped bitmap
     * @param boundsRect rect of cropped bounds in source image
     */
    @Override
    public void onCropped(final Bitmap bitmap, final RectF boundsRect) {
        // The new file keeps the original's folder and takes the current epoch milliseconds as its
        // name, so /x/photo.jpg with a clock reading of 1000 becomes /x/1000.jpg.
        imagePath = new File(imagePath).getParent() + "/" + System.currentTimeMillis() + ".jpg"; //new name of cropped image
        ImageUtils.INSTANCE.saveCroppedImage(imagePath, bitmap, boundsRect, new CropCallback(this));
    }

    protected Intent buildResultIntent() {
        return addCropExtras(null);
    }

    protected Intent addCropExtras(Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        // getExtras is non-null here because onCreate already required two extras; path and name
        // are put afterwards so they replace the copied values.
        intent.putExtras(getIntent().getExtras());
        intent.putExtra("path", imagePath);
        intent.putExtra("name", imageName);
        return intent;
    }

}
