/*
 * Retrofit interface for fund lists, fund details, comments, starring, user info, topics and
 * articles, each returning an RxJava Observable. Its package name contains wscn_only, so
 * ApiUtil.createApi(Class) resolves it to REQUEST_WSCN: the WSCN release base URL plus a "token"
 * Authorization header whenever the WSCN token is non-empty.
 */
package com.qualeno.weex.rest.api.wscn_only;

import com.qualeno.weex.entity.TopicDetailEntity;
import com.qualeno.weex.entity.funds.FundDetailSoldEntity;
import com.qualeno.weex.entity.funds.FundStarEntity;
import com.qualeno.weex.entity.home.FundsMainListEntity;
import com.qualeno.weex.entity.optional.OptionalListEntity;
import com.qualeno.weex.entity.optional.StarFund;
import com.qualeno.weex.entity.optional.UnStarEntity;
import com.qualeno.weex.entity.post.FundsPostEntity;
import com.qualeno.weex.entity.post.PostResultEntity;
import com.qualeno.weex.entity.user.WscnUserEntity;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface WscnApi {
    /**
     * 获取所有基金
     */
    @GET("ifast/funds")
    Observable<FundsMainListEntity> getFoundMainList();

    /**
     * 根据fundId获取基金信息
     */
    @GET("ifast/funds/details")
    Observable<FundDetailSoldEntity> getFundDetailTitle(@Query("fundId") String fundId,
                                                        @Query("fundCode") String fundCode);

    /**
     * 获取基金评论
     */
    @GET("posts")
    Observable<FundsPostEntity> getFundsPostList(@Query("fund_code") String code);

    /**
     * 星星基金
     */
    @POST("ifast/funds/stars")
    Observable<OptionalListEntity> starFund(@Body StarFund body);

    /**
     * 取消星星基金
     */
    @POST("ifast/funds/stars/delete")
    Observable<OptionalListEntity> unstarFund(@Body UnStarEntity body);

    /**
     * 获取我的基金
     */
    @GET("ifast/funds/stars")
    Observable<OptionalListEntity> getOptional(@Query("accessToken") String token);

    /**
     * 获取用户信息
     */
    @GET("users/me")
    Observable<WscnUserEntity> getUserInfo(@Query("api_key") String token);

    /**
     * 获取主题
     */
    @GET("ifast/topics/{topicId}")
    Observable<TopicDetailEntity> getTopicDetail(@Path("topicId") String id);

    /**
     * 查询基金是否已星星
     *
     * @param code 产品代码
     */
    @GET("ifast/funds/stars/{code}")
    Observable<FundStarEntity> isFundStar(@Path("code") String code);

    /**
     * 获取文章
     */
    @GET("ifast/posts/{postId}/weex")
    Observable<PostResultEntity> getPost(@Path("postId") int id,
                                         @Query("os") String os, @Query("version") String version);

}
