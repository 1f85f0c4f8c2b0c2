/*
 * Holds the push do-not-disturb window and its on/off switch, loading them from the server on
 * construction and sending them back on save. The window times are in seconds, as the 23:00 and
 * 07:00 defaults show. A local time of -1 means unset, so the getters fall back first to the last
 * server entity, then to those defaults. `fetchStatus` copies the response into both the entity
 * and the local fields, then calls `onStatusLoaded` on the held listener. `save` sends a request
 * only when the values differ from the entity.
 */
package com.qualeno.setting.Push;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.Logger;
import com.qualeno.rpc.RequestCallback;

public class NoDisturbPresenter extends WeakHolder<PushStatusListener> {

    private PushStatusEntity entity;
    /**
     * Any negative value counts as unset in the getters, not just -1.
     */
    private int startTime = -1;
    private int endTime = -1;
    private boolean enabled = false;

    // 当获取时间戳为-1的时候直接使用下面的默认时间戳
    public final int defaultStartHour = 23;
    public final int defaultEndHour = 7;


    public NoDisturbPresenter() {
        fetchStatus();
    }

    public int getStartTime() {
        int t = startTime;
        if (t < 0 ) {
            // With no entity loaded this gives 23 * 60 * 60 = 82800 seconds.
            t = entity != null ? entity.start_time : defaultStartHour * 60 * 60;
        }
        return t;
    }

    public int getEndTime() {
        int t = endTime;
        if (t < 0 ) {
            t = entity != null ? entity.end_time : defaultEndHour * 60 * 60;
        }
        return t;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void save() {
        // Sends the values the getters return, so unset times fall back to the entity or the defaults.
        sendUpdate(getStartTime(), getEndTime());
    }

    private void sendUpdate(final int start, final int end) {
        // The request is skipped when every value matches the last server state; with no entity
        // yet, it is always sent.
        if (entity != null && start == entity.start_time && end == entity.end_time && enabled == entity.status) {
            return;
        }
        new PushStatusUpdateRequest(new RequestCallback<PushStatusEntity>() {
            @Override
            public void onSuccess(PushStatusEntity entity, boolean isCache) {
                if(NoDisturbPresenter.this.entity == null){
                    NoDisturbPresenter.this.entity = new PushStatusEntity();
                }
                // The status comes from the response, but the times are the values just sent, so
                // the next save compares against what was requested.
                NoDisturbPresenter.this.entity.status = entity.status;
                NoDisturbPresenter.this.entity.start_time = start;
                NoDisturbPresenter.this.entity.end_time = end;
            }

            @Override
            public void onFailure(int i, String s) {
                Logger.e(s);
            }
        },start,end,enabled).start();
    }

    public void fetchStatus() {
        new PushStatusRequest(new RequestCallback<PushStatusEntity>() {
            @Override
            public void onSuccess(PushStatusEntity entity, boolean isCache) {
                NoDisturbPresenter.this.entity = entity;
                // Local fields are filled from the response, so the getters return server values
                // until the user edits them.
                setStartTime(entity.start_time);
                setEndTime(entity.end_time);
                setEnabled(entity.status);
                getReference().onStatusLoaded(entity);
            }

            @Override
            public void onFailure(int i, String s) {
            }
        }).start();
    }
}
