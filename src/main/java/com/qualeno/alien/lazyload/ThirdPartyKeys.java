/*
 * Collects app keys, secrets, app ids, a redirect URL and a permission scope string as static
 * constants. The values other than the scope are read from string resources once, when this class
 * is first initialized, and are not re-read afterwards.
 */
package com.qualeno.alien.lazyload;

import com.qualeno.alien.R;
import com.qualeno.helper.utils.ResourceUtils;

public class ThirdPartyKeys {
    /**
     * The scope is one comma-separated string with no spaces between permissions.
     */
    public static final String weiboScope = "email,direct_messages_read,direct_messages_write," +
            "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
            "follow_app_official_microblog," + "invitation_write";

    /**
     * These values come from string resources, so they can differ per build without editing this
     * class.
     */
    public static final String weiboAppKey = ResourceUtils.getString(R.string.weibo_app_key);
    public static final String weiboAppSecret = ResourceUtils.getString(R.string.weibo_app_secret);
    public static final String weiboRedirectUrl = ResourceUtils.getString(R.string.weibo_redirect_url);
    public static final String qzoneAppKey = ResourceUtils.getString(R.string.qzone_app_key);
    public static final String qzoneAppSecret = ResourceUtils.getString(R.string.qzone_app_secret);
    public static final String wechatAppId = ResourceUtils.getString(R.string.wechat_app_id);
    public static final String dingtalkAppId = ResourceUtils.getString(R.string.dingtalk_app_id);
    public static final String wechatAppSecret = ResourceUtils.getString(R.string.wechat_app_secret);
}
