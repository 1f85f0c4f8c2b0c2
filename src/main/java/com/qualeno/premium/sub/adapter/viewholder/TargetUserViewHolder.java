/*
 * Shows the trimmed target-user text of an adapter item in a single text view, looked up once when
 * the holder is built.
 */
package com.qualeno.premium.sub.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.premium.R;
import com.qualeno.premium.sub.anchor.AdapterItem;
import com.qualeno.premium.sub.model.paytab.child.TargetUserEntity;

public class TargetUserViewHolder extends BaseRecycleViewHolder<AdapterItem> {

  private TextView contentView;

  public TargetUserViewHolder(Context context) {
    super(context);
    // Relies on itemView already being set up by the base constructor from getLayoutId.
    contentView = itemView.findViewById(R.id.contentTv);
  }

  @Override
  public int getLayoutId() {
    return R.layout.paid_recycler_item_target_user;
  }

  @Override
  public void bind(AdapterItem entity) {
    // Items of any other type are ignored and leave the previous text in place.
    if (entity instanceof TargetUserEntity) {
      String targetUserValue = ((TargetUserEntity) entity).target_user.trim();
      contentView.setText(targetUserValue);
    }
  }
}
