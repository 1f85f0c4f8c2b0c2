/*
 * Retrofit interface in a "stock" package, so ApiManager uses the stock URL; the raw body comes
 * back as a String.
 */
package me.wangyuwei.thoth.rest.api.stock;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StockApi {

    @GET("stock/price/real")
    Observable<String> getRealInfo(@Query("code") String code);
}
