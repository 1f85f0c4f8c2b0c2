/*
 * Configurable alert dialog that doubles as an input for a withdrawal amount. All displayed values
 * come from a Bundle with string keys, built by the static factory methods. bindArguments applies
 * that Bundle, first from setupContent and again from updateArguments while the dialog is showing.
 * In normal mode it shows a title, an optional image, content, and confirm and negative buttons.
 * When isDepositEdit is set, the button row gives way to an amount field checked against a
 * maximum, which enables a separate withdraw button. Close and negative clicks dismiss before
 * notifying their listeners, while confirm leaves dismissing to its listener.
 */
package com.qualeno.order.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.order.R;
import com.qualeno.order.R2;

public class DepositDialog extends BaseDialogFragment {

    @BindView(R2.id.dialogImg)
    ImageView dialogImg;
    @BindView(R2.id.dialogCancel)
    IconView dialogCancel;
    @BindView(R2.id.dialogTitle)
    TextView dialogTitle;
    @BindView(R2.id.dialogContent)
    TextView dialogContent;
    @BindView(R2.id.dialogBtn)
    TextView dialogBtn;
    @BindView(R2.id.dialogNegBtn)
    TextView dialogNegBtn;
    @BindView(R2.id.depositBtn)
    TextView depositBtn;
    @BindView(R2.id.depositAmount)
    EditText depositAmount;
    @BindView(R2.id.bottomLayout)
    View bottomLayout;
    @BindView(R2.id.dividerLine)
    View dividerLine;
    @BindView(R2.id.editRl)
    View editRl;

    @BindView(R2.id.depositBtnRl)
    View depositBtnRl;

    /**
     * Listeners are plain fields read at click time, so they may be set before or after showing.
     * Each is optional, and a null one is skipped.
     */
    private OnClickListener sureListener;
    private OnClickListener cancelListener;
    private OnClickListener depositListener;

    /**
     * Upper bound for the amount field in edit mode, taken from depositMaxAmount and reset to 0 in
     * the other mode.
     */
    private double maxDepositAmount = 0;

    public void setSureListener(OnClickListener listener) {
        sureListener = listener;
    }

    public void setCancelListener(OnClickListener listener) {
        cancelListener = listener;
    }

    public void setDepositListener(OnClickListener listener) {
        depositListener = listener;
    }

    /**
     * Receives negative-button clicks. It is set through setCancelClickListener, not
     * setCancelListener, which serves the close icon.
     */
    private OnClickListener negBtnListener;

    // The names the invoice screen drives the dialog by: confirm, close icon, negative button.
    public void setConfirmClickListener(OnClickListener listener) {
        setSureListener(listener);
    }

