/*
 * Retrofit interface for the account-side endpoints; its package name contains "normal", so
 * ApiManager gives it the normal base URL. Each method returns an Observable that sends the GET
 * only when subscribed, with the "_" and "sign" values sent as query parameters.
 */
package me.wangyuwei.thoth.rest.api.normal;

import io.reactivex.Observable;

import me.wangyuwei.thoth.entity.HomeDataEntity;
import me.wangyuwei.thoth.entity.ThothBaseEntity;
import me.wangyuwei.thoth.entity.TokenDataEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomeAPI {

    @GET("transation/home")
    Observable<ThothBaseEntity<HomeDataEntity>> getHomeEntity(@Query("stock-token") String token, @Query("_") String time, @Query("sign") String sign);

    @GET("user/reget/token")
    Observable<ThothBaseEntity<TokenDataEntity>> getTokenEntity(@Query("api_key") String apiKey, @Query("app_type") String type, @Query("_") String time, @Query("sign") String sign);
}
