/*
 * Builds, caches and filters the country list for a picker with a letter index. refreshCache
 * builds one entity per ISO country code on an io thread, stores the result in ParcelableCache
 * under cacheKey and hands it to onCacheReady on the main thread. search reads that cached entry,
 * so it does nothing until a refresh has stored it. An empty query republishes the full list, and
 * any other text yields a filtered copy with its own index.
 */
package com.qualeno.account.sub.model;

import android.text.TextUtils;

import com.qualeno.baseui.manager.ParcelableCache;
import com.qualeno.helper.utils.executor.SchedulerProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class CountryRegionLoader {
    /**
     * Shared key for writing the full list in refreshCache and reading it in search.
     */
    public static String cacheKey = "countrylrukey";
    /**
     * The key passed by the stream is not used; every call rebuilds the list from scratch.
     */
    private CountryRegionCacheEntity loadCountries(String key) throws Exception {
        CountryRegionCacheEntity countryRegionCacheEntity = this.buildCountryCache();
        return countryRegionCacheEntity;
    }

    public void refreshCache() {
        SchedulerProvider.just()
                .map((key) -> {
                    return loadCountries(key);
                }).subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((regionCacheEntity) -> {
                    storeAndNotify(regionCacheEntity);
                }, (Throwable::printStackTrace));
    }

    /**
     * Runs on the main thread after observeOn; the entry is stored before the subclass is
     * notified, so a search started from onCacheReady already finds it.
     */
    private void storeAndNotify(CountryRegionCacheEntity regionCacheEntity) throws Exception {
        ParcelableCache.getInstance().put(cacheKey, regionCacheEntity);
        onCacheReady(regionCacheEntity);
    }

    private CountryRegionCacheEntity buildCountryCache() {
        String[] countryArray = Locale.getISOCountries();
        List<CountryPhoneCodeEntity> countryPhoneCodeEntities = new ArrayList<>();
        List<SideBarIndexEntity> sideBarIndexEntities = new ArrayList<>();
        CountryRegionCacheEntity countryRegionCacheEntity = new CountryRegionCacheEntity();

        // Index entries mark where each run of equal sort values starts: if entities 0 and 1 have
        // sort "A" and entity 2 has "B", the entries are (A, 0) and (B, 2). Only neighbours are
        // compared, so a sort value that reappears after a different one gets a second entry.
        String sort = "";
        for (int i = 0; i < countryArray.length; i++) {
            String country = countryArray[i];
            CountryPhoneCodeEntity phoneCodeEntity = new CountryPhoneCodeEntity();
            phoneCodeEntity.setCode(country);
            countryPhoneCodeEntities.add(phoneCodeEntity);
            if (!TextUtils.equals(sort, phoneCodeEntity.sort)) {
                sort = phoneCodeEntity.sort;
                SideBarIndexEntity sideBarIndexEntity = new SideBarIndexEntity();
                sideBarIndexEntity.startPosition = i;
                sideBarIndexEntity.sort = phoneCodeEntity.sort;
                sideBarIndexEntities.add(sideBarIndexEntity);
            }

        }
        countryRegionCacheEntity.phoneCodeEntities = countryPhoneCodeEntities;
        countryRegionCacheEntity.sideBarIndexEntities = sideBarIndexEntities;
        return countryRegionCacheEntity;
    }

    public void search(CharSequence value) {
        CountryRegionCacheEntity countryRegionCacheEntity = (CountryRegionCacheEntity) ParcelableCache.getInstance().get(cacheKey);
        // With no cached list, both branches are skipped and onCacheReady is not called; an empty
        // query with a cached list is answered synchronously on the caller's thread.
        if (TextUtils.isEmpty(value) && countryRegionCacheEntity != null) {
            onCacheReady(countryRegionCacheEntity);
        } else if (countryRegionCacheEntity != null) {
            CountryRegionCacheEntity countryCacheEntity = new CountryRegionCacheEntity();
            List<CountryPhoneCodeEntity> phoneCodeEntities = new ArrayList<>();
            List<SideBarIndexEntity> sideBarIndexEntities = new ArrayList<>();

            CountryPhoneCodeEntity[] entities = new CountryPhoneCodeEntity[countryRegionCacheEntity.phoneCodeEntities == null ? 0 : countryRegionCacheEntity.phoneCodeEntities.size()];
            for (int i = 0; i < countryRegionCacheEntity.phoneCodeEntities.size(); i++) {
                entities[i] = countryRegionCacheEntity.phoneCodeEntities.get(i);
            }

            // Each match is appended in order on the io thread; the lists are published only in
            // the completion callback, after the last match.
            SchedulerProvider.fromArray(entities)
                    .filter((entity) -> {
                        return matches(value, entity);
                    })
                    .map((entity) -> {
                        return this.collect(phoneCodeEntities, sideBarIndexEntities, countryCacheEntity, entity);
                    })
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((result) -> {
                        ignoreResult(result);
                    }, (throwable) -> {
                        // An error ends the stream without completion, so publish and onCacheReady
                        // are not reached for that query.
                        ignoreError(throwable);
                    }, () -> {
                        publish(countryCacheEntity, phoneCodeEntities, sideBarIndexEntities);
                    });
        }
    }

    /**
     * Matching is a case-sensitive substring test on the display name.
     */
    private static boolean matches(CharSequence value, CountryPhoneCodeEntity entity) throws Exception {
        return entity.getCountryDisplayName().contains(value);
    }

    /**
     * startPosition is the match's position in the filtered list, not in the full one: matches
     * with sorts C, C, F give entries (C, 0) and (F, 2). The same shared entity is returned for
     * every match.
     */
    private CountryRegionCacheEntity collect(List<CountryPhoneCodeEntity> phoneCodeEntities, List<SideBarIndexEntity> sideBarIndexEntities, CountryRegionCacheEntity countryCacheEntity, CountryPhoneCodeEntity entity) throws Exception {
        int start = phoneCodeEntities.size();
        phoneCodeEntities.add(entity);
        String previous = sideBarIndexEntities.isEmpty() ? "" : sideBarIndexEntities.get(sideBarIndexEntities.size() - 1).sort;
        if (!TextUtils.equals(previous, entity.sort)) {
            SideBarIndexEntity sideBarIndexEntity = new SideBarIndexEntity();
            sideBarIndexEntity.startPosition = start;
            sideBarIndexEntity.sort = entity.sort;
            sideBarIndexEntities.add(sideBarIndexEntity);
        }

        return countryCacheEntity;
    }

    private void publish(CountryRegionCacheEntity countryCacheEntity, List<CountryPhoneCodeEntity> phoneCodeEntities, List<SideBarIndexEntity> sideBarIndexEntities) throws Exception {
        countryCacheEntity.phoneCodeEntities = phoneCodeEntities;
        countryCacheEntity.sideBarIndexEntities = sideBarIndexEntities;
        onCacheReady(countryCacheEntity);
    }

    private static void ignoreError(Throwable throwable) throws Exception {
    }

    private static void ignoreResult(CountryRegionCacheEntity countryCacheEntity) throws Exception {
    }

    /**
     * Receives either the full cached list or a filtered copy; the filtered copy is never written
     * back to the cache.
     */
    public abstract void onCacheReady(CountryRegionCacheEntity entity);
}
