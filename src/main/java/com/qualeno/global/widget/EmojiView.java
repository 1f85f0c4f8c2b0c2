/*
 * An emoji panel that takes the soft keyboard's place below an EditText. Pages of emoji scroll
 * horizontally in a LoopBannerView, with a MagicIndicator showing the current page, and each page
 * is a seven-column grid whose taps append text or send a delete key to the bound EditText. A
 * global layout listener measures the keyboard height on every layout, saves it in preferences and
 * keeps the toggle icon in step. The saved height sizes the panel and sets the height the parent
 * is held at while keyboard and panel swap. Emoji taps and the icon toggle depend on bindEditText,
 * which supplies the EditText and installs both.
 */
package com.qualeno.global.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.LoopBannerView;
import com.qualeno.global.R;
import com.qualeno.global.adapter.EmojiAdapter;
import com.qualeno.global.customView.indicator.IndicatorView;
import com.qualeno.global.customView.indicator.MagicIndicator;
import com.qualeno.global.model.emoji.EmojiEntity;
import com.qualeno.global.model.emoji.EmojiListEntity;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.device.KeyboardUtils;
import com.qualeno.helper.utils.screen.DensityUtils;

import java.util.List;

public class EmojiView extends FrameLayout {


    @BindView(R.id.loopView)
    LoopBannerView loopView;

    @BindView(R.id.indicator)
    MagicIndicator indicator;

    /**
     * Null until bindEditText; the click handlers use it directly.
     */
    EditText editText;

    private PagerAdapter adapter;
    /**
     * Returned by inflate with this as root, so it is this view itself, and its layout height is
     * the panel height.
     */
    private View parent;
    private static final String KEY_SOFT_KEYBOARD_HEIGHT = "SoftKeyboardHeight";
    /**
     * Text of the delete icon; an emoji whose text equals it sends a delete key instead of being
     * appended.
     */
    private static final String DEL = ResourceUtils.getString(R.string.icon_emoji_delete);
    /**
     * Visible window height while the keyboard is up. It is 0 until it is measured or derived from
     * a saved keyboard height, and lockParentHeight uses it.
     */
    private int keyBoardShowScreenHeight = 0;

