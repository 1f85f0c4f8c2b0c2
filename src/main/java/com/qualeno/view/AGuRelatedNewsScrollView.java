/*
 * A ScrollView that posts MSG_SCROLL_BOTTOM to an injected Handler once its visible bottom reaches
 * the end of the related-news content. The caller supplies the content's offset, its list height,
 * the handler and a load switch through the setters, and must set them before enabling loading.
 */
package com.qualeno.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

public  class AGuRelatedNewsScrollView extends ScrollView {
	
	
	private Context mContext;
	public final int MSG_SCROLL_BOTTOM = 10000;
	private float mY;
	private int mListViewHeight;
	private Handler mHandler;
	private  boolean canLoad = false;
	public AGuRelatedNewsScrollView(Context context) {
		super(context);
	}

	public AGuRelatedNewsScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AGuRelatedNewsScrollView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
	}
	
	
	public void setmY(float mY) {
		this.mY = mY;
	}
	
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	
	public void setmListViewHeight(int mListViewHeight) {
		this.mListViewHeight = mListViewHeight;
	}

	
	public void setCanLoad(boolean canLoad) {
		this.canLoad = canLoad;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		Log.d("****mY", mY+"");
		Log.d("****mListViewHeight", mListViewHeight+"");
		// Example: mY 300, list height 1000 and view height 800 fire once scrollY reaches 500.
		// Every later scroll change sends another message while loading stays enabled, and the
		// handler must be set whenever canLoad is true.
		if (mListViewHeight+mY<=getScrollY()+getHeight()&&(canLoad)) {
			mHandler.sendMessage(mHandler.obtainMessage(MSG_SCROLL_BOTTOM));
		}

	}

	
}
