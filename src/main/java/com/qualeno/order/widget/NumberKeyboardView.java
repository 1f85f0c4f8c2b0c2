/*
 * A RecyclerView that lays out a fixed 14-key numeric keypad and edits the text of whichever
 * TextView was last passed to showWithTextView. KeyboardAdapter renders KeyItem objects through
 * NumberKeyBoardViewViewHolder. Clicks come back to the listener set in init, which branches on
 * each key's code to confirm, hide, delete, add a decimal point or append a digit. dismiss drops
 * the target TextView, so editing keys do nothing until showWithTextView is called again. The
 * confirm key runs the listener from setSureClickListener before it dismisses.
 */
package com.qualeno.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.anim.ViewAnimUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.order.R;

import java.util.ArrayList;
import java.util.List;

public class NumberKeyboardView extends RecyclerView {
    private KeyboardAdapter mAdapter;
    private TextView mPasswordTextView;

    public NumberKeyboardView(Context context) {
        this(context, null);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A staggered four-column layout is used because the delete and confirm keys are bound at
        // twice the height of the others, so columns grow unevenly.
        setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new KeyboardAdapter();
        setAdapter(mAdapter);
        List<KeyItem> keyItems = new ArrayList<>();
        keyItems.add(new KeyItem("1"));
        keyItems.add(new KeyItem("2"));
        keyItems.add(new KeyItem("3"));
        keyItems.add(new KeyItem(ResourceUtils.getString(R.string.icon_keyboard_delete), -1));
        keyItems.add(new KeyItem("4"));
        keyItems.add(new KeyItem("5"));
        keyItems.add(new KeyItem("6"));
        keyItems.add(new KeyItem("7"));
        keyItems.add(new KeyItem("8"));
        keyItems.add(new KeyItem("9"));
        keyItems.add(new KeyItem(ResourceUtils.getString(R.string.order_sure_text), -5));
        // The key shows "·", but its branch below appends "." rather than the key text, and the
        // duplicate check also looks for ".".
        keyItems.add(new KeyItem("·", -2));
        keyItems.add(new KeyItem("0"));
        keyItems.add(new KeyItem(ResourceUtils.getString(R.string.icon_keyboard_board), -4));
        mAdapter.setData(keyItems);
        mAdapter.setClickListener((view, attachment, position) -> {
            // The confirm and hide keys are handled before the null check on the target, so they
            // work even with no TextView attached.
            if (attachment.code == -5) {
                if (mSureClickListener != null) {
                    mSureClickListener.onClick(view);
                }
                dismiss();
                return;
            }
            if (attachment.code == -4) {
                dismiss();
                return;
            }
            if(mPasswordTextView==null){
                return;
            }
            String key = attachment.text;
            String now = mPasswordTextView.getText().toString();
            // Delete removes the last character, so "12.5" becomes "12.". On empty text it does
            // nothing.
            if (attachment.code == -1) {
                if (TextUtils.isEmpty(now)) {
                    return;
                }
                int len = now.length();
                now = now.substring(0, len - 1);
                mPasswordTextView.setText(now);
                return;
            }
            // A digit typed after a lone "0" is dropped, which blocks "00" and "05"; "0" followed
            // by "." still gives "0.".
            if (attachment.code == -3 && TextUtils.equals("0", now)) {
                return;
            }

            // A decimal point is ignored on empty text or when one is already present, so "" stays
            // "" and "3" becomes "3.".
            if (attachment.code == -2) {
                if (TextUtils.isEmpty(now)) {
                    return;
                }
                if (now.contains(".")) {
                    return;
                }
                now = now + ".";
                mPasswordTextView.setText(now);
                return;
            }

            // at most two digits after the decimal point
            if (!TextUtils.isEmpty(now) && now.contains(".")) {
                // The length minus the dot's index counts the dot plus the digits after it. For
                // "3.45" that is 4 - 1 = 3, so the key is rejected; for "3.4" it is 2, so a digit
                // is appended.
                int pos = now.indexOf(".");
                if ((now.length() - pos) >= 3) {
                    return;
                }
            }

            // Digits are appended with no cap on their number before the decimal point, and empty
            // text accepts any digit, including "0".
            now = now + key;
            mPasswordTextView.setText(now);


        });
    }

