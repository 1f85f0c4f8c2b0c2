/*
 * Shows one ticket in a dialog, built from a product passed as a Parcelable argument under the key
 * "DetailProductEntity". setupContent writes the title, cover image, time and place, a QR code and
 * a status into fields that bindViews has bound through ButterKnife, so binding must have happened
 * before content is set up. The close button reaches dialogClose through the generated binding
 * class, and dialogClose dismisses the dialog.
 */
package com.qualeno.order.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.global.widget.QrCodeBuilder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.R;
import com.qualeno.order.R2;
import com.qualeno.order.model.DetailProductEntity;
import com.qualeno.order.widget.TopRoundCornerImageView;

public class TicketCheckDialog extends BaseDialogFragment {
    @BindView(R2.id.ticketStatus)
    TextView ticketStatus;
    @BindView(R2.id.ticketReceiveStatus)
    TextView ticketReceiveStatus;
    @BindView(R2.id.ticketTime)
    TextView ticketTime;
    @BindView(R2.id.ticketName)
    TextView ticketName;
    @BindView(R2.id.ticketDesImage)
    WscnImageView ticketDesImage;
    @BindView(R2.id.ticketQrCode)
    WscnImageView ticketQrCode;
    @BindView(R2.id.ticketImage)
    TopRoundCornerImageView ticketImage;

    @Override
    public int getLayoutRes() {
        return R.layout.order_dialog_ticket_check;
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public int getWidth() {
        // The dialog spans the screen width less 40dp in total, leaving a margin at the sides.
        return DensityUtils.getScreenWidth() - DensityUtils.dpToPx(40);
    }

    @Override
    public void setupContent() {
        // The arguments must hold this entity: a missing argument bundle or a missing entry makes
        // the lines below throw.
        DetailProductEntity detailProductEntity = getArguments().getParcelable("DetailProductEntity");
        ticketName.setText(detailProductEntity.title);
        float radius = DensityUtils.dpToPx(10);
        // Only the first four of the eight radii carry the 10dp value and the last four are zero,
        // for the top-round-corner image view this feeds.
        float[] rids = {radius, radius, radius, radius, 0, 0, 0, 0};
        ticketImage.setRids(rids);
        ImageLoader.display(ImageUrlUtils.buildUrl(detailProductEntity.image_uri, DensityUtils.getScreenWidth(), 0), ticketImage, 0);
        String timeAndPlace = detailProductEntity.start_time + "  " + detailProductEntity.place;
        ticketTime.setText(timeAndPlace);
        // The test concatenates both fields, so the row is hidden only when start_time and place
        // are both empty strings, and shown whenever either has text.
        ticketTime.setVisibility(TextUtils.isEmpty(detailProductEntity.start_time + detailProductEntity.place) ? View.GONE : View.VISIBLE);
        // A third of the screen width is the value given to dpToPx as the side length of both QR
        // bitmaps below.
        int qrCodeSize = DensityUtils.getScreenWidth() / 3;
        Bitmap bitmap = null;
        // The ticket's receive URL is encoded only when it is non-empty; if it is empty or the
        // builder returns null, the else branch encodes the shared download URL string instead.
        if (!TextUtils.isEmpty(detailProductEntity.receive_ticket_url)) {
            bitmap = new QrCodeBuilder(detailProductEntity.receive_ticket_url).setHeight(DensityUtils.dpToPx(qrCodeSize)).setWidth(DensityUtils.dpToPx(qrCodeSize)).setMargin(0).build();
        }
        if (bitmap != null) {
            ticketQrCode.setImageBitmap(bitmap);
        } else {
            bitmap = new QrCodeBuilder(ResourceUtils.getString(R.string.share_download_url)).setWidth(DensityUtils.dpToPx(qrCodeSize)).setHeight(DensityUtils.dpToPx(qrCodeSize)).setMargin(0).build();
            ticketQrCode.setImageBitmap(bitmap);
        }
        // Three states are possible. A receivable ticket hides the overlay image and shows the QR
        // code at full opacity with the hint to show it to staff. A signed ticket and every other
        // ticket fade the QR code to 30% and overlay a stamp drawable. Receivable is tested first,
        // so an entity that reports both receivable and signed takes the first branch.
        if (detailProductEntity.isTicketReceivable()) {
            ticketDesImage.setVisibility(View.INVISIBLE);
            ticketStatus.setText(ResourceUtils.getString(R.string.order_let_the_qrcode_to_staff));
            ticketReceiveStatus.setText("待取票");
        } else if (detailProductEntity.isTicketSigned()) {
            ticketQrCode.setAlpha(0.3f);
            ticketDesImage.setImageResource(R.drawable.order_ticket_signed);
        } else {
            ticketQrCode.setAlpha(0.3f);
            ticketDesImage.setImageResource(R.drawable.order_ticket_received);
        }
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // Fills the @BindView fields and wires the @OnClick handler on this fragment through
        // TicketCheckDialog_ViewBinding.
        ButterKnife.bind(this, view);
    }

    @OnClick({R2.id.dialogClose})
    public void dialogClose() {
        dismiss();
    }
}
