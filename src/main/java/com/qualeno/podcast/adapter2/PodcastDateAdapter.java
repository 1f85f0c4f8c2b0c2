/*
 * An empty BaseFragment subclass; it declares no fields or methods of its own.
 */
package com.qualeno.podcast.adapter2;

import com.qualeno.baseui.base.BaseFragment;

public class PodcastDateAdapter extends BaseFragment {
}
