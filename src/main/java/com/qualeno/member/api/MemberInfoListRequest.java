/*
 * Requests the newest member info list and post-processes it to pick the membership the user
 * currently holds. MemberInfoListParser parses the JSON into MemberInfoListEntity and copies the
 * user's avatar, display name and id onto each candidate entry. It then stores the candidate whose
 * vip_type matches a current membership in current_vip_info, which MemberBuyHandler reads.
 */
package com.qualeno.member.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.parser.BulletinParserResult;
import com.pelviza.a.ResponseParseException;
import com.qualeno.member.model.MemberInfoListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * 描述: vip信息
 */
public class MemberInfoListRequest extends ParamRequest<MemberInfoListEntity> {

    public MemberInfoListRequest() {

    }

    public MemberInfoListRequest(RequestCallback<MemberInfoListEntity> callback) {
        super(callback);
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new MemberInfoListParser();
    }

    @Override
    public String buildUrl() {
        return "apiv1/vipv4/vip_infos?is_newest=true";
    }

    public static class MemberInfoListParser extends JsonModelParser {

        public MemberInfoListParser() {
            super(MemberInfoListEntity.class);
        }


        @Override
        public Object parse(String t) throws ResponseParseException {
            MemberInfoListEntity entity = JSON.parseObject(t, MemberInfoListEntity.class);
            if (entity != null &&
                    entity.current_vip_infos != null &&
                    !entity.current_vip_infos.isEmpty()) {
                // A later match overwrites an earlier one, so the last matching pair in iteration
                // order wins. With current [gold, blue] and vip_infos [gold, blue], blue is kept.
                com.qualeno.member.model.MemberInfoEntity matchedInfoEntity = null;
                for (com.qualeno.member.model.MemberInfoEntity currentInfoEntity : entity.current_vip_infos) {
                    // Without vip_infos the first pass stops at once, and the club pass below
                    // decides.
                    if (entity.vip_infos == null) {
                        break;
                    }
                    for (com.qualeno.member.model.MemberInfoEntity infoEntity : entity.vip_infos) {
                        infoEntity.avatar = entity.avatar;
                        infoEntity.display_name = entity.display_name;
                        infoEntity.user_id = entity.user_id;
                        if (TextUtils.equals(currentInfoEntity.vip_type, infoEntity.vip_type)) {
                            matchedInfoEntity = infoEntity;
                        }
                    }
                }

                // club_infos is searched only when vip_infos gave no match; the same copying and
                // last-match rule apply.
                if (matchedInfoEntity == null && entity.club_infos != null) {
                    for (com.qualeno.member.model.MemberInfoEntity currentInfoEntity : entity.current_vip_infos) {
                        for (com.qualeno.member.model.MemberInfoEntity infoEntity : entity.club_infos) {
                            infoEntity.avatar = entity.avatar;
                            infoEntity.display_name = entity.display_name;
                            infoEntity.user_id = entity.user_id;
                            if (TextUtils.equals(currentInfoEntity.vip_type, infoEntity.vip_type)) {
                                matchedInfoEntity = infoEntity;
                            }
                        }
                    }
                }

                // Assigned whenever current_vip_infos is non-empty, possibly to null; when that
                // list is null or empty, the parsed value is left untouched.
                entity.current_vip_info = matchedInfoEntity;
            }
            return entity;
        }
    }
}
