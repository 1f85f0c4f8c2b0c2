/*
 * Keeps a newest-first list of breaking news for a view type T and reacts to two bus events. A
 * removal event deletes the entry and records its id. A push event parses JSON and prepends the
 * entry unless it is empty, already listed or recently removed. setReference registers on
 * LiveDataBus and loads the stored removed ids; clear2 unregisters. Subclasses decide how
 * setBreakNews shows the list.
 */
package com.qualeno.newsmain.Sub.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.newsmain.Main.model.BreakNewsEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BreakNewsPresenter<T> extends WeakHolder<T> implements UpdateListener {
    protected List<BreakNewsEntity> breakNews = new ArrayList<>();

    @Override
    public void update(int type, Object... attach) {
        if(type == EventKeys.BREAK_NEWS_REMOVE){
            if(attach != null && attach[0] != null && attach[0] instanceof BreakNewsEntity){
                BreakNewsEntity news = (BreakNewsEntity) attach[0];
                // contains and remove rely on BreakNewsEntity equality. The id is recorded even
                // when the entry is not in the list, so later pushes with that id are rejected.
                if(breakNews.contains(news)){
                    breakNews.remove(news);
                    setBreakNews(breakNews);
                }
                recordRemovedId(news);
            }
        }else if(type == EventKeys.BREAK_NEWS_PUSH){
            // The push payload must be a JSON String in attach[0]; any other type fails the cast.
            BreakNewsEntity news = JSON.parseObject((String)attach[0],BreakNewsEntity.class);
            // An entry counts only with a non-empty title or content. Example: with removedIds
            // "12-345-" the test string is "-12-345-". Id 34 looks for "-34-" and is added; id 345
            // looks for "-345-" and is skipped.
            boolean isValid = !TextUtils.isEmpty(news.title) ||!TextUtils.isEmpty(news.content);
            // Ids are stored as "id-" tokens, so this match includes the separator on both sides
            // and only a whole stored id matches.
            if(isValid && !breakNews.contains(news) && (TextUtils.isEmpty(removedIds)||!(separator+removedIds).contains(separator+news.id+separator))) {
                breakNews.add(0, news);
                setBreakNews(breakNews);
            }
        }
    }

    /**
     * Removed ids as "id-" tokens, oldest first, saved under spKey after each change.
     */
    private String removedIds = "";
    private final String spKey = "sp_remove_id";
    private final String separator = "-";

    /**
     * Keeps at most six ids. When the stored string splits into more than five tokens, the oldest
     * token and its separator are cut before the new id is added. Example: "1-2-3-4-5-6-" splits
     * into six tokens (split drops the trailing empty one), so removing id 7 gives "2-3-4-5-6-7-".
     */
    private void recordRemovedId(BreakNewsEntity news){
        if(!TextUtils.isEmpty(removedIds)){
            String[] ids = removedIds.split(separator);
            if(ids.length>5){
                removedIds = removedIds.substring(ids[0].length()+separator.length());
            }
        }
        removedIds += (news.id+separator);
        PreferenceUtils.put(spKey,removedIds);
    }

    protected abstract void setBreakNews(List<BreakNewsEntity> news);

    @Override
    public void setReference(T reference) {
        super.setReference(reference);
        // Registration happens on every setReference call, and the stored ids replace whatever was
        // in memory.
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.BREAK_NEWS_REMOVE, EventKeys.BREAK_NEWS_PUSH});
        removedIds = PreferenceUtils.get(spKey);
    }

    @Override
    public void clear2() {
        super.clear2();
        LiveDataBus.getInstance().unregister(this);
    }
}
