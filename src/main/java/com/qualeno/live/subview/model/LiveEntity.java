/*
 * Represents one live news item and the data derived from it after parsing: cached styled text
 * built from title, content and content_more, quotes for its symbols, fund details, and calendar
 * finance data. loadSymbolRange and loadFunds each fetch their data once and then report through
 * OnRangeChangeListener, and getLoadedSymbolAndFund merges whatever has loaded so far. bindData
 * attaches the finance entry for calendar_key inside an Observable. The item also serves as its
 * own Comparator by display_time and survives a Parcel round trip, but its text caches, loaded
 * quotes and funds do not.
 */
package com.qualeno.live.subview.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.baseui.widget.expand.Expandable;
import com.qualeno.fund2.math.FundDetailLoader;
import com.qualeno.fund2.model.FundDetailTopEntity;
import com.qualeno.global.callback.SearchHeaderInfo;
import com.qualeno.global.model.LiveReadingEntity;
import com.qualeno.global.model.SymbolEntity;
import com.qualeno.global.preferences.VipTextStyler;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.live.R;
import com.qualeno.live.subview.adapter.holder.LiveSearchCompositeViewHolder;
import com.qualeno.live.subview.model.child.ArticleEntity;
import com.qualeno.live.subview.requests.LiveCalendarProbRequest;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class LiveEntity implements Parcelable, UniqueItem, ValueEquatable, Expandable, SearchHeaderInfo, Comparator<LiveEntity> {
    private final String TAG = "LiveEntity";
    public String id;
    public String content;
    public String content_more;
    public String title;
    public int score;

    public ArticleEntity article;
    public LiveReadingEntity live_reading;
    public boolean is_favourite; // 收藏
    public boolean is_paid;
    public boolean is_priced;

    public String op_name;
    public String vip_live_theme_uri;
    public String vip_live_theme_id;

    public long display_time;
    public int comment_count;

    public String calendar_key;
    public String wscn_ticker;

    /**
     * Raw symbols of the item. loadFunds treats keys ending in .FD as funds, and getKeys skips
     * those keys.
     */
    public List<SymbolEntity> symbols;
    public List<String> channels;
    public List<String> image_uris;
    /**
     * Extra fund codes that loadFunds adds after the .FD symbol keys when it builds its request.
     */
    public String[] fund_codes;
    private LiveFinanceEntity financeEntity;//这是没在请求接口里 单独填值的
    /**
     * The expanded state is parceled, so it survives a round trip.
     */
    protected boolean isExpand = false;

    /**
     * Caches for getHtml and getHtmlWithoutP. An empty value means the text is not built yet, and
     * neither cache is parceled.
     */
    protected CharSequence html;
    protected CharSequence htmlWithoutP;
    /**
     * Quotes that updateSymbols builds from the market response, kept apart from the raw symbols
     * list.
     */
    public List<SymbolEntity> symbolList = new ArrayList<>();
    /**
     * Becomes true only when a quote response arrives. While it is false, loadSymbolRange sends a
     * new request.
     */
    private boolean loadSymbolEntity = false;

    @Override
    public boolean isExpand() {
        return isExpand;
    }

    @Override
    public void setExpand(boolean flag) {
        isExpand = flag;
    }

    public LiveFinanceEntity getFinanceEntity() {
        return financeEntity;
    }

    public void setFinanceEntity(LiveFinanceEntity financeEntity) {
        this.financeEntity = financeEntity;
    }

    /**
     * Builds the text once and reuses it while the cache is non-empty. Example: title "A" and
     * content "x" are parsed together as "【A】x". A non-empty parsed content_more follows on a new
     * line, then highlight spans and TextFormatter are applied. One specific vip theme id also
     * gets VipTextStyler, using the top activity as context.
     */
    @Override
    public CharSequence getHtml() {
        if (TextUtils.isEmpty(html)) {
            String titleText = !TextUtils.isEmpty(title) ? TextUtils.concat("【", title, "】").toString() : "";
            SpannableStringBuilder builder = HtmlTextUtils
                    .parseHtml(TextUtils.concat(titleText, content).toString(),true);
            SpannableStringBuilder comment = HtmlTextUtils.parseSimpleHtml(content_more);
            if (!TextUtils.isEmpty(comment)) {
                builder.append("\n")
                        .append(comment);
            }
            html = TextFormatter.format((CharSequence) getHighLight(builder));
            html = TextFormatter.format(html);
            if (TextUtils.equals("1007792", vip_live_theme_id)) {
                html = VipTextStyler.style(ActivityStack.getInstance().getTopActivity(), html);
            }
        }
        return html;
    }

    /**
     * Follows the same steps as getHtml, but parses both parts with parseHtmlText and removes
     * every carriage return after highlighting. The result is cached in htmlWithoutP.
     */
    @Override
    public CharSequence getHtmlWithoutP() {
        if (TextUtils.isEmpty(htmlWithoutP)) {
            String titleText = !TextUtils.isEmpty(title) ? TextUtils.concat("【", title, "】").toString() : "";
            SpannableStringBuilder builder = HtmlTextUtils
                    .parseHtmlText(TextUtils.concat(titleText, content).toString(),true,false);
            SpannableStringBuilder comment = HtmlTextUtils.parseHtmlText(content_more,true,false);
            if (!TextUtils.isEmpty(comment)) {
                builder.append("\n")
                        .append(comment);
            }
            htmlWithoutP = TextFormatter.replace(getHighLight(builder), "\r", "");
            htmlWithoutP = TextFormatter.format(htmlWithoutP);
            if (TextUtils.equals("1007792", vip_live_theme_id)) {
                htmlWithoutP = VipTextStyler.style(ActivityStack.getInstance().getTopActivity(), htmlWithoutP);
            }
        }
        return htmlWithoutP;
    }

    /**
     * Applies HtmlTextUtils highlighting in one color resource, resolved through the context that
     * UtilsContextManager holds.
     */
    public SpannableStringBuilder getHighLight(SpannableStringBuilder builder) {
        return HtmlTextUtils.highlight(
                builder,
                ContextCompat.getColor(UtilsContextManager.getInstance().getContext(), R.color.day_mode_text_color_1482f0));

    }

    public LiveEntity() {
    }

    /**
     * Orders items by display_time, ascending. Long.compare avoids the overflow that subtracting
     * two longs could cause. The receiver plays no part, so any instance can act as the
     * comparator.
     */
    @Override
    public int compare(LiveEntity o1, LiveEntity o2) {
        return Long.compare(o1.display_time, o2.display_time);
    }

    /**
     * Items match on id, content and score. An item holding finance data never equals one without
     * it. When the other item has live_reading, this item must have one with the same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LiveEntity)) {
            return false;
        }
        LiveEntity otherTodayLiveEntity = (LiveEntity) obj;
        if (!TextUtils.equals(otherTodayLiveEntity.id, this.id)) {
            return false;
        }
        if (!TextUtils.equals(otherTodayLiveEntity.content, this.content)) {
            return false;
        }
        if (financeEntity != null && otherTodayLiveEntity.financeEntity == null) {
            return false;
        }
        if (otherTodayLiveEntity.live_reading != null) {
            if (live_reading == null) {
                return false;
            } else if (live_reading.id != otherTodayLiveEntity.live_reading.id) {
                return false;
            }
        }
        return score == otherTodayLiveEntity.score;
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    /**
     * Fetches fund details once. The codes are the symbol keys ending in .FD plus every fund_codes
     * entry, with no duplicates removed; for example, symbols A.SS and B.FD with fund_codes [C]
     * request [B.FD, C]. With no codes, the flag is set but the listener is not called. When funds
     * are already loaded, the listener is called at once.
     */
    public void loadFunds(final OnRangeChangeListener onRangeChangeListener) {
        if (loadFundEntity) {
            onRangeChangeListener.onRangeChange();
            return;
        }
        List<String> codes = new ArrayList<>();
        if (symbols != null && !symbols.isEmpty()) {
            for (SymbolEntity symbolEntity : symbols) {
                if (symbolEntity.key.endsWith(".FD")) {
                    codes.add(symbolEntity.key);
                }
            }
        }
        if (fund_codes != null && fund_codes.length > 0) {
            for (String key : fund_codes) {
                codes.add(key);
            }
        }
        if (!codes.isEmpty()) {
            // The callback stores the result and marks funds loaded before it notifies, so
            // getLoadedSymbolAndFund includes them from then on.
            FundDetailLoader.loadDetailTops(codes, list -> {
                fundMap = list;
                loadFundEntity = true;
                onRangeChangeListener.onRangeChange();
            });
        } else {
            loadFundEntity = true;
        }
    }

    /**
     * Fund rows from the last FundDetailLoader result. getLoadedSymbolAndFund reads them only
     * after loadFundEntity is true.
     */
    public List<FundDetailTopEntity> fundMap = new ArrayList<>();
    private boolean loadFundEntity = false;

    /**
     * Returns the quotes first, keeping only those marked loaded, then the fund rows once fund
     * loading has finished. Before anything loads, the result is an empty list.
     */
    public List<Object> getLoadedSymbolAndFund() {
        List<Object> result = new ArrayList<>();
        if (symbolList != null && !symbolList.isEmpty()) {
            for (SymbolEntity symbolEntity : symbolList) {
                if (symbolEntity != null && symbolEntity.isLoadSymbolSuccess()) {
                    result.add(symbolEntity);
                }
            }
        }
        if (loadFundEntity) {
            if (fundMap != null && !fundMap.isEmpty()) {
                for (FundDetailTopEntity fundEntity : fundMap) {
                    result.add(fundEntity);
                }
            }
        }
        return result;
    }

    /**
     * Fetches quotes once for the non-fund symbols. The key string from getKeys ends in a comma,
     * which map strips, so "A,B," becomes "A,B". An empty key string is filtered out; then no
     * request is made and the listener is never called. Pipeline errors are only printed, and the
     * flag stays false, so a later call tries again.
     */
    public void loadSymbolRange(final OnRangeChangeListener onRangeChangeListener) {
        if (loadSymbolEntity) {
            onRangeChangeListener.onRangeChange();
            return;
        }
        SchedulerProvider
                .just(getKeys())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // drop the trailing separator
                        return s.substring(0, s.length() - 1);
                    }
                })
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   // On success the quotes replace symbolList before the listener
                                   // runs, so a listener that reads getLoadedSymbolAndFund sees
                                   // them.
                                   MarketSupportApiHelper.loadListCompose(s, new HSCallback() {

                                                       @Override
                                                       public void onSuccess(Object data) {
                                                           onSymbolsLoaded((List<MarketNormalEntity>) data);
                                                       }

                                                       public void onSymbolsLoaded(List<MarketNormalEntity> symbols) {
                                                           updateSymbols(symbols);
                                                           onRangeChangeListener.onRangeChange();
                                                       }

                                                   }
                                   );
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
    }

    /**
     * With a calendar_key, requests calendar probability data, sets financeEntity to the entry
     * stored under that key (null when the map lacks it), and emits this item. Any error is
     * replaced by emitting this item unchanged, so subscribers always receive the item. Without a
     * key, the item is emitted directly.
     */
    public Observable<LiveEntity> bindData() {
        if (!TextUtils.isEmpty(calendar_key)) {
            Bundle bundle = new Bundle();
            bundle.putString("calendar_key", calendar_key);
            return new LiveCalendarProbRequest(bundle)
                    .toObservable()
                    .doOnNext(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            applyFinance((HashMap<String, LiveFinanceEntity>) o);
                        }

                        public void applyFinance(HashMap<String, LiveFinanceEntity> map) throws Exception {
                            financeEntity = map.get(calendar_key);
                        }
                    })
                    .map(new Function<Object, LiveEntity>() {
                        @Override
                        public LiveEntity apply(Object o) throws Exception {
                            return LiveEntity.this;
                        }
                    })
                    .onErrorReturnItem(LiveEntity.this);
        } else {
            return SchedulerProvider.just(this);
        }
    }

    /**
     * Appends every non-fund symbol key followed by a comma; for example, A and B give "A,B,".
     * Returns an empty string when symbols is null, empty, or holds only .FD keys.
     */
    private String getKeys() {
        if (symbols == null || symbols.isEmpty()) {
            return "";
        }
        StringBuilder keys = new StringBuilder();
        for (SymbolEntity entity : symbols) {
            if (!entity.key.endsWith(".FD")) {
                keys.append(entity.key);
                keys.append(",");
            }
        }
        return keys.toString();
    }

    /**
     * Sets the loaded flag, then rebuilds symbolList from scratch. It copies prod_code, prod_name
     * and px_change_rate into each SymbolEntity and marks each one loaded, so
     * getLoadedSymbolAndFund keeps it.
     */
    final void updateSymbols(List<MarketNormalEntity> list) {
        loadSymbolEntity = true;
        symbolList.clear();
        for (MarketNormalEntity entity : list) {
            SymbolEntity symbolEntity = new SymbolEntity();
            symbolEntity.key = entity.prod_code;
            symbolEntity.name = entity.prod_name;
            symbolEntity.changeRate = entity.px_change_rate;
            symbolEntity.setLoadSymbolSuccess();
            symbolList.add(symbolEntity);
        }
    }
    /**
     * Derives the header id from the same localized label that getChannel returns, passing its
     * hash through Math.abs, so every live item shares one header.
     */
    @Override
    public Long getSearchHeaderId() {
        return (long) Math.abs(ResourceUtils.getString(R.string.live_news_flash_text).hashCode());
    }

    @Override
    public Class getHolderClass() {
        return LiveSearchCompositeViewHolder.class;
    }

    @Override
    public String getChannel() {
        return ResourceUtils.getString(R.string.live_news_flash_text);
    }

    /**
     * The write order must match the Parcel constructor exactly. html, htmlWithoutP, symbolList,
     * fundMap and loadFundEntity are not written, so a restored item rebuilds its text and loads
     * its funds again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.content_more);
        dest.writeString(this.op_name);
        dest.writeString(this.vip_live_theme_uri);
        dest.writeString(this.vip_live_theme_id);
        dest.writeLong(this.display_time);
        dest.writeParcelable(this.article, flags);
        dest.writeInt(this.score);
        dest.writeInt(this.comment_count);
        dest.writeByte(this.is_favourite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.image_uris);
        dest.writeStringList(this.channels);
        dest.writeTypedList(this.symbols);
        dest.writeString(this.calendar_key);
        dest.writeString(this.wscn_ticker);
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
        // loadSymbolEntity is written but not restored, since symbolList is not parceled and
        // symbols must reload after unparceling.
        dest.writeByte(this.loadSymbolEntity ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.financeEntity, flags);
        dest.writeParcelable(this.live_reading, flags);
        dest.writeStringArray(this.fund_codes);
    }

    protected LiveEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.content_more = in.readString();
        this.op_name = in.readString();
        this.vip_live_theme_uri = in.readString();
        this.vip_live_theme_id = in.readString();
        this.display_time = in.readLong();
        this.article = in.readParcelable(ArticleEntity.class.getClassLoader());
        this.score = in.readInt();
        this.comment_count = in.readInt();
        this.is_favourite = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.is_priced = in.readByte() != 0;
        this.image_uris = in.createStringArrayList();
        this.channels = in.createStringArrayList();
        this.symbols = in.createTypedArrayList(SymbolEntity.CREATOR);
        this.calendar_key = in.readString();
        this.wscn_ticker = in.readString();
        this.isExpand = in.readByte() != 0;
        // Consumes the loaded-symbols byte only to keep the read position aligned with the fields
        // that follow.
        in.readByte();
        // Reads each nullable parcelable with its own class loader, matching the writeParcelable
        // calls.
        this.financeEntity = in.readParcelable(LiveFinanceEntity.class.getClassLoader());
        this.live_reading = in.readParcelable(LiveReadingEntity.class.getClassLoader());
        this.fund_codes = in.createStringArray();
    }

    public static final Parcelable.Creator<LiveEntity> CREATOR = new Parcelable.Creator<LiveEntity>() {
        @Override
        public LiveEntity createFromParcel(Parcel source) {
            return new LiveEntity(source);
        }

        @Override
        public LiveEntity[] newArray(int size) {
            return new LiveEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Called when symbol or fund data has loaded, or immediately when that data was already
     * loaded.
     */
    public interface OnRangeChangeListener {
        void onRangeChange();
    }
}