    public void showWithTextView(TextView textView) {
        // The target is replaced even while the keyboard is showing, so focus can move to another
        // field without hiding and reshowing.
        mPasswordTextView = textView;
        if (isShown()) {
            return;
        }
        ViewAnimUtils.animateShow(this);
        setVisibility(VISIBLE);
    }

    /**
     * The target is cleared only when the keyboard was actually showing.
     */
    public void dismiss() {
        if (!isShown()) {
            return;
        }
        ViewAnimUtils.animateHide(this);
        mPasswordTextView = null;
        setVisibility(GONE);
    }

    public static class KeyboardAdapter extends HeaderFooterAdapter<KeyItem, RecyclerView.ViewHolder> {
        @Override
        public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because createHolder returns only NumberKeyBoardViewViewHolder, a
            // BaseRecycleViewHolder.
            bindHolder((BaseRecycleViewHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public void bindHolder(BaseRecycleViewHolder holder, int position) {
            holder.bind(getRawItem(position));
            // The listener is set again on each bind, so a recycled holder reports its current
            // position and item.
            holder.itemView.setOnClickListener(v -> onItemClicked(holder, v));
        }

        private void onItemClicked(BaseRecycleViewHolder viewHolder, View v) {
            dispatchViewClick(v, viewHolder);
        }

        public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
            return new NumberKeyBoardViewViewHolder(parent.getContext());
        }
    }

    /**
     * Key codes: -1 delete, -2 decimal point, -3 digit, -4 hide keyboard, -5 confirm.
     */
    public static class KeyItem {
        public int code;
        public String text;

        public KeyItem(String text, int code) {
            this.text = text;
            this.code = code;
        }

        public KeyItem(String text) {
            this.text = text;
            // A single-argument key is a digit, code -3, so its text is what gets appended.
            this.code = -3;
        }

    }

    public static class NumberKeyBoardViewViewHolder extends BaseRecycleViewHolder<KeyItem> {
        private IconView numberView;
        private int itemSize;

        NumberKeyBoardViewViewHolder(Context context) {
            super(context);
            // Each key is a quarter of the screen width wide; on a 1080-pixel-wide screen that is
            // 270 pixels.
            itemSize = DensityUtils.getScreenWidth() / 4;
            numberView = itemView.findViewById(R.id.itemNum);
        }

        @Override
        public int getLayoutId() {
            return R.layout.order_recycle_item_number_keyboard;
        }

        @Override
        public void bind(KeyItem attachment) {
            String mKeyItemText = attachment.text;
            numberView.setText(mKeyItemText);
            // Size and color are reset on every bind, because a recycled holder may last have
            // shown the confirm, delete or hide key.
            numberView.setTextSize(21);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = itemSize;
            // Most keys are half as tall as they are wide, 270 by 135 in that example. Delete and
            // confirm get the full 270.
            layoutParams.height = itemSize / 2;
            if (attachment.code == -1) {
                layoutParams.height = itemSize;
            }
            if (attachment.code == -5) {
                layoutParams.height = itemSize;
                itemView.setBackgroundResource(R.color.color_1482f0);
                numberView.setTextColor(ContextCompat.getColor(numberView.getContext(), R.color.day_mode_text_color_white));
                numberView.setTextSize(18);
            } else {
                numberView.setTextColor(ContextCompat.getColor(numberView.getContext(), R.color.color_333333));
            }
            // The delete and hide keys, bound as icon strings, use the larger text size 25.
            if (attachment.code == -1 || attachment.code == -4) {
                numberView.setTextSize(25);
            }
            itemView.setLayoutParams(layoutParams);
        }
    }

    private View.OnClickListener mSureClickListener;

    /**
     * The listener fires on the confirm key, just before the keyboard dismisses itself.
     */
    public void setSureClickListener(OnClickListener clickListener) {
        this.mSureClickListener = clickListener;
    }
}
