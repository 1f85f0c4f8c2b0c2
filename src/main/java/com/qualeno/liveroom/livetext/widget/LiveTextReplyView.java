/*
 * Input bar for writing comments and replies in a live-text room. Its state lives in a
 * LiveTextItem model that holds the text, highlighted flag, kind, role, subtitle and target
 * entity. ButterKnife binds the inflated views, and a MessageSender attached in init receives the
 * JSON built by realSendMsg. The sender reports back through sendMsgSuccess or sendMsgFailed and
 * is detached when the view leaves the window. initByReplyViewModel must run before
 * updateBottomVisible, notifyModelChange or realSendMsg, because those methods use the model
 * without a null check.
 */
package com.qualeno.liveroom.livetext.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.CustomEditText;
import com.qualeno.baseui.widget.CustomTextView;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.livetext.activity.LiveTextActivity;
import com.qualeno.liveroom.livetext.contract.LiveTextSendCallback;
import com.qualeno.liveroom.livetext.presenter.MessageSender;
import com.qualeno.liveroom.livetext.model.LiveTextItem;
import com.qualeno.liveroom.livetext.model.MessageKind;
import com.qualeno.liveroom.livetext.model.SpeakerRole;
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity;
import com.qualeno.liveroom.livetext.model.User;
import com.qualeno.liveroom.livetext.widget.barrage.ListBarrageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTextReplyView extends LinearLayout implements LiveTextSendCallback {
    @BindView(R2.id.addPic_parent)
    IconView addPic1;
    @BindView(R2.id.addPic_parent_1)
    IconView addPic2;

    @BindView(R2.id.cb_parent_1)
    View askQuestionParent1;
    @BindView(R2.id.cb_parent_2)
    View askQuestionParent2;
    /**
     * There are two copies of the "ask question" checkbox, one in each bottom layout. They are
     * toggled together and loaded from the same model flag, so they stay equal.
     */
    CheckBox cb1;
    CheckBox cb2;

    @BindView(R2.id.tv_content)
    CustomEditText editText;
    @BindView(R2.id.emojiIV_1)
    IconView emojiIv1;

    @BindView(R2.id.live_text_reply_view_bottom_handle_parent)
    LinearLayout bottomHandleParent;

    @BindView(R2.id.tv_reply_content)
    CustomTextView replyContent;

    @BindView(R2.id.toggle)
    CheckBox toggle;
    @BindView(R2.id.send)
    TextView send;

    public LiveTextItem replyViewModel;

    MessageSender mPresenter;
    ViewPager viewPager;
    ListBarrageView listBarrageView;

    /**
     * Both boxes flip at once, and the model's highlighted flag follows cb1.
     */
    @OnClick({R2.id.cb_parent_1, R2.id.cb_parent_2})
    void responseToAskQuestion() {
        cb1.setChecked(!cb1.isChecked());
        cb2.setChecked(!cb2.isChecked());
        if (replyViewModel != null) {
            replyViewModel.setHighlighted(cb1.isChecked());
        }
    }

    @OnCheckedChanged(R2.id.toggle)
    void responseToggle() {

        // The context must be a LiveTextActivity. The preference written here is the same key
        // whose default (true) init reads into the toggle.
        if (listBarrageView == null || getContext() instanceof Activity) {
            listBarrageView = ((Activity) getContext()).findViewById(R.id.listBarrageView);
            viewPager = ((Activity) getContext()).findViewById(R.id.view_pager);
        }
        if (toggle.isChecked()) {
            PreferenceUtils.put("danmuIsOpen", true);
        } else {
            PreferenceUtils.put("danmuIsOpen", false);
        }
        ((LiveTextActivity) getContext()).updateBarrageVisibility();
    }

    @OnClick(R2.id.send)
    void responseToSend() {
        // A send silently does nothing if there is no model, the user is not logged in, or the
        // trimmed input is empty.
        if (replyViewModel == null) return;
        if (!AccountManager.getInstance().checkLogin(getContext(), true, null)) return;

        String input = editText.getText().toString().trim();

        if (TextUtils.isEmpty(input)) {
            return;
        }
        realSendMsg(input, true);
        // Only replies close the panel and keyboard after sending. Comments leave the input area
        // open.
        if (replyViewModel.getKind() == MessageKind.REPLY) {//隐藏回复框,不隐藏相关设置
            KPSwitchConflictUtil.hidePanelAndKeyboard(((LiveTextPanelLayout) ((Activity) getContext()).findViewById(R.id.panel_root)));
        }
    }

    public void realSendMsg(String text, boolean clearInput) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", text);
            jsonObject.put("resource_type", "streamer");
            String contentType;
            // content_type comes from the subtitle, except that a NORMAL speaker in "live" sends
            // "interactive". For example, subtitle "live" with role NORMAL gives "interactive",
            // any other role gives "live", and any other subtitle is sent unchanged.
            if (TextUtils.equals(replyViewModel.getSubtitle(), "live")) {
                if (replyViewModel.getRole() != SpeakerRole.NORMAL) {
                    contentType = replyViewModel.getSubtitle();
                } else {
                    contentType = "interactive";
                }
            } else {
                contentType = replyViewModel.getSubtitle();
            }
            jsonObject.put("content_type", contentType);
            jsonObject.put("platform", "wscn");
            // getReplyId must be a decimal long string. Otherwise Long.parseLong throws
            // NumberFormatException, which propagates out of this method instead of reaching the
            // JSONException catch.
            jsonObject.put("resource_id", Long.parseLong(replyViewModel.getReplyId()));
            // reply_id is added only when the model targets an entity. A question tag goes into
            // extension.tags only while cb1 is checked.
            if (replyViewModel.getEntity() != null) {
                jsonObject.put("reply_id", replyViewModel.getEntity().getId());
            }
            if (cb1.isChecked()) {
                JSONObject extension = new JSONObject();
                JSONArray tags = new JSONArray();
                tags.put("question");
                extension.put("tags", tags);
                jsonObject.put("extension", extension);
            }

            mPresenter.sendMessage(jsonObject, contentType, clearInput);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public LiveTextReplyView(Context context) {
        this(context, null);
    }

    public LiveTextReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTextReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attach=true must come before ButterKnife.bind so that the bound ids
        // exist. The two checkboxes share the id cb, so each is looked up inside its own parent.
        LayoutInflater.from(context).inflate(R.layout.live_room_view_live_text_reply, this, true);
        ButterKnife.bind(this, this);
        cb1 = askQuestionParent1.findViewById(R.id.cb);
        cb2 = askQuestionParent2.findViewById(R.id.cb);
        toggle.setChecked(PreferenceUtils.get("danmuIsOpen", true));
        mPresenter = new MessageSender();

        mPresenter.attach(this);

    }



    private void isShowSend(String input) {
        Log.i("send", "isShowSend");
        // The cursor moves to the end of the input, and the text is saved to the model.
        editText.setSelection(input.length());
        replyViewModel.setText(input);
        if (replyViewModel.getKind() == MessageKind.COMMENT) {
            editText.setHint(ResourceUtils.getString(R.string.live_text_edit_text_hint));
        } else {
            // The reply hint needs the target entity and its user. If either is missing, the
            // exception is caught and the previous hint stays.
            try {
                editText.setHint(ResourceUtils.getString(R.string.live_text_dialog_reply) + "@" + replyViewModel.getEntity().getUser().getDisplayName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * showEmoji switches between the two bottom layouts: true shows the emoji-side controls with
     * the barrage toggle, and false shows the send button.
     */
    public void updateBottomVisible(boolean showEmoji) {
        if (showEmoji) {
            bottomHandleParent.setVisibility(GONE);
            emojiIv1.setVisibility(VISIBLE);
        } else {
            bottomHandleParent.setVisibility(VISIBLE);
            emojiIv1.setVisibility(GONE);
        }
        // In comment mode, only NORMAL speakers get the ask-question boxes. The second box is
        // always shown to them, and the first only with the emoji layout.
        if (replyViewModel.getKind() == MessageKind.COMMENT) {//评论模式
            addPic2.setVisibility(VISIBLE);
            if (replyViewModel.getRole() == SpeakerRole.NORMAL) {//普通用户可以提问
                askQuestionParent2.setVisibility(VISIBLE);
                if (showEmoji) {
                    askQuestionParent1.setVisibility(VISIBLE);
                } else {
                    askQuestionParent1.setVisibility(GONE);
                }
                cb1.setChecked(replyViewModel.isHighlighted());
                cb2.setChecked(replyViewModel.isHighlighted());
            } else {//老师不可以提问
                askQuestionParent1.setVisibility(GONE);
                askQuestionParent2.setVisibility(GONE);
            }
            if (showEmoji) {//显示弹幕开关控制
                toggle.setVisibility(VISIBLE);
                send.setVisibility(GONE);

                addPic1.setVisibility(VISIBLE);
            } else {//显示发送
                toggle.setVisibility(GONE);
                send.setVisibility(VISIBLE);
                addPic1.setVisibility(GONE);
            }
        } else {//回复,隐藏提问,弹幕
            addPic1.setVisibility(GONE);
            addPic2.setVisibility(GONE);
            askQuestionParent1.setVisibility(GONE);
            askQuestionParent2.setVisibility(GONE);
            toggle.setVisibility(GONE);
            send.setVisibility(VISIBLE);
            cb1.setChecked(false);
            cb2.setChecked(false);
        }
    }

    public void initByReplyViewModel(LiveTextItem replyViewModel) {
        this.replyViewModel = replyViewModel;
        // When the model has no text, the input is cleared and the hint is set. Otherwise only the
        // text is restored and the hint is left as it was.
        if (TextUtils.isEmpty(replyViewModel.getText())) {
            editText.setText("");
            isShowSend("");
        } else {
            editText.setText(replyViewModel.getText());
        }
        // The quoted message preview is shown only for a reply that has a target entity. setBounds
        // is needed because setCompoundDrawables draws with the drawable's existing bounds.
        if (replyViewModel.getKind() == MessageKind.REPLY && this.replyViewModel.getEntity() != null) {
            replyContent.setVisibility(VISIBLE);
            if (this.replyViewModel.getEntity().checkIsQuestion()) {
                Drawable drawable = ResourceUtils.getDrawable(R.drawable.live_text_reply_question);
                drawable.setBounds(0, 0, DensityUtils.dp(18), DensityUtils.dp(18));
                replyContent.setCompoundDrawablePadding(DensityUtils.dp(5));
                replyContent.setCompoundDrawables(drawable, null, null, null);
            } else {
                replyContent.setCompoundDrawablePadding(0);
                replyContent.setCompoundDrawables(null, null, null, null);
            }

            User user = this.replyViewModel.getEntity().getUser();
            if (user != null) {
                replyContent.setText(user.getDisplayName() + ": " + this.replyViewModel.getEntity().getRealContent());
            } else {
                replyContent.setText(this.replyViewModel.getEntity().getRealContent());
            }

        } else {
            replyContent.setVisibility(GONE);
        }
    }

    @Override
    public void sendMsgSuccess(StreamerStreamEntity entity, String contentType, boolean clearInput) {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).dismissDialog();
        }
        if (clearInput)
            editText.setText("");
        LiveDataBus.getInstance().postUpdate(EventKeys.LIVE_TEXT_SEND_SUCCESS, new Object[]{contentType, entity});
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null)
            mPresenter.detach();
    }

    /**
     * Reapplies the model's text after it has changed elsewhere, using the same empty/non-empty
     * branches as initByReplyViewModel but without touching the reply preview.
     */
    public void notifyModelChange() {
        if (TextUtils.isEmpty(replyViewModel.getText())) {
            isShowSend("");
        } else {
            editText.setText(replyViewModel.getText());
        }
    }

    /**
     * Copies the current checkbox state and typed text back into the model, so that a later
     * initByReplyViewModel or notifyModelChange can restore them.
     */
    public void saveModel() {
        if (replyViewModel != null) {
            replyViewModel.setHighlighted(cb1.isChecked());
            replyViewModel.setText(editText.getText().toString());
        }
    }

    @Override
    public void sendMsgFailed() {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).dismissDialog();
        }
    }
}
