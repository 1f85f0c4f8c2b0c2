package com.qualeno.share.adapter;

import android.view.View;

import com.qualeno.share.ShareItem;
import com.qualeno.share.dialog.OperationGridAdapter;

import java.util.List;

/**
 * The share grid's adapter under the name the screenshot share dialog uses: the operation grid's
 * cells, with the listener that runs after each cell's own action.
 */
public class ShareGridAdapter extends OperationGridAdapter {

    public ShareGridAdapter(List<ShareItem> data) {
        super(data);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        setClickListener(listener);
    }
}
