/*
 * Shows one live news item in a WebView. The item is either received ready-made or fetched by id;
 * its HTML is then wrapped in a day or night stylesheet, image attributes are cleaned, a
 * related-article block is added when the item links a post, and the result is loaded. Network
 * responses arrive on one Handler keyed by message code, which also handles favourite-status
 * replies and reports them to the host activity through Callbacks. Fetching by id waits until the
 * page is visible, starting from onActivityCreated or setUserVisibleHint, whichever sees
 * visibility and a created view first. Links tapped in the page go to the news detail screen or an
 * in-app web page instead of loading in place.
 */
package com.qualeno.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.AppContext;
import com.qualeno.apiservice.MEApiService;
import com.qualeno.entity.NewsEntity;
import com.qualeno.entity.StarsEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.magina.model.MADataResponse;
import com.qualeno.news.NewsDetailActivity;
import com.qualeno.news.R;
import com.qualeno.news.ShowImageGalleryActivity;
import com.qualeno.news.WebViewActivity;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;
import com.qualeno.view.WebViewNewsDetail;
import com.qualeno.wscn.util.TimeUtils;

import java.util.ArrayList;

public class LiveDetailFragment extends Fragment {

  /**
   * Item id: read from the arguments for entrance 0, and overwritten by the response id when the
   * page is visible.
   */
  public String mNid;
  /**
   * 0 when built from an id, 1 when built from a ready NewsEntity; set by the matching
   * newInstance.
   */
  private int mEntrance;
  private Activity mActivity;
  private RelativeLayout mTopLayoutView;
  public ImageView mLiveIconImageView;
  public TextView mLiveTimeTextView;
  public WebViewNewsDetail mWebView;
  /**
   * Image URLs pulled from the cleaned body, used by the gallery and the image-click script.
   */
  public ArrayList<String> mImgSrcList;
  /**
   * Null until a response has been rendered; setUserVisibleHint uses it to avoid fetching twice.
   */
  public String mLiveContent;
  public Callbacks mCallback;
  private NewsEntity mLiveNews;
  /**
   * Receives results that MEApiService posts; bound to the looper of the thread that constructs
   * the fragment.
   */
  Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      // 直播详情返回
      if (msg.what == 121) {
        // Code 121 carries the live item detail.
        MADataResponse response = (MADataResponse) msg.obj;
        NewsEntity livenews = (NewsEntity) response.getResponseModel();
        handleResponseData(livenews);
      }
      // 收藏状态返回
      if (msg.what == 115) {
        // Code 115 is a favourite-status reply. On success, the id from the reply is reported as
        // faved. On failure, false is reported for mPageIndex if getIsStar started the request,
        // otherwise for mNid. Every reply sets isClickFav.
        MADataResponse response = (MADataResponse) msg.obj;

        Log.d("NewsApp", "callback httpstatuscode: " + response.getHttpStatusCode());
        if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_SUCCESS) {
          StarsEntity news = (StarsEntity) response.getResponseModel();
          mCallback.onItemFaved(news.getNewsId(), true);
        } else if (isPageIndexUse) {
          mCallback.onItemFaved(Integer.parseInt(mPageIndex), false);
          // Clearing the flag makes later failures fall back to mNid.
          isPageIndexUse = false;
        } else if (mNid != null && !mNid.equals("")) {
          mCallback.onItemFaved(Integer.parseInt(mNid), false);
        }

