/*
 * A dialog with three text actions for one item. bindViews wires its views through ButterKnife,
 * setupContent reads the optional "favourite" argument to label the collection action, and
 * onDestroyView releases the bindings. Cancel only dismisses. The collection and not-interested
 * actions both pass the clicked view to the one listener set by setClickListener, so that listener
 * must tell them apart by the view it receives.
 */
package com.qualeno.newsmain.Sub.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.newsmain.R;

public class OperationRecommendDialog extends BaseDialogFragment {
   @BindView(
      2131427466
   )
   TextView cancelTv;
   @BindView(
      2131427501
   )
   TextView collectionTv;
   Unbinder unbinder;
   /**
    * Both forwarding actions share this listener; while it is null their taps do nothing and the
    * dialog stays open.
    */
   private View.OnClickListener clickListener;
   @BindView(
      2131427939
   )
   TextView notInterestTv;

   public void setClickListener(View.OnClickListener listener) {
      this.clickListener = listener;
   }

   @Override
   public int getGravity() {
      return 80;
   }

   @Override
   public int getLayoutRes() {
      return R.layout.news_dialog_recommend_operation;
   }

   @Override
   public int getStyleRes() {
      return R.style.WscnBaseDialog;
   }

   @Override
   public int getWidth() {
      return -1;
   }

   @Override
   public void bindViews(View view) {
      super.bindViews(view);
      // Must run before the click listeners below, because it fills cancelTv, collectionTv and
      // notInterestTv; onDestroyView later releases the Unbinder it returns.
      this.unbinder = ButterKnife.bind(this, view);
      this.cancelTv.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            OperationRecommendDialog.this.dismiss();
         }
      });
      this.collectionTv.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            if (OperationRecommendDialog.this.clickListener != null) {
               OperationRecommendDialog.this.clickListener.onClick(v);
            }

         }
      });
      this.notInterestTv.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            if (OperationRecommendDialog.this.clickListener != null) {
               OperationRecommendDialog.this.clickListener.onClick(v);
            }

         }
      });
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.unbinder.unbind();
   }

   @Override
   public void setupContent() {
      Bundle arguments = this.getArguments();
      // Without the key, updateCollectionText is not called and the label is left as it was.
      if (arguments.containsKey("favourite")) {
         this.updateCollectionText(arguments.getBoolean("favourite", false));
      }

   }

   /**
    * Public, so the label can be changed after setup: true selects the four-character label and
    * false selects the two-character one.
    */
   public void updateCollectionText(boolean favourite) {
      if (favourite) {
         this.collectionTv.setText("取消收藏");
      } else {
         this.collectionTv.setText("收藏");
      }

   }
}
