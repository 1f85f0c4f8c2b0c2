/*
 * Share board dialog that handles its copy-link entry itself and leaves every other entry to
 * ShareBoardDialog.
 */
package com.qualeno.global.dialog

import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.qualeno.global.R
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.share.ShareItem
import com.qualeno.share.util.ShareTextUtils

class CopyLinkDialog : ShareBoardDialog() {

    override fun performShare(view: View?, item: ShareItem?) {
        // Entries are matched by title text; a null item or title compares unequal and falls
        // through to the parent's share handling.
        if (TextUtils.equals(item?.title, ResourceUtils.getString(R.string.share_copy_link))) {
            (view!!.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text =
                arguments?.getString("content", "")
            // Confirms the copy with a short toast; the "content" argument copied above becomes an
            // empty string when absent.
            Toast.makeText(
                view.context,
                ShareTextUtils.getString(context, com.qualeno.share.R.string.share_copy_link_to_cliboard),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            super.performShare(view, item)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