    public EmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EmojiView(Context context) {
        this(context, null);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {

        parent = LayoutInflater.from(context).inflate(R.layout.global_view_emoji, this);
        ButterKnife.bind(this, parent);
        List<EmojiListEntity> list = EmojiListEntity.getEmojiList(context);
        loopView.setCanAutoScroll(false);
        loopView.setLayoutManager(new RVLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Each page change moves the indicator; the last line of init syncs it with the starting
        // position.
        loopView.addOnPageChangeListener(position -> indicator.onPageSelected(position));
        adapter = new PagerAdapter();
        adapter.setData(list);
        loopView.setAdapter(adapter);
        IndicatorView indicatorView = new IndicatorView(context);
        indicator.setNavigator(indicatorView);
        // The indicator count is the number of pages, one per EmojiListEntity.
        indicatorView.setCount(list.size());
        indicator.onPageSelected(loopView.getCurrentPosition());
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Toggles between panel and keyboard. The parent is locked to a fixed height first, so the
     * content above does not jump while one input hides and the other shows. After 200 ms the
     * other input is shown and the lock is released.
     */
    private void bindEmojiIcon(IconView emojiIcon) {
        //点击emoji图标，切换键盘；
        emojiIcon.setOnClickListener(view -> {
            //当表情不可见且已保存键盘高度时，隐藏键盘显示表情；
            if (getVisibility() == VISIBLE || getDefaultSoftKeyboardHeight() == 0) {
                //否则隐藏表情，弹出键盘；
                lockParentHeight();
                setVisibility(GONE);
                // The EditText gets focus before the keyboard is requested for it.
                editText.requestFocus();
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput(editText);
                        unLockParentHeight();
                    }
                }, 200);
            } else {
                // Keyboard-to-panel path: the panel becomes visible only after the lock is lifted,
                // 200 ms after the keyboard was asked to hide.
                lockParentHeight();
                KeyboardUtils.hideSoftInput(view);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        unLockParentHeight();
                        setVisibility(VISIBLE);
                    }
                }, 200);
            }
        });
        // Starts with the emoji icon; the layout listener in bindEditText switches it afterwards.
        emojiIcon.setText(R.string.icon_emoji);
    }

    /**
     * Wires the panel to an EditText and its toggle icon, then sizes the panel to the saved
     * keyboard height. The context must be an Activity, since it is cast here and in
     * getSoftKeyboardHeight.
     */
    public void bindEditText(EditText editText, IconView iconView) {
        Activity activity = (Activity) getContext();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //主动存储一次键盘的高度；
                getSoftKeyboardHeight();
                // Visibility comes from the keyboardvisibilityevent library for this activity.
                // While the keyboard shows, the icon offers emoji and the panel is hidden, so both
                // are never open together.
                int vis = net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.isKeyboardVisible(activity) ? VISIBLE : GONE;
                if (vis == VISIBLE) {
                    iconView.setText(R.string.icon_emoji);
                    setVisibility(GONE);
                } else {
                    //表情可见或未保存键盘高度时，显示键盘图标；
                    if (getVisibility() == VISIBLE || getDefaultSoftKeyboardHeight() == 0) {
                        iconView.setText(R.string.icon_soft_input);
                    } else {
                        iconView.setText(R.string.icon_emoji);
                    }
                }
            }
        });
        this.editText = editText;
        adapter.setEditText(editText);
        bindEmojiIcon(iconView);
        // Reading the saved height also derives keyBoardShowScreenHeight once, as a side effect.
        int softKeyboardHeight = getDefaultSoftKeyboardHeight();
        // A saved height of 0 or below, as when nothing is saved yet, leaves the panel's height as
        // it is.
        if (softKeyboardHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        // Before the view has layout params, new ones are made with full width and the saved
        // height; otherwise only the height is changed in place.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, softKeyboardHeight);
            parent.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = softKeyboardHeight;
        }
    }

    /**
     * Reads the saved height, or 0 if none is saved. When one exists and keyBoardShowScreenHeight
     * is still 0, it derives that value as screen minus keyboard minus status bar, e.g. 2340 − 900
     * − 80 = 1360, the visible height measured when the keyboard was up.
     */
    private int getDefaultSoftKeyboardHeight() {
        int softKeyboardHeight = PreferenceUtils.getInt(KEY_SOFT_KEYBOARD_HEIGHT, 0);
        if (softKeyboardHeight != 0 && keyBoardShowScreenHeight == 0) {
            keyBoardShowScreenHeight = DensityUtils.getScreenHeight() - softKeyboardHeight - DensityUtils.getStatusBarHeight();
        }
        return softKeyboardHeight;
    }


    /**
     * Measures the keyboard height from the window's visible frame; it runs on every global
     * layout, so the saved value follows the latest keyboard shown.
     */
    private int getSoftKeyboardHeight() {
        Rect r = new Rect();
        /**
         * decorView是window中的最顶层view，可以从window中获取到decorView，
         * 然后decorView有个getWindowVisibleDisplayFrame
         * 方法可以获取到程序显示的区域，包括标题栏，但不包括状态栏；
         */
        ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = r.bottom - r.top;
        //获取键盘的高度；
        int softKeyboardHeight = DensityUtils.getScreenHeight() - screenHeight - DensityUtils.getStatusBarHeight();
        // Keyboard height = screen − visible frame − status bar, e.g. 2340 − 2260 − 80 = 0 with
        // the keyboard hidden and 2340 − 1360 − 80 = 900 with it up. Only a positive result is
        // saved.
        if (softKeyboardHeight > 0) {
            // Kept for lockParentHeight, so the parent is held at the keyboard-up height during a
            // swap.
            keyBoardShowScreenHeight = screenHeight;
            PreferenceUtils.putInt(KEY_SOFT_KEYBOARD_HEIGHT, softKeyboardHeight);
            // A negative height means MATCH_PARENT or WRAP_CONTENT, and only then is it replaced
            // by the keyboard height; an explicit height set earlier is kept.
            if (parent.getLayoutParams().height < 0) {
                parent.getLayoutParams().height = softKeyboardHeight;
            }
        }
        return softKeyboardHeight;
    }

    /**
     * 锁定父布局高度；
     */
    public void lockParentHeight() {
        // The immediate parent must be a ViewGroup with layout params. Its height is fixed at the
        // keyboard-up visible height, or at its current height when that is still unknown.
        ViewGroup ownerView = (ViewGroup) getRealParent(this);
        ViewGroup.LayoutParams layoutParams = ownerView.getLayoutParams();
        layoutParams.height = keyBoardShowScreenHeight == 0 ? ownerView.getHeight() : keyBoardShowScreenHeight;
    }

    /**
     * 解锁父布局高度；
     */
    public void unLockParentHeight() {
        ViewGroup ownerView = (ViewGroup) getRealParent(this);
        ViewGroup.LayoutParams layoutParams = ownerView.getLayoutParams();
        // WRAP_CONTENT lets the parent size to its children again once the swap is done.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Returns the direct parent only, with no walk further up the tree.
     */
    public ViewParent getRealParent(ViewParent view) {
        return view.getParent();
    }


    /**
     * Adapter with one page per EmojiListEntity; it routes emoji taps on every page to the shared
     * EditText.
     */
    static class PagerAdapter extends HeaderFooterAdapter {

        private EditText editText;

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            bindPage((PagerViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return createPagerViewHolder(parent, viewType);
        }

        void setEditText(EditText editText) {
            this.editText = editText;
        }

        /**
         * A new click listener is installed on every bind, so a reused holder's grid always acts
         * on the current editText.
         */
        public void bindPage(PagerViewHolder holder, int position) {
            holder.bind((EmojiListEntity) getRawItem(position));
            holder.emojiAdapter.setClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View view, Object data, int position) {
                    handleEmojiClick(view, (EmojiEntity) data, position);
                }

                public void handleEmojiClick(View view, EmojiEntity emoji, int position) {
                    // Compares text, so the delete entry is recognized by its icon string rather
                    // than by its position.
                    if (TextUtils.equals(emoji.getText(), DEL)) {
                        sendDeleteKey(editText);
                    } else {
                        editText.append(emoji.getText());
                    }
                }
            });
        }

        /**
         * Dispatches a single ACTION_DOWN for KEYCODE_DEL, flagged as coming from the soft
         * keyboard, so the EditText deletes as if backspace were pressed. The event times are 0
         * and no ACTION_UP follows.
         */
        void sendDeleteKey(EditText editText) {
            KeyEvent event;
            event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            editText.dispatchKeyEvent(event);
        }

        public PagerAdapter.PagerViewHolder createPagerViewHolder(ViewGroup parent, int viewType) {
            return new PagerViewHolder(parent.getContext());
        }

        static class PagerViewHolder extends BaseRecycleViewHolder<EmojiListEntity> {

            private RecyclerView recyclerView;
            private EmojiAdapter emojiAdapter;

            /**
             * Each page holds its own grid of 7 columns with 10 dp gaps between cells and no outer
             * edge spacing. A transparent background lets the panel show through.
             */
            PagerViewHolder(Context context) {
                super(context);
                itemView.setBackgroundColor(Color.TRANSPARENT);
                recyclerView = (RecyclerView) skeletonHelper.findView(R.id.recyclerView);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.addItemDecoration(new GridSpacingDecoration(7, DensityUtils.dp2px(10), false));
                emojiAdapter = new EmojiAdapter();
                recyclerView.setAdapter(emojiAdapter);
            }

            @Override
            public int getLayoutId() {
                return R.layout.global_recycler_item_emoji;
            }

            @Override
            public void bind(EmojiListEntity item) {
                // Replaces the grid's data and redraws all cells, since a reused holder gets a
                // whole new page.
                emojiAdapter.setData(item.getItems());
                emojiAdapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Splits a fixed spacing across the columns of a grid so that each cell gives up the same
     * width.
     */
    static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column
            // With edges, the outer columns also get spacing. In the same example, column 0 gets
            // left 35 and right 5, column 6 gets left 5 and right 35, the first row gets top
            // spacing and every row gets bottom spacing.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

}
