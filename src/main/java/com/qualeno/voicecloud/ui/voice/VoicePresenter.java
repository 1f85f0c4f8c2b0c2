/*
 * Loads the banner strip and news list for a voice broadcast screen and drives a speech service
 * that reads those items aloud. On first load each list comes from its cache if the cache emits,
 * otherwise from the network, and both results are merged before reaching the view. Later pages
 * are appended through loadVoiceData. Playback methods (play or pause, next, item clicks, start
 * and stop callbacks) read the view's last spoken position, its two UI lists and its VBService.
 * They then update the service and report row states back through setSpeakingState. Item clicks
 * index into the view's lists, so those lists must be filled first.
 */
package com.qualeno.voicecloud.ui.voice;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.qualeno.voicecloud.VoiceContext;
import com.qualeno.voicecloud.cache.CacheManager;
import com.qualeno.voicecloud.entity.BannerListEntity;
import com.qualeno.voicecloud.entity.NewsListEntity;
import com.qualeno.voicecloud.entity.VoiceShowEntity;
import com.qualeno.voicecloud.http.ApiUtil;
import com.qualeno.voicecloud.http.api.VoiceApi;
import com.qualeno.voicecloud.service.VBService;
import com.qualeno.voicecloud.service.VoiceBean;
import com.qualeno.voicecloud.ui.base.AbsPresenters;
import com.qualeno.voicecloud.ui.base.BaseView;
import com.qualeno.voicecloud.utils.CharStringUtil;
import com.qualeno.voicecloud.utils.CollectionUtil;
import com.qualeno.voicecloud.utils.Jumper;
import com.qualeno.voicecloud.utils.ToastUtil;
import com.qualeno.voicecloud.utils.TraceUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Keeps no playback state of its own: position, lists and service all come from the view on each
 * call, so every method sees the view's current values.
 */
public class VoicePresenter extends AbsPresenters<VoicePresenter.IVoiceView> {
    /**
     * Tag passed as the type argument to setSpeakingState and VBService.setVoiceList for banner
     * playback; news calls often pass the literal 2, which equals TYPE_NEWS.
     */
    public static final int TYPE_BANNER = 4;
    public static final int TYPE_NEWS = 2;
    /**
     * Page size sent with every news request, both first load and paging.
     */
    public static final int ONE_NEWS_LIMIT = 30;
    public static final int ONE_BANNER_LIMIT = 5;
    /**
     * Built once in the constructor and shared by both load paths.
     */
    private VoiceApi mApi;


    public VoicePresenter(IVoiceView view) {
        super(view);
        mApi = (VoiceApi) ApiUtil.createApi(VoiceApi.class);
    }

    //listView loadMore;
    public void loadVoiceData(String channel, String keys, final int page) {
        // Maps the response to its results list, runs the request on the io scheduler and delivers
        // on the main thread; the view must be a VoiceActivity, because the cast is used to bind
        // the subscription to that activity's lifecycle.
        mApi.loadVoiceData(channel, keys, page, ONE_NEWS_LIMIT).map(new
                                                                            Func1<NewsListEntity, List<NewsListEntity.ResultsBean>>

                                                                            () {
                    @Override
                    public List<NewsListEntity.ResultsBean> call(NewsListEntity
                                                                         newsListEntity) {
                        return newsListEntity.getResults();
                    }
                }).subscribeOn(Schedulers.io())
                .compose(((VoiceActivity) getView()).bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<NewsListEntity.ResultsBean>>() {
                    @Override
                    public void call(List<NewsListEntity.ResultsBean> resultsBeans) {
                        // Data is handed over before loadFinished, so the view already holds the
                        // new rows when it ends its loading state.
                        getView().setBehindData(resultsBeans);
                        getView().loadFinished();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getView().loadFailed();
                    }
                });
    }


