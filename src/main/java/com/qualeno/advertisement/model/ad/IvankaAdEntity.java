/*
 * Holds one ad's details as parsed from JSON and runs its tracking. Impression and click URL lists
 * are rebuilt from events by dispatch, or extended one URL at a time by addImpression and
 * addClick. Macros are replaced through TrackingUrlMatcher before a URL is stored, and sendUrl
 * posts each URL as a TrackingRequest. URLs added one at a time are also recorded in separate
 * vendor lists, so that clearVendorImpression and clearVendorClick can remove only those before a
 * new vendor request. Impressions are throttled to one batch per second using downTime.
 */
package com.qualeno.advertisement.model.ad;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.annotation.JSONField;
import com.pelviza.network.core.Md5Utils;
import com.qualeno.advertisement.model.ad.child.EventEntity;
import com.qualeno.advertisement.model.ad.child.ResourceEntity;
import com.qualeno.advertisement.model.ad.child.TagEntity;
import com.qualeno.advertisement.model.ad.tracking.TrackingUrlMatcher;
import com.qualeno.advertisement.model.ad.tracking.UrlMacroReplacer;
import com.qualeno.advertisement.request.TrackingRequest;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.helper.utils.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IvankaAdEntity implements Parcelable, UniqueItem {
    public String id;
    public String title;
    public String landing_uri;
    public String vendor;
    public int show_secs;
    public Map<String, String> vendor_args;
    public boolean landing_browser;
    public List<EventEntity> events;
    public List<ResourceEntity> resources;
    public List<TagEntity> tags;

    /**
     * These two lists record which entries of clicks and impressions came from addClick and
     * addImpression. They are created lazily.
     */
    @JSONField(serialize = false)
    private List<String> vendorClicks;
    @JSONField(serialize = false)
    private List<String> vendorImpressions;
    @JSONField(serialize = false)
    private List<String> impressions;
    @JSONField(serialize = false)
    private List<String> clicks;
    /**
     * Holds the time in milliseconds of the last impression batch that was sent. The starting
     * value of 0 makes the first checkImpression pass.
     */
    @JSONField(serialize = false)
    private long downTime = 0;
    /**
     * A cache filled on the first getImageResource call; later changes to resources do not refresh
     * it.
     */
    @JSONField(serialize = false)
    private List<ResourceEntity> imageResources;
    /**
     * bindAdEntity binds directly when this flag is set and then clears it, so each readiness is
     * used for one bind.
     */
    @JSONField(serialize = false)
    private boolean vendorReady = false;
    @JSONField(serialize = false)
    private int position;
    /**
     * Neither dealId nor extString is written to a Parcel, so both are lost on restore. extString
     * caches the tanx suffix once it has been computed.
     */
    private String dealId;
    private String extString;

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    @JSONField(serialize = false)
    public void setPosition(int position) {
        this.position = position;
    }

    @JSONField(serialize = false)
    public int getPosition() {
        return position;
    }

    @JSONField(serialize = false)
    public boolean isVendorReady() {
        return vendorReady;
    }

    public void setVendorReady() {
        this.vendorReady = true;
    }

    public void resetVendorReady() {
        this.vendorReady = false;
    }

    @JSONField(serialize = false)
    public boolean isVendorAd() {
        // Any vendor other than exactly "inhouse", including null, counts as a vendor ad.
        return !(TextUtils.equals(vendor, "inhouse"));
    }

    /**
     * Both lists start empty so the add methods can append without null checks. The Parcel
     * constructor and dispatch replace them.
     */
    public IvankaAdEntity() {
        impressions = new ArrayList<>();
        clicks = new ArrayList<>();
    }

    private List<String> getImpressions() {
        return impressions;
    }

    private List<String> getClicks() {
        return clicks;
    }

    public void addImpression(String pm) {
        if (vendorImpressions == null)
            vendorImpressions = new ArrayList<>();

        // Macros are replaced before the duplicate check, so two raw URLs that expand to the same
        // string are stored once.
        UrlMacroReplacer replacer = TrackingUrlMatcher.route(pm);
        if (replacer != null) {
            pm = replacer.replaceMacros(pm);
        }

        // Only URLs that were added here are checked. A URL already placed in impressions by
        // dispatch is appended a second time and will be sent twice.
        if (!vendorImpressions.contains(pm)) {
            vendorImpressions.add(pm);
            impressions.add(pm);
        }
    }

    public String getLandingUri() {

        // For tanx landing URIs, "&ext=a%3d" plus the uppercase MD5 of the app key is appended.
        // The result is stored back in landing_uri, and the contains check keeps repeated calls
        // from appending it again.
        if (!TextUtils.isEmpty(landing_uri)) {
            if (landing_uri.contains("tanx.com")) {
                if (TextUtils.isEmpty(extString)) {
                    extString = "&ext=a%3d" + Md5Utils.md5(AppInfo.getAppKey()).toUpperCase();
                }

                if (!landing_uri.contains(extString)) {
                    landing_uri = landing_uri + extString;
                }
            }
        }

        // The macro-replaced value overwrites landing_uri, so this getter changes the entity, and
        // later parcelling writes the rewritten URI.
        UrlMacroReplacer replacer = TrackingUrlMatcher.route(landing_uri);
        if (replacer != null) {
            landing_uri = replacer.replaceMacros(landing_uri);
        }
        return landing_uri;
    }

    public void clearVendorImpression() {
        if (vendorImpressions == null) return;
        for (String impression : vendorImpressions) {
            // List.remove(Object) drops only the first match, so each recorded vendor URL removes
            // one occurrence from impressions.
            impressions.remove(impression);
        }
        vendorImpressions.clear();
    }

    public void clearVendorClick() {
        if (vendorClicks == null) return;
        for (String click : vendorClicks) {
            clicks.remove(click);
        }
        vendorClicks.clear();
    }


    public void addClick(String pm) {
        if (vendorClicks == null) {
            vendorClicks = new ArrayList<>();
        }

        UrlMacroReplacer replacer = TrackingUrlMatcher.route(pm);
        if (replacer != null) {
            pm = replacer.replaceMacros(pm);
        }

        if (!vendorClicks.contains(pm)) {
            vendorClicks.add(pm);
            clicks.add(pm);
        }
    }

    public void onClick() {
        // Clicks are not throttled: every call sends every click URL.
        for (String url : getClicks()) {
            sendUrl(url);
        }
    }

    public void onImpression() {
        // Nothing is sent unless more than 1000 ms have passed since the last batch. Calls at t,
        // t+500 and t+1500 send at t and at t+1500 only. The time is updated after sending, so the
        // next window starts after the batch.
        if (checkImpression()) {
            Log.i("IvankaAdEntity", getImpressions().toString());
            for (String url : getImpressions()) {
                sendUrl(url);
            }
            updateImpression();
        }
    }

    public boolean checkImpression() {
        // The absolute value means a clock that moves backwards by more than a second also passes
        // the check.
        return Math.abs(downTime - System.currentTimeMillis()) > 1000;
    }

    private void updateImpression() {
        downTime = System.currentTimeMillis();
    }

    private void sendUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The tanx suffix is appended to a local copy on every send, so the stored tracking URL
        // stays unchanged.
        if (url.contains("tanx.com")) {
            if (TextUtils.isEmpty(extString)) {
                extString = "&ext=a%3d" + Md5Utils.md5(AppInfo.getAppKey()).toUpperCase();
            }
            url += extString;
        }

        // Each URL becomes its own TrackingRequest, carrying the URL in a Bundle under the key
        // "url".
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        TrackingRequest trackingRequest = new TrackingRequest(bundle);
        trackingRequest.send();
    }

    @JSONField(serialize = false)
    public String getTagDisplayName() {
        // In-house ads always show their first tag. Vendor ads show it only while ready.
        // Otherwise, or with no tags, the result is an empty string.
        if (!isVendorAd() || isVendorReady()) {
            if (tags != null && tags.size() > 0) {
                return tags.get(0).display_name;
            }
        }
        return "";
    }

    @JSONField(serialize = false)
    public ResourceEntity getFirstResource() {
        if (resources != null && resources.size() > 0)
            return resources.get(0);
        return null;
    }

    @JSONField(serialize = false)
    public List<ResourceEntity> getImageResource() {
        // An empty result is still a non-null list, so it is cached and never recomputed.
        if (imageResources == null)
            imageResources = getResourcesByKind("image");
        return imageResources;
    }

    @JSONField(serialize = false)
    public List<ResourceEntity> getResourcesByKind(String kind) {
        List<ResourceEntity> result = new ArrayList<>();
        // Absent resources yield an empty list.
        if (resources == null) {
            return result;
        }
        for (ResourceEntity ad : resources) {
            // The match is exact, so a null kind matches only resources whose kind is null.
            if (TextUtils.equals(ad.kind, kind)) {
                result.add(ad);
            }
        }
        return result;
    }

    @JSONField(serialize = false)
    public ResourceEntity getFirstImageResource() {
        List<ResourceEntity> images = getImageResource();
        if (images == null || images.isEmpty()) {
            return null;
        }

        return images.get(0);
    }

    /**
     * Both lists are replaced, which also drops any vendor-added URLs while the vendor lists keep
     * their entries. events must be non-null, or the loop throws NullPointerException.
     */
    public void dispatch() {
        impressions = new ArrayList<>();
        clicks = new ArrayList<>();

        for (EventEntity event : events) {
            String uri = event.uri;
            UrlMacroReplacer replacer = TrackingUrlMatcher.route(uri);
            if (replacer != null) {
                uri = replacer.replaceMacros(uri);
            }

            // Events of any other kind are ignored, and duplicate URIs within each kind are stored
            // once.
            if (TextUtils.equals(event.kind, "impression")) {
                if (!impressions.contains(uri)) {
                    impressions.add(uri);
                }
            } else if (TextUtils.equals(event.kind, "click")) {
                if (!clicks.contains(uri)) {
                    clicks.add(uri);
                }
            }

        }
    }

    @Override
    public String getUniqueId() {
        // Unlike AdEntity, the raw id is returned with no prefix.
        return id;
    }

    public static final Creator<IvankaAdEntity> CREATOR = new Creator<IvankaAdEntity>() {
        @Override
        public IvankaAdEntity createFromParcel(Parcel source) {
            return new IvankaAdEntity(source);
        }

        @Override
        public IvankaAdEntity[] newArray(int size) {
            return new IvankaAdEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.landing_uri);
        dest.writeString(this.vendor);
        dest.writeInt(this.show_secs);
        // vendor_args is written as a count followed by key/value pairs; null is written as zero.
        if (this.vendor_args == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.vendor_args.size());
            for (Map.Entry<String, String> entry : this.vendor_args.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        // The boolean is written as one byte and read back as nonzero-means-true.
        dest.writeByte(this.landing_browser ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.resources);
        dest.writeTypedList(this.events);
        dest.writeTypedList(this.tags);
        // The image cache and downTime are parcelled, so the throttle survives a restore. The
        // vendor lists are not parcelled, so clearVendorImpression and clearVendorClick find
        // nothing to remove after a restore.
        dest.writeStringList(this.impressions);
        dest.writeStringList(this.clicks);
        dest.writeLong(this.downTime);
        dest.writeTypedList(this.imageResources);
        dest.writeByte(vendorReady ? (byte) 1 : (byte) 0);
    }

    protected IvankaAdEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.landing_uri = in.readString();
        this.vendor = in.readString();
        this.show_secs = in.readInt();
        int vendorArgsSize = in.readInt();
        // Reading always creates a map, so a null vendor_args comes back as an empty map.
        this.vendor_args = new HashMap<>(vendorArgsSize);
        for (int i = 0; i < vendorArgsSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.vendor_args.put(key, value);
        }
        this.landing_browser = in.readByte() != 0;
        this.resources = in.createTypedArrayList(ResourceEntity.CREATOR);
        this.events = in.createTypedArrayList(EventEntity.CREATOR);
        this.tags = in.createTypedArrayList(TagEntity.CREATOR);
        this.impressions = in.createStringArrayList();
        this.clicks = in.createStringArrayList();
        this.downTime = in.readLong();
        this.imageResources = in.createTypedArrayList(ResourceEntity.CREATOR);
        this.vendorReady = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
