/*
 * Reuses the search screen, but its a method returns the tapped result to the calling activity. It
 * packs the entity's symbol, title and type into an intent, sets RESULT_OK and finishes.
 */
package com.qualeno.quotes.Main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualeno.quotes.Main.model.SearchStockEntity;

public class QuotesSearchForCropActivity extends QuotesSearchActivity {
    @Override
    public void a(RecyclerView recyclerView, int position, View v) {
        // Like the parent, a tap without an item is ignored.
        SearchStockEntity entity = (SearchStockEntity) adapter.getItem(position);
        if (entity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("symbol", entity.symbol);
        bundle.putString("title", entity.title);
        // The caller reads these three string extras from the result intent.
        bundle.putString("type", entity.type);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The result is set before finish() so the caller receives it with RESULT_OK.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
