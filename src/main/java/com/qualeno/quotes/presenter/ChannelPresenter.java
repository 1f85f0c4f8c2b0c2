/*
 * Builds the quote channel list for a ChannelView and persists it as JSON in preferences under
 * cacheKey. loadChannels starts a ChannelConfigRequest. On success, mergeChannels combines the
 * server channels with the saved ones, keeping the saved order and selection. On error, the saved
 * JSON is read on a new thread and delivered on the main thread. If nothing is saved, the bundled
 * language-specific JSON file is parsed and passed through mergeChannels instead. Each merged
 * result is written back with saveChannels, so the next merge starts from it.
 */
package com.qualeno.quotes.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.preferences.LanguageHelper;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.quotes.fund.ChannelConfigRequest;
import com.qualeno.quotes.listener.ChannelView;
import com.qualeno.quotes.model.QuotesChannelEntity;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.List;
import java.util.Map;

public class ChannelPresenter extends WeakHolder<ChannelView> {


    /**
     * Preference key that holds the JSON array of channels read by mergeChannels and
     * readSavedChannels and written by saveChannels.
     */
    private String cacheKey = "quotesChannel";

    public void loadChannels() {
        ChannelConfigRequest channelConfigRequest = new ChannelConfigRequest(new RequestCallback<ArrayList<QuotesChannelEntity>>() {
            @Override
            public void onSuccess(ArrayList<QuotesChannelEntity> quotesChannelEntities, boolean b) {
                mergeChannels(quotesChannelEntities);
            }

            // readSavedChannels throws when nothing is stored. doOnError then falls back to the
            // bundled file through loadChannelsFromNetwork.
            @Override
            public void onError(int i, String s) {
                //网络出错,读取本地json
                SchedulerProvider.source()
                        .map(cacheString -> readSavedChannels())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(datas -> {
                            // Only an ArrayList result reaches the view, and only while it is
                            // attached.
                            if (datas instanceof ArrayList) {
                                if (getReference() != null) {
                                    getReference().onDataLoaded(datas);
                                }
                            }
                        })
                        .doOnError(throwable -> loadChannelsFromNetwork())
                        .subscribe();
            }
        });
        channelConfigRequest.start();
    }

    /**
     * Example: server [A,B,C,D] and cache [C,A]. B is new at index 1 and D at index 3. The
     * retained pass yields [C,A] and leaves [B,D] in the server list. The insert pass puts B at
     * min(1,2)=1, giving [C,B,A], then D at min(3,3)=3, giving [C,B,A,D]. Cached channels the
     * server no longer sends are dropped.
     */
    private void mergeChannels(List<QuotesChannelEntity> channelsFromServer) {
        String channelString = PreferenceUtils.getString(cacheKey);
        boolean isExist = false;

        // With no saved channels, the server list is stored and shown unchanged.
        if (TextUtils.isEmpty(channelString)) {
            saveChannels(channelsFromServer);

            // The view is only notified while it is still attached.
            if (getReference() != null) {
                getReference().onDataLoaded(channelsFromServer);
            }
        } else {
            List<QuotesChannelEntity> cachedChannels = JSON.parseArray(channelString, QuotesChannelEntity.class);
            List<QuotesChannelEntity> newMergedChannels = new ArrayList<>();
            // Keyed by the server entity objects themselves, and each value is that channel's
            // position in the server list.
            Map<QuotesChannelEntity, Integer> newAddedChannelsIndex = new HashMap<>();

            //标记新添加的频道及其索引
            for (int i = 0; i < channelsFromServer.size(); i++) {
                QuotesChannelEntity newChannel = channelsFromServer.get(i);
                // Reset for each server channel, so only a type match in the cache marks it as
                // existing.
                isExist = false;
                for (QuotesChannelEntity cacheChannel : cachedChannels) {
                    if (TextUtils.equals(cacheChannel.type, newChannel.type)) {
                        isExist = true;
                        break;
                    }
                }

                if (!isExist) {
                    //存下新插入的节点
                    newAddedChannelsIndex.put(newChannel, i);
                }
            }

            //保留上次用户保存过的频道
            for (QuotesChannelEntity channelInCache : cachedChannels) {
                // Each matched server channel is removed from channelsFromServer. After this loop,
                // the list holds only channels whose type is not in the cache, and the caller's
                // list is modified.
                ListIterator<QuotesChannelEntity> newChannelIter = channelsFromServer.listIterator();
                while (newChannelIter.hasNext()) {
                    QuotesChannelEntity newChannel = newChannelIter.next();
                    if (TextUtils.equals(channelInCache.type, newChannel.type)) {
                        // Only the selection flag comes from the cache; every other field comes
                        // from the server copy.
                        newChannel.is_selected = channelInCache.is_selected;
                        newMergedChannels.add(newChannel);

                        newChannelIter.remove();
                        break;
                    }
                }
            }

            //插入新添加的频道节点
            for (QuotesChannelEntity channel : channelsFromServer) {
                if (newAddedChannelsIndex.containsKey(channel)) {
                    int index = newAddedChannelsIndex.get(channel);
                    // The server index can exceed the merged size when cached channels were
                    // dropped. Clamping appends instead of throwing IndexOutOfBoundsException.
                    if (index > newMergedChannels.size()) {
                        index = newMergedChannels.size();
                    }
                    // New channels are inserted in server order, so each index counts the channels
                    // inserted before it.
                    newMergedChannels.add(index, channel);
                }
            }

            saveChannels(newMergedChannels);

            if (getReference() != null) {
                getReference().onDataLoaded(newMergedChannels);
            }
        }
    }

