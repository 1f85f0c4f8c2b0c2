/*
 * A crop variant of ForexMarketFullScreenActivity with its own layout. Clicking crop renders
 * main_layout to a bitmap through LayoutToBitmapFunc and saves it through MarketBitmapSaveFunc.
 * CropMarketResultAction then handles the result. The stages run on threads arranged like
 * CropAGuActivity's capture chain.
 */
package com.qualeno.quotes.Main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CropMarketActivity extends ForexMarketFullScreenActivity {

    @BindView(R2.id.main_layout)
    FrameLayout mainLayout;

    @Override
    public int getLayoutId() {
        return R.layout.quotes_activity_crop_forex;
    }

    @OnClick(R2.id.crop)
    public void onClick() {
        // The bitmap is rendered on the main thread because the subscribeOn nearest the source
        // applies; saving moves to io, and the result action runs on main.
        Observable.just(mainLayout)
                .map(new LayoutToBitmapFunc(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new MarketBitmapSaveFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CropMarketResultAction(this));

    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);

        // Binding after the super call fills mainLayout and wires the crop click for this
        // subclass's layout.
        ButterKnife.bind(this);
    }


}
