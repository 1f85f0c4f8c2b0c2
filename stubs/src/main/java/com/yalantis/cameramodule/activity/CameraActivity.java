package com.yalantis.cameramodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Stand-in for Yalantis CameraModule's camera screen: takes a photo with the system camera and
 * returns it as a JPEG file in the cache, its path in the "path" extra (and "name"), or
 * RESULT_CANCELED. The extras it was started with come back too.
 */
public class CameraActivity extends Activity {
    private static final int CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Object photo = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (requestCode != CAPTURE || resultCode != RESULT_OK || !(photo instanceof Bitmap)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String name = System.currentTimeMillis() + ".jpg";
        File file = new File(getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
            Intent result = new Intent();
            if (getIntent().getExtras() != null) {
                result.putExtras(getIntent().getExtras());
            }
            result.putExtra("path", file.getAbsolutePath());
            result.putExtra("name", name);
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
