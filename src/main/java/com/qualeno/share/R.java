package com.qualeno.share;

public final class R {
    private R() {
    }


    public static final class string {
        public static final int title_item_list=2131823404;
        public static final int facebook_app_id=2131821004;
        public static final int share_follow_official_weibo=2131823242;
        public static final int share_browser=2131823232;
        public static final int share_copy_link=2131823233;
        public static final int share_copy_link_to_cliboard=2131823234;
        public static final int share_download_app=2131823237;
        public static final int share_ding_talk=2131823236;
        public static final int share_default_title=2131823235;
        public static final int share_evornote=2131823241;
        public static final int share_error_message=2131823240;
        public static final int share_edit_share_content=2131823239;
        public static final int share_to=2131823250;
        public static final int share_unknow=2131823251;
        public static final int share_wall_streetcn=2131823253;
        public static final int share_wall_streetcn_app=2131823254;
        public static final int share_wechat_circle=2131823255;
        public static final int share_wechat_friend=2131823256;
        public static final int share_wait_sharing=2131823252;
        public static final int share_share_share=2131823247;
        public static final int share_share_success=2131823248;
        public static final int share_share_cancel=2131823246;
        public static final int share_more_content_see=2131823245;
        public static final int share_mail=2131823243;
        public static final int share_message=2131823244;
        public static final int share_sina_weibo=2131823249;

        public static final int umeng_delauth_title=2131823442;
        public static final int umeng_auth_title=2131823432;
        public static final int umeng_check_alipay=2131823433;
        public static final int umeng_check_fb=2131823434;
        public static final int umeng_check_qq=2131823435;
        public static final int umeng_check_sign=2131823436;
        public static final int umeng_check_sina=2131823437;
        public static final int umeng_check_title=2131823438;
        public static final int umeng_check_vk=2131823439;
        public static final int umeng_check_wx=2131823440;
        public static final int umeng_choose_style=2131823441;
        public static final int umeng_getinfo_title=2131823443;
        public static final int umeng_home_title=2131823444;
        public static final int umeng_home_update=2131823445;
        public static final int umeng_menu_title=2131823446;

        public static final int umeng_share_title=2131823447;
        public static final int umeng_sharebutton_copy=2131823448;
        public static final int umeng_sharebutton_copyurl=2131823449;
        public static final int umeng_socialize_sharetodouban=2131823450;
        public static final int umeng_socialize_sharetolinkin=2131823451;
        public static final int umeng_socialize_sharetorenren=2131823452;
        public static final int umeng_socialize_sharetosina=2131823453;
        public static final int umeng_socialize_sharetotencent=2131823454;
        public static final int umeng_socialize_sharetotwitter=2131823455;
        public static final int umeng_update_content=2131823456;
        public static final int com_facebook_image_download_unknown_error=2131820896;
        public static final int is_allow_push=2131821649;

        public static final int app_name=2131820809;
        public static final int sdk_fb_activity=2131823067;
        public static final int fb_fragment_activity=2131821005;
        public static final int fb_help_activity=2131821006;
        public static final int default_num=2131820937;


        public static final int action_feedback=2131820758;
        public static final int action_new_conversation=2131820759;
        public static final int feedback_title =2131821009 ;
        public static final int multi_conversation_activity=2131822108;
        public static final int action_settings=2131820760;
        public static final int cancel=2131820873;
        public static final int com_facebook_dialogloginactivity_ok_button=2131820895;
        public static final int com_facebook_internet_permission_error_message=2131820897;
        public static final int com_facebook_internet_permission_error_title=2131820898;
        public static final int com_facebook_like_button_liked=2131820899;
        public static final int com_facebook_like_button_not_liked=2131820900;
        public static final int com_facebook_loading=2131820901;
        public static final int com_facebook_loginview_cancel_action=2131820902;


        public static final int com_facebook_loginview_log_in_button=2131820903;
        public static final int com_facebook_loginview_log_in_button_long=2131820905;
        public static final int com_facebook_loginview_log_out_action=2131820906;
        public static final int com_facebook_loginview_log_out_button=2131820907;
        public static final int com_facebook_loginview_logged_in_as=2131820908;
        public static final int com_facebook_loginview_logged_in_using_facebook=2131820909;
        public static final int com_facebook_requesterror_password_changed=2131820910;
        public static final int com_facebook_requesterror_permissions=2131820911;
        public static final int com_facebook_requesterror_reconnect=2131820912;
        public static final int com_facebook_send_button_text=2131820913;
        public static final int com_facebook_share_button_text=2131820914;

        public static final int com_facebook_tooltip_default=2131820920;
        public static final int messenger_send_button_text=2131822067;

        private string() {
        }
    }

    public static final class id {
        public static final int btn_cancel=2131296551;
        public static final int gv_operations=2131297238;
        public static final int gv_share=2131297239;
        public static final int img_operation=2131297442;
        public static final int line=2131297619;
        public static final int operations_item=2131297947;
        public static final int root=2131298351;

