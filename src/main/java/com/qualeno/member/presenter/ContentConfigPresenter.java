/*
 * Loads one full set of content configs from ContentConfigApi, built straight from args, and on
 * the main thread copies the response's results, title and style into configList before passing
 * the results to the view. getStyle and getTitle return what the last successful response copied,
 * or the defaults of a new ContentConfigListEntity before any arrives.
 */
package com.qualeno.member.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.member.api.ContentConfigApi;
import com.qualeno.member.model.ContentConfigEntity;
import com.qualeno.member.model.ContentConfigListEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class ContentConfigPresenter extends WeakHolder<ListDataView<ContentConfigEntity>> {

    private Bundle args;
    private ContentConfigListEntity configList;

    public ContentConfigPresenter(Bundle args) {
        this.args = args;
        configList = new ContentConfigListEntity();
    }

    public void loadContentConfigs() {
        // The returned subscription is not kept, so repeated calls each run a request and their
        // responses overwrite configList in the order they arrive.
        new ContentConfigApi(args).toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ContentConfigListEntity>() {
            @Override
            public void accept(ContentConfigListEntity response) throws Exception {
                onSuccess(response);
            }

            public void onSuccess(ContentConfigListEntity response) throws Exception {
                configList.setResults(response.getResults());
                configList.title = response.title;
                configList.style = response.style;
                getReference().setData(configList.getResults(), false);
                // All configs come in one response, so the view is told at once that the list is
                // finished.
                getReference().isListFinish(true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onError(throwable);
            }

            public void onError(Throwable e) throws Exception {
                // A failure is only logged: the view is not told, and configList keeps any earlier
                // values.
                e.printStackTrace();
            }
        });
    }

    public int getStyle(){
        return configList.style;
    }

    public String getTitle(){
        return configList.title;
    }
}
