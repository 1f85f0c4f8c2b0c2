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

import d.c.a_2;
import d.c.f_2;
import d.c.n;
import d.c.r;
import d.c.s;

import rx.Observable;

/**
 * Lives in the wscn_only package, so ApiUtil.createApi(Class) sends it to the wscn URL with a
 * "token" Authorization header when a wscn token exists.
 */
public interface WscnApi {
    /**
     * 获取所有基金
     */
    @f_2(a = "ifast/funds")
    Observable<FundsMainListEntity> getFoundMainList();

    /**
     * 根据fundId获取基金信息
     */
    @f_2(a = "ifast/funds/details")
    Observable<FundDetailSoldEntity> getFundDetailTitle(@s(a = "fundId") String fundId,
                                                        @s(a = "fundCode") String fundCode);

    /**
     * 获取基金评论
     */
    @f_2(a = "posts")
    Observable<FundsPostEntity> getFundsPostList(@s(a = "fund_code") String code);

    /**
     * 星星基金
     */
    @n(a = "ifast/funds/stars")
    Observable<OptionalListEntity> starFund(@a_2 StarFund body);

    /**
     * 取消星星基金
     */
    @n(a = "ifast/funds/stars/delete")
    Observable<OptionalListEntity> unstarFund(@a_2 UnStarEntity body);

    /**
     * 获取我的基金
     */
    @f_2(a = "ifast/funds/stars")
    Observable<OptionalListEntity> getOptional(@s(a = "accessToken") String token);

    /**
     * 获取用户信息
     */
    @f_2(a = "users/me")
    Observable<WscnUserEntity> getUserInfo(@s(a = "api_key") String token);

    /**
     * 获取主题
     */
    @f_2(a = "ifast/topics/{topicId}")
    Observable<TopicDetailEntity> getTopicDetail(@r(a = "topicId") String id);

    /**
     * 查询基金是否已星星
     *
     * @param code 产品代码
     */
    @f_2(a = "ifast/funds/stars/{code}")
    Observable<FundStarEntity> isFundStar(@r(a = "code") String code);

    /**
     * 获取文章
     */
    @f_2(a = "ifast/posts/{postId}/weex")
    Observable<PostResultEntity> getPost(@r(a = "postId") int id,
                                         @s(a = "os") String os, @s(a = "version") String version);

}
