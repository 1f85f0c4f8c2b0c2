package me.kaede.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TagView: tags as selectable text chips laid out in wrapping rows; child i shows tag
 * i. A tap toggles the chip's selection and tells the listener. A title row holds the selected
 * tags of the other rows (setTitleSelect adds or removes them).
 */
public class TagView extends ViewGroup {
    private final List<Tag> tags = new ArrayList<>();
    private OnTagClickListener listener;
    private boolean title;
    private final int spacing;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    /** Whether the chips wrap onto more rows. */
    protected boolean wraps() {
        return true;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setIsTitle(boolean title) {
        this.title = title;
    }

    public boolean isTitle() {
        return title;
    }

    public Tag creatTag(String text) {
        return new Tag(text);
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void addTag(Tag tag) {
        tags.add(tag);
        addView(chip(tag));
    }

    public void addTags(List<Tag> list) {
        for (Tag tag : list) {
            addTag(tag);
        }
    }

    public void removeAllTags() {
        tags.clear();
        removeAllViews();
    }

    public void setAllSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(true);
        }
    }

    /** Marks the chips with this text selected or not. */
    public void setSelect(String text, boolean select) {
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).text != null && tags.get(i).text.equals(text)) {
                getChildAt(i).setSelected(select);
            }
        }
    }

    /** In the title row a selected tag is shown, an unselected one removed. */
    public void setTitleSelect(String text, boolean select) {
        int index = -1;
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).text != null && tags.get(i).text.equals(text)) {
                index = i;
                break;
            }
        }
        if (select && index < 0) {
            addTag(new Tag(text));
        } else if (!select && index >= 0) {
            tags.remove(index);
            removeViewAt(index);
        }
    }

    private TextView chip(final Tag tag) {
        // Chips get no background or colours here, so a selected chip looks the same as an
        // unselected one. The library draws each tag on a rounded, coloured background.
        final TextView chip = new TextView(getContext());
        chip.setText(tag.text);
        chip.setGravity(Gravity.CENTER);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        chip.setPadding(spacing, spacing / 2, spacing, spacing / 2);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                int position = indexOfChild(v);
                if (listener != null && position >= 0) {
                    listener.onTagClick(tags.get(position), position);
                }
            }
        });
        return chip;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (wraps() && x > 0 && x + child.getMeasuredWidth() > available) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (wraps() && x > 0 && x + child.getMeasuredWidth() > available) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
