/*
 * Shows one breaking-news headline at a time in a ViewFlipper and rotates to the next every 4
 * seconds. bind reads the list from the item's resource, and scheduleAutoRotate shows an item and
 * starts the timer. Each tick rebuilds a view and animates to it. The attach listener starts the
 * timer again on reattach and stops it on detach, so it runs only while the item is on screen. The
 * index, the list and the timer are shared fields that all of these paths read and change.
 */
package com.qualeno.newsmain.Main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ViewFlipper;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.newsmain.Main.model.BreakNewsEntity;
import com.qualeno.newsmain.Main.model.ResourceBreakingNewsEntity;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.widget.BreakNewsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BreakNewsViewHolder extends BaseRecycleViewHolder<NewsEntity> {
    private ViewFlipper flipper;
    private ResourceBreakingNewsEntity breakingNewsResource;
    private List<BreakNewsEntity> breakNewsList;
    /**
     * Index of the item the flipper last had added; showItem moves it forward, wrapping to 0 past
     * the end.
     */
    private int currentIndex=0;
    /**
     * Single live rotation timer; every start path disposes or checks it first, so two timers
     * never tick on one holder.
     */
    private Disposable timerDisposable;
    public BreakNewsViewHolder(Context context) {
        super(context);
        flipper =(ViewFlipper) itemContentView;
        flipper.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Restarts rotation after reattach only when there is more than one item and no
                // live timer, matching the one-item case in scheduleAutoRotate.
                if(breakNewsList!=null&&breakNewsList.size()>1
                        &&(timerDisposable==null||timerDisposable.isDisposed())){
                    timerDisposable= SchedulerProvider.interval(4000L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(BreakNewsViewHolder.this::onTimerTick);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if(timerDisposable!=null&&!timerDisposable.isDisposed()){
                    timerDisposable.dispose();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_recycler_item_breaking_news;
    }

    @Override
    public void bind(NewsEntity data) {
        // The resource must be a ResourceBreakingNewsEntity, or the cast throws.
        breakingNewsResource =(ResourceBreakingNewsEntity) data.getResource();
        breakNewsList=breakingNewsResource.getBreakingNewsEntity();
        scheduleAutoRotate();
    }

    private void showNextView() {
        showItem(currentIndex,currentIndex+1);
        flipper.setInAnimation(context, R.anim.in_bottomtop);
        flipper.setOutAnimation(context, R.anim.out_topbottom);
        flipper.showNext();
    }

    private void scheduleAutoRotate(){
        // A recycled holder may still have a timer from its previous item; disposing it stops the
        // old ticks from driving the new list.
        if(timerDisposable!=null&&!timerDisposable.isDisposed()){
            timerDisposable.dispose();
        }
        // Runs before the size check, so a single item is still shown; with one item, next index 1
        // wraps to 0. An empty list fails at get.
        showItem(currentIndex,currentIndex+1);
        if(breakNewsList.size()==1){
            return;
        }
        // rotate to the next breaking news item every 4 seconds
        timerDisposable= SchedulerProvider.interval(4000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick);
    }

    /**
     * Called on the main thread because of observeOn, so view changes here are safe for the UI.
     */
    private void onTimerTick(Long aLong) throws Exception {
        showNextView();
    }


    /**
     * Builds a fresh view for the wrapped next index. Forward example with 3 items: current 2,
     * next 3 is past the last index 2, so nextIndex becomes 0. Going back below 0 wraps to the
     * last index.
     */
    private void showItem(int current,int next){
        BreakNewsView view=new BreakNewsView(context);
        int nextIndex=next;
        if(current<next&&next>breakNewsList.size()-1){
            nextIndex=0;
        }else if(current>next&&next<0){
            nextIndex=breakNewsList.size()-1;
        }
        BreakNewsEntity breakNewsEntity=breakNewsList.get(nextIndex);
        // Records on the resource which entry is now shown.
        breakingNewsResource.setData(breakNewsEntity);
        view.setTextView(breakNewsEntity,true);
        // Drops the oldest child so the flipper holds at most two views, the one on screen and the
        // new one that showNext moves to.
        if(flipper.getChildCount()>1){
            flipper.removeViewAt(0);
        }
        flipper.addView(view,flipper.getChildCount());
        currentIndex=nextIndex;
    }
}
