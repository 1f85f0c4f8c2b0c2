/*
 * A PopupWindow that inflates a layout and measures it with no size limits. It sizes itself to
 * four fifths of the measured height, and to the measured width plus extra dp converted to pixels.
 * A measured height of 500 gives 400. It is focusable and touchable outside, with a transparent
 * background that PopupWindow needs so outside touches dismiss it.
 */
package com.qualeno.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.adsmogo.ycm.android.ads.util.Utils;

public class CustomPopupWindow extends PopupWindow {
	
	private View mView;
	
	public CustomPopupWindow(Context context,int layoutId,int widthAdd) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		mView = inflater.inflate(layoutId, null); 
		// The view must be measured before setContentView and the size calculations that read its
		// measured size.
		caculateView(mView);
		setContentView(mView);
		int popupHeight = mView.getMeasuredHeight()*4/5;
		int popupWidth = mView.getMeasuredWidth() + Utils.dip2px(context, widthAdd);
		setWidth(popupWidth);
		setHeight(popupHeight);
		setOutsideTouchable(true);		
		setFocusable(true);
		ColorDrawable mDrawable = new ColorDrawable(0x00000000);  
		setBackgroundDrawable(mDrawable); 
		
		
	}
	
	public View getView() {
		return mView;
	}
	
	private void caculateView(View view) {
		int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);  
		int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);  
		view.measure(w, h);  
	}

}
