/*
 * Supplies the view with the channel list. loadChannels fetches from the network and stores the
 * result as JSON in preferences under cacheKey. Then, on success or on error, it renders from that
 * cache. If the cache is empty or cannot be read, it falls back to the channel JSON bundled in
 * assets, chosen by language. All paths end in filterChannels, which removes two excluded channel
 * uris before calling showChannels. refreshChannels stores only fresh network data, and
 * submitChannelSort sends the user's chosen order.
 */
package com.qualeno.newsmain.Main.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.preferences.LanguageHelper;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.newsmain.Main.model.ChannelEntity;
import com.qualeno.newsmain.Main.model.ChannelItemEntity;
import com.qualeno.newsmain.Main.request.ChannelRequest;
import com.qualeno.newsmain.Main.request.UserChannelSortRequest;
import com.qualeno.newsmain.Main.view.ChannelView;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChannelPresenter extends WeakHolder<ChannelView> {

    /**
     * One preference key shared by the write in saveCache and the read in readCachedChannels.
     */
    private String cacheKey = "channelConfig";

    public void loadChannels() {
        ChannelRequest request = new ChannelRequest(new RequestCallback<ChannelEntity>() {
            @Override
            public void onSuccess(ChannelEntity data, boolean cache) {
                // The response is written to the cache and then rendered from it, so network data
                // and cached data reach the view the same way.
                cacheChannels(data);
                loadCachedChannels();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // A network failure still renders whatever the cache holds, or the bundled
                // defaults when it is empty.
                loadCachedChannels();
            }

        });
        request.execute();
    }

    private void loadCachedChannels() {
        SchedulerProvider
                .emitOnce()
                .map(this::readCachedChannels)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyCachedChannels, this::onCacheError);
    }

    /**
     * The input is only the trigger value from emitOnce. An empty cache throws, and so does a
     * parse failure; either sends the stream to onCacheError.
     */
    private ChannelEntity readCachedChannels(String o) throws Exception {
        String cacheInfo = PreferenceUtils.getString(cacheKey, "");
        if (TextUtils.isEmpty(cacheInfo)) {
            throw Exceptions.propagate(new NullPointerException());
        } else {
            ChannelEntity entity = JSON.parseObject(cacheInfo, ChannelEntity.class);
            return entity;
        }
    }

    /**
     * Exceptions from filtering or showing are printed here and not passed on, so they do not
     * reach onCacheError and trigger the defaults.
     */
    private void applyCachedChannels(ChannelEntity channelEntity) throws Exception {
        try {
            filterChannels(channelEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // no usable cache: fall back to the bundled channel config
    private void onCacheError(Throwable e) throws Exception {
        loadDefaultChannels();
    }

    public void refreshChannels(boolean saveCache) {
        ChannelRequest request = new ChannelRequest(new RequestCallback<ChannelEntity>() {
            @Override
            public void onSuccess(ChannelEntity data, boolean cache) {
                // With cache-first, responses flagged as cached are ignored. Only a fresh network
                // response with saveCache set is stored and rendered again. Errors do nothing.
                if (saveCache && !cache) {
                    cacheChannels(data);
                    loadCachedChannels();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

        });
        request.setCacheFirst(true);
        request.execute();
    }

    private void loadDefaultChannels() {
        SchedulerProvider
                .emitOnce()
                .map(ChannelPresenter::readAssetChannelJson)
                .map(ChannelPresenter::parseChannelJson)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyDefaultChannels, Throwable::printStackTrace);
    }

    private static String readAssetChannelJson(String o) throws Exception {
        String result;
        try {
            // Traditional Chinese reads ChannelConfig_tw.json; any other language reads
            // ChannelConfig.json.
            if (LanguageHelper.isTraditionalChinese()) {
                result = FileIoUtils.readString(FileIoUtils.openAsset("ChannelConfig_tw.json"));
            } else {
                result = FileIoUtils.readString(FileIoUtils.openAsset("ChannelConfig.json"));
            }
            return result;
        } catch (IOException e) {
            // The IOException is wrapped so the stream ends in its error handler, which only
            // prints the trace.
            throw Exceptions.propagate(e);
        }
    }

    private static ChannelEntity parseChannelJson(String s) throws Exception {
        ChannelEntity entity = JSON.parseObject(s, ChannelEntity.class);
        return entity;
    }

    private void applyDefaultChannels(ChannelEntity channelEntity) throws Exception {
        try {
            filterChannels(channelEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // premium and member channels are not shown in the channel list
    private void filterChannels(ChannelEntity channelEntity) throws Exception {
        List<ChannelItemEntity> channelItemEntities = new ArrayList<>();
        // Keeps the order of the items. For example, five items with one excluded uri give four
        // channels to the view.
        for (ChannelItemEntity entity : channelEntity.items) {
            if (!TextUtils.equals(entity.uri, "http://portal.example/premium") &&
                    !TextUtils.equals(entity.uri, "http://portal.example/member")) {
                channelItemEntities.add(entity);
            }
        }
        getReference().showChannels(channelItemEntities);
    }

    private void saveCache(String json) throws Exception {
        PreferenceUtils.putString(cacheKey, json);
    }

    private void cacheChannels(ChannelEntity channelEntity) {
        SchedulerProvider.just(channelEntity)
                .map(JSON::toJSONString)
                .subscribe(this::saveCache);
    }

    public void submitChannelSort(List<ChannelItemEntity> channels, boolean isSilent) {
        // Collects the ids in list order, so the sort request receives the user's order. Channels
        // with ids 3 then 7 become [3, 7].
        int[] ids = new int[channels.size()];
        int i = 0;
        for (ChannelItemEntity entity : channels) {
            ids[i++] = entity.id;
        }
        Bundle bundle = new Bundle();
        // The key "channels" must match the key UserChannelSortRequest reads.
        bundle.putIntArray("channels", ids);
        UserChannelSortRequest request = new UserChannelSortRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, boolean cache) {
                if (isSilent) {
                    getReference().showLoading();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isSilent) {
                    getReference().hideLoading();
                }
            }
        }, bundle);
        request.execute();
    }

}
