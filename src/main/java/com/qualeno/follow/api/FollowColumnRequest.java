package com.qualeno.follow.api;

import android.os.Bundle;

import com.qualeno.follow.model.ColumnListEntity;
import com.qualeno.rpc.RequestCallback;

/**
 * The column list's page of columns (ColumnThemeListRequest's query: cursor, limit and whether
 * the followed ones are asked for), answered to a callback.
 */
public class FollowColumnRequest extends ColumnThemeListRequest {

    public FollowColumnRequest(RequestCallback<ColumnListEntity> callback, Bundle arguments) {
        super(arguments);
        this.callback = callback;
    }
}
