/*
 * Shows an image with a drag layer for placing tag points and passes most calls straight to that
 * DragLayout: point type, the placed points, the overlap check and the listener. setImageBitMap
 * keeps the bitmap, resizes the image container so it spans the screen width at the bitmap's
 * aspect ratio, and then shows it. Init must run before any other method, since every other method
 * uses the views it looks up.
 */
package com.qualeno.wits.main.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualeno.wits.R;
import com.qualeno.wits.main.model.heatmap.Point;

public class ImageTagView extends FrameLayout {
    private DragLayout drawerLayout;
    private RelativeLayout realtiveLayout;
    private ImageView imageView;
    private Bitmap bitmap;

    public ImageTagView(Context context) {
        super(context);
        init(context, null);
    }

    public ImageTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Each constructor calls this. Inflating with this view as root attaches the layout's
     * children, so the findViewById lookups that follow find them.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.wits_view_image_tag, this);
        realtiveLayout = (RelativeLayout) findViewById(R.id.realtiveLayout);
        imageView = (ImageView) findViewById(R.id.imageView);
        drawerLayout = (DragLayout) findViewById(R.id.dragLayout);
    }

    public void setPointType(int type) {
        drawerLayout.setPointType(type);
    }

    public void setImageRes(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * The context must be an Activity, or the cast throws. The bitmap is stored as given, so
     * getBitmap returns this same object.
     */
    public void setImageBitMap(Bitmap bm) {
        bitmap = bm;
        DisplayMetrics d = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(d);
        // scale the height so the image fills the screen width
        float bmW = (bm.getWidth() * 1.0f);
        // For example, a 1080-pixel-wide screen and a 540x720 bitmap give 1080 / 540 * 720 = 1440.
        float mH = d.widthPixels / bmW * bm.getHeight();
        // The cast assumes the container's layout params are FrameLayout params.
        LayoutParams params = (LayoutParams) realtiveLayout.getLayoutParams();
        // The int cast drops the fraction, so 1440.9 would become 1440.
        params.height = (int) mH;
        realtiveLayout.setLayoutParams(params);
        imageView.setImageBitmap(bm);
    }

    public Point[] getPoint() {
        return drawerLayout.getPoint();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean checkPointContains() {
        return drawerLayout.checkChildContains();
    }

    public void setDragLayoutListener(DragLayout.DragLayoutListener listener) {
        drawerLayout.setDragLayoutListener(listener);
    }
}
