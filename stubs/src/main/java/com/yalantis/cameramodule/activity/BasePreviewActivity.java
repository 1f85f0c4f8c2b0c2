package com.yalantis.cameramodule.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Stand-in for Yalantis CameraModule's preview screen base: shows the photo of the "path" extra,
 * turns it (saved back to the file), deletes it, or passes it on with its extras.
 */
public abstract class BasePreviewActivity extends Activity {
    protected String path;
    protected String name;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("path");
        name = getIntent().getStringExtra("name");
        bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            finish();
            return;
        }
        showBitmap(bitmap);
    }

    protected abstract void showBitmap(Bitmap bitmap);

    protected void showPreview(Fragment preview) {
        getFragmentManager().beginTransaction().replace(android.R.id.content, preview).commit();
    }

    protected Intent addImageExtras(Intent intent) {
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra("path", path);
        intent.putExtra("name", name);
        return intent;
    }

    protected Intent getResultIntent() {
        return addImageExtras(new Intent());
    }

    protected void rotate(float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showBitmap(bitmap);
    }

    protected void deletePhoto() {
        new File(path).delete();
        setResult(RESULT_CANCELED);
        finish();
    }

    protected void finishPreview() {
        finish();
    }
}
