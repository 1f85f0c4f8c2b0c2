/*
 * Builds the ShareItem cells shown by the share dialogs. buildItems picks platforms by bits of
 * ShareConfig.flagMask in a fixed order. attachShareItems and attachShareItemsExcept give each
 * cell the extras and a click handler that calls ShareHelper.shareEntity with the bundle's
 * "shareEntity". browserItem and copyLinkItem build operation cells that act on a URL resolved by
 * ShareHelper.resolveTargetUrl, and several public methods are aliases of these.
 */
package com.qualeno.share.helper;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.share.CustomShareListener;
import com.qualeno.share.R;
import com.qualeno.share.ShareConfig;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareHelper;
import com.qualeno.share.ShareItem;
import com.qualeno.share.util.ShareTextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareItemProvider {

    /** Same as buildItems: the platform cells, for a caller that handles the clicks itself. */
    public static List<ShareItem> getShareItems(Context context) {
        return buildItems(context);
    }

    /**
     * Returns a new list on each call, in a fixed order: WeChat friend, WeChat circle, QQ, Weibo,
     * DingTalk, Evernote, Facebook, mail, SMS. For example, a mask with only flagThird and
     * flagSeventh set yields [QQ, facebook], and a mask with none of the flags yields an empty
     * list.
     */
    public static List<ShareItem> buildItems(Context context) {

        List<ShareItem> items = new ArrayList<>();

        // each platform is enabled by its own bit in ShareConfig.flagMask
        if ((ShareConfig.flagMask& ShareConfig.ShareFlags.flagFirst) > 0) {
            items.add(new ShareItem(ShareTextUtils.getString(context, R.string.share_wechat_friend), R.drawable.share_weixin, SHARE_MEDIA.WEIXIN));
        }

        if ((ShareConfig.flagMask& ShareConfig.ShareFlags.flagSecond) > 0) {
            items.add(new ShareItem(ShareTextUtils.getString(context, R.string.share_wechat_circle), R.drawable.share_weixin_cycle, SHARE_MEDIA.WEIXIN_CIRCLE));
        }

        if ((ShareConfig.flagMask& ShareConfig.ShareFlags.flagThird) > 0) {
            items.add(new ShareItem("QQ", R.drawable.share_qq, SHARE_MEDIA.QQ));
        }

        if ((ShareConfig.flagMask& ShareConfig.ShareFlags.flagFourth) > 0) {
            items.add(new ShareItem(ShareTextUtils.getString(context, R.string.share_sina_weibo), R.drawable.share_sina, SHARE_MEDIA.SINA));
        }

        if ((ShareConfig.flagMask& ShareConfig.ShareFlags.flagFifth) > 0) {
            items.add(new ShareItem(ShareTextUtils.getString(context, R.string.share_ding_talk),R.drawable.share_dingding,SHARE_MEDIA.DINGTALK));
        }
        if ((ShareConfig.flagMask& ShareConfig.ShareFlags.flagSixth) > 0) {
            items.add(new ShareItem(ShareTextUtils.getString(context, R.string.share_evornote),R.drawable.share_evernote,SHARE_MEDIA.EVERNOTE));
        }

       if ((ShareConfig.flagMask& ShareConfig.ShareFlags.flagSeventh) > 0) {
            items.add(new ShareItem("facebook",R.drawable.share_facebook,SHARE_MEDIA.FACEBOOK));
        }

        if ((ShareConfig.flagMask& ShareConfig.ShareFlags.flagEighth) > 0) {
            items.add(new ShareItem(ShareTextUtils.getString(context, R.string.share_mail), R.drawable.share_email, SHARE_MEDIA.EMAIL));
        }

        if ((ShareConfig.flagMask& ShareConfig.ShareFlags.flagNinth) > 0) {
            items.add(new ShareItem(ShareTextUtils.getString(context, R.string.share_message), R.drawable.share_sms, SHARE_MEDIA.SMS));
        }

        return items;
    }


    /**
     * extras must be non-null. Every item gets the same bundle and the same "shareEntity" value,
     * read once per item.
     */
    public static List<ShareItem> attachShareItems(final Activity activity,
                                                   final Bundle extras,
                                                   final UMShareListener shareListener) {
        List<ShareItem> shareItems = buildItems(activity);

        for (final ShareItem item : shareItems) {
            item.setExtras(extras);

            final ShareEntity entity = extras.getParcelable("shareEntity");

            item.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fallback listener is created at click time, so each click with no
                    // supplied listener gets a fresh CustomShareListener.
                    UMShareListener listener = shareListener;
                    if(listener==null){
                        listener = new CustomShareListener(activity);
                    }
                    ShareHelper.shareEntity(activity, entity, item.media, listener);
                }
            });
        }


        return shareItems;
    }

    /**
     * With no exclusions this delegates to attachShareItems. Otherwise every item whose media
     * matches an excluded value is dropped, so excluding SMS with all nine flags set leaves eight
     * items.
     */
    public static List<ShareItem> attachShareItemsExcept(final Activity activity,
                                                         final Bundle extras,
                                                         final CustomShareListener shareListener,
                                                         SHARE_MEDIA... excludeMedias) {
        if(excludeMedias==null||excludeMedias.length==0){
            return attachShareItems(activity,extras,shareListener);
        }
        List<ShareItem> shareItems = buildItems(activity);

        // A CopyOnWriteArrayList iterates over a snapshot, so removing items inside the loop below
        // does not throw ConcurrentModificationException.
        List<ShareItem> operations = new CopyOnWriteArrayList<>();
        operations.addAll(shareItems);
        item:for (final ShareItem item : operations) {
            for (SHARE_MEDIA excludeMedia:excludeMedias) {
                if(item.media==excludeMedia){
                    operations.remove(item);
                    // Jumps to the next item, so a removed item never gets extras or a click
                    // listener.
                    continue item;
                }
            }
            item.setExtras(extras);

            final ShareEntity entity = extras.getParcelable("shareEntity");

            item.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomShareListener listener = shareListener;
                    if(listener==null){
                        listener = new CustomShareListener(activity);
                    }
                    ShareHelper.shareEntity(activity, entity, item.media, listener);
                }
            });
        }


        return operations;
    }


    public static ShareItem createBrowserItem(final Context context, String url) {
        return browserItem(context, url);
    }

    public static ShareItem openInBrowserItem(final Context context, String url) {
        return browserItem(context, url);
    }

    public static ShareItem createLinkItem(final Context context, String link) {
        return copyLinkItem(context, link);
    }

    /**
     * Opens the resolved link with an ACTION_VIEW intent. Any exception from parsing or
     * startActivity is printed and swallowed, so the tap then does nothing.
     */
    public static ShareItem browserItem(final Context context, String url) {
        final String link = ShareHelper.resolveTargetUrl(url);
        ShareItem browserItem = new ShareItem(ShareTextUtils.getString(context, R.string.share_browser), R.drawable.operation_browser, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri contentUrl = Uri.parse(link);
                    intent.setData(contentUrl);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        return browserItem;
    }

    /**
     * The URL is resolved once, when the item is built. Clicking copies it through the clicked
     * view's context and shows a short toast.
     */
    public static ShareItem copyLinkItem(final Context context, String link){
        final String url = ShareHelper.resolveTargetUrl(link);
        ShareItem copyItem = new ShareItem(ShareTextUtils.getString(context, R.string.share_copy_link), R.drawable.operation_copy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(url);
                Toast.makeText(v.getContext(), ShareTextUtils.getString(context, R.string.share_copy_link_to_cliboard), Toast.LENGTH_SHORT).show();
            }
        });
        return copyItem;
    }


    /**
     * The context is not used; the item carries only the title, the icon and the caller's
     * listener.
     */
    public static ShareItem createItem(Context context, String title, int drawableRes, View.OnClickListener clickListener){
        ShareItem item = new ShareItem(title,drawableRes, clickListener);
        return item;
    }
}
