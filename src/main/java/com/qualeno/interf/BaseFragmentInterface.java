package com.qualeno.interf;

import android.view.View;

/**
 * Fragments implement this; initView receives the inflated root view to look controls up in, and
 * initData runs afterwards to fill them.
 */
public interface BaseFragmentInterface {

	/**
	 * init the fragment view,such as pre-load the resource,initialize the
	 * controls and so on
	 */
	public void initView(View v);

	/**
	 * bind data to the view
	 */
	public void initData();

}