        isClickFav = true;
      }
    }
  };
  /**
   * Index into mArrayFont, read from settings in onViewCreated.
   */
  private int mSelectedFontIndex = 0;
  private int[] mArrayFont = AppContext.arrayFont;
  private String mPageIndex = "0";
  private boolean isPageIndexUse = false;
  public boolean isClickFav = false;

  public static LiveDetailFragment newInstance(String nid) {
    // Entrance 0 stores only the id; the content is requested later.
    LiveDetailFragment fragment = new LiveDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("entrance", 0);
    bundle.putString("nid", nid);
    fragment.setArguments(bundle);
    return fragment;
  }

  public static LiveDetailFragment newInstance(NewsEntity livenews) {
    // Entrance 1 carries the whole entity in the arguments as a Serializable and renders it
    // without a request.
    LiveDetailFragment fragment = new LiveDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("entrance", 1);
    bundle.putSerializable("livenews", livenews);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host activity must implement Callbacks; otherwise attaching throws
    // IllegalStateException.
    if (!(activity instanceof Callbacks)) {
      throw new IllegalStateException();
    }
    mCallback = (Callbacks) activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_live_detail, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mActivity = getActivity();

    Bundle arg = getArguments();
    mEntrance = arg.getInt("entrance", 0);
    // Only the field matching the entrance is filled; the other keeps its previous value.
    if (mEntrance == 1) {
      mLiveNews = (NewsEntity) arg.getSerializable("livenews");
    } else {
      mNid = arg.getString("nid");
    }
    mSelectedFontIndex = Util.getFontIndex(mActivity);

    mTopLayoutView = (RelativeLayout) view.findViewById(R.id.top_layout);
    mLiveIconImageView = (ImageView) view.findViewById(R.id.live_icon);
    mLiveTimeTextView = (TextView) view.findViewById(R.id.live_time);

    // 设置webview基本属性
    mWebView = (WebViewNewsDetail) view.findViewById(R.id.webview);
    // Network images start blocked so text renders without waiting for them; onPageFinished lifts
    // the block.
    mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    mWebView.getSettings().setBlockNetworkImage(true);
    mWebView.setWebViewClient(new LiveDetailFragment.NewsWebViewClient());
    mWebView.getSettings().setDefaultFontSize(mArrayFont[mSelectedFontIndex]);

    if (Util.getIsNightMode(mActivity)) {
      mWebView.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
      mTopLayoutView.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
    } else {
      mWebView.setBackgroundColor(Color.parseColor("#f6f6f6"));
    }

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Entrance 1 renders straight away from the passed entity.
    if (mEntrance == 1) {
      handleResponseData(mLiveNews);
    } else {
      // Pages that are not visible skip the request here and load it once they become visible.
      if (getUserVisibleHint()) {
        MEApiService.getInstance().getLiveNewsDetail(mNid, handler);
      }
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Fetches when the page becomes visible, was built from an id, has its view (mWebView set) and
    // has rendered nothing yet. This is the second path to the request, alongside
    // onActivityCreated.
    if (isVisibleToUser && mEntrance == 0 && mWebView != null && mLiveContent == null) {
      MEApiService.getInstance().getLiveNewsDetail(mNid, handler);
    }
  }

  /**
   * Requests favourite status for an explicit id and remembers that id, so a failed reply can
   * still be reported against it.
   */
  public void getIsStar(String Nid) {

    if (GlobalContext.getInstance().isLogin()) {
      String apikey = GlobalContext.getInstance().getUser().getToken().getApikey();
      MEApiService.getInstance().getFavLiveNews(Nid, apikey, handler);
      mPageIndex = Nid;
      isPageIndexUse = true;

    }
  }

  public void setWebViewFontSize(int fontSize) {
    // fontSize is an index into mArrayFont, not a size; it must lie within that array.
    mWebView.getSettings().setDefaultFontSize(mArrayFont[fontSize]);
  }

  private void handleResponseData(NewsEntity livenews) {
    if (livenews != null) {
      if (getUserVisibleHint()) {
        // Only the visible page adopts the response id, which onResume then uses for favourite
        // requests.
        mNid = livenews.getId();
      }
      try {
        Long createdAt = Long.parseLong(livenews.getCreatedAt());
        // A 10-digit timestamp is read as seconds and scaled to milliseconds, so 1400000000
        // becomes 1400000000000; other lengths are used as given. A non-numeric value leaves the
        // time label unchanged.
        if (String.valueOf(createdAt).length() == 10) {
          createdAt = createdAt * 1000;
        }
        mLiveTimeTextView.setText(TimeUtils.getTime(createdAt));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      mLiveIconImageView.setImageResource(R.drawable.live_icon_default);

      StringBuilder htmlSB = new StringBuilder();
      if (Util.getIsNightMode(mActivity)) {
        htmlSB.append(Util.getLiveNewsWebViewNightCss());
      } else {
        htmlSB.append(Util.getLiveNewsWebViewDayCss());
      }
      mLiveContent = livenews.getContentHtml();

      String body = "";
      if (livenews.getText() != null && livenews.getText().getContentExtra() != null) {
        // First removes style attributes whose value ends in px and contains no slash. It then
        // strips style, width and height attributes from img tags so the stylesheet sizes the
        // images; for example, <img width="300" src="a.png"> becomes <img src="a.png">.
        body = livenews.getText().getContentExtra()
                .replaceAll("style=\"[^/]+px\"", "")
                .replaceAll("(<img[^>]*?)\\s+style\\s*=\\s*\\S+", "$1")
                .replaceAll("(<img[^>]*?)\\s+width\\s*=\\s*\\S+", "$1")
                .replaceAll("(<img[^>]*?)\\s+height\\s*=\\s*\\S+", "$1");
        mImgSrcList = Util.getImgSrc(body);
      }
      // When a post is linked, the body is wrapped in ids the stylesheet can target and a
      // related-article card is appended; the card's image URL gets the "!app.list.thumbnail"
      // suffix.
      if (livenews.getDetailPost() != null) {
        body = "<div id=\"livenews-content\">" + body + "</div>";
        body += addRelatedNews(livenews.getDetailPost().getTitle(), livenews.getDetailPost().getImageUrl() + "!app.list.thumbnail", livenews.getDetailPost().getUrl());
        body = "<div id=\"wscn\">" + body + "</div>";
      }
      htmlSB.append(Util.htmlToTextInLiveNews(mLiveContent + body));

      // Loads inline data with an empty base URL; links inside the page reach
      // shouldOverrideUrlLoading.
      mWebView.loadDataWithBaseURL("", htmlSB.toString(), "text/html", "utf-8", "");

    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshes favourite status each time the visible page resumes while the user is logged in. A
    // failure is reported against mNid unless an earlier getIsStar left isPageIndexUse set.
    if (getUserVisibleHint()) {
      if (GlobalContext.getInstance().isLogin()) {
        String apikey = GlobalContext.getInstance().getUser().getToken().getApikey();
        MEApiService.getInstance().getFavLiveNews(mNid, apikey, handler);
      }
    }
  }

  private class NewsWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Image URLs get no action. Links matching the node pattern open NewsDetailActivity with the
      // last path segment as nid, so ".../node/abc123" gives "abc123". Every other URL goes to
      // UIHelper.showWebAd.
      if (!Util.isImgUrl(url)) {
        //如果URL为相关节点链接，跳转到启动相关节点新闻页面
        if (url.matches("http://news.example/node/\\w+")) {
          Util.doPointUmeng(mActivity, "live_detail_news");
          Intent intent = new Intent(mActivity, NewsDetailActivity.class);
          Bundle bundle = new Bundle();
          String nid = url.substring(url.lastIndexOf("/") + 1);
          bundle.putString("nid", nid);
          intent.putExtras(bundle);
          mActivity.startActivity(intent);
          mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
        } else {
          UIHelper.showWebAd(mActivity,url);
        }
      }
      // Returning true stops the WebView from navigating on its own for every URL.
      return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      // A request whose URL contains the fixed prefix opens WebViewActivity with that URL, while
      // the request itself still gets default handling. The null check skips the launch once the
      // fragment is detached.
      if (url.indexOf("http://www.baidu.com/") >= 0) {

        Activity activity = getActivity();
        if (activity != null) {
          Intent intent = new Intent();
          intent.putExtra("url", url);
          intent.setClass(activity, WebViewActivity.class);
          activity.startActivity(intent);
          activity.overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
        }
      }
      return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      // JavaScript is turned on only after a load completes.
      view.getSettings().setJavaScriptEnabled(true);

      // html加载完成后，启用图片下载
      mWebView.getSettings().setBlockNetworkImage(false);
      super.onPageFinished(view, url);
    }
  }

  /**
   * Bridge object for page scripts: openImage opens the gallery at the tapped image with the full
   * mImgSrcList, and its index argument goes unused.
   */
  public class jsObject {

    private Activity activity;

    public jsObject(Activity activity) {
      this.activity = activity;
    }

    @JavascriptInterface
    public void openImage(String imagePath, String index) {
      Intent intent = new Intent(activity, ShowImageGalleryActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("imagePath", imagePath);
      bundle.putStringArrayList("imgSrcList", mImgSrcList);
      intent.putExtras(bundle);
      activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
    }
  }

  private void addImageClickListner() {
    // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
    StringBuilder src = new StringBuilder();
    // Builds a JavaScript object literal from index to URL: a.png and b.png give {0 : "a.png",1 :
    // "b.png"}, and an empty list gives {}.
    src.append("{");
    for (int i = 0; i < mImgSrcList.size(); i++) {
      if (i == mImgSrcList.size() - 1) {
        src.append(i + " : " + "\"" + mImgSrcList.get(i) + "\"");
      } else {
        src.append(i + " : " + "\"" + mImgSrcList.get(i) + "\"" + ",");
      }
    }
    src.append("}");
    // The script stores each URL in the matching img's data-src attribute. Clicking a placeholder
    // image swaps in its real URL; clicking any other image calls openImage through
    // window.imagelistner.
    mWebView.loadUrl("javascript:(function(){"
            + "var src = " + src + ";"
            + "var objs = document.getElementsByTagName(\"img\"); "
            + "for(var i=0;i<objs.length;i++) "
            + "{"
            + "objs[i].setAttribute('data-src', src[i]);"
            + "objs[i].onclick=function() { "
            + "if (this.src == \"file:///android_asset/img_clickload.png\") {"
            + "this.src = \"file:///android_asset/img_loading.png\";"
            + "this.src = this.getAttribute('data-src'); "
            + "return;"
            + "}"
            + "window.imagelistner.openImage(this.src, i);  "
            + "} "
            + "}"
            + "})()");
  }

  private String addRelatedNews(String title, String imageUrl, String postUrl) {
    // String.valueOf turns a null argument into "null"; each value is then HTML-encoded before
    // going into the card's attributes and text.
    title = TextUtils.htmlEncode(String.valueOf(title));
    imageUrl = TextUtils.htmlEncode(String.valueOf(imageUrl));
    postUrl = TextUtils.htmlEncode(String.valueOf(postUrl));
    String news = "<div class=\"related-articles\">\n" +
            "            <div class=\"container\">\n" +
            "                <div class=\"related-articles-title\">更多市场反应</div>\n" +
            "                <a class=\"related-articles-item-container\" href=\'" + postUrl + "\'>\n" +
            "                    <img class=\'related-articles-img\' style=\"border: 1px solid #434343;\" src=\"" + imageUrl + "\">\n" +
            "                    <div class=\"related-articles-item-title\" >\n" + title + "" +
            "                    </div>\n" +
            "                </a>\n" +
            "            </div>\n" +
            "        </div>";
    return news;
  }

  /**
   * Implemented by the host activity; receives an item id and whether that item is favourited.
   */
  public interface Callbacks {

    public void onItemFaved(int id, boolean ret);
  }

}
