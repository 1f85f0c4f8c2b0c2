/*
 * Renewal-reminder dialog for one topic. bindViews reads the topic id and a description from the
 * arguments, then fetches topic detail to label the renew button. Cancel stores the dismissal time
 * in preferences under the topic id. Renew calls the listener given to setOnResponseListener and
 * then dismisses. If no listener is set, renew only closes the dialog.
 */
package com.qualeno.premium.sub.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.main.request.TopicDetailRequest;
import com.qualeno.rpc.RequestCallback;

public class ReOrderDialogFragment extends BaseDialogFragment {
    /**
     * Argument key for the text shown in the description view; if the key is absent, an empty
     * string is shown.
     */
    public static final String OUT_DATE_TIME_KEY = "outDateTime";

    @BindView(R2.id.reOrder)
    TextView reOrder;
    @BindView(R2.id.desc)
    TextView showDesc;

    /**
     * Called when renew is tapped; onClick receives null, so the listener must not use its View
     * argument.
     */
    private View.OnClickListener clickListener;

    private String topicId;
    Unbinder unbinder;

    @OnClick(R2.id.cancel)
    void cancel() {
        dismiss();
        // Stores epoch milliseconds with the raw topic id as the preference key; an empty or
        // missing id stores nothing.
        if (!TextUtils.isEmpty(topicId)) {
            // 记录该专栏续订提醒的关闭时间
            PreferenceUtils.putLong(topicId, System.currentTimeMillis());
        }
    }

    @OnClick(R2.id.reOrder)
    void responseToOder() {
        // With no listener set, the tap skips straight to dismiss.
        if (clickListener != null) {
            clickListener.onClick(null);
        }
        dismiss();
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.paid_dialog_re_order;
    }

    @Override
    public void bindViews(View v) {
        super.bindViews(v);
        // Must run before the arguments are applied, because showDesc and reOrder stay null until
        // ButterKnife binds them.
        unbinder = ButterKnife.bind(this, v);
        Bundle arguments = getArguments();
        if (arguments != null) {
            topicId = arguments.getString("topicId");
            showDesc.setText(arguments.getString(OUT_DATE_TIME_KEY, ""));
            // Without arguments, the button keeps its layout text and no request is made.
            loadTopicDetail(topicId);
        }
    }

    private void loadTopicDetail(String topicId) {
        RequestCallback<TopicDetailEntity> callBack = new RequestCallback<TopicDetailEntity>() {
            @Override
            public void onResponse(TopicDetailEntity detail, boolean fromCache) {
                // Example: a seven-character renewal_text shows only its first five characters. A
                // null or empty text falls back to the default renew string.
                if (!TextUtils.isEmpty(detail.renewal_text)) {
                    // 按钮文字最多显示 5 个字
                    reOrder.setText(detail.renewal_text.length()>5?detail.renewal_text.substring(0,5):detail.renewal_text);
                }else {
                    reOrder.setText(ResourceUtils.getString(R.string.premium_renew));
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                // Any request error also falls back to the default renew label.
                reOrder.setText(ResourceUtils.getString(R.string.premium_renew));
            }
        };
        // Starts the request at once; the callback above sets the button label when a reply or
        // error arrives.
        new TopicDetailRequest(callBack,topicId).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and clears their click listeners; calling this a second time
        // throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public int getWidth() {
        // Screen width minus 95 dp. Example: a 1080 px wide screen at density 3 gives 1080 - 285 =
        // 795 px.
        return DensityUtils.getScreenWidth() - DensityUtils.dp2px(95.0f);
    }

    @Override
    public void setupContent() {
        // A tap outside the dialog neither closes it nor records a cancel time.
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Replaces any earlier listener; passing null leaves the renew button only dismissing the
     * dialog.
     */
    public void setOnResponseListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Same as setOnResponseListener. */
    public void setClickListener(View.OnClickListener clickListener) {
        setOnResponseListener(clickListener);
    }
}
