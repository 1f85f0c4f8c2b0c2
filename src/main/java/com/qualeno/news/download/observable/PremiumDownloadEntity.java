/*
 * Per-article download record that tracks selection, progress, state and the article's JSON, and
 * reports changes through its own ProgressObservable2. updateProgress turns downloaded and total
 * file counts into a percentage, stores it with the current state in the matching Realm row, then
 * emits UPDATE_STATE. loadArticleJson fetches the article in the background, keeps it as JSON and
 * as the parsed object, then emits UPDATE_JSON. Parcelling carries only primitive and string
 * fields, so a restored instance has no article object and a fresh observable with no listeners.
 */
package com.qualeno.news.download.observable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.data.table.PremiumArticleEntity;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.news.download.DownloadRealmManager;
import com.qualeno.news.download.request.ArticleFetcher;

import io.realm.ImportFlag;

@SuppressWarnings("unused")
public class PremiumDownloadEntity implements Parcelable, UniqueItem, ValueEquatable {

    public PremiumDownloadEntity(String articleId) {
        this.articleId = articleId;
    }

    public boolean isSelected;
    public int unSaveProgress;
    public int unSaveState;
    public String articleJson;
    public String articleId;
    public int fileCount;
    public int downloadCount;
    public Parcelable newsDetailEntity;

    /**
     * Each instance owns its own listener list, so listeners must register on the specific entity
     * they display.
     */
    public ProgressObservable2 observable = new ProgressObservable2();

    /**
     * Action codes passed to listeners: UPDATE_STATE follows every updateProgress call, and
     * UPDATE_JSON follows a successful article load.
     */
    public static final int UPDATE_STATE = 2;
    public static final int UPDATE_JSON = 3;

    public void updateProgress() {
        if (fileCount > 0) {
            // Rounds up so any partial progress shows: 1 of 3 files gives ceil(33.33) = 34, and 3
            // of 3 gives 100; the fileCount check above keeps this from dividing by zero.
            int progress = (int) Math.ceil(((double) downloadCount * 100d) / ((double) fileCount));
            // Stored progress never moves backwards, but an equal value is still written, which
            // also rewrites the stored state.
            if (progress >= unSaveProgress) {
                unSaveProgress = progress;
                final DownloadRealmManager manager = DownloadRealmManager.getInstance();
                manager.openRealm().executeTransaction(realm -> {
                    PremiumArticleEntity articleEntity = realm.where(PremiumArticleEntity.class)
                            .equalTo("articleId", articleId).findFirst();
                    if (articleEntity != null && articleEntity.isValid() && articleEntity.isManaged()) {
                        articleEntity.setState(unSaveState);
                        articleEntity.setProgress(unSaveProgress);
                        realm.copyToRealmOrUpdate(articleEntity, new ImportFlag[0]);
                    }
                });
            }
        }
        // The state written above is the value from before this call; from the next call on,
        // writes store state 10.
        if (unSaveState != 10) {
            unSaveState = 10;
        }
        observable.onProgress(UPDATE_STATE);
    }

    /*
    load article json
     */
    public void loadArticleJson() {
        ArticleFetcher fetcher = new ArticleFetcher(articleId);
        // The subscription starts on SchedulerProvider.ioScheduler(), yet listeners still get
        // UPDATE_JSON on the main thread because ProgressObservable2 posts there; a fetch error is
        // only printed and leaves articleJson as it was.
        fetcher.toObservable().doOnNext(newsDetailEntity -> {
            articleJson = JSON.toJSONString(newsDetailEntity);
            PremiumDownloadEntity.this.newsDetailEntity = newsDetailEntity;
            observable.onProgress(UPDATE_JSON);
        }).subscribeOn(SchedulerProvider.ioScheduler()).subscribe(newsDetailEntity -> {
        }, throwable -> throwable.printStackTrace());
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other scrambles the values.
     */
    protected PremiumDownloadEntity(Parcel in) {
        isSelected = in.readByte() != 0;
        unSaveProgress = in.readInt();
        unSaveState = in.readInt();
        articleJson = in.readString();
        articleId = in.readString();
        fileCount = in.readInt();
        downloadCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.unSaveProgress);
        dest.writeInt(this.unSaveState);
        dest.writeString(this.articleJson);
        dest.writeString(this.articleId);
        dest.writeInt(this.fileCount);
        dest.writeInt(this.downloadCount);
    }

    @Override
    public String getUniqueId() {
        return articleId;
    }

    /**
     * Only articleId (compared null-safely), unSaveState and isSelected count, so instances that
     * differ in progress, counts or JSON are equal; any other type falls back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PremiumDownloadEntity) {
            PremiumDownloadEntity other = (PremiumDownloadEntity) obj;
            if (!TextUtils.equals(other.articleId, articleId)) return false;
            if (other.unSaveState != unSaveState) return false;
            if (isSelected != other.isSelected) return false;
            return true;
        } else {
            return super.equals(obj);
        }
    }

    public static final Creator<PremiumDownloadEntity> CREATOR = new Creator<PremiumDownloadEntity>() {

        @Override
        public PremiumDownloadEntity createFromParcel(Parcel in) {
            return new PremiumDownloadEntity(in);
        }

        @Override
        public PremiumDownloadEntity[] newArray(int size) {
            return new PremiumDownloadEntity[size];
        }
    };

}
