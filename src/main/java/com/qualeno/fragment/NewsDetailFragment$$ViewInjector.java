/*
 * Binds the news detail fragment's annotated view fields to views in its layout by resource id,
 * and clears them again. inject looks up each id through the Finder on the given source, casts the
 * view to the field's declared widget type and stores it on the target. reset sets the same
 * thirteen fields back to null. NewsDetailFragment calls ButterKnife.inject from onCreateView,
 * which reaches this injector, so the fields are set before onViewCreated reads them.
 */
package com.qualeno.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualeno.news.R;
import com.qualeno.view.CircleImageView;

public class NewsDetailFragment$$ViewInjector {
  /**
   * Each lookup is required: findRequiredView throws with the quoted field description when the id
   * is missing, so the inflated layout must hold all thirteen ids. One view local is reused for
   * every lookup. A cast fails if an id resolves to a view of a different type from the field.
   */
  public static void inject(ButterKnife.Finder finder, com.qualeno.fragment.NewsDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.related_news_text, "field 'related_news_text'");
    target.related_news_text = (TextView)view;
    view = finder.findRequiredView(source, R.id.hot_comment_text, "field 'hot_comment_text'");
    target.hot_comment_text = (TextView)view;
    view = finder.findRequiredView(source, R.id.related_news_layout, "field 'related_news_layout'");
    target.related_news_layout = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.hot_comment_60dp, "field 'hot_comment_60dp'");
    target.hot_comment_60dp = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.expand_layout, "field 'expand_layout'");
    target.expand_layout = (RelativeLayout)view;
    view = finder.findRequiredView(source, R.id.expand_layout_img, "field 'expand_layout_img'");
    target.expand_layout_img = (ImageView)view;
    view = finder.findRequiredView(source, R.id.subscription_info_layout, "field 'subscription_info_layout'");
    target.subscription_info_layout = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.subscription_author_layout, "field 'subscription_author_layout'");
    target.subscription_author_layout = (RelativeLayout)view;
    view = finder.findRequiredView(source, R.id.subscription_author_image, "field 'subscription_author_image'");
    target.subscription_author_image = (CircleImageView)view;
    view = finder.findRequiredView(source, R.id.subscription_author_name, "field 'subscription_author_name'");
    target.subscription_author_name = (TextView)view;
    view = finder.findRequiredView(source, R.id.but_subscription, "field 'but_subscription'");
    target.but_subscription = (Button)view;
    view = finder.findRequiredView(source, R.id.subscription_intro, "field 'subscription_intro'");
    target.subscription_intro = (TextView)view;
    view = finder.findRequiredView(source, R.id.expand_layout_text, "field 'expand_layout_text'");
    target.expand_layout_text = (TextView)view;
  }

  /**
   * Drops every reference that inject set, so the fragment no longer holds these views. From then
   * on, any code that touches the fields sees null until inject runs again.
   */
  public static void reset(com.qualeno.fragment.NewsDetailFragment target) {
    target.related_news_text = null;
    target.hot_comment_text = null;
    target.related_news_layout = null;
    target.hot_comment_60dp = null;
    target.expand_layout = null;
    target.expand_layout_img = null;
    target.subscription_info_layout = null;
    target.subscription_author_layout = null;
    target.subscription_author_image = null;
    target.subscription_author_name = null;
    target.but_subscription = null;
    target.subscription_intro = null;
    target.expand_layout_text = null;
  }
}