        public static final int tv_operation=2131299008;


        public static final int umeng_back=2131299143;
        public static final int umeng_del=2131299144;
        public static final int umeng_image_edge=2131299145;
        public static final int umeng_share_btn=2131299146;
        public static final int umeng_share_icon=2131299147;

        public static final int umeng_socialize_follow=2131299148;
        public static final int umeng_socialize_follow_check=2131299149;
        public static final int umeng_socialize_share_bottom_area=2131299150;
        public static final int umeng_socialize_share_edittext=2131299151;
        public static final int umeng_socialize_share_titlebar=2131299152;
        public static final int umeng_socialize_share_word_num=2131299153;
        public static final int umeng_socialize_titlebar=2131299154;
        public static final int umeng_title=2131299155;
        public static final int umeng_web_title=2131299156;
        public static final int tv_title=2131299080;
        public static final int com_facebook_fragment_container=2131296731;
        public static final int progress_bar_parent=2131298119;
        public static final int webView=2131299371;

        public static final int socialize_image_view = 2131298534;
        public static final int socialize_text_view = 2131298535;


        private id() {
        }
    }

    /**
     * Drawable resources
     */
    public static final class drawable {


        public static final int ic_launcher=2131231207;
        public static final int transparent=2131231990;

        public static final int operation_browser = 2131231522;
        public static final int operation_copy = 2131231523;
        public static final int retry_btn_default=2131231711;
        public static final int retry_btn_press=2131231712;
        public static final int retry_btn_selector=2131231713;
        public static final int share_dingding=2131231875;
        public static final int share_email=2131231876;
        public static final int share_evernote=2131231877;
        public static final int share_facebook=2131231878;
        public static final int share_qq=2131231884;
        public static final int share_sina=2131231885;
        public static final int share_sms=2131231886;
        public static final int share_weixin=2131231892;
        public static final int share_weixin_cycle=2131231893;
        public static final int com_facebook_close=2131230965;

        public static final int share_ynote=2131231894;
        public static final int icon_close=2131231226;

        public static final int umeng_socialize_back_icon = 2131232019;
        public static final int umeng_socialize_btn_bg = 2131232020;
        public static final int umeng_socialize_copy = 2131232021;
        public static final int umeng_socialize_copyurl = 2131232022;
        public static final int umeng_socialize_delete = 2131232023;
        public static final int umeng_socialize_ding = 2131232024;
        public static final int umeng_socialize_edit_bg = 2131232025;
        public static final int umeng_socialize_evernote = 2131232026;
        public static final int umeng_socialize_facebook = 2131232027;
        public static final int umeng_socialize_fav = 2131232028;
        public static final int umeng_socialize_fbmessage = 2131232029;
        public static final int umeng_socialize_gmail = 2131232030;
        public static final int umeng_socialize_menu_default = 2131232031;
        public static final int umeng_socialize_more = 2131232032;
        public static final int umeng_socialize_qq = 2131232033;
        public static final int umeng_socialize_qzone = 2131232034;
        public static final int umeng_socialize_share_music = 2131232035;
        public static final int umeng_socialize_share_video = 2131232036;
        public static final int umeng_socialize_share_web = 2131232037;
        public static final int umeng_socialize_sina = 2131232038;
        public static final int umeng_socialize_sms = 2131232039;
        public static final int umeng_socialize_wechat = 2131232040;
        public static final int umeng_socialize_wxcircle = 2131232041;
        public static final int weibosdk_common_shadow_top = 2131232063;
        public static final int weibosdk_empty_failed = 2131232064;

        private drawable() {
        }
    }

    public static final class color {

        public static final int umeng_socialize_divider = 2131100535;
        public static final int vk_white=2131100555;

        private color() {
        }
    }

    public static final class anim {
        public static final int umeng_socialize_slide_in_from_bottom = 2130772038;
        public static final int umeng_socialize_slide_out_from_bottom = 2130772039;

        private anim() {
        }
    }

    public static final class layout {
        public static final int com_facebook_activity_layout=2131492973;
        public static final int com_facebook_login_fragment=2131492975;
        public static final int dialog_fullscreen_share=2131492994;
        public static final int dialog_more_operations=2131492995;
        public static final int grid_item_operation=2131493163;
        public static final int socialize_share_menu_item = 2131493897;
        public static final int umeng_socialize_share = 2131493994;
        public static final int umeng_socialize_oauth_dialog = 2131493993;
        public static final int view_floatshare = 2131494042;

        private layout() {
        }
    }

    public static final class style {
        public static final int umeng_socialize_popup_dialog = 2131886930;
        public static final int Theme_UMDefault = 2131886584;
        public static final int Theme_FullScreenShareDialog=2131886550;
        public static final int Theme_ShareDialog=2131886582;
        public static final int WscnBaseDialog=2131886775;

        private style() {
        }
    }
}
