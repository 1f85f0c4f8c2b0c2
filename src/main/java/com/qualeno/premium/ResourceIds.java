/*
 * Gathers ids of the module's resources into static nested holders, one or two per resource kind:
 * view ids, layouts, strings, colours, drawables, mipmap images and styles. Every field is set
 * from the R field of the same name and kind. R is not imported, so it is the R class of this
 * package. The class has no methods and no changing state; callers read a field such as
 * ResourceIds.Id.title where they would read R.id.title. A few names sit in two groups of the same
 * kind and carry the same id in both.
 */
package com.qualeno.premium;

/**
 * The premium module's resource holder: each constant is the id that the module's R gives the
 * resource of the same name, under the group names the module's classes use. Constants, so they
 * serve in annotations and switch cases.
 */
public final class ResourceIds {

    /**
     * The constructor is private and empty, so nothing outside can build a ResourceIds object. All
     * content is reached through the static nested classes.
     */
    private ResourceIds() {
    }

    /** View ids */
    public static final class Id {
        /**
         * An entry compiles only while a view id of exactly that name exists in the module's
         * resources. Removing or renaming that id removes the R field and breaks this line, so the
         * two must change together.
         */
        public static final int articleLayout = R.id.articleLayout;
        public static final int avatar = R.id.avatar;
        public static final int bg_img = R.id.bg_img;
        public static final int bottomMargin = R.id.bottomMargin;
        public static final int cache_all = R.id.cache_all;
        public static final int cancel = R.id.cancel;
        /**
         * cb is listed here and again in the older id group. Both read R.id.cb, so either spelling
         * gives the same number.
         */
        public static final int cb = R.id.cb;
        public static final int close = R.id.close;
        /**
         * This is the module's R.id.content, not android.R.id.content. They are separate fields
         * and need not hold the same number.
         */
        public static final int content = R.id.content;
        public static final int dialogEmail = R.id.dialogEmail;
        public static final int display_name = R.id.display_name;
        public static final int distribution = R.id.distribution;
        public static final int distribution_desc = R.id.distribution_desc;
        public static final int distribution_rule = R.id.distribution_rule;
        public static final int divider = R.id.divider;
        public static final int drag = R.id.drag;
        public static final int editCancel = R.id.editCancel;
        public static final int editSave = R.id.editSave;
        public static final int empty_audio = R.id.empty_audio;
        public static final int expandBtn = R.id.expandBtn;
        public static final int goods_detail = R.id.goods_detail;
        public static final int horizontalMenuLayout = R.id.horizontalMenuLayout;
        /**
         * icClose here and close above are two names, so they are two separate ids, and a view
         * answers only to the one its layout gives it.
         */
        public static final int icClose = R.id.icClose;
        public static final int icon = R.id.icon;
        public static final int iconEdit = R.id.iconEdit;
        public static final int iconFont = R.id.iconFont;
        public static final int iconShare = R.id.iconShare;
        public static final int icon_back = R.id.icon_back;
        public static final int icon_fav = R.id.icon_fav;
        public static final int icon_note = R.id.icon_note;
        public static final int icon_reply = R.id.icon_reply;
        public static final int imageBackground = R.id.imageBackground;
        public static final int imageIv = R.id.imageIv;
        public static final int imageView = R.id.imageView;
        public static final int indicator = R.id.indicator;
        public static final int introduceRecycleView = R.id.introduceRecycleView;
        public static final int introduceTv = R.id.introduceTv;
        public static final int ivShoppingCart = R.id.ivShoppingCart;
        public static final int lastPrice = R.id.lastPrice;
        public static final int llFav = R.id.llFav;
        public static final int llNote = R.id.llNote;
        public static final int mRecycleView = R.id.mRecycleView;
        public static final int noteArticle = R.id.noteArticle;
        public static final int noteArticleImg = R.id.noteArticleImg;
        public static final int noteArticleTitle = R.id.noteArticleTitle;
        public static final int noteCard = R.id.noteCard;
        public static final int noteContent = R.id.noteContent;
        public static final int noteNum = R.id.noteNum;
        public static final int noteSelected = R.id.noteSelected;
        public static final int noteText = R.id.noteText;
        public static final int noteTime = R.id.noteTime;
        public static final int nowPrice = R.id.nowPrice;
        public static final int order_detail = R.id.order_detail;
        public static final int paidLayout = R.id.paidLayout;
        public static final int panelLayout = R.id.panelLayout;
        public static final int payPriceTv = R.id.payPriceTv;
        public static final int premiumCount = R.id.premiumCount;
        public static final int premiumExpire = R.id.premiumExpire;
        public static final int premiumImg = R.id.premiumImg;
        public static final int premiumName = R.id.premiumName;
        public static final int price = R.id.price;
        public static final int priceRecycleView = R.id.priceRecycleView;
        public static final int realDesc = R.id.realDesc;
        public static final int realDetailBtn = R.id.realDetailBtn;
        public static final int realName = R.id.realName;
        public static final int realNameNums = R.id.realNameNums;
        /**
         * recyclerView here, mRecycleView above and recycleView in the id group are three
         * differently spelled names, so each is its own id. A view is found only under the exact
         * name its layout gives it.
         */
        public static final int recyclerView = R.id.recyclerView;
        public static final int replyCount = R.id.replyCount;
        public static final int replyLayout = R.id.replyLayout;
        public static final int selectProduct = R.id.selectProduct;
        public static final int send_hongbao = R.id.send_hongbao;
        public static final int shareArticleTitle = R.id.shareArticleTitle;
        public static final int shareContent = R.id.shareContent;
        public static final int shareQr = R.id.shareQr;
        public static final int shareTime = R.id.shareTime;
        public static final int shareTitle = R.id.shareTitle;
        public static final int shareTopicTitle = R.id.shareTopicTitle;
        public static final int shareTv = R.id.shareTv;
        public static final int smContentView = R.id.smContentView;
        public static final int smMenuViewRight = R.id.smMenuViewRight;
        public static final int smoothAppbarLayout = R.id.smoothAppbarLayout;
        public static final int sub_title = R.id.sub_title;
        public static final int subscribeLayout = R.id.subscribeLayout;
        public static final int subscription = R.id.subscription;
        public static final int sure = R.id.sure;
        /**
         * time is also in the id group below, and both fields read R.id.time.
         */
        public static final int time = R.id.time;
        public static final int title = R.id.title;
        public static final int titleBar = R.id.titleBar;
        public static final int titleTv = R.id.titleTv;
        public static final int toolbar = R.id.toolbar;
        public static final int topMargin = R.id.topMargin;
        public static final int topic_desc = R.id.topic_desc;
        public static final int topic_img = R.id.topic_img;
        public static final int topic_title = R.id.topic_title;
        public static final int tvCartNum = R.id.tvCartNum;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_title = R.id.tv_title;
        public static final int typePrice = R.id.typePrice;
        public static final int unSubscribe = R.id.unSubscribe;
        public static final int videoCardView = R.id.videoCardView;
        public static final int viewBg = R.id.viewBg;
        public static final int vp_premium_main = R.id.vp_premium_main;
        public static final int webView = R.id.webView;
        public static final int wscnMediaView = R.id.wscnMediaView;
        /**
         * zxing ends the group. R keeps view ids and layout ids in separate classes, so a view id
         * may share a name with a layout without a clash.
         */
        public static final int zxing = R.id.zxing;
    }

