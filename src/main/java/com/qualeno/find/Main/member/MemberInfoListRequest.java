/*
 * Requests the membership info list and parses the JSON into MemberInfoListEntity, working out
 * which plan entry matches the user's current membership. After parsing, and only when
 * current_vip_infos is non-empty, the parser first searches vip_infos for an entry whose vip_type
 * equals that of any current membership. Club plans are searched only if that finds nothing. While
 * searching, it copies the list's avatar, display_name and user_id into every plan entry it
 * visits. The match, or null, becomes current_vip_info.
 */
package com.qualeno.find.Main.member;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class MemberInfoListRequest extends ParamRequest<MemberInfoListEntity> {

    public MemberInfoListRequest() {

    }

    public MemberInfoListRequest(RequestCallback<MemberInfoListEntity> callback) {
        super(callback);
    }

    @Override
    public String getApiPath() {
        // The query parameters are fixed in the path, and no other parameters are added here.
        return "apiv1/vipv4/vip_infos?is_newest=true&from=user";
    }

    @Override
    public BulletinParserResult createParser() {
        return new MemberInfoListParser();
    }

    public static class MemberInfoListParser extends JsonModelParser {
        public MemberInfoListParser() {
            super(MemberInfoListEntity.class);
        }


        @Override
        public Object parseResponse(String response) throws ParseException {
            MemberInfoListEntity memberInfoListEntity = JSON.parseObject(response, MemberInfoListEntity.class);
            // With current_vip_infos null or empty, current_vip_info keeps whatever the JSON held,
            // and no plan entry gets the profile fields.
            if (memberInfoListEntity != null && memberInfoListEntity.current_vip_infos != null && !memberInfoListEntity.current_vip_infos.isEmpty()) {
                MemberInfoEntity infoEntity = null;
                // The loops keep going after a hit, so with several matches the last one wins; for
                // example, current types [a, b] against plan types [b, a] end on the plan at index
                // 0, whose type is b.
                for (MemberInfoEntity info1 : memberInfoListEntity.current_vip_infos) {
                    // A null vip_infos leaves infoEntity null, so the club lookup below still
                    // runs.
                    if (memberInfoListEntity.vip_infos == null) {
                        break;
                    }
                    for (MemberInfoEntity info2 : memberInfoListEntity.vip_infos) {
                        info2.avatar = memberInfoListEntity.avatar;
                        info2.display_name = memberInfoListEntity.display_name;
                        info2.user_id = memberInfoListEntity.user_id;
                        if (TextUtils.equals(info1.vip_type, info2.vip_type)) {
                            infoEntity = info2;
                        }
                    }
                }
                // Because club plans are checked only when no VIP plan matched, a VIP match wins
                // over a club match.
                if (infoEntity == null && memberInfoListEntity.club_infos != null) {
                    for (MemberInfoEntity info1 : memberInfoListEntity.current_vip_infos) {
                        for (MemberInfoEntity info2 : memberInfoListEntity.club_infos) {
                            info2.avatar = memberInfoListEntity.avatar;
                            info2.display_name = memberInfoListEntity.display_name;
                            info2.user_id = memberInfoListEntity.user_id;
                            if (TextUtils.equals(info1.vip_type, info2.vip_type)) {
                                infoEntity = info2;
                            }
                        }
                    }
                }

                // Replaces any current_vip_info that came from the JSON, including with null when
                // no plan matched.
                memberInfoListEntity.current_vip_info = infoEntity;
            }
            return memberInfoListEntity;
        }
    }
}
