/*
 * Adds info-bar colour fields and overridable hooks to the chart base. Subclasses build child
 * views in the construction hooks and colour them in the hooks run after each non-null
 * configuration; the mapped colour fields are already set by then. Clicks sent to this view as a
 * listener are forwarded to infoClickListener.
 */
package com.zaltenia.marketlibrary.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenia.marketlibrary.callback.OnInfoClickListener;
import com.zaltenia.marketlibrary.entity.ColorResConfigEntity;
import com.zaltenia.marketlibrary.model.hs.HSIndexInfoEntity;

/**
 * 行情信息栏的基类（价格、涨跌、成交等）。
 * 构造时依次调用 initView、initViews、setupViews 建立子视图；外观写入（applyColorConfig）后依次调用
 * setColors、applyTheme、loadInfo 给子视图上色。setStockInfo 显示一条行情。
 *
 * @param <T> 行情实体
 */
public abstract class BaseInfoView<T> extends BaseChartView implements View.OnClickListener {

    /**
     * 全屏信息栏的刷新与关闭：刷新为 onRefresh，其缺省依次转到 onReload、onSuccess；关闭为 onClose，其缺省转到 onFailure
     */
    public interface InfoViewCallback {
        /**
         * With only onSuccess overridden, onRefresh still reaches it through onReload; with only
         * onFailure overridden, onClose reaches it.
         */
        default void onRefresh() {
            onReload();
        }

        default void onReload() {
            onSuccess();
        }

        default void onSuccess() {
        }

        default void onClose() {
            onFailure();
        }

        default void onFailure() {
        }
    }

    public interface OnFullInfoCallback extends InfoViewCallback {
    }

    protected InfoViewCallback fullInfoCallback;

    protected int riseColor;
    protected int fallColor;
    protected int flatColor;
    protected int backgroundColor;
    protected int titleTextColor;
    protected int valueTextColor;
    protected Drawable arrowDrawable;
    protected Drawable infoArrowImg;

    public BaseInfoView(Context context) {
        this(context, null);
    }

    public BaseInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These hooks run inside this constructor, before a subclass's own field initializers have
        // run, so an override must not rely on those fields.
        initView();
        initViews();
        setupViews();
    }

    @Override
    public void applyColorConfig(ColorResConfigEntity entity) {
        super.applyColorConfig(entity);
        // The base method already ignores null; this check keeps the hooks from running on a null
        // configuration.
        if (entity == null) {
            return;
        }
        riseColor = positiveColor;
        fallColor = negativeColor;
        // Flat prices use the halt info colour. backgroundColor is the only value here read
        // straight from the entity.
        flatColor = haltInfoColor;
        backgroundColor = entity.getBackgroundColor();
        titleTextColor = infoTitleColor;
        valueTextColor = infoValueColor;
        arrowDrawable = infoArrowOpen;
        infoArrowImg = infoArrowOpen;
        setColors();
        applyTheme();
        loadInfo();
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void setColors() {
    }

    protected void applyTheme() {
    }

    protected void loadInfo() {
    }

    public abstract void setStockInfo(T info);

    /**
     * 指数的附加信息（涨跌家数等）；只显示个股的信息栏不处理
     */
    public void setIndexStockInfo(HSIndexInfoEntity info) {
    }

    public void setOnFullInfoCallback(InfoViewCallback callback) {
        this.fullInfoCallback = callback;
    }

    /**
     * 信息栏被点击时交给 OnInfoClickListener（如展开更多行情）
     */
    @Override
    public void onClick(View v) {
        // With no listener set, the click is dropped.
        if (infoClickListener != null) {
            infoClickListener.OnClick(v);
        }
    }
}