    //首次加载
    public void loadFirstData() {
        // concat subscribes to the network source only after the cache source completes, and
        // first() takes the first string emitted; a cached banner string therefore skips the
        // request entirely, while an empty cache falls through to the network.
        Observable<BannerListEntity> bannerObservable =
                Observable.concat(
                        CacheManager.loadBannerCache()
                        , mApi.loadBanner("global-carousel", "article", 1, ONE_BANNER_LIMIT))
                        .first().map(new Func1<String, BannerListEntity>() {
                            @Override
                            public BannerListEntity call(String s) {
                                return string2BannerData(s);
                            }
                        });
        // Same cache-then-network rule as the banner stream, with page 1 and ONE_NEWS_LIMIT items.
        Observable<NewsListEntity> newsObservable =
                Observable.concat(
                        CacheManager.loadDataCache()
                        , mApi.loadData("tts", "article", 1, ONE_NEWS_LIMIT))
                        .first().map(new Func1<String, NewsListEntity>() {
                            @Override
                            public NewsListEntity call(String s) {
                                return string2VoiceData(s);
                            }
                        });

        // zip emits once both streams have produced a value, so the view gets banners and news
        // together, and an error in either stream goes to loadFailed.
        Observable<VoiceShowEntity> allData = Observable.zip(bannerObservable,
                newsObservable, new Func2<BannerListEntity, NewsListEntity, VoiceShowEntity>() {
            @Override
            public VoiceShowEntity call(BannerListEntity bannerListEntity,
                                        NewsListEntity newsListEntity) {
                return zipData(newsListEntity, bannerListEntity);
            }
        });

        allData.subscribeOn(Schedulers.io())
                .compose(((VoiceActivity) getView()).bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VoiceShowEntity>()

                {
                    @Override
                    public void call(VoiceShowEntity voiceShowEntity) {
                        getView().setFirstData(voiceShowEntity);
                        getView().loadFinished();

                    }
                }, new Action1<Throwable>()

                {
                    @Override
                    public void call(Throwable throwable) {
                        getView().loadFailed();

                    }
                });
    }





    /**
     * Keys are built in UI list order, so an index found in this list is also the row index in the
     * banner list.
     */
    private List<String> getBannerListKeys() {
        List<String> bannerKeys = new ArrayList<>();
        for (int i = 0; i < getView().getUiBannerList().size(); i++) {
            bannerKeys.add(CharStringUtil.createKey(getView().getUiBannerList().get(i).getType()
                    , getView().getUiBannerList().get(i).getId()));
        }
        return bannerKeys;
    }
    private List<String> getNewsListKeys() {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < getView().getUiNewsList().size(); i++) {
            keys.add(CharStringUtil.createKey(getView().getUiNewsList().get(i).getType(),
                    getView().getUiNewsList().get(i).getId()));
        }
        return keys;
    }

    /**
     * Linear search returning the first matching index, or -1 when the key is absent or the list
     * is empty.
     */
    private int getCurrentPosition(String key, List<String> keys) {
        for (int i = 0; i < keys.size(); i++) {
            if (key.equals(keys.get(i))) {
                return i;
            }
        }
        return -1;
    }
    public int getCurrentNewsPosition(String key) {
        return getCurrentPosition(key, getNewsListKeys());
    }

    public int getCurrentBannerPosition(String key) {
        return getCurrentPosition(key, getBannerListKeys());
    }

    /**
     * Parses the cached or downloaded JSON with a fresh Gson; the same shape is written back by
     * saveBannerCache.
     */
    final BannerListEntity string2BannerData(String s) {
        Gson gson = new Gson();
        return gson.fromJson(s, BannerListEntity.class);
    }

    final NewsListEntity string2VoiceData(String s) {
        Gson gson = new Gson();
        return gson.fromJson(s, NewsListEntity.class);
    }

    /**
     * Copies only the results lists; any other fields of the two entities are dropped.
     */
    final VoiceShowEntity zipData(NewsListEntity newsListEntity, BannerListEntity
            bannerListEntity) {
        VoiceShowEntity voiceShowEntity = new VoiceShowEntity();
        voiceShowEntity.bannerData = bannerListEntity.getResults();
        voiceShowEntity.data = newsListEntity.getResults();
        return voiceShowEntity;
    }

    /**
     * Keeps input order, so the service's speaking position n maps to row n of the news list; each
     * bean carries the title to read and a type/id key.
     */
    public List<VoiceBean> news2ListVoiceBean(List<NewsListEntity.ResultsBean> div) {
        List<VoiceBean> vl = new ArrayList<>();
        for (NewsListEntity.ResultsBean bean : div) {
            vl.add(new VoiceBean(bean.getTitle(), CharStringUtil.createKey(bean.getType(), bean.getId())));
        }
        return vl;
    }


    /**
     * Banner counterpart of news2ListVoiceBean, with the same ordering rule.
     */
    public List<VoiceBean> banner2ListVoiceBean(List<BannerListEntity.ResultsBean> div) {
        List<VoiceBean> vl = new ArrayList<>();
        for (BannerListEntity.ResultsBean bean : div) {
            vl.add(new VoiceBean(bean.getTitle(), CharStringUtil.createKey(bean.getType(),
                    bean.getId())));
        }
        return vl;
    }

    /**
     * Wraps the list in a NewsListEntity so the cached JSON has the shape string2VoiceData reads
     * on the next first load.
     */
    public void saveVoiceCache(List<NewsListEntity.ResultsBean> resultsBeans) {
        Gson gson = new Gson();
        NewsListEntity newsListEntity = new NewsListEntity();
        newsListEntity.setResults(resultsBeans);
        String data = gson.toJson(newsListEntity, NewsListEntity.class);
        CacheManager.saveVoiceCache(data);
    }

    /**
     * Stores banners in the same wrapper shape that string2BannerData parses.
     */
    public void saveBannerCache(List<BannerListEntity.ResultsBean> bannerCache) {
        Gson gson = new Gson();
        BannerListEntity bannerListEntity = new BannerListEntity();
        bannerListEntity.setResults(bannerCache);
        String data = gson.toJson(bannerListEntity, BannerListEntity.class);
        CacheManager.saveBannerCache(data);
    }

