/*
 * A TextView that limits its maximum line count to the number of whole lines that fit in its
 * measured height. The limit is set on the first measure pass with a nonzero width and again
 * before each setText, once a height is known.
 */
package com.qualeno.newsmain.Sub.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoFitTextView extends TextView {
    private boolean isFinishMeasure = false;
    public AutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        setMaxLine();
        super.setText(text, type);
    }

    private void setMaxLine(){
        // Approximates one line's height in pixels as the text size plus the extra spacing. For
        // example, a height of 100 with a text size of 30 and an extra of 4 gives 100/34 = 2.94,
        // which floors to 2 lines.
        double lineHeight = this.getPaint().getTextSize() + this.getLineSpacingExtra();
        int viewHeight = this.getMeasuredHeight();
        // Before the first measure the height is 0, so setText calls made during inflation leave
        // maxLines unchanged.
        if (viewHeight > 0){
            int maxLine = (int) Math.floor(((double) viewHeight / lineHeight));
            this.setMaxLines(maxLine);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        if (this.getMeasuredWidth() > 0){
            // The flag limits this to the first qualifying measure; later size changes are only
            // picked up on the next setText.
            if (!isFinishMeasure){
                setMaxLine();
                isFinishMeasure = true;
            }
        }
    }
}
