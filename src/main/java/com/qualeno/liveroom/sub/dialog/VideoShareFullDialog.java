package com.qualeno.liveroom.sub.dialog;

import android.view.Gravity;
import android.view.ViewGroup;

import com.qualeno.global.dialog.ShareBoardDialog;
import com.qualeno.helper.utils.screen.DensityUtils;

/**
 * The share board over a full-screen (landscape) video: it stands at the right edge over the
 * video's full height instead of at the bottom, where the player's controls are. Its content
 * comes from the "shareEntity" argument as on the bottom board.
 */
public class VideoShareFullDialog extends ShareBoardDialog {

    @Override
    public int getGravity() {
        return Gravity.END;
    }

    @Override
    public int getWidth() {
        return DensityUtils.getScreenWidth() / 2;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
