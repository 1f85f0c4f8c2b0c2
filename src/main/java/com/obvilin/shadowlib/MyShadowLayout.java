/*
 * Draws a blurred rounded rectangle in the shadow colour with the card colour over it, both behind
 * the children, on the area inside the padding, so the blur spills into the padding of the sides
 * that show a shadow. The constructor reads the attributes, sets up the blur and pads each shown
 * side by the shadow radius. setShadowShow redoes that padding when the sides change. dispatchDraw
 * works out the card from the current padding on every draw, so padding changed later by any code
 * also moves the card.
 */
package com.obvilin.shadowlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that draws its children on a rounded card (hl_shadowSolidColor) with a soft shadow
 * (hl_shadowColor, hl_shadowRadius) on the sides that hl_leftShow, hl_topShow, hl_rightShow and
 * hl_bottomShow turn on. The shadow takes its width of padding on those sides.
 */
public class MyShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private float shadowRadius;
    private float cornerRadius;
    private boolean leftShow = true;
    private boolean topShow = true;
    private boolean rightShow = true;
    private boolean bottomShow = true;

    public MyShadowLayout(Context context) {
        this(context, null);
    }

    public MyShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        // Both radii default to 5 dp, e.g. 15 px on a screen of density 3.
        shadowRadius = a.getDimension(R.styleable.ShadowLayout_hl_shadowRadius, 5 * density);
        cornerRadius = a.getDimension(R.styleable.ShadowLayout_hl_cardCornerRadius, 5 * density);
        shadowPaint.setColor(a.getColor(R.styleable.ShadowLayout_hl_shadowColor, Color.parseColor("#2a000000")));
        cardPaint.setColor(a.getColor(R.styleable.ShadowLayout_hl_shadowSolidColor, Color.WHITE));
        leftShow = a.getBoolean(R.styleable.ShadowLayout_hl_leftShow, true);
        topShow = a.getBoolean(R.styleable.ShadowLayout_hl_topShow, true);
        rightShow = a.getBoolean(R.styleable.ShadowLayout_hl_rightShow, true);
        bottomShow = a.getBoolean(R.styleable.ShadowLayout_hl_bottomShow, true);
        a.recycle();
        // BlurMaskFilter accepts only a radius above 0; with no radius no filter is set, and the
        // shadow rectangle lies exactly under the card.
        if (shadowRadius > 0) {
            shadowPaint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
        }
        // The view is rendered on a software layer, where the blur mask filter takes effect.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        applyPadding();
    }

    public void setShadowShow(boolean left, boolean top, boolean right, boolean bottom) {
        leftShow = left;
        topShow = top;
        rightShow = right;
        bottomShow = bottom;
        applyPadding();
        invalidate();
    }

    private void applyPadding() {
        // The radius is truncated to whole pixels, e.g. 7.5 px gives 7 px of padding. setPadding
        // replaces any padding given in layout XML on all four sides.
        int pad = (int) shadowRadius;
        setPadding(leftShow ? pad : 0, topShow ? pad : 0, rightShow ? pad : 0, bottomShow ? pad : 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The card fills the area inside the padding, e.g. a 100×60 px view with 15 px padding on
        // every side gives a card from (15,15) to (85,45).
        card.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // A view too small for its padding draws no card or shadow, only its children.
        if (card.width() > 0 && card.height() > 0) {
            // The shadow goes first so that the card covers the rectangle and only the blurred rim
            // shows around it.
            canvas.drawRoundRect(card, cornerRadius, cornerRadius, shadowPaint);
            canvas.drawRoundRect(card, cornerRadius, cornerRadius, cardPaint);
        }
        // Children are drawn last, on top of the card.
        super.dispatchDraw(canvas);
    }
}
