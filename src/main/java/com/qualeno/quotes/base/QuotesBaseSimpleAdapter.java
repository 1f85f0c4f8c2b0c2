/*
 * Empty abstract fragment base that only narrows BaseFragment's generic parameters.
 */
package com.qualeno.quotes.base;

import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;

public abstract class QuotesBaseSimpleAdapter<V, T extends WeakHolder<V>> extends BaseFragment<V, T> {

}
