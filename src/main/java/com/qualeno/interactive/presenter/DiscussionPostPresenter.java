/*
 * Posts a new discussion for the interactive named by the "nid" argument. It builds a request
 * bundle from that id, the text and any images. On the main thread it hands the returned item to
 * the view through onDiscussionSelected. Failures are only printed; the view gets no callback.
 */
package com.qualeno.interactive.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.model.comment.DiscussImageEntity;
import com.qualeno.interactive.api.InteractiveSubscribeRequest;
import com.qualeno.interactive.contract.DiscussionPostView;
import com.qualeno.interactive.model.SingleDiscussionEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DiscussionPostPresenter extends WeakHolder<DiscussionPostView> {

    private Bundle args;

    public DiscussionPostPresenter(Bundle args) {
        this.args = args;
    }



    public void sendDiscussion(String content, List<DiscussImageEntity> images) {
        Bundle bundle = new Bundle();
        // A missing or empty "nid" leaves out interactive_id; a non-numeric value throws
        // NumberFormatException from parseLong.
        if (!TextUtils.isEmpty(args.getString("nid"))) {
            bundle.putLong("interactive_id", Long.parseLong(args.getString("nid")));
        }
        bundle.putString("content", content);

        if (images != null && !images.isEmpty()) {
            // The list is copied into an array because the bundle stores images as a Parcelable
            // array.
            DiscussImageEntity[] entities = new DiscussImageEntity[images.size()];
            for (int i = 0; i < images.size(); i++) {
                entities[i] = images.get(i);
            }
            bundle.putParcelableArray("images", entities);
        }

        new InteractiveSubscribeRequest(bundle).toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDiscussionSent, Throwable::printStackTrace);
    }

    private void onDiscussionSent(SingleDiscussionEntity discussionEntity) throws Exception {
        // Only the item field of the response reaches the view.
        getReference().onDiscussionSelected(discussionEntity.item);
    }
}