    /** View ids (older screens) */
    public static final class id {
        /**
         * Id and id are two separate classes because Java names are case-sensitive, and a caller
         * picks one by its spelling. The names cb, content and time give equal values through
         * either class.
         */
        public static final int cb = R.id.cb;
        public static final int circleProgress = R.id.circleProgress;
        public static final int content = R.id.content;
        public static final int contentDes = R.id.contentDes;
        public static final int contentKnow = R.id.contentKnow;
        public static final int contentKnowTitle = R.id.contentKnowTitle;
        public static final int contentTitle = R.id.contentTitle;
        public static final int goodsAddress = R.id.goodsAddress;
        public static final int goodsDate = R.id.goodsDate;
        public static final int goodsHtml = R.id.goodsHtml;
        public static final int goodsPrice = R.id.goodsPrice;
        public static final int goodsTitle = R.id.goodsTitle;
        public static final int image = R.id.image;
        public static final int lineKnow = R.id.lineKnow;
        public static final int load = R.id.load;
        public static final int recycleView = R.id.recycleView;
        public static final int showState = R.id.showState;
        public static final int stateParent = R.id.stateParent;
        public static final int time = R.id.time;
    }

    /** Layouts */
    public static final class Layout {
        /**
         * These are ids of layout files, not views. The layout still has to be inflated before any
         * view in it exists.
         */
        public static final int paid_activity_note_detail = R.layout.paid_activity_note_detail;
        public static final int paid_activity_note_edit = R.layout.paid_activity_note_edit;
        public static final int paid_activity_topic_success = R.layout.paid_activity_topic_success;
        public static final int paid_dialog_cache_confirm = R.layout.paid_dialog_cache_confirm;
        public static final int paid_dialog_distribution_shareboard = R.layout.paid_dialog_distribution_shareboard;
        public static final int paid_dialog_newsletter = R.layout.paid_dialog_newsletter;
        public static final int paid_dialog_note_edit = R.layout.paid_dialog_note_edit;
        public static final int paid_fragment_main = R.layout.paid_fragment_main;
        public static final int paid_item_premium_detail_pay = R.layout.paid_item_premium_detail_pay;
        public static final int paid_recycle_item_commodity_price = R.layout.paid_recycle_item_commodity_price;
        public static final int paid_recycle_item_note_list = R.layout.paid_recycle_item_note_list;
        public static final int paid_recycle_item_note_topic = R.layout.paid_recycle_item_note_topic;
        /**
         * paid_recycle_item_purchased_premium is also in the older layout group below, with the
         * same value.
         */
        public static final int paid_recycle_item_purchased_premium = R.layout.paid_recycle_item_purchased_premium;
        public static final int paid_recycler_item_real_product = R.layout.paid_recycler_item_real_product;
        public static final int paid_recycler_item_recommend = R.layout.paid_recycler_item_recommend;
        public static final int paid_recycler_sticky_tab = R.layout.paid_recycler_sticky_tab;
        /**
         * The name copies the layout file's name letter for letter, as every entry here does, so
         * it keeps this spelling for as long as the file has it.
         */
        public static final int paid_reycler_item_top_sale = R.layout.paid_reycler_item_top_sale;
        public static final int paid_view_commodity_layout = R.layout.paid_view_commodity_layout;
        public static final int paid_view_distribution_poster = R.layout.paid_view_distribution_poster;
        public static final int paid_view_header_article = R.layout.paid_view_header_article;
        public static final int paid_view_note_share = R.layout.paid_view_note_share;
        public static final int paid_view_subscribe = R.layout.paid_view_subscribe;
        public static final int paid_view_unsubscribe_layout = R.layout.paid_view_unsubscribe_layout;
        public static final int paid_view_unsubscribe_period = R.layout.paid_view_unsubscribe_period;
    }

