package com.qualeno.quotes.Main.favorite;

import android.content.Context;

import com.qualeno.data.table.StockRealmEntity;
import com.qualeno.quotes.control.CustomStockController;

import io.realm.Realm;

/**
 * One symbol's watchlist switch under the older screens' name: toggle adds it or takes it off
 * (CustomStockController), isFavorite reads the stored watchlist.
 */
public class FavoriteToggle extends CustomStockController {

    public FavoriteToggle(Context context, String symbol, FavoriteCallback callback) {
        super(context, symbol, callback);
    }

    public void toggle() {
        start();
    }

    public boolean isFavorite(String symbol) {
        Realm realm = Realm.getDefaultInstance();
        try {
            StockRealmEntity entity = (StockRealmEntity) realm.where(StockRealmEntity.class).equalTo("symbol", symbol).findFirst();
            return entity != null && entity.isValid();
        } finally {
            realm.close();
        }
    }
}
