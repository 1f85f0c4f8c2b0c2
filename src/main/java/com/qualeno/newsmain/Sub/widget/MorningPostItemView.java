/*
 * One line of the morning-post list: inflates a text label and a spot label, sets the text and
 * colors both labels together.
 */
package com.qualeno.newsmain.Sub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeno.newsmain.R;

public class MorningPostItemView extends LinearLayout {
    private TextView morningText,morningSpot;
    public MorningPostItemView(Context context) {
        super(context);
        init();
    }

    public MorningPostItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MorningPostItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflated with this as root, so both labels are children of this layout and findViewById
        // finds them directly.
        LayoutInflater.from(getContext()).inflate(R.layout.news_view_moning_item,this);
        morningText = (TextView)findViewById(R.id.morningText);
        morningSpot = (TextView)findViewById(R.id.morningSpot);
    }

    public void setData(String text){
        morningText.setText(text);
    }

    public void setTextColor(int color){
        // Both labels share one color so the spot always matches the text.
        morningText.setTextColor(color);
        morningSpot.setTextColor(color);
    }
}
