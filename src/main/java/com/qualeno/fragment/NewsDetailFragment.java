/*
 * Shows one news article. It fetches the article data, or reads it from offline storage, renders
 * the cleaned HTML body in one WebView and an ad snippet in a second, and fills the header,
 * hot-comment, related-news and subscription sections around them. newInstance stores nid, source
 * and image URL as arguments; onCreateView reads them and injects views, and onViewCreated
 * configures the widgets and starts loadData or loadDownloadData depending on the source.
 * mNewsDetailInfoHandler parses the response into mData, may request hot comments into
 * mCommentList, and calls initNewsDetail. When a page finishes, NewsWebViewClient wires image
 * clicks to jsObject and, after a delay, chooses the lower sections from mData and mCommentList.
 */
package com.qualeno.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qualeno.AppContext;
import com.qualeno.adapter.NewsDetailHotCommentAdapter;
import com.qualeno.adapter.RelatedNewsAdapter;
import com.qualeno.api.ApiHttpClient;
import com.qualeno.api.MedusaApi;
import com.qualeno.api.ResponseHandler.MedusaAsyncHttpResponseHandler;
import com.qualeno.api.ResponseHandler.MessageHumanResponseHandler;
import com.qualeno.api.ResponseHandler.NoToastResponseHandler;
import com.qualeno.entity.CommentEntity;
import com.qualeno.entity.NewsDetailEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.news.NewsDetailActivity;
import com.qualeno.news.R;
import com.qualeno.news.ShowImageGalleryActivity;
import com.qualeno.utils.TLog;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;
import com.qualeno.view.CircleImageView;
import com.qualeno.view.NewsDetailScrollView;
import com.qualeno.view.ScrollViewWithListView;
import com.qualeno.view.WebViewNewsDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailFragment extends Fragment{

    public WebViewNewsDetail mWebView;
    public WebViewNewsDetail mWebViewAd;
    /**
     * Null until an online response parses or offline data loads; the delayed task in
     * onPageFinished checks it for null before reading the related list.
     */
    public NewsDetailEntity mData;
    public String mNid;

    private String mImageUrl;
    /**
     * Image sources taken from the cleaned body before any no-image substitution, so they hold the
     * real addresses in the same order as the img tags; the whole list is handed to the gallery.
     */
    public ArrayList<String> mImgSrcList;
    public Button mNewsDetailFav;
    private View mCommentLayout;
    private View mFavLayout;
    public TextView mNewsDetailCommentCount;
    public ImageView mAvatar;

    private String mSource = "";
    private String mNewsType = "";
    /**
     * Index into mArrayFont; the WebView's default font size is the table entry at this index.
     */
    private int mSelectedFontIndex = 0;

    private LinearLayout mLoadingProgress;
    private ImageView mLoadErrorView;
    private RelativeLayout mAuthorInfo;

    public RelativeLayout mTopLayoutView;
    private Context mContext;
    private RelativeLayout mNewsDetailFrameLayout;
    private TextView mNewsDetailTitle;
    private TextView mNewsDetailAuthorName;
    private TextView mNewsDetailAuthorTime;
    private ImageView mNewsDetailTopImage;
    private ScrollViewWithListView mCommentListView;
    private ScrollViewWithListView mRelatedNewsList;
    private LinearLayout hot_comment_layout;

    private RelativeLayout mBottom;
    /**
     * Shared font-size table; setWebViewFontSize indexes it directly, so callers must pass an
     * index within its length.
     */
    private int[] mArrayFont = AppContext.arrayFont;

    /**
     * Only read and written through getCommentNum and setCommentNum; nothing else in this class
     * uses it.
     */
    private int mCommentNum = 0;

    /**
     * Filled by mHotCommentsHandler; it stays null when no hot-comment request is made or the
     * request fails, and the section logic in onPageFinished treats null like empty.
     */
    private ArrayList<CommentEntity> mCommentList;
    private NewsDetailHotCommentAdapter mListAdapter;
    private RelatedNewsAdapter mRelatedNewsAdapter;

    public static Handler mHandler;
    private String mUserId;

    /**
     * The three values become Bundle entries that onCreateView reads back. imageUrl must not be
     * null because onViewCreated calls equals on it; an empty string selects the bundled default
     * top image.
     */
    public static NewsDetailFragment newInstance(String nid, String source, String imageUrl){
        NewsDetailFragment f = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nid", nid);
        bundle.putString("source", source);
        bundle.putString("image_url", imageUrl);
        f.setArguments(bundle);
        return f;
    }

    public int getCommentNum() {
        return mCommentNum;
    }

    public void setCommentNum(int mCommentNum) {
        this.mCommentNum = mCommentNum;
    }

    /**
     * Reads the arguments and the saved font index, then injects the annotated fields before
     * returning the inflated view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_news_detail, container, false);

        mContext = getActivity();
        Bundle arg = getArguments();
        mNid = arg.getString("nid");
        mSource = arg.getString("source");
        mImageUrl = arg.getString("image_url");
        mSelectedFontIndex = Util.getFontIndex(mContext);
        // Must run before onViewCreated, which sets colors and text on hot_comment_text and other
        // injected fields.
        ButterKnife.inject(NewsDetailFragment.this, view);
        return view;
    }

    /**
     * Looks up the remaining views and attaches empty list adapters. Then it applies night or day
     * colors, configures both WebViews, starts loading the blurred top image, and finally starts
     * the data load that matches mSource.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        //初始化控件
        mTopLayoutView = (RelativeLayout) view.findViewById(R.id.top_layout);
        mLoadErrorView = (ImageView)view.findViewById(R.id.load_error);
        mLoadingProgress = (LinearLayout)view.findViewById(R.id.loading_progress);
        mWebView = (WebViewNewsDetail)view.findViewById(R.id.webview);
        mWebViewAd = (WebViewNewsDetail)view.findViewById(R.id.webview_ad);
        mNewsDetailTopImage = (ImageView)view.findViewById(R.id.news_detail_top_image);
        mNewsDetailTitle = (TextView)view.findViewById(R.id.news_detail_title);
        mNewsDetailAuthorName = (TextView)view.findViewById(R.id.author_name);
        mNewsDetailAuthorTime = (TextView)view.findViewById(R.id.author_time);
        mBottom = (RelativeLayout)view.findViewById(R.id.bottom_layout);
        newsDetailScrollView = (NewsDetailScrollView)view.findViewById(R.id.news_detail_scrollview);
        mAuthorInfo = (RelativeLayout)view.findViewById(R.id.author_info);
        mNewsDetailFrameLayout = (RelativeLayout)view.findViewById(R.id.news_detail_framelayout);
        mNewsDetailFav = (Button)view.findViewById(R.id.news_detail_fav);
        mNewsDetailCommentCount = (TextView)view.findViewById(R.id.news_detail_comment_count);
        mAvatar = (ImageView)view.findViewById(R.id.author_image);
        mFavLayout = view.findViewById(R.id.news_detail_fav_layout);
        mCommentLayout = view.findViewById(R.id.news_detail_comment_layout);
        mCommentListView = (ScrollViewWithListView)view.findViewById(R.id.hot_comment_list);
        hot_comment_layout = (LinearLayout)view.findViewById(R.id.hot_comment_layout);
        mRelatedNewsList = (ScrollViewWithListView)view.findViewById(R.id.related_news_list);
        // Both adapters start empty; they receive items only in the delayed task of onPageFinished
        // or in mHotCommentsHandler.
        mListAdapter = new NewsDetailHotCommentAdapter(mContext);
        mCommentListView.setAdapter(mListAdapter);
        mCommentListView.setSelector(R.drawable.list_item_selected);
        mRelatedNewsAdapter = new RelatedNewsAdapter(mContext);
        mRelatedNewsList.setAdapter(mRelatedNewsAdapter);
        mRelatedNewsList.setSelector(R.drawable.list_item_selected);

        // Night and day differ in divider drawable and header text color; only night mode recolors
        // subscription_author_name.
        if(Util.getIsNightMode(mContext)){
            mRelatedNewsList.setDivider(mContext.getResources().getDrawable(R.drawable.listview_divider_night));
            mRelatedNewsList.setDividerHeight(1);
            mCommentListView.setDivider(mContext.getResources().getDrawable(R.drawable.listview_divider_night));
            mCommentListView.setDividerHeight(1);
            hot_comment_text.setTextColor(mContext.getResources().getColor(R.color.user_center_line));
            related_news_text.setTextColor(mContext.getResources().getColor(R.color.user_center_line));
            subscription_author_name.setTextColor(Color.parseColor("#999999"));
        }else{
            mRelatedNewsList.setDivider(mContext.getResources().getDrawable(R.drawable.listview_divider));
            mRelatedNewsList.setDividerHeight(1);
            mCommentListView.setDivider(mContext.getResources().getDrawable(R.drawable.listview_divider));
            mCommentListView.setDividerHeight(1);
            hot_comment_text.setTextColor(mContext.getResources().getColor(R.color.comment_content));
            related_news_text.setTextColor(mContext.getResources().getColor(R.color.comment_content));
        }

        // Any hot-comment row opens the host's comment screen, and the row position plays no part.
        // The cast requires the host activity to be a NewsDetailActivity.
        mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Util.doPointTypeUmeng(adapterView.getContext(),"news_global_detail_hotcomment","type","每个评论点击");
                ((NewsDetailActivity)getActivity()).goComment();

            }
        });

        mRelatedNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Util.doPointUmeng(adapterView.getContext(),"news_relatednews_detail");

                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                Bundle bundle = new Bundle();
                // Subtracting the header count maps a list position to an adapter item; for
                // example, with one header view, position 3 reads item 2.
                String nid = ((NewsDetailEntity.NewsRelated) mRelatedNewsAdapter.getItems().get(i - mRelatedNewsList.getHeaderViewsCount())).nid;
                bundle.putString("nid", nid);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
            }
        });

        // Serves cached content whenever a copy exists, whatever its age, and goes to the network
        // only on a cache miss.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images stay blocked while the body first loads, until onPageFinished unblocks
        // them.
        mWebView.getSettings().setBlockNetworkImage(true);
        mWebView.getSettings().setDefaultFontSize(mArrayFont[mSelectedFontIndex]);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new NewsWebViewClient());
        // Exposes jsObject to page scripts as window.imagelistner; the script injected by
        // addImageClickListner calls its openImage method.
        mWebView.addJavascriptInterface( new jsObject((Activity)mContext), "imagelistner");
        mWebView.setVerticalScrollBarEnabled(false);

        // The ad view gets JavaScript and the same client but no script bridge, and its network
        // images are not blocked.
        mWebViewAd.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebViewAd.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebViewAd.getSettings().setJavaScriptEnabled(true);
        mWebViewAd.setWebViewClient(new NewsWebViewClient());
        mWebViewAd.setVerticalScrollBarEnabled(false);

        // A null night-mode value skips both branches, leaving the layout's own colors in place.
        if(Util.getIsNightMode(mContext) != null){
            if(Util.getIsNightMode(mContext)){
                mWebView.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
                mWebViewAd.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
                mTopLayoutView.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
                mBottom.setBackgroundColor(mContext.getResources().getColor(R.color.night_color));
                expand_layout.setBackgroundResource(R.drawable.relative_layout_news_detail_expand_night);
                expand_layout_text.setTextColor(Color.parseColor("#999999"));
                expand_layout_img.setBackgroundResource(R.drawable.news_detail_expand_night);
            }else{
                mWebView.setBackgroundColor(Color.parseColor("#EFEFEF"));
                mWebViewAd.setBackgroundColor(Color.parseColor("#EFEFEF"));
            }
        }

        // An empty URL selects the bundled default picture. An OutOfMemoryError while setting it
        // is swallowed, which leaves the header without a background.
        if(mImageUrl.equals("")) {
            try {
                mNewsDetailTopImage.setBackgroundResource(R.drawable.news_detail_top_default);
            }catch (java.lang.OutOfMemoryError e){
            }
        } else {
            // A fixed suffix is appended to the URL before loading. Only a completed load changes
            // the header; failure or cancellation leaves it unchanged.
            ImageLoader.getInstance().loadImage(mImageUrl + "!app.adr.activity.s", new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The listener gets a bitmap rather than a bound view, so the blurred drawable
                    // is set on the header here.
                    Drawable drawable = Util.BoxBlurFilter(bitmap, 30f, 30f, 25);
                    mNewsDetailTopImage.setBackgroundDrawable(drawable);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }

        // The "download" source reads stored data synchronously; every other source issues a
        // network request.
        if (mSource.equals("download")){
            loadDownloadData();
        }else{
            loadData();
        }

        mWebViewAd.setFocusable(false);
    }

    /**
     * Resets the screen to its loading state and requests the article. The error handlers also
     * bind this method as the retry action, so it must be safe to call again after a failure.
     */
    public void loadData(){
        if(Util.getIsNightMode(mContext)){
            mWebView.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
            mWebViewAd.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
            mTopLayoutView.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
        }else{
            mWebView.setBackgroundColor(Color.parseColor("#EFEFEF"));
            mWebViewAd.setBackgroundColor(Color.parseColor("#EFEFEF"));
        }
        mLoadingProgress.setVisibility(View.VISIBLE);
        mLoadErrorView.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        mWebViewAd.setVisibility(View.GONE);
        // Clears any retry listener, so taps during loading don't start a second request.
        mTopLayoutView.setOnClickListener(null);

        // "a_gu_related_news" hides the comment and favorite bars and requests from a different
        // host with false as the last argument. "subscription" hides only the comment bar and uses
        // the subscription path. Any other source uses the default posts path.
        if(mSource.equals("a_gu_related_news")){
            mCommentLayout.setVisibility(View.GONE);
            mFavLayout.setVisibility(View.GONE);
            String url = "http://buzz-api.example:80/v2/posts/" + mNid;
            MedusaApi.getNewsDetailInfo(url, mNewsDetailInfoHandler,false);
        }else if(mSource.equals("subscription")){
            mCommentLayout.setVisibility(View.GONE);
            String url = "http://api.example:80/v2/subscription/posts/" + mNid;
            MedusaApi.getNewsDetailInfo(url, mNewsDetailInfoHandler,true);
        }else{
            String url = "http://api.example:80/v2/posts/" + mNid;
            MedusaApi.getNewsDetailInfo(url,mNewsDetailInfoHandler,true);
        }
    }

    /**
     * Offline path: loads the stored data for mNid and renders it at once. No hot-comment request
     * is made and mNewsDetailInfoHandler is not involved, so the comment-closed check is skipped.
     */
    public void loadDownloadData(){
        mLoadingProgress.setVisibility(View.VISIBLE);
        mLoadErrorView.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        mWebViewAd.setVisibility(View.GONE);
        mTopLayoutView.setOnClickListener(null);

        Log.d("NewsApp", "离线数据 nid: " + mNid);
        // Always reads with the "normal" type, whatever mSource is.
        mData = NewsDetailEntity.getDownloadData(mNid,mContext,"normal");
        mLoadingProgress.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        initNewsDetail();
    }

    /**
     * Renders mData, which must be set before the call. It fills the header text and favorite
     * icon, strips fixed sizes from the body HTML, records image sources, then loads the body plus
     * CSS into mWebView and the ad markup into mWebViewAd.
     */
    public void initNewsDetail(){
        String CSS_STYLE;
        StringBuilder htmlSB = new StringBuilder();

        if(Util.getIsNightMode(mContext)){
            CSS_STYLE = Util.getWebViewNightCssStyle();
            mNewsDetailAuthorName.setTextColor(Color.parseColor("#666666"));
            mNewsDetailAuthorTime.setTextColor(Color.parseColor("#666666"));
        }else{
            CSS_STYLE = Util.getWebViewDayCssStyle();
            mNewsDetailAuthorName.setTextColor(Color.parseColor("#999999"));
            mNewsDetailAuthorTime.setTextColor(Color.parseColor("#999999"));
        }
        mNewsDetailFrameLayout.setVisibility(View.VISIBLE);
        mAuthorInfo.setVisibility(View.VISIBLE);
        mNewsDetailTitle.setText(mData.getTitle());
        mNewsDetailAuthorName.setText(mData.getName());
        mNewsDetailAuthorTime.setText(mData.getNewsTime());
        mNewsDetailCommentCount.setText(mData.getNumComments());
        subscription_intro.setText(mData.getSubscriptionIntro());
        subscription_author_name.setText(mData.getName());
        mUserId = mData.getUserId();
        if(TextUtils.isEmpty(mData.getAvatarURL())){
            ImageLoader.getInstance().displayImage("", subscription_author_image);
        }else{
            ImageLoader.getInstance().displayImage(mData.getAvatarURL(), subscription_author_image);
        }

        if(mData.isStar()){
            mNewsDetailFav.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.action_bar_fav));
        }else{
            mNewsDetailFav.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.action_bar_unfav));
        }
        ImageLoader.getInstance().displayImage(mData.getAvatarURL() + "!app.avatar", mAvatar);
        // Deletes any style attribute whose value ends in px" with no slash before it; for
        // example, style="width: 300px" is removed entirely.
        String body = mData.getBody().replaceAll("style=\"[^/]+px\"", "");//去掉html的style
        // Inside img tags, the three patterns remove one style, width and height attribute each,
        // up to the next whitespace. For example, <img width="640" src="a"> becomes <img src="a">.
        // A match must start at <img, so each pattern removes at most one attribute per tag.
        body = body.replaceAll("(<img[^>]*?)\\s+style\\s*=\\s*\\S+", "$1");
        body = body.replaceAll("(<img[^>]*?)\\s+width\\s*=\\s*\\S+", "$1");
        body = body.replaceAll("(<img[^>]*?)\\s+height\\s*=\\s*\\S+", "$1");
        // Taken after the size cleanup but before the substitution below, so the list keeps the
        // real addresses.
        mImgSrcList = Util.getImgSrc(body);

        // In no-image mode off Wi-Fi, every double-quoted src in the body, not only those on
        // images, points at the bundled click-to-load picture. The real addresses survive in
        // mImgSrcList, and the click script restores them.
        if(Util.getIsNoImage(mContext) && !Util.isConnectWIFI(mContext)){
            body = body.replaceAll("src=\"[^\"]+\"", "src=\"file:///android_asset/img_clickload.png\"");
        }
        htmlSB.append(body);
        // The base URL is empty and the CSS string is appended after the body markup.
        mWebView.loadDataWithBaseURL("", htmlSB.toString()+ CSS_STYLE, "text/html", "utf-8", "");
        // Emptied so the same builder can hold the ad markup.
        htmlSB.setLength(0);

        // Ad markup: an external script plus a div whose id the pushed fillAsync call names as its
        // fill target.
        htmlSB.append("<script type=\"text/javascript\" src=\"http://cbjs.baidu.com/js/s.js\"></script>" +
                " <div align=\"center\" id=\"baidu_dup_AD_SLOT_ID\"></div>\n" +
                "<script type=\"text/javascript\">(BAIDU_DUP=window.BAIDU_DUP||[]).push(['fillAsync','AD_SLOT_ID','baidu_dup_AD_SLOT_ID']);</script><br/>");
        mWebViewAd.loadDataWithBaseURL("", htmlSB.toString(), "text/html","utf-8", "");
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
    }

    /**
     * Builds a JavaScript object literal that maps each index to a source and injects a script
     * that stores the source as data-src on the img with the same index. For two images it yields
     * {0 : "a.jpg",1 : "b.jpg"}. Clicking an image that still shows the click-to-load picture
     * swaps in its real source; any other click calls imagelistner.openImage. This relies on
     * mImgSrcList order matching the document's img order.
     */
    private void addImageClickListner() {
        StringBuilder src = new StringBuilder();
        src.append("{");
        // The last entry omits the trailing comma; an empty list yields {}.
        for(int i = 0; i<mImgSrcList.size(); i++){
            if(i == mImgSrcList.size()-1) {
                src.append(i + " : \"" + mImgSrcList.get(i) + "\"");
            }else{
                src.append(i + " : \"" + mImgSrcList.get(i) + "\",");
            }
        }
        src.append("}");
        mWebView.loadUrl("javascript:(function(){" +
                "var src = "+ src + ";" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++) {" +
                "objs[i].setAttribute('data-src', src[i]);" +
                "objs[i].onclick=function() { " +
                "if (this.src == \"file:///android_asset/img_clickload.png\") {" +
                "this.src = \"file:///android_asset/img_loading.png\";" +
                "this.src = this.getAttribute('data-src'); " +
                "return;" +
                "}" +
                "window.imagelistner.openImage(this.src, i); " +
                " } " +
                "}" +
                "})()");
    }

    public class jsObject {
        private Activity activity;

        public jsObject(Activity activity){
            this.activity = activity;
        }
        /**
         * Opens the gallery with the clicked path and the full mImgSrcList. Android invokes bridge
         * methods on a background thread, not the UI thread.
         */
        @JavascriptInterface
        public void openImage(String imagePath, String i){
            Intent intent = new Intent(activity, ShowImageGalleryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("imagePath", imagePath);
            bundle.putStringArrayList("imgSrcList", mImgSrcList);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
        }
    }

    /**
     * Takes an index into mArrayFont, not a size; for example, index 0 applies mArrayFont[0].
     */
    public void setWebViewFontSize(int fontSize){
        mWebView.getSettings().setDefaultFontSize(mArrayFont[fontSize]);
    }

    /**
     * Used by both WebViews. onPageFinished always works on mWebView and the lower sections,
     * whichever view finished, so its work runs after each of the two page loads.
     */
    private class NewsWebViewClient extends WebViewClient{

        /**
         * Every navigation is consumed by returning true. Image URLs are ignored, links on the
         * site's node path open a new detail screen, and anything else goes to UIHelper.showWebAd.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if(Util.isImgUrl(url)){//是否是图片地址
                TLog.log("图片url不做处理");
            }else if (url.matches("http://site.example/node/\\w+")){
                mNewsType = NewsDetailActivity.mNewsType;
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                Bundle bundle = new Bundle();
                // The nid is the last path segment; for example, a link ending in /node/12345
                // yields "12345".
                String nid = url.substring(url.lastIndexOf("/")+1);
                bundle.putString("nid", nid);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
            }else{
                UIHelper.showWebAd(mContext, url);
            }
            return true;
        }

        /**
         * Android calls this for each resource request on a background thread. A URL containing
         * the fixed host string also opens through showWebAd, and loading then continues normally
         * through super.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if(url.indexOf("http://www.baidu.com/")>=0){
                UIHelper.showWebAd(mContext, url);
            }

            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Unblocks network images and injects the click script right away. The section logic runs
         * about a second later on the handler's looper, which gives the hot-comment request time
         * to return.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With the in-article ad flag set, the ad view is shown. A body measured
                    // taller than 1000 dp, converted by Util.dip2px, is clipped to that height
                    // behind an expand bar. The same params object is kept for the click listener.
                    if(AppContext.isBaiduAdsInArtical){
                        final LinearLayout.LayoutParams relativeParams = (LinearLayout.LayoutParams)mWebView.getLayoutParams();
                        final int height = ((LinearLayout.LayoutParams)mWebView.getLayoutParams()).height;
                        TLog.log("height：" + height+ "   mWebView.getMeasuredHeight: "+mWebView.getMeasuredHeight()+"   Util.dip2px(mContext, 1000): "+Util.dip2px(mContext, 1000));
                        mWebViewAd.setVisibility(View.VISIBLE);
                        if(mWebView.getMeasuredHeight() > Util.dip2px(mContext, 1000)){
                            TLog.log("height2：" + height+ "   mWebView.getMeasuredHeight: " + mWebView.getMeasuredHeight() +"   Util.dip2px(mContext, 1000): "+Util.dip2px(mContext, 1000));
                            expand_layout.setVisibility(View.VISIBLE);
                            relativeParams.height = Util.dip2px(mContext,1000);
                            mWebView.setLayoutParams(relativeParams);
                            expand_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Util.doPointUmeng(mContext,"news_detail_spread");

                                    // Reuses the captured params; RelativeLayout's MATCH_PARENT
                                    // has the same value as the base LayoutParams constant, so it
                                    // works on LinearLayout params.
                                    relativeParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                                    TLog.log("height3：" + height+ "   mWebView.getMeasuredHeight: " + mWebView.getMeasuredHeight() +"   Util.dip2px(mContext, 1000): "+Util.dip2px(mContext, 1000));
                                    mWebView.setLayoutParams(relativeParams);
                                    expand_layout.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                    // When both lists have items, both blocks show and hot_comment_60dp is hidden.
                    // Related news alone shows only that block. Comments alone show the comment
                    // block plus hot_comment_60dp. With neither, everything stays hidden.
                    if(mData != null && mData.getNewsRelatedlist().size() > 0 && mCommentList != null && mCommentList.size() > 0 ){
                        related_news_layout.setVisibility(View.VISIBLE);
                        mRelatedNewsAdapter.setItems(mData.getNewsRelatedlist());

                        hot_comment_layout.setVisibility(View.VISIBLE);
                        hot_comment_60dp.setVisibility(View.GONE);
                        mListAdapter.setItems(mCommentList);
                    }else if(mData != null && mData.getNewsRelatedlist().size()>0 && (mCommentList == null || mCommentList.size() == 0) ){
                        related_news_layout.setVisibility(View.VISIBLE);
                        mRelatedNewsAdapter.setItems(mData.getNewsRelatedlist());
                    }else if((mData == null || mData.getNewsRelatedlist().size() == 0) && mCommentList != null && mCommentList.size() > 0){
                        hot_comment_layout.setVisibility(View.VISIBLE);
                        hot_comment_60dp.setVisibility(View.VISIBLE);
                        mListAdapter.setItems(mCommentList);
                    }

                    // Subscription articles with an author id can show the follow bar. A logged-in
                    // user sees it only when the follow-status check returns false; a logged-out
                    // user always sees it.
                    if(mSource.equals("subscription") && !TextUtils.isEmpty(mUserId)){
                        if(GlobalContext.isLogin()){
                            MedusaApi.getHasSubscriptionId(mUserId, new NoToastResponseHandler(){
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    super.onSuccess(statusCode, headers, responseBody);
                                    TLog.log(new String(responseBody));
                                    try {
                                        JSONObject objectResult = new JSONObject(new String(responseBody));
                                        // Expects results.followStatus in the body; a JSON error
                                        // is only printed, which leaves the bar hidden.
                                        boolean hasSubscription = objectResult.getJSONObject("results").getBoolean("followStatus");
                                        if(!hasSubscription){
                                            showSubscriptionInfo();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }else{
                            showSubscriptionInfo();
                        }
                    }
                }

            }, 1000);

            mWebView.getSettings().setBlockNetworkImage(false);
            super.onPageFinished(view, url);
            addImageClickListner();
        }
    }

    /**
     * Shows the follow bar and binds its button. A logged-in user sends an add-subscription
     * request and gets a toast on success; otherwise the login screen opens with the argument 5.
     */
    private void showSubscriptionInfo(){
        subscription_info_layout.setVisibility(View.VISIBLE);
        but_subscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.doPointUmeng(mContext,"global_subscriptionnews_button_detail");
                if(GlobalContext.isLogin()){
                    MedusaApi.addSubscription(mContext, mUserId, new MessageHumanResponseHandler(){
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            super.onSuccess(statusCode, headers, responseBody);
                            AppContext.showToast("添加订阅成功");
                        }
                    });
                }else{
                    UIHelper.showLoginActivity(mContext,5);
                }
            }
        });
    }

    NewsDetailScrollView newsDetailScrollView;

    /**
     * Package-private so the injector in the same package can assign them during onCreateView.
     */
    @InjectView (R.id.related_news_text)
    TextView related_news_text;
    @InjectView(R.id.related_news_layout)
    LinearLayout related_news_layout;
    @InjectView(R.id.hot_comment_text)
    TextView hot_comment_text;
    @InjectView(R.id.hot_comment_60dp)
    LinearLayout hot_comment_60dp;
    @InjectView(R.id.expand_layout)
    RelativeLayout expand_layout;
    @InjectView(R.id.expand_layout_img)
    ImageView expand_layout_img;
    @InjectView(R.id.subscription_info_layout)
    LinearLayout subscription_info_layout;
    @InjectView(R.id.subscription_author_layout)
    RelativeLayout subscription_author_layout;
    @InjectView(R.id.subscription_author_image)
    CircleImageView subscription_author_image;
    @InjectView(R.id.subscription_author_name)
    TextView subscription_author_name;
    @InjectView(R.id.but_subscription)
    Button but_subscription;
    @InjectView(R.id.subscription_intro)
    TextView subscription_intro;
    @InjectView(R.id.expand_layout_text)
    TextView expand_layout_text;

    /**
     * Parses the "comments" array with Gson into mCommentList and shows the comment block when it
     * has items. hot_comment_60dp is hidden only when related news is also present. onFailure does
     * nothing, so mCommentList keeps its previous value.
     */
    AsyncHttpResponseHandler mHotCommentsHandler = new AsyncHttpResponseHandler(){

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String tempStr = new String(responseBody);
            try {
                JSONObject object = new JSONObject(tempStr);
                String commentsStr = object.getString("comments");
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<CommentEntity>>(){}.getType();
                mCommentList = gson.fromJson(commentsStr, type);
                if(mCommentList != null && mCommentList.size() > 0){
                    hot_comment_layout.setVisibility(View.VISIBLE);
                    hot_comment_60dp.setVisibility(mData != null && mData.getNewsRelatedlist().size() > 0 ? View.GONE : View.VISIBLE);
                    mListAdapter.setItems(mCommentList);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    };

    /**
     * Handles the article request started by loadData. It picks the parse type from mSource,
     * stores mData, requests hot comments when a thread id exists and comments are open, hides the
     * comment bar when comments are closed, then renders. A parse error or an HTTP failure shows
     * the error view and turns the top area into a retry button.
     */
    MedusaAsyncHttpResponseHandler mNewsDetailInfoHandler = new MedusaAsyncHttpResponseHandler(){

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            super.onSuccess(statusCode, headers, responseBody);
            String response = new String(responseBody);
            try{
                String newsType;
                // The parse type mirrors the source; any unknown source parses as "normal".
                if(mSource.equals("a_gu_related_news")){
                    newsType = "a_gu_related_news";
                }else if(mSource.equals("subscription")){
                    newsType = "subscription";
                }else{
                    newsType = "normal";
                }
                mData = NewsDetailEntity.parse(response, newsType);


                // Hot comments load alongside rendering, so they can arrive before or after the
                // delayed section check in onPageFinished.
                if(mData.getThreadId() != null && mData.getThreadId().length() != 0 && !mData.isCommentClosed()){
                    MedusaApi.getNewsDetailHotComments(mNid, mData.getThreadId(), mHotCommentsHandler);
                }

                if(mData.isCommentClosed()){
                    mCommentLayout.setVisibility(View.GONE);
                }

                mWebView.setVisibility(View.VISIBLE);
                initNewsDetail();
            } catch (JSONException e) {
                e.printStackTrace();
                mLoadErrorView.setVisibility(View.VISIBLE);
                // The retry listener calls loadData, which removes this listener before it
                // requests again.
                mTopLayoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            super.onFailure(statusCode, headers, responseBody, error);
            mLoadErrorView.setVisibility(View.VISIBLE);
            mTopLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadData();
                }
            });
        }

        // The HTTP client calls this after both onSuccess and onFailure, so the progress bar is
        // hidden either way.
        @Override
        public void onFinish() {
            super.onFinish();
            ApiHttpClient.removeAllHeaders();
            mLoadingProgress.setVisibility(View.GONE);
        }
    };
}
