package com.qualeno.newsmain.Sub.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.widget.LoopBannerView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.adapter.banneradapter.BannerAdapter;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;

import java.util.List;

/**
 * The carousel header of a feed: one banner page for each article or ad, turning by itself while
 * the feed is on screen. It stays hidden until it has pages.
 */
public class NewsWidget {

    private final View rootView;
    private final LoopBannerView bannerView;
    private final BannerAdapter adapter = new BannerAdapter();

    public NewsWidget(ViewGroup parent) {
        // Inflated without attaching; the feed adds getView as a header of its list.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_view_carousel, parent, false);
        bannerView = rootView.findViewById(R.id.bannerView);
        bannerView.setLayoutManager(new RVLinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
        bannerView.setFocusable(false);
        bannerView.setAdapter(adapter);
        rootView.setVisibility(View.GONE);
    }

    public View getView() {
        return rootView;
    }

    public void setData(List<NewsEntity> news) {
        if (news == null || news.isEmpty()) {
            return;
        }
        adapter.setData(news);
        bannerView.scrollToPosition(bannerView.getActualPosition(0));
        // A single page does not turn.
        bannerView.setCanAutoScroll(news.size() > 1);
        rootView.setVisibility(View.VISIBLE);
        resume();
    }

    public void setNews(List<NewsEntity> news) {
        setData(news);
    }

    public void resume() {
        if (adapter.getDataCount() > 1) {
            bannerView.resetAutoScroll();
        }
    }

    public void pause() {
        bannerView.stopAutoScroll();
    }
}
