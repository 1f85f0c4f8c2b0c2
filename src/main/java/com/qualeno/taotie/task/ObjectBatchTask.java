/*
 * Task that sends a batch of JsonModel items as one JSON array, built once at construction. When
 * the task reports an error or an exception, each item is serialized on its own and stored through
 * DataCache, so the batch content is kept as separate entries.
 */
package com.qualeno.taotie.task;

import com.qualeno.taotie.JsonModel;
import com.qualeno.taotie.Logger;
import com.qualeno.taotie.util.DataCache;
import com.qualeno.taotie.util.JsonHelper;

public class ObjectBatchTask extends BaseTask {
	private JsonModel[] items;
	private String json;

	public ObjectBatchTask(JsonModel... items) {
		this.items = items;
		// With no items json stays null, so getJsonBody returns null.
		if (items != null && items.length > 0) {
			json = JsonHelper.toJsonArray(items);
		}
	}

	@Override
	public String getJsonBody() {
		return json;
	}

	@Override
	public void logError(String error, int errorCode) {
		super.logError(error, errorCode);
		Logger.error("code: " + errorCode + " , msg: " + error);
		dispatchItems();
	}

	@Override
	public void setException(Throwable t) {
		super.setException(t);
		dispatchItems();
	}

	private void dispatchItems() {
		if (items != null && items.length > 0) {
			for (JsonModel item : items) {
				DataCache.storeJson(JsonHelper.toJson(item));
			}
		}
	}
}
