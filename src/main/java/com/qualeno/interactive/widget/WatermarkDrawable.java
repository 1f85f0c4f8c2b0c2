/*
 * Paints a watermark background: it fills with a solid color, then tiles a bitmap resource in
 * staggered rows over a rotated canvas. The bitmap can be resized by a scale factor, and the color
 * defaults to 0 when the short constructor is used.
 */
package com.qualeno.interactive.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class WatermarkDrawable extends Drawable {
    private Context context;
    private Paint paint = new Paint();
    private int rotation;
    private int drawableRes;
    private float scale=1;
    private int backgroundColor=0;

    public WatermarkDrawable(Context context, int rotation, int drawableRes) {
        this.context=context;
        this.rotation=rotation;
        this.drawableRes=drawableRes;
    }

    public WatermarkDrawable(Context context, int rotation, int drawableRes, float scale,int color) {
        this.context=context;
        this.rotation=rotation;
        this.drawableRes=drawableRes;
        this.scale=scale;
        this.backgroundColor=color;
    }

    @Override
    public void draw(Canvas canvas) {
        // Right and bottom edges are used as the extent, so tiling covers the area from the canvas
        // origin out to those edges.
        final int contentWidth = getBounds().right;
        final int contentHeight = getBounds().bottom;
        canvas.drawColor(this.backgroundColor);
        canvas.save();
        // The resource is loaded again on every draw, and it has to be a bitmap drawable for the
        // cast below.
        Drawable drawable=context.getResources().getDrawable(drawableRes);
        BitmapDrawable temp = (BitmapDrawable) drawable;
        if(temp==null){
            return;
        }
        Bitmap bitmap = temp.getBitmap();
        if(bitmap==null){
            return;
        }
        // Scaling applies only to positive factors other than 1; for example, a 200x100 intrinsic
        // size at scale 0.5 gives a 100x50 tile.
        if(scale!=1&&scale>0){
            bitmap=Bitmap.createScaledBitmap(bitmap,(int)(drawable.getIntrinsicWidth()*scale),(int)(drawable.getIntrinsicHeight()*scale),true);
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // The rotation is in degrees around the canvas origin, so the tile grid turns as a whole.
        canvas.rotate(rotation);
        //Loop over the Y axis, draw row after row of bitmaps spaced horizontally 1.5 bitmap widths apart
        //and vertically one bitmap height plus 80px apart, shifting every other row by one width
        for (int i = 0, top = -height/3; top <= contentHeight; i++, top += height + 40*2) {
            //Draw left to right increments
            for (float left = -width + i % 2 * width; left < contentWidth; left += width * 1.5) {
                // Example with a 100x60 tile: rows start at tops -20, 120, 260, and so on, and
                // even rows start at left -100 while odd rows start at 0, stepping 150 each time.
                canvas.drawBitmap(bitmap, left, top, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