    /** Layouts (older screens) */
    public static final class layout {
        /**
         * Layout and layout are separate classes, and paid_recycle_item_purchased_premium is the
         * only name listed in both.
         */
        public static final int paid_recycle_item_physical_related = R.layout.paid_recycle_item_physical_related;
        public static final int paid_recycle_item_purchased_premium = R.layout.paid_recycle_item_purchased_premium;
        public static final int paid_recycler_item_download_article = R.layout.paid_recycler_item_download_article;
        public static final int paid_recycler_item_downloading_article = R.layout.paid_recycler_item_downloading_article;
        public static final int paid_recycler_item_edit_downloading_article = R.layout.paid_recycler_item_edit_downloading_article;
        public static final int paid_recycler_item_edit_offline_article = R.layout.paid_recycler_item_edit_offline_article;
        public static final int paid_recycler_item_offline_article = R.layout.paid_recycler_item_offline_article;
    }

    /** Strings */
    public static final class StringRes {
        /**
         * A string id is an int that stands for text. Getting the text takes a Context or
         * Resources call such as getString, which also takes any format arguments the string
         * needs.
         */
        public static final int confirm_order_amount = R.string.confirm_order_amount;
        public static final int end_time_str = R.string.end_time_str;
        public static final int expand_close = R.string.expand_close;
        public static final int expand_open = R.string.expand_open;
        public static final int icon_arrow_right = R.string.icon_arrow_right;
        public static final int icon_cny = R.string.icon_cny;
        public static final int icon_fav = R.string.icon_fav;
        public static final int icon_sort_up = R.string.icon_sort_up;
        public static final int icon_unfav = R.string.icon_unfav;
        public static final int premium_activity_rule = R.string.premium_activity_rule;
        /**
         * premium_alread_select and premium_already_select below are two different string
         * resources with different ids. Using one in place of the other shows whatever text that
         * resource holds.
         */
        public static final int premium_alread_select = R.string.premium_alread_select;
        public static final int premium_already_bought = R.string.premium_already_bought;
        /**
         * premium_already_bought above and premium_already_purchased here are likewise two
         * separate resources.
         */
        public static final int premium_already_purchased = R.string.premium_already_purchased;
        public static final int premium_already_select = R.string.premium_already_select;
        public static final int premium_already_subscribe_unrepeat_click = R.string.premium_already_subscribe_unrepeat_click;
        public static final int premium_article = R.string.premium_article;
        public static final int premium_book = R.string.premium_book;
        public static final int premium_book_unit = R.string.premium_book_unit;
        public static final int premium_cancel = R.string.premium_cancel;
        public static final int premium_confirm = R.string.premium_confirm;
        public static final int premium_confirm_to_cache = R.string.premium_confirm_to_cache;
        public static final int premium_coupons = R.string.premium_coupons;
        public static final int premium_coupons_unit = R.string.premium_coupons_unit;
        public static final int premium_data_exception = R.string.premium_data_exception;
        public static final int premium_data_has_been_removed = R.string.premium_data_has_been_removed;
        public static final int premium_de_note = R.string.premium_de_note;
        public static final int premium_diary_delete_not_be_retrieved = R.string.premium_diary_delete_not_be_retrieved;
        public static final int premium_diary_has_been_deleted = R.string.premium_diary_has_been_deleted;
        public static final int premium_diary_unsaved_give_up = R.string.premium_diary_unsaved_give_up;
        public static final int premium_diary_update_success = R.string.premium_diary_update_success;
        public static final int premium_distribution_save_local = R.string.premium_distribution_save_local;
        public static final int premium_error = R.string.premium_error;
        public static final int premium_expired = R.string.premium_expired;
        public static final int premium_generate_pic_exception = R.string.premium_generate_pic_exception;
        public static final int premium_get_reward = R.string.premium_get_reward;
        public static final int premium_give_up = R.string.premium_give_up;
        public static final int premium_have_sold_out = R.string.premium_have_sold_out;
        public static final int premium_input_note_content = R.string.premium_input_note_content;
        public static final int premium_intro = R.string.premium_intro;
        public static final int premium_life = R.string.premium_life;
        public static final int premium_more = R.string.premium_more;
        public static final int premium_pause = R.string.premium_pause;
        public static final int premium_permanent = R.string.premium_permanent;
        public static final int premium_permanent_validity = R.string.premium_permanent_validity;
        public static final int premium_piece_unit = R.string.premium_piece_unit;
        public static final int premium_please_input_success_mail = R.string.premium_please_input_success_mail;
        public static final int premium_please_select_goods = R.string.premium_please_select_goods;
        public static final int premium_please_select_type = R.string.premium_please_select_type;
        public static final int premium_please_subscribe_time = R.string.premium_please_subscribe_time;
        public static final int premium_premium = R.string.premium_premium;
        public static final int premium_remain = R.string.premium_remain;
        public static final int premium_rise = R.string.premium_rise;
        public static final int premium_save_success = R.string.premium_save_success;
        public static final int premium_select_goods = R.string.premium_select_goods;
        public static final int premium_share_get_reward = R.string.premium_share_get_reward;
        public static final int premium_share_to_wallstreet = R.string.premium_share_to_wallstreet;
        public static final int premium_sold_out = R.string.premium_sold_out;
        public static final int premium_subscribe_daily_mail = R.string.premium_subscribe_daily_mail;
        public static final int premium_tiao_note = R.string.premium_tiao_note;
        public static final int premium_unit_article_question = R.string.premium_unit_article_question;
        public static final int premium_unknown_error = R.string.premium_unknown_error;
        public static final int premium_view_more = R.string.premium_view_more;
        public static final int premium_wallstreet_note = R.string.premium_wallstreet_note;
        public static final int premium_wechat_circle_poster = R.string.premium_wechat_circle_poster;
        public static final int premium_wechat_poster = R.string.premium_wechat_poster;
    }

