/*
 * A loading dialog whose layout holds a text view for a message; the message can be set before or
 * after the dialog is created, and whichever of setTitle and onCreate runs later puts it on
 * screen.
 */
package me.wangyuwei.thoth.widget.loading;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import me.wangyuwei.thoth.R;

public class LoadingDialog extends LoadingDialogBase {
    private TextView titleView;
    private CharSequence title;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Stores the text; it is applied in onCreate, or at once if the title view already exists.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        // Empty text is stored but not shown, leaving whatever text the view already has.
        if (titleView != null && !TextUtils.isEmpty(title))
            titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentView is inflated by the base onCreate, so super must run before this lookup.
        titleView = (TextView) contentView.findViewById(R.id.tv_loading);
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.thoth_dialog_loading;
    }
}
