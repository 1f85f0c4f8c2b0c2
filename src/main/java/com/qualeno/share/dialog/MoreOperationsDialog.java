/*
 * Bottom-anchored dialog with two grids: share platforms on top, and below a divider, link
 * operations (copy link, open in browser, plus any added through addOperation). It reads
 * "shareEntity", "isAddOperation" (defaults to true) and "targetUrl" from its arguments.
 * onViewCreated binds views, fills the grids, then wires listeners, in that order.
 * setShareListener and addOperation only take effect if they are called before the view is
 * created, and every cell tap closes the dialog.
 */
package com.qualeno.share.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;

import com.umeng.socialize.UMShareListener;
import com.qualeno.share.R;
import com.qualeno.share.ShareItem;
import com.qualeno.share.helper.ShareItemProvider;

import java.util.ArrayList;
import java.util.List;

public class MoreOperationsDialog extends DialogFragment {

    private GridView shareGrid, operationsGrid;
    private View divider;
    private Button cancelButton;
    private OperationGridAdapter shareAdapter,operationsAdapter;
    private List<ShareItem> shareItems = new ArrayList<>();
    private List<ShareItem> operationItems = new ArrayList<>();
    /**
     * When null, each share click creates its own CustomShareListener for the activity.
     */
    private UMShareListener shareListener;

    public void setShareListener(UMShareListener shareListener){
        this.shareListener=shareListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                                                      // The theme comes from getThemeId, so a subclass can
                                                      // swap the theme without overriding onCreate.
                                                      setStyle(STYLE_NORMAL, getThemeId());
}

    public int getLayoutId() {
        return R.layout.dialog_more_operations;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: setupGrids uses the grid fields set by bindViews, and setupListeners
        // uses the shareAdapter that setupGrids creates.
        bindViews(view);
        setupGrids();
        setupListeners();
    }

    private void setupGrids() {
        // The arguments must be non-null, because both the provider and the getBoolean call below
        // read from them.
        Bundle data = getArguments();

       shareItems.addAll(ShareItemProvider.attachShareItems(getActivity(), data, shareListener));

        shareAdapter = new OperationGridAdapter(shareItems);

        shareGrid.setAdapter(shareAdapter);

        boolean isAddOperation = data.getBoolean("isAddOperation", true);
        if (isAddOperation) {
            String targetUrl = data.getString("targetUrl");
            // Both cells pass targetUrl through ShareHelper.resolveTargetUrl. They are appended
            // after any items already added through addOperation.
            operationItems.add(ShareItemProvider.copyLinkItem(getActivity(), targetUrl));
            operationItems.add(ShareItemProvider.browserItem(getActivity(), targetUrl));


            operationsAdapter = new OperationGridAdapter(operationItems);

            operationsGrid.setAdapter(operationsAdapter);

            operationsAdapter.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        } else {
            // With no operations, the divider and the second grid are removed from layout, leaving
            // only the share grid and the cancel button.
            divider.setVisibility(View.GONE);
            operationsGrid.setVisibility(View.GONE);
        }

    }

    private void setupListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The adapter calls this after each cell's own share action, so the share starts before
        // the dialog closes.
        shareAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void bindViews(View view) {
        shareGrid = (GridView) view.findViewById(R.id.gv_share);
        operationsGrid = (GridView) view.findViewById(R.id.gv_operations);

        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        divider = view.findViewById(R.id.line);
    }


    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Full width, wrapped height and bottom gravity make the dialog sit along the bottom edge
        // of the screen.
        ViewGroup.LayoutParams window = getDialog().getWindow().getAttributes();
        window.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ((WindowManager.LayoutParams) window).gravity = Gravity.BOTTOM;

        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) window);
    }

    public int getThemeId() {
        return R.style.Theme_ShareDialog;
    }

    /**
     * Appends to the same list the operations adapter shows. The item appears only when
     * "isAddOperation" is true. When it is added before the view is created, it lands ahead of the
     * copy-link and browser cells, and a tap on it runs onClickListener and then closes the
     * dialog.
     */
    public void addOperation(String name, int iconRes, View.OnClickListener onClickListener){
       operationItems.add(ShareItemProvider.createItem(getActivity(),name,iconRes,onClickListener));
    }
}
