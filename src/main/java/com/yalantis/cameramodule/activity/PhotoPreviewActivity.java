/*
 * Adds menu actions on top of BasePreviewActivity: delete, rotate by 90 degrees either way, and
 * open PhotoCropActivity. showBitmap creates the PreviewImage on first use and later only swaps
 * its bitmap. When the crop screen answers request 7338 with result 338, this activity passes 338
 * on with getResultIntent and closes through finishPreview.
 */
package com.yalantis.cameramodule.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.yalantis.cameramodule.R;
import com.yalantis.cameramodule.ui.PreviewImage;

/**
 * The activity supports operations of deleting photo,
 * cropping photo and rotating photo on 90&#176 to the right or to the left.
 */

public class PhotoPreviewActivity extends BasePreviewActivity {

    private PreviewImage imagePreview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The from_camera extra defaults to false, so the lbl_take_another title is set only when
        // a caller passes true.
        if (getIntent().getBooleanExtra("from_camera", false)) {
            setTitle(R.string.lbl_take_another);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_preview_options, menu);

        return super.onCreateOptionsMenu(menu);
    }

    public void deletePhoto(MenuItem item) {
        deletePhoto();
    }

    public void rotateLeft(MenuItem item) {
        rotate(-90.0F);
    }

    public void rotateRight(MenuItem item) {
        rotate(90.0F);
    }

    public void openPhotoCropper(MenuItem item) {
        // 7338 must match the requestCode check in onActivityResult, or a finished crop is
        // ignored.
        startActivityForResult(addImageExtras(new Intent(this, PhotoCropActivity.class)), 7338);
    }

    @Override
    protected void showBitmap(final Bitmap bitmap) {
        // A null imagePreview means nothing is shown yet, so the first bitmap also triggers
        // showPreview.
        if (imagePreview == null) {
            imagePreview = PreviewImage.newInstance(bitmap);
            showPreview(imagePreview);
        } else {
            imagePreview.setBitmap(bitmap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7338: crop request, 338: image was cropped
        if (requestCode == 7338 && resultCode == 338) {
            setResult(338, getResultIntent());
            finishPreview();
        }
    }
}
