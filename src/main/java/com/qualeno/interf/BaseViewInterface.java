package com.qualeno.interf;

/**
 * Same two-step setup as the fragment interface, but initView takes no view, so it suits classes
 * that are themselves the view.
 */
public interface BaseViewInterface {
	/**
	 * init the fragment view,such as pre-load the resource,initialize the
	 * controls and so on
	 */
	public void initView();

	/**
	 * bind data to the view
	 */
	public void initData();
}
