/*
 * Each method sends one "VipArticleShareEvent" through Taotie, or nothing, and each puts a
 * different field in it, so the events can only be told apart by their fields.
 */
package com.qualeno.global.preferences;

import com.qualeno.taotie.Taotie;
import com.qualeno.taotie.TaotieEventBuilder;

/**
 * Shares of VIP articles, which count towards the sharer's VIP privilege, are reported as
 * "VipArticleShareEvent" with the user's state.
 */
public class VipPrivilegeHelper {

    /**
     * Non-VIP articles send nothing; the login flag is the only field.
     */
    public static void handleShareResult(boolean isLogin, boolean articleIsVip) {
        if (articleIsVip) {
            Taotie.track("VipArticleShareEvent", "", new TaotieEventBuilder().put("login", isLogin));
        }
    }

    public static void updateVipPrivilege(boolean isLogin, boolean articleIsVip) {
        handleShareResult(isLogin, articleIsVip);
    }

    /**
     * A null vipStatus is sent as the text "null".
     */
    public static void onArticleShared(Object vipStatus, boolean articleIsVip) {
        if (articleIsVip) {
            Taotie.track("VipArticleShareEvent", "", new TaotieEventBuilder().put("vip_status", String.valueOf(vipStatus)));
        }
    }

    /**
     * This event is gated by inVipPrivilege rather than by the article, and it carries the user
     * id.
     */
    public static void setVipPrivilege(String userId, boolean inVipPrivilege) {
        if (inVipPrivilege) {
            Taotie.track("VipArticleShareEvent", "", new TaotieEventBuilder().put("user_id", userId));
        }
    }
}
