/*
 * Builds the side tab column for full-screen mode, with two option groups: three type options and
 * six field options. The constructor inflates the layout and builds the label lists, then posts a
 * 30 ms delayed task that creates one SideOptionItem per label and adds it both to its container
 * and to typeItems or fieldItems. Clicking an item marks only that item selected in its group and
 * reports its index to the SideSelectionListener. Because the items exist only after the delayed
 * task, setTypeSelected and setFieldSelected wait 50 ms, so a call made soon after construction
 * runs after the items are built.
 */
package wangyuwei.me.marketlibrary.ui.national.full;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import wangyuwei.me.marketlibrary.R;
import wangyuwei.me.marketlibrary.ui.base.BaseChartView;

/**
 * @description 全屏模式侧边Tab切换View
 */
public class SideOptionalView extends BaseChartView {

    LinearLayout typeContainer;
    LinearLayout fieldsContainer;
    View divider;
    List<String> typeList;
    List<String> fieldList;
    /**
     * Stay empty until the delayed task in populateItems runs; after that, index i matches index i
     * of typeList or fieldList, which is the position reported to the listener.
     */
    List<SideOptionItem> typeItems = new ArrayList<>();
    List<SideOptionItem> fieldItems = new ArrayList<>();

    private SideSelectionListener selectionListener;

    public SideOptionalView(Context context, AttributeSet attris, int defStyleInt) {
        super(context, attris, defStyleInt);
        initViews();
    }

    public SideOptionalView(Context context, AttributeSet attris) {
        this(context, attris, 0);
    }

    private void initViews() {
        View parent = inflate(getContext(), R.layout.view_a_side_option, this);
        typeContainer = (LinearLayout) parent.findViewById(R.id.ll_side_type);
        fieldsContainer = (LinearLayout) parent.findViewById(R.id.ll_side_fields);
        divider = findViewById(R.id.line);
        typeList = getTypeList();
        fieldList = getFieldsList();

        populateItems();
    }

    // 延迟创建侧边选项
    private void populateItems() {

        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < typeList.size(); i++) {
                    // A final copy of i is needed because the anonymous listener can capture only
                    // effectively final locals; this gives each item its own index.
                    final int position = i;
                    SideOptionItem item = new SideOptionItem(getContext(), typeList.get(i), tabLayoutUnselectedColor);
                    item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectType(position);
                        }
                    });
                    typeItems.add(item);
                    typeContainer.addView(item);
                }
                for (int i = 0; i < fieldList.size(); i++) {
                    final int position = i;
                    SideOptionItem item = new SideOptionItem(getContext(), fieldList.get(i), tabLayoutUnselectedColor);
                    item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectField(position);
                        }
                    });
                    fieldItems.add(item);
                    fieldsContainer.addView(item);
                }
                // The divider is colored in the delayed task, together with the items, and not at
                // construction.
                divider.setBackgroundColor(lineColor);
            }
        }, 30);

    }

    public void setTypeSelected(final int index) {
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The index must lie within the built items (0 to 2 for types) or get throws
                // IndexOutOfBoundsException when the task runs. Unlike selectType, this only
                // selects the target item, without deselecting the others or notifying the
                // listener.
                typeItems.get(index).select();
            }
        }, 50);
    }

    public void setFieldSelected(final int index) {
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The valid range here is 0 to 5; the same rules as setTypeSelected apply.
                fieldItems.get(index).select();
            }
        }, 50);
    }

    final void selectType(int pos) {
        // The loop runs over typeList but reads typeItems, so it expects the delayed task to have
        // filled typeItems. For example, selectType(1) deselects item 0, selects item 1, deselects
        // item 2, then reports onTypeSelected(1). An out-of-range pos deselects every item and is
        // still reported.
        for (int i = 0; i < typeList.size(); i++) {
            if (pos == i) {
                typeItems.get(i).select();
            } else {
                typeItems.get(i).deselect();
            }
        }
        if (selectionListener != null) {
            selectionListener.onTypeSelected(pos);
        }
    }

    final void selectField(int pos) {
        // Same procedure as selectType over the six field items, reporting onFieldSelected(pos).
        for (int i = 0; i < fieldList.size(); i++) {
            if (pos == i) {
                fieldItems.get(i).select();
            } else {
                fieldItems.get(i).deselect();
            }
        }
        if (selectionListener != null) {
            selectionListener.onFieldSelected(pos);
        }
    }

    /**
     * The order of this list defines the type indices 0, 1 and 2 that the listener receives.
     */
    private List<String> getTypeList() {
        List<String> types = new ArrayList<String>();
        types.add("不复权");
        types.add("前复权");
        types.add("后复权");
        return types;
    }

    private List<String> getFieldsList() {
        // The order defines the field indices 0 to 5; for example, "MACD" is reported as 1.
        List<String> fields = new ArrayList<String>();
        fields.add("交易量");
        fields.add("MACD");
        fields.add("BOLL");
        fields.add("KDJ");
        fields.add("RSI");
        fields.add("OBV");
        return fields;
    }

    /**
     * 回调接口
     */
    public interface SideSelectionListener {
        void onTypeSelected(int typePos);

        void onFieldSelected(int fieldPos);
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications, but items still change
     * their selected look when clicked.
     */
    public void setSideItemClickListener(SideSelectionListener listener) {
        this.selectionListener = listener;
    }
}
