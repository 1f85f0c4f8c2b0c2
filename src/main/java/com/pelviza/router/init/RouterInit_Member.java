/*
 * Registers membership urls with Router.map, mostly in vip and member pairs that bind both
 * prefixes to the same Activity class. Six entries bind handler or dialog instances instead of
 * classes, and MemberBuyHandler is bound twice through two separate instances.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.member.MemberBuyHandler;
import com.qualeno.member.MemberGoldChannelHandler;
import com.qualeno.member.MemberServiceHandler;
import com.qualeno.member.MemberSubSuccessHandler;
import com.qualeno.member.dialog.MemberSubQueryDialog;

public final class RouterInit_Member {
    public static final void init() {
        Router.map("https://qualeno.com/member/channel/gold", new MemberGoldChannelHandler());
        // This url and the next differ only in vip versus member, and both map to
        // MemberGroupActivity.
        Router.map("https://qualeno.com/vip/channel/:vip_type{string}/privilege", com.qualeno.member.activity.MemberGroupActivity.class);
        Router.map("https://qualeno.com/member/channel/:vip_type{string}/privilege", com.qualeno.member.activity.MemberGroupActivity.class);
        Router.map("https://qualeno.com/vip/advancereading", com.qualeno.member.activity.MemberAdvanceReadingActivity.class);
        Router.map("https://qualeno.com/member/advancereading", com.qualeno.member.activity.MemberAdvanceReadingActivity.class);
        // The wscn sub/success url maps to an Activity, while the https sub/success url below maps
        // to a handler instance.
        Router.map("wscn://qualeno.com/member/sub/success", com.qualeno.member.activity.MemberSubSuccessActivity.class);
        // Without the trailing privilege segment, the same vip_type pattern maps to
        // MemberChanelActivity instead.
        Router.map("https://qualeno.com/vip/channel/:vip_type{string}", com.qualeno.member.activity.MemberChanelActivity.class);
        Router.map("https://qualeno.com/member/channel/:vip_type{string}", com.qualeno.member.activity.MemberChanelActivity.class);
        Router.map("wscn://qualeno.com/member/topic/:id", com.qualeno.member.activity.MemberPremiumStreamActivity.class);
        // vip/steam and member/steam both map to MemberStreamActivity.
        Router.map("https://qualeno.com/vip/steam", com.qualeno.member.activity.MemberStreamActivity.class);
        Router.map("https://qualeno.com/member/steam", com.qualeno.member.activity.MemberStreamActivity.class);
        Router.map("wscn://qualeno.com/member/service", new MemberServiceHandler());
        // This https buy url and the wscn membership url on the next line each get their own
        // MemberBuyHandler instance.
        Router.map("https://qualeno.com/member/buy/:member_type{string}", new MemberBuyHandler());
        Router.map("wscn://qualeno.com/membership", new MemberBuyHandler());
        Router.map("wscn://qualeno.com/member/interviews", com.qualeno.member.activity.MasterInterviewActivity.class);
        Router.map("wscn://qualeno.com/member/bind/mobile", com.qualeno.member.activity.MemberBindMobileActivity.class);
        Router.map("https://qualeno.com/member/sub/query", new MemberSubQueryDialog());
        Router.map("https://qualeno.com/member/sub/success", new MemberSubSuccessHandler());
    }
}
