/*
 * Emoji input panel for a live-room text box. It pages through emoji groups in a horizontal banner
 * with a page indicator, and each page shows a seven-column grid whose taps append the emoji to a
 * bound EditText or send a backspace. bindEditText must be called before use: it attaches the
 * EditText, wires the emoji toggle icon and sizes the panel to the keyboard height saved in
 * preferences. A global layout listener keeps remeasuring the keyboard from the window's visible
 * frame and saving it. The toggle briefly pins the parent's height so the layout does not jump
 * while the keyboard opens or closes.
 */
package com.qualeno.liveroom.livetext.widget;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.LoopBannerView;
import com.qualeno.global.adapter.EmojiAdapter;
import com.qualeno.global.customView.indicator.IndicatorView;
import com.qualeno.global.customView.indicator.MagicIndicator;
import com.qualeno.global.model.emoji.EmojiEntity;
import com.qualeno.global.model.emoji.EmojiListEntity;
import com.qualeno.helper.utils.device.KeyboardUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;

import java.util.List;

public class LiveTextEmojiView extends FrameLayout {


    /**
     * Preference key for the last measured keyboard height in pixels; getDefaultSoftKeyboardHeight
     * reads the same key written as a literal.
     */
    private static final String KEY_SOFT_KEYBOARD_HEIGHT = "SoftKeyboardHeight";

    /**
     * Filled by ButterKnife through LiveTextEmojiView_ViewBinding, which assigns these fields
     * directly, so they cannot be private.
     */
    @BindView(R2.id.loopView)
    LoopBannerView loopView;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    /**
     * Text of the delete cell, resolved once when the class is initialised; an emoji whose text
     * equals it acts as backspace and is never inserted.
     */
    private static final String DEL= ResourceUtils.getString(R.string.icon_emoji_delete);

    public LiveTextEmojiView(@NonNull Context context) {
        this(context,null);
    }

