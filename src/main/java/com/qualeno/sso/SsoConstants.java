/*
 * Holds login settings as interface constants: one comma-separated permission scope string, a
 * redirect address, and two app keys.
 */
package com.qualeno.sso;

public interface SsoConstants {
    String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write";
    String REDIRECT_URL = "http://news.example/auth/access/weibo/oauth2";
    String APP_KEY_TENCENT = "YOUR_TENCENT_APP_KEY";
    String APP_KEY_WEIBO = "YOUR_WEIBO_APP_KEY";

}
