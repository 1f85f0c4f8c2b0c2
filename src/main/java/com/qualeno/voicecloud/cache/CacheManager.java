/*
 * Stores banner and voice-list JSON in preferences, with a one-day lifetime measured from a
 * timestamp stored under CACHE_TIME_OUT. Each load method returns a cold Observable that acts on
 * subscribe. While the stamp is under a day old, it emits the stored string if that string is
 * non-empty. Otherwise it wipes both entries and resets the stamp. In every case it then
 * completes.
 */
package com.qualeno.voicecloud.cache;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.qualeno.voicecloud.entity.NewsListEntity;
import com.qualeno.voicecloud.utils.PreferenceManager;

import rx.Observable;
import rx.Subscriber;

public class CacheManager {

    public static final String CACHE_BANNER_KEY = "CACHE_BANNER";
    public static final String CACHE_DATA_KEY = "CACHE";
    public static final String CACHE_TIME_OUT = "TIME_OUT";
    /**
     * Lifetime of the cache: one day in milliseconds, compared with the time elapsed since the
     * stored stamp.
     */
    private static long mTimeOut = DateUtils.DAY_IN_MILLIS;

    /**
     * 加载Banner内容，数据类型为JSON
     *
     * @return Observable<String>，缓存未过期且非空时发出数据
     */
    public static Observable<String> loadBannerCache() {

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (isTimeOut()) {
                    String bannerData = PreferenceManager.getInstance().getString(CACHE_BANNER_KEY, "");
                    if (!TextUtils.isEmpty(bannerData)) {
                        subscriber.onNext(bannerData);
                    }
                } else {
                    // A stale cache is emptied and its stamp set to now, so the next load counts
                    // as fresh but finds only empty strings.
                    clearCache();
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 加载语音内容，数据内容为JSON
     *
     * @return Observable<String>
     */
    public static Observable<String> loadDataCache() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (isTimeOut()) {
                    String voiceData = PreferenceManager.getInstance().getString(CACHE_DATA_KEY, "");
                    if (!TextUtils.isEmpty(voiceData)) {
                        subscriber.onNext(voiceData);
                    }
                } else {
                    clearCache();
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Returns true while the cache is fresh. With the stamp at 10:00 and the time now 13:00, 3
     * hours is under 24, so the result is true. At 11:00 the next day, 25 hours is not, so the
     * result is false. A missing stamp defaults to now, which gives about zero elapsed time and
     * true.
     */
    static boolean isTimeOut() {
        long timeOut = PreferenceManager.getInstance().getLong(CACHE_TIME_OUT, System.currentTimeMillis());
        return (System.currentTimeMillis() - timeOut) < mTimeOut;
    }

    public static void saveBannerCache(String json) {
        PreferenceManager.getInstance().setString(CACHE_BANNER_KEY, json);
    }

    public static void saveVoiceCache(String json) {
        PreferenceManager.getInstance().setString(CACHE_DATA_KEY, json);
    }

    public static void setCacheTime(long time) {
        PreferenceManager.getInstance().setLong(CACHE_TIME_OUT, time);
    }

    public static void clearCache() {
        PreferenceManager.getInstance().setString(CACHE_BANNER_KEY, "");
        PreferenceManager.getInstance().setString(CACHE_DATA_KEY, "");
        PreferenceManager.getInstance().setLong(CACHE_TIME_OUT, System.currentTimeMillis());
    }

    /**
     * 获取缓存的语音列表条数
     * @return int 总数
     */
    public static int getVoiceDataSize(){
        String voiceData = PreferenceManager.getInstance().getString(CACHE_DATA_KEY, "");
        if (!TextUtils.isEmpty(voiceData)){
            // Parses the whole stored JSON into NewsListEntity with Gson only to count its results
            // list.
            NewsListEntity data=  new Gson().fromJson(voiceData, NewsListEntity.class);
            return data.getResults().size();
        }
        return 0;
    }
}