    /**
     * An empty store is turned into an error through Exceptions.propagate, so the Rx chain takes
     * its error path instead of emitting null.
     */
    private List<QuotesChannelEntity> readSavedChannels() {
        String channelString = PreferenceUtils.getString(cacheKey, "");
        List<QuotesChannelEntity> cachedChannels = null;
        if (TextUtils.isEmpty(channelString)) {
            throw Exceptions.propagate(new NullPointerException());
        } else {
            cachedChannels = JSON.parseArray(channelString, QuotesChannelEntity.class);
            return cachedChannels;
        }
    }

    /**
     * Reads and parses the bundled channel file on a new thread, then merges on the main thread
     * while a view is attached. Failures are only printed.
     */
    private void loadChannelsFromNetwork() {

        SchedulerProvider.source()
                .map(empty -> ChannelPresenter.this.readLocalChannelJson())
                .map(responseJsonStr -> JSON.parseArray(responseJsonStr, QuotesChannelEntity.class))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(channelList -> {
                    if (channelList instanceof ArrayList) {
                        if (getReference() != null) {
                            mergeChannels(channelList);
                        }
                    }
                }, Throwable::printStackTrace);


    }

    /**
     * A null or empty list returns early, so stored channels are never overwritten with an empty
     * array.
     */
    public void saveChannels(List<QuotesChannelEntity> channels) {
        if (channels == null || channels.isEmpty()) {
            return;
        }
        SchedulerProvider.just(channels)
                .map(JSON::toJSONString)
                .subscribe(channelsStr -> {
                    PreferenceUtils.putString(cacheKey, channelsStr);
                });
    }


    private String readLocalChannelJson() {
        try {
            // The file is chosen by language: quotes_tw.json for traditional Chinese, otherwise
            // quotes.json.
            if (LanguageHelper.isTraditionalChinese()) {
                return FileIoUtils.readString(FileIoUtils.open("quotes_tw.json"));
            } else {
                return FileIoUtils.readString(FileIoUtils.open("quotes.json"));
            }
        } catch (IOException e) {
            // The IOException is rethrown unchecked so the map step in loadChannelsFromNetwork
            // fails and reaches its error consumer.
            throw Exceptions.propagate(e);
        }
    }


    /**
     * Quote channels come first, then fund channels, with no merging against the cache. If
     * getReference returns null, the call throws inside the try and the list is not saved.
     */
    public void combineChannels(ArrayList<QuotesChannelEntity> quotesChannelEntities, ArrayList<QuotesChannelEntity> fundsChannels) {

        try {
            List<QuotesChannelEntity> entityList = new ArrayList<>();
            entityList.addAll(quotesChannelEntities);
            entityList.addAll(fundsChannels);
            getReference().onDataLoaded(entityList);
            saveChannels(entityList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