    /** Strings (older screens) */
    public static final class string {
        /**
         * None of these names occurs in StringRes, so each one is reachable only through this
         * group.
         */
        public static final int icon_premium_load_finish = R.string.icon_premium_load_finish;
        public static final int icon_premium_unload = R.string.icon_premium_unload;
        public static final int icon_start_all = R.string.icon_start_all;
        public static final int premium_download_failed = R.string.premium_download_failed;
        public static final int premium_download_finish = R.string.premium_download_finish;
        public static final int premium_pause_cache = R.string.premium_pause_cache;
        public static final int premium_wait_cache = R.string.premium_wait_cache;
    }

    /** Colours */
    public static final class Color2 {
        /**
         * These are colour resource ids, not colour values. Each must go through a lookup such as
         * ContextCompat.getColor, as AudioRoundSeekBar does for its paints, before a Paint or view
         * can use it.
         */
        public static final int day_mode_background_color = R.color.day_mode_background_color;
        public static final int day_mode_divider_color = R.color.day_mode_divider_color;
        public static final int day_mode_text_color = R.color.day_mode_text_color;
        /**
         * This name is also in the older color group, where it reads the same R field.
         */
        public static final int day_mode_text_color_1482f0 = R.color.day_mode_text_color_1482f0;
        public static final int paid_yellow = R.color.paid_yellow;
    }

