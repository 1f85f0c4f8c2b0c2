/*
 * Binds MorningPostItemContentView's annotated fields to views found by id, and clears them again.
 * The constructor fills each field from the source view. unbind nulls them all and drops the
 * target, after which a second unbind throws.
 */
package com.qualeno.newsmain.Sub.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.ImageHtmlLayout;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;

public class MorningPostItemContentView_ViewBinding implements Unbinder {
  private MorningPostItemContentView target;

  public MorningPostItemContentView_ViewBinding(MorningPostItemContentView target) {
    // With no separate source, the target view itself is searched for its children.
    this(target, target);
  }

  public MorningPostItemContentView_ViewBinding(MorningPostItemContentView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id throws, with the quoted field name in the message.
    target.postTime = Utils.findRequiredViewAsType(source, R.id.postTime, "field 'postTime'", TextView.class);
    target.postTitle = Utils.findRequiredViewAsType(source, R.id.postTitle, "field 'postTitle'", TextView.class);
    target.postArticleTitle = Utils.findRequiredViewAsType(source, R.id.postArticleTitle, "field 'postArticleTitle'", TextView.class);
    target.postTopicTag = Utils.findRequiredViewAsType(source, R.id.postTopicTag, "field 'postTopicTag'", TextView.class);
    target.postTopicTitle = Utils.findRequiredViewAsType(source, R.id.postTopicTitle, "field 'postTopicTitle'", TextView.class);
    // posArticle and postShareView are kept as plain Views, so no type cast is checked for them.
    target.posArticle = Utils.findRequiredView(source, R.id.posArticle, "field 'posArticle'");
    target.postArticleImage = Utils.findRequiredViewAsType(source, R.id.postArticleImage, "field 'postArticleImage'", WscnImageView.class);
    target.postShareView = Utils.findRequiredView(source, R.id.postShareView, "field 'postShareView'");
    target.contentParam = Utils.findRequiredViewAsType(source, R.id.contentParam, "field 'contentParam'", ImageHtmlLayout.class);
  }

  @Override
  public void unbind() {
    MorningPostItemContentView target = this.target;
    // Clearing target just below makes any later unbind hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references to its child views.
    target.postTime = null;
    target.postTitle = null;
    target.postArticleTitle = null;
    target.postTopicTag = null;
    target.postTopicTitle = null;
    target.posArticle = null;
    target.postArticleImage = null;
    target.postShareView = null;
    target.contentParam = null;
  }
}