//播放或暂停
    public void pauseOrPlay(int type, boolean pauseOrPlay) {
        if (pauseOrPlay) {
            //暂停
            if (getView().getService().isSpoken()) {
                getView().getService().pauseSpeaking();
            } else {
                // 如果语音合成没有暂停而是停止且播放finish状态的
                getView().getService().stopSpeak();
            }
            //显示
            if (TYPE_BANNER == type) {
                getView().setSpeakingState(TYPE_BANNER, 2, 1, getView().getLastSpeakPosition());
            } else {
                getView().setSpeakingState(2, 2, 1, getView().getLastSpeakPosition());
            }
        } else {
            // A last position of -1 counts as no earlier playback, so speaking starts at index 0
            // and row 0 is marked.
            if (getView().getLastSpeakPosition() == -1) {
                //默认首次进来播放
                getView().getService().startSpeaking(0);
                getView().setSpeakingState(2, 2, 2, 0);
            } else {
                //恢复
                if (getView().getService().isSpoken()) {
                    getView().getService().resumeSpeaking();
                } else {
                    getView().getService().startSpeaking(getView().getLastSpeakPosition());
                }
                if (TYPE_BANNER == type) {
                    getView().setSpeakingState(TYPE_BANNER, 0, 2, getView().getLastSpeakPosition
                            ());
                } else {
                    getView().setSpeakingState(2, 0, 2, getView().getLastSpeakPosition());
                }
            }

        }
    }

    /**
     * Each click handler checks the network first and only shows a toast when it is unavailable,
     * without touching playback or row state.
     */
    public void clickNext(int type) {
        if (!getView().getService().isNetAvailable()) {
            ToastUtil.show(VoiceContext.getInstance().getAppContext(), "当前网络不可用", true);
            return;
        }

        if (type == TYPE_BANNER) {
            int currentPositioin = getView().getLastSpeakPosition();
            //计算下一条的新位置
            int nextPosition = (currentPositioin + getView().getHeaderNum()) %
                    getView().getUiBannerList().size();
            getView().getService().startSpeaking(nextPosition);
            getView().setSpeakingState(TYPE_BANNER, 2, 2, nextPosition);
        } else {
            int currentPositcion = getView().getLastSpeakPosition();
            int nextPosition;
            //如果不是最后一条
            if (currentPositcion < getView().getUiNewsList().size() - 1) {
                nextPosition = currentPositcion + 1;
                getView().getService().startSpeaking(nextPosition);
                getView().setSpeakingState(2, 2, 2, nextPosition);
            } else {
                ToastUtil.show(VoiceContext.getInstance().getAppContext(), "已经没有更多数据", true);
            }
        }
    }

    /**
     * Clicking the banner that is already the last spoken one opens its article instead of
     * restarting speech, but the row state is still set to the playing values.
     */
    public void clickBanner(int type, int position) {

        if (!getView().getService().isNetAvailable()) {
            ToastUtil.show(VoiceContext.getInstance().getAppContext(), "当前网络不可用", true);
            return;
        }
        boolean start = true;
        int lastBroadTimePosition = getView().getLastSpeakPosition();
        if (TYPE_BANNER == type && lastBroadTimePosition == position) {
            //正在播放中点击打开
            openCurrentDetail();
            start = false;
        } else {

            // When news was the active type, the old news row is marked stopped and the service
            // list is swapped to banners before startSpeaking, so the position indexes the banner
            // list.
            if (TYPE_NEWS == type) {
                //播放的时候点击其他，停止上次的播放
                getView().setSpeakingState(TYPE_NEWS, 1, -1, lastBroadTimePosition);
                //更换播放数据
                getView().getService().setVoiceList(banner2ListVoiceBean(getView()
                        .getUiBannerList()), TYPE_BANNER);
            }
        }
        if (start) {
            getView().getService().startSpeaking(position);
        }
        getView().setSpeakingState(TYPE_BANNER, 2, 2, position);

    }


    /**
     * Returns the first bean whose get_key equals key, or null for a null or empty list or no
     * match.
     */
    public NewsListEntity.ResultsBean getBeanByKey(List<NewsListEntity.ResultsBean> beans, String key) {
        if (CollectionUtil.isEmpty(beans)) {
            return null;
        } else {
            for (NewsListEntity.ResultsBean resultsBean : beans) {
                if (resultsBean.get_key().equals(key)) {
                    return resultsBean;
                }
            }
            return null;
        }
    }

    /**
     * Banner version of getBeanByKey, with the same null and first-match rules.
     */
    public BannerListEntity.ResultsBean getBannerBeanByKey(List<BannerListEntity.ResultsBean>
                                                                   beans, String key) {
        if (CollectionUtil.isEmpty(beans)) {
            return null;
        } else {
            for (BannerListEntity.ResultsBean resultsBean : beans) {
                if (resultsBean.get_key().equals(key)) {
                    return resultsBean;
                }
            }
            return null;
        }
    }


    /**
     * Re-marks the last spoken row of the given type, using the start-state values (0, -1).
     */
    public void speakingStart(int type) {
        int lastBroadTimePosition = getView().getLastSpeakPosition();
        if (type == TYPE_BANNER) {
            getView().setSpeakingState(TYPE_BANNER, 0, -1, lastBroadTimePosition);
        } else {
            getView().setSpeakingState(2, 0, -1, lastBroadTimePosition);
            Logger.d("speakingStart");
        }
    }


    /**
     * Only updates row states: the current row is marked stopped and the next row, if one exists,
     * gets the playing values; this method itself never starts the service.
     */
    public void speakingStop(int type) {
        int lastBroadTimePosition = getView().getLastSpeakPosition();
        if (type == TYPE_BANNER) {
            //停止当前
            getView().setSpeakingState(TYPE_BANNER, 1, 0, lastBroadTimePosition);
            //下一条
            int nextPosition = lastBroadTimePosition + 1;
            // The bound check means the last banner gets no follow-up highlight; unlike clickNext,
            // there is no wrap here.
            if (nextPosition < getView().getUiBannerList().size()) {
                getView().setSpeakingState(TYPE_BANNER, 2, 2, nextPosition);
            }
        } else {
            //停止当前
            getView().setSpeakingState(2, 1, 0, lastBroadTimePosition);
            //下一条
            int nextPosition = lastBroadTimePosition + 1;
            if (nextPosition < getView().getUiNewsList().size()) {
                getView().setSpeakingState(2, 2, 2, nextPosition);
            }
        }
    }

    /**
     * 从新闻列表点击
     *
     * @param position 点击的position
     * @param type     点击的类型
     */
    public void clickNewsListItem(int position, int type) {
        if (!getView().getService().isNetAvailable()) {
            ToastUtil.show(VoiceContext.getInstance().getAppContext(), "当前网络不可用", true);
            return;
        }
        int lastBroadTimePosition = getView().getLastSpeakPosition();
        // A repeat click on the news row being spoken opens its article rather than restarting it.
        if (TYPE_NEWS == type && lastBroadTimePosition == position) {
            //正在播放中点击打开
            openCurrentDetail();
        } else if (position > getView().getUiNewsList().size() - 1 || !"article"
                .equals(getView().getUiNewsList().get(position).getType())) {
            return;
        } else {
            // Switching from banners swaps the service list to news first, so
            // startSpeaking(position) indexes the news list.
            if (type == TYPE_BANNER) {
                //停止banner
                getView().setSpeakingState(TYPE_BANNER, 1, -1, lastBroadTimePosition);
                //更换banner语音数据为新闻
                getView().getService().setVoiceList(news2ListVoiceBean(getView()
                        .getUiNewsList()), TYPE_NEWS);
            } else {
                //如果播放的时候点击其他，停止上次的播放
                getView().setSpeakingState(TYPE_NEWS, 1, -1, lastBroadTimePosition);
            }
            getView().getService().startSpeaking(position);
            getView().setSpeakingState(2, 2, 2, position);
        }
    }

    /**
     * Returns the URL of the first news row whose key matches, or null when none does.
     */
    private String getUrlFromListByKey(String key) {
        String url = null;
        for (NewsListEntity.ResultsBean bean : getView().getUiNewsList()) {
            if (key.equals(bean.get_key())) {
                url = bean.getUrl();
                break;
            }
        }
        return url;
    }

    /**
     * Same lookup over banner rows, also returning null on no match.
     */
    private String getUrlFromBannerListByKey(String key) {
        String url = null;
        for (BannerListEntity.ResultsBean bean : getView().getUiBannerList()) {
            if (key.equals(bean.get_key())) {
                url = bean.getUrl();
                break;
            }
        }
        return url;
    }

    /**
     * The key comes from the service's current bean, not from a clicked row. News rows are
     * searched before banners, and if neither list has the key, the null URL still goes to Jumper.
     */
    private void openCurrentDetail() {
        TraceUtils.onEvent(getView().getContext(), "news_broadcast", "原文");
        VoiceBean voiceBean = getView().getService().getCurrentBean();
        //current banner or news?
        String key = voiceBean.key;
        String url = getUrlFromListByKey(key);
        if (TextUtils.isEmpty(url)) {
            url = getUrlFromBannerListByKey(key);
        }
        //open

        Jumper.startNewsActivity(getView().getContext(), url);
    }


    /**
     * Everything the presenter reads or updates goes through this contract: data setters, the two
     * UI lists, the last spoken position, the service and row state updates.
     */
    public interface IVoiceView extends BaseView {
        void setBehindData(List<NewsListEntity.ResultsBean> data);

        void setFirstData(VoiceShowEntity voiceShowEntity);

        List<BannerListEntity.ResultsBean> getUiBannerList();

        /**
         * Index into whichever voice list the service currently holds; -1 is handled by
         * pauseOrPlay as no earlier playback.
         */
        int getLastSpeakPosition();

        /**
         * Step added to the banner position in clickNext before wrapping by the banner count.
         */
        int getHeaderNum();

        Context getContext();

        VBService getService();

        List<NewsListEntity.ResultsBean> getUiNewsList();

        /**
         * The type is TYPE_BANNER or 2 for news, and position is the row index; the state and
         * stateTxt values are passed through unchanged to the view.
         */
        void setSpeakingState(int type, int state, int stateTxt, int position);

        void loadFinished();

        void loadFailed();
    }


}
