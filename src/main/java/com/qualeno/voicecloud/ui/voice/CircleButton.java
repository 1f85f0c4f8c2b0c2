/*
 * Custom view that draws a blue ring, stroked three pixels wide and inscribed in its measured
 * bounds. It can also draw a bitmap scaled to a fixed size and centred inside the ring. The bitmap
 * resource and its size come from XML attributes in the two-argument constructor; setBackground
 * changes only the resource and redraws. The image is drawn only when a resource is set and both
 * sizes are positive.
 */
package com.qualeno.voicecloud.ui.voice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.qualeno.voicecloud.R;

public class CircleButton extends View {

    private Paint mPaint = new Paint();
    private int mBitmapId = 0;
    private int mImgHeight;
    private int mImgWidth;

    /**
     * Reads no styled attributes; only the two-argument constructor does.
     */
    public CircleButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public CircleButton(final Context context) {

        this(context, null);

    }

    public CircleButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);

        final TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleButton);
        mBitmapId = mTypedArray.getResourceId(R.styleable.CircleButton_CircleBackground, 0);
        // Defaults to zero pixels when the attribute is absent, which keeps the image from being
        // drawn.
        mImgHeight = mTypedArray.getDimensionPixelSize(R.styleable.CircleButton_ImgHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        mImgWidth = mTypedArray.getDimensionPixelSize(R.styleable.CircleButton_ImgWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        mTypedArray.recycle();


    }

    //设置Button的背景
    public void setBackground(int idBitmap) {
        mBitmapId = idBitmap;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);


        // 设置画笔颜色
        mPaint.setColor(Color.parseColor("#1482F0"));

        // 设置是否抗锯齿
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3);

        //设置风格为描边
        mPaint.setStyle(Paint.Style.STROKE);

        //计算圆半径
        int circletLineSize = Math.min(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        // The radius is half the smaller side minus 2, so the 3-pixel stroke centred on the path
        // stays inside. For example, a 100x80 view gives radius 38 centred at (50,40).
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, circletLineSize - 2, mPaint);

        if (mBitmapId != 0 && mImgWidth > 0 && mImgHeight > 0) {
            mPaint.setColor(Color.WHITE);
            // Decodes and rescales the resource on every draw.
            Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), mBitmapId);
            //设置图片的大小
            Bitmap bitmap = Bitmap.createScaledBitmap(mBitmap, mImgWidth, mImgHeight, true);

            // Integer division happens before the float conversion. For example, width 101 and
            // image width 40 give left = 50 - 20 = 30.
            float left = getMeasuredWidth() / 2 - mImgWidth / 2;
            float top = getMeasuredHeight() / 2 - mImgHeight / 2;
            canvas.drawBitmap(bitmap, left, top, mPaint);
        }

    }
}
