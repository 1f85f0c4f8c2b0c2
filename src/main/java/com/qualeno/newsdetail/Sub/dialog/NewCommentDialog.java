/*
 * Shows a full-screen comment input with an emoji panel, and a sync row that links the comment to
 * a related interactive topic. bindViews binds views through ButterKnife and focuses the input,
 * and setupContent requests related data; if the first related interactive has a title, the sync
 * row is shown with a clickable "#title#" link and a checkbox. Sending trims the text and posts it
 * with NewCommentRequest, built from the dialog arguments plus "content". When the sync box is
 * checked, it also routes to the interactive comment page, then dismisses. Outcomes reach the
 * caller through the callback set with setCommentCallback.
 */
package com.qualeno.newsdetail.Sub.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.account.main.login.LoginChecker;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.CustomEditText;
import com.qualeno.baseui.widget.expand.ExpandMovementMethod;
import com.qualeno.global.widget.EmojiView;
import com.qualeno.global.widget.IntereceptLinearLayout;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.device.KeyboardUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.interactive.model.InteractiveEntity;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.R2;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity;
import com.qualeno.newsdetail.Sub.request.NewCommentRequest;
import com.qualeno.newsdetail.Sub.request.NewsRelatedRequest;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class NewCommentDialog extends BaseDialogFragment {

  // Sends the comment and, if the sync box is checked, also opens the interactive comment page
  @OnClick(R2.id.send) void responseToSend() {
    // Trimming means whitespace-only input does nothing and keeps the dialog open.
    String content = editText.getText().toString().trim();
    if (!TextUtils.isEmpty(content)) {
      // sendComment only starts the request, so dismiss below happens before any response; results
      // arrive later through commentCallback.
      sendComment(content);
      // The row is visible only after showRelatedInteractive found a titled interactive, which
      // also sets interactiveEntity.
      if (protocalCb.isChecked()
              && interactiveContent.getVisibility() == View.VISIBLE && interactiveEntity != null) {
        Bundle bundle = new Bundle();
        // An empty id leaves out "interactive_id"; a non-numeric id makes Long.parseLong throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(interactiveEntity.id)) {
          bundle.putLong("interactive_id", Long.parseLong(interactiveEntity.id));
        }
        bundle.putBoolean("from_article", true);
        bundle.putString("content", content);
        UrlRouter.open("app://news.example/add/interactive/comment", getContext(), bundle);
      }
      dismiss();
    }
  }

  @BindView(R2.id.editText) CustomEditText editText;
  @BindView(R2.id.emojiIv) IconView emojiIv;
  @BindView(R2.id.emojiView) EmojiView emojiView;
  @BindView(R2.id.protocal_cb) CheckBox protocalCb;
  @BindView(R2.id.cb_parent) IntereceptLinearLayout cbParent;
  @BindView(R2.id.content) TextView content;
  @BindView(R2.id.interactive_content) RelativeLayout interactiveContent;
  /**
   * Set only by showRelatedInteractive; it stays null until a related response with a titled first
   * entry arrives.
   */
  InteractiveEntity interactiveEntity;

  @Override public int getLayoutRes() {
    return R.layout.news_detail_dialog_comment_new;
  }

  @Override public void bindViews(View view) {
    super.bindViews(view);
    unbinder = ButterKnife.bind(this, view);
    // Assumes arguments were set; a missing "hint" gives an empty hint.
    String hint = getArguments().getString("hint", "");
    emojiView.bindEditText(editText, emojiIv);
    setupEditText();
    editText.setHint(hint);
    // Turning off horizontal scrolling lets long comments wrap onto new lines.
    editText.setHorizontallyScrolling(false);
    editText.requestFocus();
  }

  @Override public void setupContent() {
    new NewsRelatedRequest(new RequestCallback<NewsRelatedDataEntity>() {
      @Override public void onResponse(NewsRelatedDataEntity bulletinDetailEntity, boolean isManual) {
        // The response can arrive after the dialog is detached; this check keeps it from touching
        // views in that state.
        if (isAdded()) {
          showRelatedInteractive(bulletinDetailEntity);
        }
      }

      // Failures are ignored, so the sync row keeps whatever visibility the layout gives it.
      @Override public void onErrorResponse(int errCode, String errMessage) {

      }
    }, getArguments()).start();
  }

  private void showRelatedInteractive(NewsRelatedDataEntity detailEntity) {
    // Only the first related interactive is considered, and it must have a non-empty title.
    if (detailEntity == null
            || detailEntity.related_interactives == null
            || detailEntity.related_interactives.size() <= 0
            || TextUtils.isEmpty(detailEntity.related_interactives.get(0).title)) {
      interactiveContent.setVisibility(View.GONE);
      return;
    }
    this.interactiveEntity = detailEntity.related_interactives.get(0);
    interactiveContent.setVisibility(View.VISIBLE);
    // Tapping anywhere in the row's parent flips the checkbox.
    cbParent.setOnClickListener(this::toggleProtocal);
    content.setMovementMethod(new ExpandMovementMethod());
    String defaultText = ResourceUtils.getString(R.string.news_sync_to_interactive);
    // For example, title "Rates" gives "#Rates#".
    String result = new StringBuilder().append("#").append(interactiveEntity.title).append("#").toString();
    SpannableStringBuilder spannableStringBuilder =
            new SpannableStringBuilder(defaultText + result);
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override public void onClick(View widget) {
        UrlRouter.open(interactiveEntity.uri, widget.getContext());
      }

      @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Keeps the link color but drops the underline; the ForegroundColorSpan below sets the
        // visible color.
        ds.setUnderlineText(false);
      }
    };
    // Both spans cover only the "#title#" part: with a 10-character default text and "#Rates#",
    // they span characters 10 to 17.
    spannableStringBuilder.setSpan(clickableSpan, defaultText.length(),
            defaultText.length() + result.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    int color = ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
    spannableStringBuilder.setSpan(colorSpan, defaultText.length(),
            defaultText.length() + result.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    content.setText(spannableStringBuilder);
  }

  private void toggleProtocal(View v) {
    protocalCb.setChecked(!protocalCb.isChecked());
  }

  @OnClick(R2.id.dim) void responseToDim() {
    dismiss();
  }

  /**
   * Assigned in bindViews; unbind clears the bound fields, and a second unbind throws
   * IllegalStateException.
   */
  Unbinder unbinder;

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override public int getWidth() {
    return DensityUtils.getScreenWidth();
  }

  @Override public int getHeight() {
    return ViewGroup.LayoutParams.MATCH_PARENT;
  }

  @Override public int getStyleRes() {
    return R.style.DefaultDialog;
  }

  @Override public int getGravity() {
    return Gravity.CENTER;
  }

  @Override public void onStart() {
    super.onStart();
    // Forces the keyboard open whenever the dialog starts, and pans the window instead of resizing
    // it.
    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
  }

  private void setupEditText() {
    editText.setOnClickListener(this::onEditTextClick);
  }

  // Tapping the input closes the emoji panel and brings the keyboard back
  private void onEditTextClick(View v) {
    // Clicks only do something while the emoji panel is open.
    if (emojiView.getVisibility() == View.VISIBLE) {
      emojiView.setVisibility(View.GONE);
      editText.requestFocus();
      emojiIv.setText(R.string.icon_emoji);
      // The 200 ms delay asks for the keyboard only after the panel is hidden and focus is
      // requested.
      v.postDelayed(this::showSoftKeyboard, 200);
    }
  }

  private void showSoftKeyboard() {
    KeyboardUtils.showSoftInput(editText);
  }

  public void sendComment(String content) {
    // When login is needed, nothing is sent and no callback fires.
    if (LoginChecker.needLogin(getActivity())) {
      return;
    }
    if (TextUtils.isEmpty(content)) {
      return;
    }
    Bundle bundle = new Bundle();
    // Copying the dialog arguments passes the same ids to the request; the trimmed content then
    // replaces any "content" argument.
    if (getArguments() != null) {
      bundle.putAll(getArguments());
    }
    bundle.putString("content", content.trim());
    NewCommentRequest request = new NewCommentRequest(bundle);
    // observeOn delivers the success and error handlers on the main thread.
    request.toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onCommentSent, throwable -> logError(request, throwable));
  }

  private void onCommentSent(NewCommentEntity commentEntity) throws Exception {
    commentCallback.onResponse(commentEntity,false);
  }

  // The server's message shows as a toast, and the callback hears the failure
  private void logError(NewCommentRequest request, Throwable throwable) throws Exception {
    throwable.printStackTrace();
    // parseError turns the throwable into the int code passed to onError.
    int code = request.parseError(throwable);
    if (commentCallback != null) {
      commentCallback.onError(code, throwable.getMessage());
    }
  }

  /**
   * Set by the caller; while it is null, failures are only printed.
   */
  private RequestCallback<NewCommentEntity> commentCallback;

  public void setCommentCallback(RequestCallback<NewCommentEntity> commentCallback) {
    this.commentCallback = commentCallback;
  }
}
