/*
 * Models one live or flash news item: its text, flags, attached article, images, channels, related
 * themes and symbols, with lazy loading of symbol quotes. loadSymbolRange calls getKeys to build a
 * comma-joined key list, which also fills the key-to-symbol map. It then requests quotes, and
 * updateSymbols writes each quote's change rate into the matching SymbolEntity and marks every
 * symbol as loaded. After that, getLoadedSymbolAndFund returns those symbols. getShareContent
 * builds styled share text. Parcel writing and reading must follow the same field sequence.
 */
package com.qualeno.newsdetail.Sub.model.live;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.global.model.SymbolEntity;
import com.qualeno.global.model.news.NewsDetailThemeEntity;
import com.qualeno.global.preferences.VipTextStyler;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.newsdetail.R;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsLiveDetailEntity implements Parcelable {

    public String id;
    public String title;
    public String content;
    public String content_more;
    public long display_time;
    public String content_text;
    public String type;
    public int score;
    public int comment_count;
    public boolean is_favourite;
    public boolean is_paid;
    public boolean is_priced;
    public ArticleEntity article;
    public List<String> image_uris;
    public List<String> channels;
    public List<SymbolEntity> symbols;
    public List<NewsDetailThemeEntity> related_themes;
    /**
     * Set only by updateSymbols, and it makes later loadSymbolRange calls skip the request. It is
     * parcelled, so a restored copy also skips the request.
     */
    private boolean loadSymbolEntity = false;
    public String webContent;

    /**
     * Maps SymbolEntity.key to its symbol, filled in getKeys and read in updateSymbols to match a
     * quote's prod_code back to its symbol. It is not parcelled, so a restored instance starts
     * with an empty map.
     */
    private HashMap<String, SymbolEntity> map = new HashMap<>();

    /**
     * Returns a new list holding only non-null symbols flagged as loaded. It is empty when symbols
     * is null or empty, or when nothing has loaded yet.
     */
    public List<Object> getLoadedSymbolAndFund() {

        List<Object> mFundsAndSymbols = new ArrayList<>();

        if (symbols == null || symbols.isEmpty()) {
            return mFundsAndSymbols;
        }

        for (SymbolEntity entity : symbols) {

            if (entity == null || !entity.isLoadSymbolSuccess()) {
                continue;
            }

            mFundsAndSymbols.add(entity);
        }

        return mFundsAndSymbols;
    }

    public boolean isFlash() {
        return TextUtils.equals("flash", type);
    }

    /**
     * serialize = false keeps this derived getter out of fastjson output. Only the first theme
     * counts, and null comes back when there are none.
     */
    @JSONField(serialize = false)
    public NewsDetailThemeEntity getRelatedTheme() {
        if (related_themes == null || related_themes.isEmpty()) {
            return null;
        }
        return related_themes.get(0);
    }
    @JSONField(serialize = false)
    public String getRelatedThemeName() {
        NewsDetailThemeEntity relatedTheme = getRelatedTheme();
        // Returns an empty string rather than null when there is no theme, so callers can show it
        // directly.
        return relatedTheme == null ? "" : relatedTheme.title;
    }

    @JSONField(serialize = false)
    public boolean isScChannel() {
        if (channels == null || channels.isEmpty()) {
            return false;
        }
        // True only for an exact "sc-channel" entry; a null or empty channel list gives false.
        return channels.contains("sc-channel");
    }

    /**
     * If quotes are already loaded, the listener is called at once on this thread. Otherwise, keys
     * "A" and "B" become "A,B," in getKeys and are trimmed to "A,B" before the request. With no
     * symbols the empty string is filtered out, so no request is made and the listener is never
     * called. Errors in the stream are only printed.
     */
    public void loadSymbolRange(final SymbolsLoadListener listener) {

        if (loadSymbolEntity) {
            listener.onLoaded();
            return;
        }

        SchedulerProvider
                .observe(getKeys())
                .filter(s -> !TextUtils.isEmpty(s))
                // drop the trailing comma
                .map(s -> s.substring(0, s.length() - 1))
                .subscribe(
                        s -> MarketSupportApiHelper.loadListCompose(s, new HSCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                refreshSymbols((List<MarketNormalEntity>) data);
                            }

                            // Applies the quotes before notifying the listener, so the listener
                            // sees updated change rates and the loaded flag.
                            public void refreshSymbols(List<MarketNormalEntity> data) {
                                updateSymbols(data);
                                if (null != listener) {
                                    listener.onLoaded();
                                }

                            }
                        }),
                        Throwable::printStackTrace
                );
    }

    /**
     * Appends a comma after every key, and the caller strips the last one. It also records each
     * key in map for later lookup by updateSymbols.
     */
    private String getKeys() {
        String keys = "";
        if (symbols == null || symbols.isEmpty()) {
            return keys;
        }

        StringBuilder builder = new StringBuilder();
        for (SymbolEntity entity : symbols) {
            builder.append(entity.key).append(",");
            if (!map.containsKey(entity)) {
                map.put(entity.key, entity);
            }
        }

        return builder.toString();
    }

    /**
     * Marks every symbol as loaded before applying rates, so a symbol with no quote in data still
     * counts as loaded. Each quote is then matched by prod_code, and its px_change_rate is copied
     * into changeRate.
     */
    final void updateSymbols(List<MarketNormalEntity> data) {

        loadSymbolEntity = true;

        for (SymbolEntity entity : symbols) {
            entity.setLoadSymbolSuccess();
        }

        for (MarketNormalEntity entity : data) {
            SymbolEntity symbolEntity = map.get(entity.prod_code);
            symbolEntity.changeRate = entity.px_change_rate;
        }
    }

    public interface SymbolsLoadListener {

        void onLoaded();
    }

    public CharSequence getShareContent() {
        // Joins content, a newline and the HTML-rendered content_more. The result is then turned
        // into a spannable, highlighted and formatted.
        String s = TextUtils.concat(content, "\n", HtmlTextUtils.fromHtml(content_more)).toString();
        CharSequence sb = TextFormatter.format((CharSequence) getHighLight(HtmlTextUtils.toSpannable(s, true)));

        // Priced items get VIP styling, which needs the activity currently on top of the stack.
        if (is_priced) {
            sb = VipTextStyler.style(ActivityStack.getInstance().getCurrentActivity(), sb);
        }

        return sb;
    }

    /**
     * Uses the application context from UtilsContextManager to resolve the highlight colour, so no
     * activity is required. Subclasses may override it.
     */
    protected SpannableStringBuilder getHighLight(SpannableStringBuilder appendValue) {
        return HtmlTextUtils.highlight(appendValue, ContextCompat.getColor(UtilsContextManager.getInstance().getContext(), R.color.day_mode_text_color_1482f0));
    }

    public NewsLiveDetailEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here differs from the field declarations (article comes right after type), and the
     * Parcel constructor must read in exactly this order. The symbol map is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.content_more);
        dest.writeLong(this.display_time);
        dest.writeString(this.content_text);
        dest.writeString(this.type);
        dest.writeParcelable(this.article, flags);
        dest.writeInt(this.score);
        dest.writeInt(this.comment_count);
        dest.writeByte(this.is_favourite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.image_uris);
        dest.writeStringList(this.channels);
        dest.writeTypedList(this.symbols);
        dest.writeTypedList(this.related_themes);
        dest.writeByte(this.loadSymbolEntity ? (byte) 1 : (byte) 0);
        dest.writeString(this.webContent);
    }

    protected NewsLiveDetailEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.content_more = in.readString();
        this.display_time = in.readLong();
        this.content_text = in.readString();
        this.type = in.readString();
        // The nested article needs ArticleEntity's class loader to be recreated.
        this.article = in.readParcelable(ArticleEntity.class.getClassLoader());
        this.score = in.readInt();
        this.comment_count = in.readInt();
        this.is_favourite = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.is_priced = in.readByte() != 0;
        this.image_uris = in.createStringArrayList();
        this.channels = in.createStringArrayList();
        this.symbols = in.createTypedArrayList(SymbolEntity.CREATOR);
        this.related_themes = in.createTypedArrayList(NewsDetailThemeEntity.CREATOR);
        this.loadSymbolEntity = in.readByte() != 0;
        this.webContent = in.readString();
    }

    public static final Creator<NewsLiveDetailEntity> CREATOR = new Creator<NewsLiveDetailEntity>() {
        @Override
        public NewsLiveDetailEntity createFromParcel(Parcel source) {
            return new NewsLiveDetailEntity(source);
        }

        @Override
        public NewsLiveDetailEntity[] newArray(int size) {
            return new NewsLiveDetailEntity[size];
        }
    };
}
