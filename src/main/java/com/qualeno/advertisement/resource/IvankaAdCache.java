/*
 * Keeps one IvankaAdEntity per channel in a lazily created singleton. loadAds starts a
 * ChannelAdListRequest for each channel, and on success stores the response's first AdEntity. It
 * stores it at once, or, when its Ivanka list is still null, from a data-set observer once that
 * list arrives. The getters and the impression and click recorders look up the map by channel,
 * returning null or -1 or doing nothing until an entry exists. Failed or empty responses leave any
 * earlier entry in place.
 */
package com.qualeno.advertisement.resource;

import android.text.TextUtils;

import com.qualeno.advertisement.R;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.child.ResourceEntity;
import com.qualeno.advertisement.request.ChannelAdListRequest;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.List;

public class IvankaAdCache {

    public static final int MAX_SIZE = 100;
    public static final String HK_STOCK_CHANNEL_LIST = "wscn-live-hk-stock-channel-list";
    public static final String US_STOCK_CHANNEL_LIST = "wscn-live-us-stock-channel-list";
    /**
     * Keyed by channel name; a later store for the same channel replaces the earlier entity.
     */
    private HashMap<String, IvankaAdEntity> ivankaAds;

    private static IvankaAdCache instance;
    public static final String GLOBAL_CHANNEL = "wscn-live-global";

    /**
     * Double-checked creation under the class lock; the first call builds the instance with an
     * empty map.
     */
    public static IvankaAdCache getInstance() {
        if (instance == null) {
            synchronized (IvankaAdCache.class) {
                if (instance == null) {
                    instance = new IvankaAdCache();
                }
            }
        }
        return instance;
    }

    private IvankaAdCache() {
        ivankaAds = new HashMap<>();
    }

    /**
     * Each channel's request starts immediately and reports through its own callback, so entries
     * fill in asynchronously and in no fixed order.
     */
    public void loadAds(List<String> channelList) {
        for (String channel : channelList) {
            ChannelAdListRequest listRequest = new ChannelAdListRequest(new RequestCallback<AdListEntity>() {
                @Override
                public void onSuccess(AdListEntity data, boolean isLoadMore) {
                    final AdEntity adEntity = data.getFirstAdEntity();
                    // A response with no first ad stores nothing.
                    if (adEntity == null) return;

                    // the Ivanka data may still be loading; store it once it arrives
                    if (adEntity.getIvankaAdListEntity() == null) {
                        adEntity.registerDataSetObserver(() -> {
                            saveAd(channel, adEntity);
                        });
                    } else {
                        storeAd(channel, adEntity);
                    }

                }

                private void saveAd(String channel, AdEntity adEntity) {
                    storeAd(channel, adEntity);
                }

                @Override
                public void onFailure(int status, String msg) {

                }
            }, channel);
            listRequest.start();
        }
    }

    private void storeAd(String channel, AdEntity adEntity) {
        // Copies the list entity's position onto the Ivanka entity so getPosition2 can report it
        // later.
        IvankaAdEntity ivankaAdEntity = adEntity.getIvankaAdEntity();
        ivankaAdEntity.setPosition(adEntity.position);
        ivankaAds.put(channel, ivankaAdEntity);
    }

    /**
     * Returns the uri of the channel's first image resource, or null when the channel has no entry
     * or no image resource.
     */
    public String getImageUri(String channel) {
        String uri = null;
        if (ivankaAds.containsKey(channel)) {
            ResourceEntity re = ivankaAds.get(channel).getFirstImageResource();
            if (re != null) {
                uri = re.uri;
            }
        }
        return uri;
    }

    /**
     * Forwards to the stored entity's onImpression; channels without an entry are ignored.
     */
    public void recordImpression(String channel) {
        if (ivankaAds.containsKey(channel)) {
            ivankaAds.get(channel).onImpression();
        }
    }

    public void recordClick(String channel) {
        if (ivankaAds.containsKey(channel)) {
            ivankaAds.get(channel).onClick();
        }
    }

    /**
     * Example: an entry whose display name is null or "" falls back to R.string.account_tag_name;
     * a channel with no entry yields null.
     */
    public String getTagName(String channel) {
        String tagName = null;
        if (ivankaAds.containsKey(channel)) {
            if (!TextUtils.isEmpty(ivankaAds.get(channel).getTagDisplayName())) {
                tagName = ivankaAds.get(channel).getTagDisplayName();
            } else {
                tagName = ResourceUtils.getString(R.string.account_tag_name);
            }
        }
        return tagName;
    }

    /**
     * -1 means no entry is stored for the channel.
     */
    public int getPosition2(String channel) {
        int position = -1;
        if (ivankaAds.containsKey(channel)) {
            position = ivankaAds.get(channel).getPosition();
        }
        return position;
    }

    /**
     * Returns null when the channel has no entry.
     */
    public String getLandingUri2(String channel) {
        String landingUri = null;
        if (ivankaAds.containsKey(channel)) {
            landingUri = ivankaAds.get(channel).getLandingUri();
        }
        return landingUri;
    }
}