    /** Colours (older screens) */
    public static final class color {
        /**
         * Color2 and color are separate classes, and day_mode_text_color_1482f0 is the only name
         * that both carry.
         */
        public static final int day_mode_text_color_1482f0 = R.color.day_mode_text_color_1482f0;
        public static final int day_mode_text_color_999999 = R.color.day_mode_text_color_999999;
    }

    /** Drawables */
    public static final class Drawable {
        /**
         * These are drawable ids. Getting the Drawable itself takes a lookup such as
         * ContextCompat.getDrawable.
         */
        public static final int global_drawable_confirm = R.drawable.global_drawable_confirm;
        public static final int global_drawable_not_confirm = R.drawable.global_drawable_not_confirm;
        public static final int paid_drawable_price_less = R.drawable.paid_drawable_price_less;
        public static final int paid_drawable_price_no = R.drawable.paid_drawable_price_no;
        public static final int save_native = R.drawable.save_native;
        public static final int share_more = R.drawable.share_more;
        public static final int wexin_circle_poster = R.drawable.wexin_circle_poster;
        public static final int wexin_poster = R.drawable.wexin_poster;
        public static final int zxing_download_app = R.drawable.zxing_download_app;
    }

    /** Mipmap images */
    public static final class Mipmap {
        /**
         * Mipmap is its own resource type in R, so this id is read from R.mipmap. R.drawable has
         * no field of this name unless a drawable with the same name also exists.
         */
        public static final int wscn_default_placeholder = R.mipmap.wscn_default_placeholder;
    }

    /** Styles */
    public static final class Style {
        /**
         * R turns the dots of a style name into underscores, so this field is the id of
         * Base.Theme.AppCompat.Light.Dialog.Alert. That style reaches this R from the AppCompat
         * library's resources.
         */
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = R.style.Base_Theme_AppCompat_Light_Dialog_Alert;
        /**
         * DefaultDialog has no dots, so its field name is the style name itself. Like the line
         * above, it is a style id to pass where a theme or style resource is taken.
         */
        public static final int DefaultDialog = R.style.DefaultDialog;
    }
}
