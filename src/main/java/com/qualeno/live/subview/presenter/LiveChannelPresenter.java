/*
 * Produces the live channel list for a ChannelListListener. A remote request is tried first; its
 * result is merged with the saved list, then saved and delivered. If the request fails, the saved
 * JSON in preferences is parsed and delivered as is. If that is empty, the bundled asset, chosen
 * by traditional-Chinese setting, is read and merged. Merging drops "calendar" channels, keeps the
 * saved order and is_selected flags, and inserts unseen channels at their index in the new list.
 * All reads and writes of the saved list use the preference key in channelCacheKey.
 */
package com.qualeno.live.subview.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.preferences.LanguageHelper;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.live.subview.callback.ChannelListListener;
import com.qualeno.live.subview.model.LiveChannelEntity;
import com.qualeno.live.subview.requests.LiveChannelRequest;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveChannelPresenter extends WeakHolder<ChannelListListener> {
    /**
     * Preference key under which the JSON channel list is written and read.
     */
    private String channelCacheKey = "liveChannel";

    public void loadLiveChannels() {
        new LiveChannelRequest(new RequestCallback<ArrayList<LiveChannelEntity>>() {
            @Override
            public void onSuccess(ArrayList<LiveChannelEntity> model, boolean cached) {
                mergeChannels(model);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // fall back to the cached channel list, then to the bundled one
                SchedulerProvider.emit()
                        .map((ignored) -> {
                            List<LiveChannelEntity> timelineChannelEntities;
                            String timelineChannels = PreferenceUtils.getString(channelCacheKey, "");
                            // An empty cache is turned into an error on purpose, so the doOnError
                            // step below switches to the bundled asset.
                            if (TextUtils.isEmpty(timelineChannels)) {
                                NullPointerException npe = new NullPointerException();
                                throw Exceptions.propagate(npe);
                            } else {
                                timelineChannelEntities = JSON.parseArray(timelineChannels, LiveChannelEntity.class);
                            }
                            return timelineChannelEntities;
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext((channels) -> {
                            // Cached channels are delivered without mergeChannels, and only when
                            // the parsed list is an ArrayList and a listener is held.
                            if (channels instanceof ArrayList && getReference() != null) {
                                getReference().onChannelsLoaded((ArrayList<LiveChannelEntity>) channels);
                            }
                        })
                        .doOnError((throwable) -> {
                            // The bundled fallback runs here; the empty error handler in subscribe
                            // then stops the error from going further.
                            fetchLocalChannels();
                        })
                        .subscribe((channels) -> { }, (throwable) -> { });
            }
        }).start();
    }

    private void fetchLocalChannels() {
        // The emitted value goes to readLocalChannelJson, which ignores it and always reads the
        // bundled asset.
        SchedulerProvider.emit()
                .map(fileName -> readLocalChannelJson((String) fileName))
                .map((jsonContent) -> JSON.parseArray(jsonContent, LiveChannelEntity.class))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((channels) -> {
                    if (channels instanceof ArrayList && getReference() != null) {
                        mergeChannels((ArrayList<LiveChannelEntity>) channels);
                    }
                }, Throwable::printStackTrace);
    }

    private String readLocalChannelJson(String filename) {
        return readBundledChannelJson();
    }

    private String readBundledChannelJson() {
        String resultJson;
        try {
            if (LanguageHelper.isTraditionalChinese()) {
                resultJson = FileIoUtils.readText(FileIoUtils.openAsset("LiveChannel_tw.json"));
            } else {
                resultJson = FileIoUtils.readText(FileIoUtils.openAsset("LiveChannel.json"));
            }
            return resultJson;
        } catch (IOException e) {
            // Wrapping the IOException sends it to the subscribe error handler, which prints the
            // stack trace and delivers nothing.
            throw Exceptions.propagate(e);
        }
    }


    private void mergeChannels(ArrayList<LiveChannelEntity> newChannels) {
        // Iterating over a copy lets the loop remove "calendar" entries from newChannels without a
        // ConcurrentModificationException.
        for (LiveChannelEntity newChannel : new ArrayList<>(newChannels)) {
            if (TextUtils.equals(newChannel.channel, "calendar")) {
                newChannels.remove(newChannel);
            }
        }
        String oldChannels = PreferenceUtils.getCachedString(channelCacheKey);
        // With no saved list the new list, minus calendar, is saved and delivered unchanged.
        if (TextUtils.isEmpty(oldChannels)) {
            saveChannels(newChannels);
            // The reference is null-checked here, as on the cache path.
            if (getReference() != null) {
                getReference().onChannelsLoaded(newChannels);
            }
        } else {
            ArrayList<LiveChannelEntity> finalChannels = new ArrayList<>();
            List<LiveChannelEntity> oldChannelList = JSON.parseArray(oldChannels, LiveChannelEntity.class);
            // Maps each new channel whose name is absent from the saved list to its index in
            // newChannels.
            Map<LiveChannelEntity, Integer> positionInfo = new HashMap<>();
            for (int i = 0; i < newChannels.size(); i++) {
                LiveChannelEntity newItem = newChannels.get(i);
                boolean hasExist = false;
                for (LiveChannelEntity oldItem : oldChannelList) {
                    if (TextUtils.equals(oldItem.channel, newItem.channel)) {
                        hasExist = true;
                        break;
                    }
                }
                if (!hasExist) {
                    positionInfo.put(newItem, i);
                }
            }
            // Walks the saved order, so matched channels keep their saved position and selection;
            // saved channels missing from the new list are dropped. Example: saved [A,B,C], new
            // [B,D,A] gives positionInfo {D:1} and finalChannels [A,B].
            for (LiveChannelEntity oldItem : oldChannelList) {
                for (LiveChannelEntity newItem : newChannels) {
                    if (TextUtils.equals(oldItem.channel, newItem.channel)) {
                        newItem.is_selected = oldItem.is_selected;
                        finalChannels.add(newItem);
                        // Removing while iterating newChannels is safe only because the break
                        // follows right away.
                        newChannels.remove(newItem);
                        break;
                    }
                }
            }
            // Only unseen channels are inserted. In the example, D goes in at 1, giving [A,D,B]. A
            // leftover entry whose name was in the saved list is not in positionInfo and is
            // dropped.
            for (LiveChannelEntity newItem : newChannels) {
                if (positionInfo.containsKey(newItem)) {
                    int position = positionInfo.get(newItem);
                    // An index past the current end is clamped so add(index) cannot throw
                    // IndexOutOfBoundsException.
                    if (position > finalChannels.size()) {
                        position = finalChannels.size();
                    }
                    finalChannels.add(position, newItem);
                }
            }
            saveChannels(finalChannels);
            if (getReference() != null) {
                getReference().onChannelsLoaded(finalChannels);
            }
        }

    }

    public void saveChannels(List<LiveChannelEntity> channels) {
        // A null or empty list returns early, so it never overwrites the saved channels.
        if (channels == null || channels.isEmpty()) {
            return;
        }
        SchedulerProvider.emit(channels)
                .map(JSON::toJSONString)
                .subscribe((channelJson) -> {
                    saveChannelJson(channelJson);
                });

    }

    private void saveChannelJson(String channelJson) {
        PreferenceUtils.putString(channelCacheKey, channelJson);
    }

}
