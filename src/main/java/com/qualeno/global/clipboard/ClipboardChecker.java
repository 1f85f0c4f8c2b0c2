/*
 * Reads the first item of the primary clipboard and, when its text contains a prefix loaded from a
 * string resource, initialises app helpers, opens a routed page carrying that text and then
 * empties the clipboard. Any exception along the way is printed and swallowed, so callers never
 * see a failure.
 */
package com.qualeno.global.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.global.R;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.AppInitHelper;
import com.qualeno.helper.utils.UrlRouter;

public class ClipboardChecker {

    /**
     * Read once when the class initialises, so a later change to the resource is not picked up.
     */
    private static final String namePrefix = ResourceUtils.getString(R.string.wall_global_wall_name_prefix);

    public static void checkClipboard() {
        try {
            ClipboardManager clipboard = (ClipboardManager) UtilsContextManager.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.getPrimaryClip() != null) {
                if (clipboard.getPrimaryClip().getItemCount() > 0) {
                    ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                    if(item!=null&& item.getText()!=null){
                        String value=item.getText().toString();
                        // contains matches the prefix anywhere in the text, not only at its start;
                        // empty text is skipped before that check.
                        if (!TextUtils.isEmpty(value)&&value.contains(namePrefix)){
                            AppInitHelper.init();
                            Bundle bundle = new Bundle();
                            bundle.putString("RecognizeValue", value);
                            UrlRouter.openUrl("app://router.example/payment/prepay/premium",
                                    UtilsContextManager.getInstance().getContext(), bundle);
                            // Overwriting with empty text keeps the same copied value from
                            // triggering the route again on the next check.
                            clipboard.setPrimaryClip(ClipData.newPlainText(null,""));
                        }
                    }

                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
