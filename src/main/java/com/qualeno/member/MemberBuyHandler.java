/*
 * Routes a member-purchase link. It reads the member type and a login flag from the router extras,
 * optionally requires login, then fetches the member info list. From the matched current
 * membership it chooses between opening MemberCenterActivity with the fetched data and opening the
 * member URL. Navigation happens in the request callback on whichever activity is on top of
 * ActivityStack at that moment, not on the router's context.
 */
package com.qualeno.member;

import android.os.Bundle;
import android.text.TextUtils;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.AppInitHelper;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.member.activity.MemberCenterActivity;
import com.qualeno.member.api.MemberInfoListRequest;
import com.qualeno.member.model.MemberInfoListEntity;
import com.qualeno.member.model.VipType;
import com.qualeno.rpc.RequestCallback;

public class MemberBuyHandler implements RouterCallback {
    @Override
    public void run(RouterContext context) {
        String memberType = "";
        // Login is required by default; only an explicit false under member_need_login skips the
        // check.
        boolean isNeedLogin = true;
        if (context.getExtras() != null) {
            memberType = context.getExtras().getString("member_type");
            isNeedLogin = context.getExtras().getBoolean("member_need_login", true);
        }

        if (isNeedLogin) {
            boolean success = AccountManager.getInstance().checkLoginAndNavigate(context.getContext(), true,
                    null);
            // When the login check reports false, the handler returns before any request is made.
            if (!success) {
                return;
            }
        }

        // The route params are consulted whenever the extras gave no type, including when the
        // extras were null and the type is still the empty string.
        if (TextUtils.isEmpty(memberType)) {
            memberType = (String) context.getParams().get("member_type");
        }

        // Copied into a final local so the anonymous callback can capture it.
        String finalMemberType = memberType;
        new MemberInfoListRequest(new RequestCallback<MemberInfoListEntity>() {
            @Override
            public void onSuccess(MemberInfoListEntity infoListEntity, boolean fromCache) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("member_infos", infoListEntity);
                bundle.putString("member_type", finalMemberType);

                AppCompatActivity currentActivity = ActivityStack.getInstance().getCurrentActivity();
                // With no activity on top, the fetched result is dropped and nothing opens.
                if (currentActivity == null) return;

                AppInitHelper.init();
                // current_vip_info is the entry MemberInfoListParser chose from the current
                // memberships; it is null when nothing matched.
                com.qualeno.member.model.MemberInfoEntity infoEntity = infoListEntity.current_vip_info;
                if (infoEntity != null) {
                    if (infoEntity.is_vip) {
                        VipType type = infoEntity.getType();
                        if (VipType.GOLD == type || VipType.BLUE == type) {
                            ActivityNavigator.startActivity(currentActivity, MemberCenterActivity.class, bundle);

                        } else {
                            //普通投研VIP
                            UrlRouter.openUrl("wscn://qualeno.com/member", currentActivity);
                        }
                    } else {
                        // A non-VIP entry is routed by display_vip_type only while expire_day is 1
                        // or more. For example, is_vip false with expire_day 3 and a gold display
                        // type still reaches the member center, while 0 or less goes to the URL.
                        if (infoEntity.expire_day > 0) {
                            VipType type = VipType.fromValue(infoEntity.display_vip_type);

                            if (VipType.GOLD == type || VipType.BLUE == type) {
                                ActivityNavigator.startActivity(currentActivity, MemberCenterActivity.class, bundle);
                            } else {
                                //普通投研VIP
                                UrlRouter.openUrl("wscn://qualeno.com/member", currentActivity);
                            }
                        } else {
                            //普通投研VIP
                            UrlRouter.openUrl("wscn://qualeno.com/member", currentActivity);
                        }
                    }
                } else {
                    // With no matched membership, the member center opens with the full list in
                    // the bundle.
                    ActivityNavigator.startActivity(currentActivity, MemberCenterActivity.class, bundle);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // A failure only shows the server message as a short toast, and only when an
                // activity is on top and the message is non-empty.
                AppCompatActivity currentActivity = ActivityStack.getInstance().getCurrentActivity();
                if (currentActivity != null && !TextUtils.isEmpty(errMsg)) {
                    Toast.makeText(currentActivity, errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }).start();
    }
}
