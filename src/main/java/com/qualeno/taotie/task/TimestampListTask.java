/*
 * Task whose body is a JSON array of timestamps, with two modes chosen by whether the list is
 * null. With null, it sends the timestamps held in DataCache and clears them after success. With a
 * list, it sends that list and saves it to DataCache after success.
 */
package com.qualeno.taotie.task;

import com.qualeno.taotie.Logger;
import com.qualeno.taotie.util.DataCache;
import com.qualeno.taotie.util.JsonHelper;

import java.util.List;

public class TimestampListTask extends BaseTask {
	private List<Long> timestamps;

	public TimestampListTask(List<Long> timestamps) {
		this.timestamps = timestamps;
	}

	@Override
	public String getJsonBody() {
		String jsonArray;
		if (timestamps == null) {
			List<String> stamps = DataCache.loadTimestamps();
			jsonArray = JsonHelper.toJsonArrayOfStrings(stamps);
		} else {
			List<String> stamps = DataCache.toStringList(timestamps);
			jsonArray = JsonHelper.toJsonArrayOfStrings(stamps);
		}
		Logger.info(jsonArray);
		return jsonArray;
	}

	@Override
	public void setStatus(boolean status) {
		super.setStatus(status);
		// A false status leaves DataCache untouched in both modes.
		if (status) {
			if (timestamps == null) {
				DataCache.clearTimestamps();
			} else {
				DataCache.saveTimestamps(timestamps);
			}
		}
	}

	@Override
	public void logError(String error, int erroCode) {
		super.logError(error, erroCode);
	}

}
