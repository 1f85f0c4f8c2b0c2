/*
 * Fetches the content directory for the id read from the arguments bundle and hands the entity, or
 * the error code, to a weakly held directory view. Each loadContentDirectory call starts a fresh
 * request.
 */
package com.qualeno.premium.sub.channel2;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.premium.sub.anchor.DirectoryView;
import com.qualeno.premium.sub.api.TopicGroupRequest;
import com.qualeno.premium.sub.model.ContentDirectoryListEntity;
import com.qualeno.rpc.RequestCallback;

public class ContentDirectoryPresenter extends WeakHolder<DirectoryView> {
	String contentId;

	public ContentDirectoryPresenter(Bundle args) {
		// Read once at construction; a bundle without "id" leaves contentId null, and that is
		// passed to the request unchanged.
		contentId = args.getString("id");
	}

	public void loadContentDirectory() {
		TopicGroupRequest contentDirectoryRequest = new TopicGroupRequest(contentId, new RequestCallback<ContentDirectoryListEntity>() {
			@Override
			public void onSuccess(ContentDirectoryListEntity entity, boolean isCache) {
				// A callback arriving after the view is released is ignored.
				DirectoryView view = getReference();
				if (view != null) {
					view.showDirectory(entity);
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				DirectoryView view = getReference();
				if (view != null) {
					// Only the error code reaches the view; the message is dropped.
					view.showError(errorCode);
				}
			}
		});
		contentDirectoryRequest.start();
	}
}
