/*
 * Loads content configs for a ContentConfigView, puts one built entry made by createAllEntry at
 * index 0, and keeps the combined list and the response title in configList before handing the
 * list to the view on the main thread. getVipType reads "vip_type" from the same args the request
 * is built from, and getTitle returns the last stored title.
 */
package com.qualeno.member.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.member.api.ContentConfigApi;
import com.qualeno.member.model.ContentConfigEntity;
import com.qualeno.member.model.ContentConfigListEntity;
import com.qualeno.member.model.VipType;
import com.qualeno.member.view2.ContentConfigView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class ContentConfigWithAllPresenter extends WeakHolder<ContentConfigView> {

    private Bundle args;
    private ContentConfigListEntity configList;

    public ContentConfigWithAllPresenter(Bundle args) {
        this.args = args;
        configList = new ContentConfigListEntity();
    }

    public VipType getVipType() {
        // Needs a non-null args, since getString is called on it directly.
        return VipType.fromValue(args.getString("vip_type"));
    }

    public void loadContentConfigs() {
        new ContentConfigApi(args).toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ContentConfigListEntity>() {
            @Override
            public void accept(ContentConfigListEntity response) throws Exception {
                onSuccess(response);
            }

            public void onSuccess(ContentConfigListEntity response) throws Exception {
                List<ContentConfigEntity> contents = response.getResults();
                // The response's own list is changed in place, so it must be non-null and mutable;
                // three loaded configs, for example, become four with the built entry at index 0.
                contents.add(0, createAllEntry());
                configList.title = response.title;
                configList.setResults(contents);
                // The view gets the list with the built entry already in it.
                getReference().setContentConfigs(configList.getResults());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onError(throwable);
            }

            public void onError(Throwable e) throws Exception {
                // A failure is only logged and the view receives nothing.
                e.printStackTrace();
            }
        });
    }

    public String getTitle() {
        return configList.title;
    }

    // Leading "all" entry placed before the loaded configs
    public ContentConfigEntity createAllEntry() {
        // Each call makes a new entity, and only name and commodity_type are set; other fields
        // keep their defaults.
        ContentConfigEntity entity = new ContentConfigEntity();
        entity.name = "全部";
        entity.commodity_type = "all";
        return entity;
    }
}
