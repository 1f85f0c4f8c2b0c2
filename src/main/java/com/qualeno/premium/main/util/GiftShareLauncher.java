/*
 * Opens GiftShareDialog from an activity, passing the ShareEntity in its arguments under
 * "shareEntity", the key GiftShareDialog.shareTo reads back. The fragment is added with the tag
 * "GiftShareDialog".
 */
package com.qualeno.premium.main.util;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qualeno.premium.main.dialog.GiftShareDialog;
import com.qualeno.share.ShareEntity;

public class GiftShareLauncher {

    public static void show(AppCompatActivity activity, ShareEntity shareEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("shareEntity", shareEntity);

        GiftShareDialog giftShareDialog = new GiftShareDialog();
        giftShareDialog.setArguments(bundle);

        giftShareDialog.show(activity.getSupportFragmentManager(), "GiftShareDialog");
    }
}
