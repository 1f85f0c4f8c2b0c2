/*
 * A fragment whose share and more buttons both send their clicks to its own onClick. Share builds
 * a share entity from the title, content, url and image url arguments and hands it to ShareHelper.
 * More opens a sheet whose text message and mail entries start a send-to intent carrying the title
 * and url, then close the sheet.
 */
package com.qualeno.wits.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.base.BaseMvpFragment;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;
import com.qualeno.share.ShareListener;
import com.qualeno.wits.R;
import com.qualeno.wits.main.dialog.DiscussionInvitationMoreDialog;

/**
 * Invites through a share of the discussion (its "share_*" arguments): to the share panel, or by
 * text message or mail from the "more" sheet.
 */
public class InvitationFragment extends BaseMvpFragment {

    @Override
    public int getLayoutId() {
        return R.layout.wits_fragment_invitation;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        rootView.findViewById(R.id.tv_share).setOnClickListener(this);
        rootView.findViewById(R.id.tv_more).setOnClickListener(this);
    }

    private String arg(String key) {
        Bundle args = getArguments();
        // A missing bundle or key gives "", so the built text never contains "null".
        return args == null ? "" : args.getString(key, "");
    }

    private String text() {
        // Joins the title and the url with one space, e.g. title T and url U give "T U". With both
        // empty, the result is a single space.
        return arg("share_title") + " " + arg("share_url");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_share) {
            ShareHelper.share(getActivity(), new ShareEntityBuilder().setTitle(arg("share_title"))
                    .setContent(arg("share_content")).setUrl(arg("share_url"))
                    .setImageUrl(arg("share_imgUrl")).build(), new ShareListener());
        } else if (v.getId() == R.id.tv_more) {
            DiscussionInvitationMoreDialog dialog = DiscussionInvitationMoreDialog.newInstance();
            dialog.setSmsClickListener(view -> {
                // The empty smsto: address leaves the recipient to be chosen in the app that
                // handles the intent.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text()));
                dialog.dismiss();
            });
            dialog.setEmailClickListener(view -> {
                // mailto: with no address; the subject is the title, and the body is the same text
                // the message would carry.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, arg("share_title")).putExtra(Intent.EXTRA_TEXT, text()));
                dialog.dismiss();
            });
            // Shown through the child fragment manager with an empty tag, so the sheet belongs to
            // this fragment.
            dialog.show(getChildFragmentManager(), "");
        }
    }
}
