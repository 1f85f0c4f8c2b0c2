/*
 * A grid adapter that draws cells like OperationGridAdapter but forces each label's text to white,
 * for the full-screen share dialog.
 */
package com.qualeno.share.dialog;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeno.share.R;
import com.qualeno.share.ShareItem;

import java.util.List;

public class LightOperationAdapter extends OperationGridAdapter {
    public LightOperationAdapter(List<ShareItem> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The colour is set on every bind, so recycled cells keep the white text whatever the
        // inflated layout says.
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(R.id.tv_operation);
        textView.setTextColor(Color.WHITE);
        return view;
    }
}
