/*
 * Draws a horizontal slider with five evenly spaced ticks and a filled dot, and maps dot positions
 * to font sizes 13 to 17 and index 0 to 4. onMeasure sets the side margin and the height.
 * onSizeChanged then derives the tick spacing and the size-to-x table, and onDraw paints the line,
 * ticks and dot from those fields. Dragging moves the dot freely while updating font and index,
 * and lifting the finger snaps it to a tick. setFont may be called before layout: the table is
 * still empty then, so the dot is placed from the stored font once onSizeChanged runs.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualeno.global.R;
import com.qualeno.helper.utils.screen.DensityUtils;

import java.util.HashMap;

public class FontView extends View{

    int gap;
    int margin;
    int radius;
    Paint linePaint;
    Paint dotPaint;

    float circleX;
    /**
     * The default font 15 sits on the middle tick, matching index 2, and the two fields have to
     * stay in step.
     */
    int font=15;
    int index=2;
    Context context;
    // font size -> x position of its tick
    HashMap<Integer,Integer> map=new HashMap<>();
    int mWidth;
    int mHeight;

    /**
     * Top and bottom padding of 20dp each leave room around the dot, and the track's centre line
     * sits at paddingTop plus radius.
     */
    int paddingTop=DensityUtils.dp2px(20);
    int paddingBottom=DensityUtils.dp2px(20);

    public FontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init(context);
    }

    private void init(Context context) {
        radius=DensityUtils.dp2px(8);
        linePaint=new Paint();
        linePaint.setColor(ContextCompat.getColor(context,R.color.day_mode_divider_color));
        dotPaint=new Paint();
        dotPaint.setColor(ContextCompat.getColor(getContext(),R.color.day_mode_text_color_1482f0));
        dotPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth=w;
        mHeight=h;

        // Four gaps span the usable width between the two margins. Example: width 1000px and
        // margin 24 give gap (1000 - 48) / 4 = 238, with ticks at 24, 262, 500, 738 and 976.
        gap = (mWidth - 2 * margin) / 4;


        map.put(13, margin);
        map.put(14, margin + gap);
        map.put(15, margin + gap * 2);
        map.put(16, margin + gap * 3);
        map.put(17, margin + gap * 4);

        // Re-derives the dot position from the current font after every resize, so a size change
        // keeps the selected tick.
        circleX = map.get(font);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                // The margin equals the dot radius, so a dot centred on the first or last tick
                // still fits inside the view's width.
                margin = radius;
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            default:
                // not exact: fit the slider plus its vertical padding
                margin = radius;
                height = DensityUtils.dp2px(16) + paddingTop + paddingBottom;
                break;

        }
        // The width is taken from the spec in every mode; only the height is adjusted.
        setMeasuredDimension(widthSize, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track runs along y = paddingTop + radius, the vertical centre of the dot.
        canvas.drawLine(margin,paddingTop+radius,mWidth-margin,paddingTop+radius,linePaint);
        drawGap(canvas);
        canvas.drawCircle(circleX,paddingTop+radius,radius,dotPaint);
    }

    private void drawGap(Canvas canvas) {
        float startX = margin;
        // Each tick spans the dot's full height, from paddingTop to paddingTop + 2 * radius.
        int stopY = paddingTop + radius * 2;
        for (int i = 0; i < 5; i++) {
            float startY = paddingTop;
            canvas.drawLine(startX, startY, startX, stopY, linePaint);
            startX += gap;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only move and up are acted on. Returning true for every action, ACTION_DOWN included,
        // keeps the rest of the gesture coming to this view.
        if(event.getAction()==MotionEvent.ACTION_MOVE){

            responseToMove(event);
        }else if(event.getAction()==MotionEvent.ACTION_UP){
             responseToUp(event.getX());

        }

        return true;
    }

    private void responseToUp(float x) {
        // Snap boundaries sit halfway between stops; an x exactly on a boundary snaps to the
        // upper stop.
        int tempGap=gap/2;
        // With gap 238, tempGap is 119, so the boundaries fall at 143, 381, 619 and 857. An x of
        // 400 lands in the third band and snaps to 500 with font 15.
        if(x<margin+tempGap){
            circleX = margin;
            font = 13;
            index=0;
        }else if(x>=margin+tempGap&&x<margin+tempGap*3){
            circleX = margin+gap;
            font = 14;
            index=1;
        }else if(x>=margin+tempGap*3&&x<margin+tempGap*5){
            circleX = margin + gap * 2;
            font = 15;
            index=2;
        }else if(x>=margin+tempGap*5&&x<margin+tempGap*7){
            circleX = margin + gap * 3;
            font = 16;
            index=3;
        }else{
            circleX = margin + gap * 4;
            font = 17;
            index=4;
        }
        invalidate();

    }

    private void responseToMove(MotionEvent event) {

        // Clamps x to the track, so the dot stays within [margin, mWidth - margin] while dragging;
        // it is only snapped when the finger lifts.
        if(event.getX()<margin){
            circleX = margin;
        }else if(event.getX()>mWidth-margin){
            circleX=mWidth-margin;
        }else {
            circleX = event.getX();
        }

        // Font and index follow the drag live, using the same bands as responseToUp, so getFont
        // reports the tick the dot would snap to.
        updateFont(circleX);

        invalidate();

    }

    private void updateFont(float x){
        // The end checks cover the clamped extremes before the band tests run.
        if(x<=margin){
            font = 13;
            index=0;
        }else if(x>=mWidth-margin){
            font = 17;
            index=4;
        }else{
            int tempGap=gap/2;
            if(x<margin+tempGap){
                font = 13;
                index=0;
            }else if(x>=margin+tempGap&&x<margin+tempGap*3){
                font = 14;
                index=1;
            }else if(x>=margin+tempGap*3&&x<margin+tempGap*5){
                font = 15;
                index=2;
            }else if(x>=margin+tempGap*5&&x<margin+tempGap*7){
                font = 16;
                index=3;
            }else{
                font = 17;
                index=4;
            }
        }
    }

    public void setFont(int font){
        this.font=font;

        updateIndex(font);

        // The map is filled only in onSizeChanged. Before that, circleX is left alone and is set
        // from font later.
        if(!map.isEmpty()){
            this.circleX =map.get(font);
        }
        invalidate();
    }

    private void updateIndex(int font) {

        // A value outside 13 to 17 leaves index unchanged.
        if(font==13){
            index=0;
        }else if(font==14){
            index=1;
        }else if(font==15){
            index=2;
        }else if(font==16){
            index=3;
        }else if(font==17){
            index=4;
        }
    }

    public int getFont(){
        return font;
    }

    /**
     * Returns 0 to 4 for the selected tick, counting from left to right.
     */
    public int getFontIndex(){
        return index;
    }

}
