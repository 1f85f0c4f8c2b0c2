/*
 * Keeps the Find tab's badge number. fetchCount requests the message counts, stores the total in
 * preferences and posts it on the LiveDataBus under FIND_COUNT_UPDATED. getCount reads the stored
 * value, so it returns 0 until a fetch has succeeded.
 */
package com.qualeno.find.Main.subscription;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.global.message.MsgCountListEntity;
import com.qualeno.global.message.MsgCountRequest;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.rpc.RequestCallback;

public class FindCountManager {
    public static final String TAB_TAG_KEY = "tab_tag_find_num";

    /**
     * Created lazily on first getInstance call, using double-checked locking.
     */
    private static FindCountManager instance;

    public static FindCountManager getInstance() {
        if (instance == null) {
            synchronized (FindCountManager.class) {
                if (instance == null) {
                    instance = new FindCountManager();
                }
            }
        }
        return instance;
    }

    private FindCountManager() {

    }

    public void fetchCount() {
        MsgCountRequest request = new MsgCountRequest(new RequestCallback<MsgCountListEntity>() {
            @Override
            public void onSuccess(MsgCountListEntity response, boolean forAdapter) {
                // The total is stored before the event is posted, so listeners that call getCount
                // see the new value.
                PreferenceUtils.putInt(TAB_TAG_KEY, response.total_count);
                LiveDataBus.getInstance().postUpdate(EventKeys.FIND_COUNT_UPDATED, new Object[]{Integer.valueOf(response.total_count)});
            }

            // Errors are ignored and the previously stored count stays in place.
            @Override
            public void onError(int errorCode, String error) {
            }
        });

        request.execute();
    }

    public void refresh() {
        fetchCount();
    }

    public static int getCount() {
        return PreferenceUtils.getInt(TAB_TAG_KEY, 0);
    }
}