    public void setCloseClickListener(OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setCancelClickListener(OnClickListener listener) {
        negBtnListener = listener;
    }

    /** Shows new arguments in a dialog already shown. */
    public void updateArguments(Bundle args) {
        // With existing arguments, the new values overwrite keys of the same name and the other
        // keys keep their earlier values. The merged bundle is then both stored and shown, so
        // passing only dialogContent keeps the current title.
        if (getArguments() != null) {
            getArguments().putAll(args);
            args = getArguments();
        }
        bindArguments(args);
    }

    /**
     * Same bundle as newArgs: title, content, confirm text and negative text, in that order.
     */
    public static Bundle getCustomBundle(String title, String content, String btn, String btn2) {
        return newArgs(title, content, btn, btn2);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.order_dialog_deposit;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public void setupContent() {
        // With outside touches ignored, the close icon, the negative button or a listener must
        // dismiss the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        Bundle arguments = getArguments();
        bindArguments(arguments);
    }

    /**
     * Dismisses first, then passes the close icon view to cancelListener.
     */
    @OnClick(R2.id.dialogCancel)
    public void cancel() {
        dismiss();
        if (cancelListener != null) {
            cancelListener.onClick(dialogCancel);
        }
    }

    /**
     * Unlike cancel and negBtnClick, this does not dismiss, so the dialog stays open unless
     * sureListener closes it.
     */
    @OnClick(R2.id.dialogBtn)
    public void sure() {
        if (sureListener != null) {
            sureListener.onClick(dialogBtn);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @OnClick(R2.id.dialogNegBtn)
    public void negBtnClick() {
        dismiss();
        if (negBtnListener != null) {
            negBtnListener.onClick(dialogNegBtn);
        }
    }


    /**
     * Applies one argument bundle to the views, and a null bundle leaves them untouched. Missing
     * keys fall back as follows: the close icon stays enabled, strings become empty text, the
     * title colour defaults to a grey, and no image id hides the image.
     */
    public void bindArguments(Bundle args) {
        if (args == null) {
            return;
        }
        dialogCancel.setEnabled(args.getBoolean("dialogCancelEnable", true));
        dialogBtn.setText(args.getString("dialogBtn"));
        dialogTitle.setText(args.getString("dialogTitle"));
        // dialogTitleColor holds a colour resource id, not a colour value, and it is resolved
        // here.
        dialogTitle.setTextColor(getResources().getColor(args.getInt("dialogTitleColor", R.color.day_mode_text_color_666666)));
        String text = args.getString("dialogContent");
        dialogContent.setText(text);
        // Empty or missing content removes the row with GONE.
        dialogContent.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

        String cancel = args.getString("dialogCancel");
        dialogCancel.setText(cancel);
        // An empty close label uses INVISIBLE, so the icon keeps its space in the header while
        // hidden.
        dialogCancel.setVisibility(TextUtils.isEmpty(cancel) ? View.INVISIBLE : View.VISIBLE);
        String negText = args.getString("dialogNegBtn");
        dialogNegBtn.setText(negText);
        dialogNegBtn.setVisibility(TextUtils.isEmpty(negText) ? View.GONE : View.VISIBLE);

        // 0 means no image, since getInt returns that default when imgResourceId is absent.
        int resourceId = args.getInt("imgResourceId", 0);
        if (resourceId == 0) {
            dialogImg.setVisibility(View.GONE);
        } else {
            dialogImg.setVisibility(View.VISIBLE);
            dialogImg.setImageResource(resourceId);
        }
        // Edit mode overrides the content set above, turning it into the maximum hint. For a
        // maximum of 50.0, the hint is the localised prefix followed by "50.0".
        if (args.getBoolean("isDepositEdit", false)) {
            dialogTitle.setTextSize(17);
            dialogContent.setVisibility(View.VISIBLE);
            maxDepositAmount = args.getDouble("depositMaxAmount");
            dialogContent.setText(ResourceUtils.getString(R.string.order_most_available_withdraw) + maxDepositAmount);
            dialogContent.setTextColor(getActivity().getResources().getColor(R.color.day_mode_text_color_999999));
            editRl.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            depositBtnRl.setVisibility(View.VISIBLE);
            depositAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Unparsable text such as an empty field or "." counts as 0 and is rejected.
                    // Accepted amounts lie in (0, maxDepositAmount]: with a maximum of 50, 50
                    // enables the button, while 0 or 50.01 disable it and turn the hint red.
                    double inputAmount=0;
                    try{
                         inputAmount = Double.valueOf(s.toString());
                    }catch(Exception e) {
                        inputAmount=0;
                    }
                    if(inputAmount>maxDepositAmount||inputAmount<=0){
                        dialogContent.setTextColor(getActivity().getResources().getColor(R.color.colorTextRed_FF6464));
                        depositBtn.setTextColor(getActivity().getResources().getColor(R.color.day_mode_text_color_999999));
                        depositBtn.setEnabled(false);
                        depositBtn.setBackgroundResource(R.color.day_mode_divider_color);

                    }else{
                        dialogContent.setTextColor(getActivity().getResources().getColor(R.color.day_mode_text_color_999999));
                        depositBtn.setTextColor(getActivity().getResources().getColor(R.color.text_white));
                        depositBtn.setEnabled(true);
                        depositBtn.setBackgroundResource(R.drawable.shape_dialog_bind_mobile_btn);
                    }
                }
            });
            // The withdraw button gets its listener only here, so it reports clicks only in edit
            // mode.
            depositBtn.setOnClickListener(v -> onDepositButtonClick(v));
        }else{
            dialogTitle.setTextSize(17);
            // Resetting the maximum keeps an earlier edit-mode bound from lingering when
            // updateArguments switches to a plain message.
            maxDepositAmount = 0;
            editRl.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            depositBtnRl.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without a listener or with an empty field. Otherwise the input is parsed again
     * and passed as a Double in the clicked view's tag for the listener to read with getTag().
     */
    private void onDepositButtonClick(View v) {
        if (depositListener != null) {
            String input = depositAmount.getText().toString();
            if(!TextUtils.isEmpty(input)){
               v.setTag(Double.valueOf(input));
                depositListener.onClick(v);
            }
        }
    }

    /**
     * Close icon and a single confirm button; with no content or image, those rows hide.
     */
    public static Bundle newAlipayAuthArgs(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("dialogCancel", ResourceUtils.getString(R.string.icon_close));
        bundle.putString("dialogBtn",ResourceUtils.getString(R.string.order_go_and_auth));
        bundle.putString("dialogTitle", ResourceUtils.getString(R.string.order_alipay_first_auth_firx));
        return bundle;
    }

    /**
     * Edit-mode arguments: balances becomes both the maximum shown in the hint and the bound the
     * watcher enforces.
     */
    public static Bundle newDepositArgs(Context context, double balances) {
        Bundle bundle = new Bundle();
        bundle.putString("dialogCancel", ResourceUtils.getString(R.string.icon_close));
        bundle.putString("dialogTitle", ResourceUtils.getString(R.string.order_input_withdraw_amount));
        bundle.putBoolean("isDepositEdit", true);
        bundle.putDouble("depositMaxAmount", balances);
        bundle.putInt("dialogTitleColor", R.color.day_mode_text_color);
        return bundle;
    }

    /**
     * Success image, the given texts and a fixed "OK" button. No close label is set, so the icon
     * is invisible.
     */
    public static Bundle newPaySuccessArgs(Context context, String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putInt("imgResourceId", R.drawable.pay_success);
        bundle.putString("dialogTitle", title);
        bundle.putString("dialogContent", content);
        bundle.putString("dialogBtn", "OK");
        return bundle;
    }

    /**
     * Failure image and the given texts, with a return label on the confirm button.
     */
    public static Bundle newPayFailedArgs(Context context, String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putInt("imgResourceId", R.drawable.pay_failed);
        bundle.putString("dialogTitle", title);
        bundle.putString("dialogContent", content);
        bundle.putString("dialogBtn", ResourceUtils.getString(R.string.order_return_text));
        return bundle;
    }

    /**
     * Plain message with confirm and negative buttons; a null or empty btn2 hides the negative
     * button.
     */
    public static Bundle newArgs(String title, String content, String btn, String btn2) {
        Bundle bundle = new Bundle();
        bundle.putString("dialogTitle", title);
        bundle.putString("dialogContent", content);
        bundle.putString("dialogBtn", btn);
        bundle.putString("dialogNegBtn", btn2);
        return bundle;
    }
}
