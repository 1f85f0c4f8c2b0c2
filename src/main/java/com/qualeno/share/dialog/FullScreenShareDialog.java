/*
 * Shows the enabled share platforms, minus SMS, in a frameless full-screen dialog with white
 * labels. The arguments bundle must carry the share entity under "shareEntity". onViewCreated
 * fills the grid once, and onStart sizes the window each time the dialog starts. A tap on the
 * cancel button, on any cell after its action has run, or on the root view outside the cells
 * closes the dialog.
 */
package com.qualeno.share.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.share.R;
import com.qualeno.share.ShareItem;
import com.qualeno.share.helper.ShareItemProvider;

import java.util.ArrayList;
import java.util.List;

public class FullScreenShareDialog extends DialogFragment {

    private LightOperationAdapter adapter;
    private GridView gridView;
    private ImageView cancelButton;
    /**
     * Owned by this dialog and handed by reference to the adapter, so the adapter draws exactly
     * what is added here.
     */
    private List<ShareItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the standard dialog frame, so only the theme and this layout decide
        // how the dialog looks.
        setStyle(STYLE_NO_FRAME, R.style.Theme_FullScreenShareDialog);
    }

    public int getLayoutId() {
        return R.layout.dialog_fullscreen_share;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = (GridView) view.findViewById(R.id.gv_share);
        cancelButton = (ImageView) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The root view fills the window, so a tap that misses every child view closes the dialog.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Bundle data = getArguments();

        // Passing null as the listener makes each share cell create a new CustomShareListener for
        // the activity when it is clicked. getArguments() must be non-null, because the provider
        // reads "shareEntity" from it.
        items.addAll(ShareItemProvider.attachShareItemsExcept(getActivity(), data, null, SHARE_MEDIA.SMS));

        adapter = new LightOperationAdapter(items);

        gridView.setAdapter(adapter);

        // Each cell runs its own share action first and then this listener, so the dialog closes
        // after the share has been started.
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // This runs in onStart because the dialog's window exists by then. It spans the full
        // width, wraps the content height and is centred vertically.
        ViewGroup.LayoutParams window = getDialog().getWindow().getAttributes();
        window.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ((WindowManager.LayoutParams) window).gravity = Gravity.CENTER;

        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) window);
    }

}
