/*
 * Keeps one ad per channel in a map keyed by the channel name. setChannels sends one request per
 * channel and fills the map as the answers arrive. Every getter and report call looks the channel
 * up again, so it returns null, 0 or nothing until that channel's answer has come.
 */
package com.qualeno.advertisement.manager;

import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.child.ResourceEntity;
import com.qualeno.advertisement.request.ChannelAdListRequest;
import com.qualeno.advertisement.resource.AdLoader;
import com.qualeno.rpc.RequestCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The inline ad of each live channel: setChannels asks the ad slot named by each channel, binds
 * the slot's first ad, and the live rows then read its image, tag, landing link and position
 * and report its impressions and clicks.
 */
public class AdvertisementManager {

    /**
     * Created eagerly, so every caller shares the one map.
     */
    private static final AdvertisementManager INSTANCE = new AdvertisementManager();

    /**
     * A ConcurrentHashMap lets the request callbacks write while rows read without a lock. It
     * rejects null keys, which is why the lookups check for a null channel first.
     */
    private final Map<String, AdEntity> slots = new ConcurrentHashMap<>();

    public static AdvertisementManager getInstance() {
        return INSTANCE;
    }

    public void setChannels(List<String> channels) {
        for (String channel : channels) {
            // The requests run independently, and each answer replaces only its own channel's
            // entry.
            new ChannelAdListRequest(new RequestCallback<AdListEntity>() {
                @Override
                public void onSuccess(AdListEntity data, boolean isCache) {
                    AdEntity slot = data == null ? null : data.getFirstAdEntity();
                    if (slot == null) {
                        // An empty answer clears the channel, so an ad from an earlier setChannels
                        // is not shown.
                        slots.remove(channel);
                        return;
                    }
                    slots.put(channel, slot);
                    // The slot passes itself as the callback for loading its own materials, by its
                    // id.
                    AdLoader.load(slot, slot.id);
                }
            }, channel).start();
        }
    }

    private IvankaAdEntity getAd(String channel) {
        AdEntity slot = channel == null ? null : slots.get(channel);
        return slot == null ? null : slot.getIvankaAdEntity();
    }

    public String getImageUrl(String channel) {
        IvankaAdEntity ad = getAd(channel);
        ResourceEntity image = ad == null ? null : ad.getFirstImageResource();
        return image == null ? null : image.uri;
    }

    /** The row the ad shows under; 0 or less (or 100) means under every row. */
    public int getPosition(String channel) {
        AdEntity slot = channel == null ? null : slots.get(channel);
        return slot == null ? 0 : slot.position;
    }

    public String getTag(String channel) {
        IvankaAdEntity ad = getAd(channel);
        // Returns the first tag's name, or null when the ad has no tags.
        return ad == null || ad.tags == null || ad.tags.isEmpty() ? null : ad.tags.get(0).display_name;
    }

    public String getLinkUrl(String channel) {
        IvankaAdEntity ad = getAd(channel);
        return ad == null ? null : ad.getLandingUri();
    }

    public void reportShow(String channel) {
        IvankaAdEntity ad = getAd(channel);
        if (ad != null) {
            ad.onImpression();
        }
    }

    public void reportClick(String channel) {
        IvankaAdEntity ad = getAd(channel);
        if (ad != null) {
            ad.onClick();
        }
    }
}
