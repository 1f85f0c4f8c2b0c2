/*
 * Abstract base for info panels bound to a stock item of type T. The constructor runs initView at
 * once and posts refreshView, so the refresh happens after construction finishes. FullInfoCallback
 * lets a host hear expand and collapse.
 */
package wangyuwei.me.marketlibrary.ui.base;

import android.content.Context;
import android.util.AttributeSet;

public abstract class BaseInfoView<T> extends BaseChartView {
    protected FullInfoCallback fullInfoCallback;

    public BaseInfoView(Context context) {
        this(context, null);
    }

    public BaseInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs inside the constructor before any subclass field initializers, so values assigned
        // here to fields that have initializers are replaced when those initializers run.
        initView();
        post(new Runnable() {
            @Override
            public void run() {
                refreshView();
            }
        });
    }

    protected abstract void initView();

    protected abstract void refreshView();

    public abstract void setStockInfo(T stock);

    public void setOnFullInfoCallback(FullInfoCallback fullInfoCallback) {
        this.fullInfoCallback = fullInfoCallback;
    }

    public interface FullInfoCallback {
        void onExpand();

        void onCollapse();
    }
}