    public LiveTextEmojiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTextEmojiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Holds the EditText for the page click handlers; bindEditText sets it.
     */
    private PagerAdapter adapter;
    EditText editText;
    private void init(Context context){
        // Inflating with a non-null root attaches the layout to this view and returns that root,
        // so parent is this view itself and its layout params are the panel's own.
        parent=LayoutInflater.from(context).inflate(R.layout.live_room_view_emoji,this);
        ButterKnife.bind(this,parent);
        List<EmojiListEntity> emojiListEntities=EmojiListEntity.getEmojiList(context);
        // Pages change only by swiping; the indicator follows each page change and is synced once
        // with the starting page at the end of init.
        loopView.setCanAutoScroll(false);
        loopView.setLayoutManager(new RVLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        loopView.addOnPageChangeListener(position -> indicator.onPageSelected(position));
        adapter =new PagerAdapter();
        adapter.setData(emojiListEntities);
        loopView.setAdapter(adapter);
        IndicatorView indicatorView=new IndicatorView(context);
        indicator.setNavigator(indicatorView);
        // One indicator dot per emoji group, matching the pager's page count.
        indicatorView.setCount(emojiListEntities.size());
        indicator.onPageSelected(loopView.getCurrentPosition());
    }

    private void bindEmojiIcon(IconView iconEmoji) {

        // Both branches pin the parent height first and release it 200 ms later, giving the
        // keyboard time to open or close without the layout resizing in between.
        iconEmoji.setOnClickListener(clickedView -> {
            // If the panel is showing, or no keyboard height has ever been saved, focus the
            // EditText and open the keyboard; otherwise close the keyboard.
            if(getVisibility()==View.VISIBLE||getDefaultSoftKeyboardHeight()==0) {
                lockParentHeight();
                editText.requestFocus();
                clickedView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput(editText);
                        unLockParentHeight();
                    }
                }, 200);
            }else{
                lockParentHeight();
                KeyboardUtils.hideSoftInput(clickedView);
                clickedView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        unLockParentHeight();
                    }
                }, 200);

            }

        });
        iconEmoji.setText(R.string.icon_emoji);
    }


    /**
     * 绑定edittext
     * @param editText
     */
    public void bindEditText(EditText editText, IconView iconEmoji){
        // Assumes the context is an Activity; the cast throws ClassCastException otherwise.
        Activity activity= (Activity) getContext();
        // Runs on every layout pass, so the saved keyboard height is refreshed whenever the
        // window's visible area changes.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getSoftKeyboardHeight();
            }
        });
        this.editText = editText;
        // Must happen before any emoji is tapped, because the page click handler calls methods on
        // this EditText.
        adapter.setEditText(editText);
        bindEmojiIcon(iconEmoji);
        int defaultSoftKeyboardHeight=getDefaultSoftKeyboardHeight();
        // With no stored height yet, the panel keeps its layout height until a keyboard has been
        // measured.
        if(defaultSoftKeyboardHeight<=0){
           return;
        }
        // With no layout params yet, new ones are created with the saved height; otherwise only
        // the height is replaced in place.
        ViewGroup.LayoutParams  layoutParams=parent.getLayoutParams();
        if(layoutParams==null){
            layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,defaultSoftKeyboardHeight);
            parent.setLayoutParams(layoutParams);
        }else{
            layoutParams.height=defaultSoftKeyboardHeight;
        }
    }

    /**软键盘的高度*/
    private int getDefaultSoftKeyboardHeight() {

        int softKeyboardHeight  = PreferenceUtils.getInt("SoftKeyboardHeight", 0);
        // Example: a stored 740 with a 2000 px screen and a 60 px status bar gives
        // keyBoardShowScreenHeight = 2000 - 740 - 60 = 1200, the window height left above an open
        // keyboard. It is derived only while still zero.
        if(softKeyboardHeight!=0&&keyBoardShowScreenHeight==0){
            keyBoardShowScreenHeight=DensityUtils.getScreenHeight()-softKeyboardHeight-DensityUtils.getStatusBarHeight();
        }
        return softKeyboardHeight;
    }

    /**
     * Visible window height while the keyboard is open; zero until measured or derived, and
     * lockParentHeight then falls back to the parent's current height.
     */
    private int keyBoardShowScreenHeight=0;
    private int getSoftKeyboardHeight(){
        int softKeyboardHeight=0;
        //获取当前界面可视部分
        Activity activity= (Activity) getContext();
        Rect r = new Rect();
        // The visible display frame leaves out the part of the window covered by the keyboard.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取可视区域的高度
        int screenHeight = r.bottom-r.top;
        // Example: screen 2000, a visible frame 1200 tall and a 60 px status bar give 740. With
        // the keyboard hidden the frame is 1940 tall, the result is 0 and nothing is saved.
        softKeyboardHeight =DensityUtils.getScreenHeight()-screenHeight-DensityUtils.getStatusBarHeight();

        if(softKeyboardHeight!=0){
            keyBoardShowScreenHeight=screenHeight;
            PreferenceUtils.putInt(KEY_SOFT_KEYBOARD_HEIGHT, softKeyboardHeight);
            // A negative height means MATCH_PARENT or WRAP_CONTENT; only then does the panel take
            // the measured height, so a fixed height set by bindEditText is left alone.
            boolean softKeyboardHeightChange=parent.getLayoutParams().height<0;
            if(softKeyboardHeightChange){
                parent.getLayoutParams().height=softKeyboardHeight;
            }
        }
        return softKeyboardHeight;
    }
    private View parent;
    /**
     * One page per EmojiListEntity group; HeaderFooterAdapter hands item creation and binding to
     * the two overrides below.
     */
    static class PagerAdapter extends HeaderFooterAdapter{

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((PagerViewHolder) holder,position);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return createPagerViewHolder(parent,viewType);
        }

        private EditText editText;

        void setEditText(EditText editText){
            this.editText= editText;
        }
        /**
         * A new click listener is set on each bind, replacing the one a recycled holder carried
         * from its previous page.
         */
        public void bindHolder(PagerViewHolder holder, int position) {
            holder.bindData((EmojiListEntity) getRawItem(position));
            holder.emojiAdapter.setClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View view, Object entityObject, int position) {
                    onEmojiClick(view,(EmojiEntity)entityObject,position);
                }
                public void onEmojiClick(View view, EmojiEntity entity, int position) {

                    if(TextUtils.equals(entity.getText(),DEL)){
                        deleteCharacter(editText);
                    }else{
                        editText.append(entity.getText());
                    }
                }
            });
        }
       /**
        * Sends only a key-down of the delete key, flagged as coming from the soft keyboard, so the
        * EditText handles it like a backspace on the selection or the character before the cursor.
        */
       void deleteCharacter(EditText editText){
            editText.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        }

        public PagerViewHolder createPagerViewHolder(ViewGroup parent, int viewType) {
            return new PagerViewHolder(parent.getContext());
        }
        /**
         * Each page wraps a seven-column emoji grid; the inner adapter is created once per holder
         * and only its data changes on bind.
         */
        static  class PagerViewHolder extends BaseRecycleViewHolder<EmojiListEntity>{
            private RecyclerView recyclerView;
            private EmojiAdapter emojiAdapter;
            PagerViewHolder(Context context) {
                super(context);
                itemView.setBackgroundColor(Color.TRANSPARENT);
                recyclerView=(RecyclerView) skeletonHelper.findView(R.id.recyclerView);
                // The span count of 7 is given to both the layout manager and the decoration and
                // must match, since the decoration derives columns from it.
                recyclerView.setLayoutManager(new GridLayoutManager(context,7));
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(7, DensityUtils.dp2px(10f), false));
                emojiAdapter=new EmojiAdapter();
                recyclerView.setAdapter(emojiAdapter);
            }

            @Override
            public int getLayoutId() {
                return R.layout.global_recycler_item_emoji;
            }

            @Override
            public void bindData(EmojiListEntity entity) {
                emojiAdapter.setData(entity.getItems());
                emojiAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Splits a fixed gap between grid columns so each cell gets the same total horizontal inset.
     */
    static  class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;
        GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view); // item position
            // Position modulo span count gives the column, which holds only while every item spans
            // one column.
            int column = position % spanCount; // item column
            if (includeEdge) {
                // With edges, the outer borders also get the full spacing, the first row gets
                // spacing above it, and every row gets spacing below it.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, each cell gives up spacing*(spanCount-1)/spanCount in total.
                // Example: spanCount 7 and spacing 14 give column 0 left 0 right 12, column 3 left
                // 6 right 6, column 6 left 12 right 0, and a 12 + 2 = 14 gap between columns 0 and
                // 1.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first get spacing above them; the first row sits flush with the
                // top.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }

        }
    }
    /**
     * 锁定父布局的高度
     */
    public void lockParentHeight(){
        // getRealParent returns this view's direct parent; its height is fixed to the
        // keyboard-open window height when known, else to its current height.
        ViewGroup parentView= (ViewGroup) getRealParent(this);
        ViewGroup.LayoutParams layoutParams=parentView.getLayoutParams();
        layoutParams.height=keyBoardShowScreenHeight==0?parentView.getHeight():keyBoardShowScreenHeight;
    }
    /**
     * 解锁父布局的高度
     */
    public void unLockParentHeight(){
        ViewGroup parentView= (ViewGroup) getRealParent(this);
        ViewGroup.LayoutParams layoutParams=parentView.getLayoutParams();
        // -2 is WRAP_CONTENT, letting the parent size to its content again.
        layoutParams.height=-2;
    }
    public   ViewParent  getRealParent(ViewParent parent){
        return parent.getParent();
    }

}
