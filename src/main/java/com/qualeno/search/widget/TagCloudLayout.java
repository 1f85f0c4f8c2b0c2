/*
 * Shows a short list of search-history keywords as tag chips that flow left to right and wrap onto
 * a new row when the next chip would run past the right padding. setTags keeps at most five
 * strings in mTags, and drawLayout then matches the child views to that list by rebinding,
 * removing or inflating views through getView. Each chip's text click records an analytics event
 * and posts the keyword on the LiveDataBus. Its delete click removes the keyword from the optional
 * SearchHistory model and from mTags, then rebuilds. onMeasure and onLayout walk the children with
 * the same row-wrapping rule, so the measured height fits the positions that are laid out.
 */
package com.qualeno.search.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.search.R;
import com.qualeno.search.history.SearchHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagCloudLayout extends ViewGroup {

    private int mLineSpacing;
    private int mTagSpacing;
    /**
     * Source for getView by position; after drawLayout, child i shows mTags.get(i).
     */
    private List<String> mTags = new ArrayList<>();
    private SearchHistory model;

    public TagCloudLayout(Context context) {
        super(context);
        init();
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setTags(List<String> tags) {
        mTags.clear();
        // Only the first five tags are kept, so 8 tags become indices 0..4; a null list leaves the
        // cloud empty.
        if (tags != null && tags.size() > 5) {
            mTags.addAll(tags.subList(0, 5));
        } else if (tags != null) {
            mTags.addAll(tags);
        }
        drawLayout();
        invalidate();
    }

    private void init() {
        // The same 10dp gap is used between rows and between chips in a row.
        mLineSpacing = DensityUtils.dpToPx(10.0F);
        mTagSpacing = DensityUtils.dpToPx(10.0F);
    }

    /**
     * Reconciles children with mTags and reuses existing views as convertView. Example: 5 children
     * and 3 tags removes children 3 and 4, then rebinds 0..2; 2 children and 4 tags rebinds 0 and
     * 1, then inflates and appends 2 and 3.
     */
    private void drawLayout() {
        if (mTags == null) {
            return;
        }
        int childCount = getChildCount();
        int tagCount = mTags.size();
        if (childCount > tagCount) {
            // Surplus children are cut from the end before rebinding, so the loop only touches
            // children that still have a tag.
            removeViews(tagCount, childCount - tagCount);
            for (int i = 0; i < tagCount; i++) {
                View view = getChildAt(i);
                getView(i, view, this);
                Log.i("drawlayout", "getView " + i);
            }
        } else if (childCount <= tagCount) {
            for (int i = 0; i < mTags.size(); i++) {
                if (i < childCount) {
                    View view = getChildAt(i);
                    getView(i, view, this);
                    Log.i("drawlayout", "getView " + i);
                } else {
                    addView(getView(i, null, this));
                    Log.i("drawlayout", "addView " + i);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize with 0 takes the spec size for EXACTLY and AT_MOST, and gives 0 when the
        // spec is UNSPECIFIED.
        int width = resolveSize(0, widthMeasureSpec);
        int height = 0;
        int currentX = getPaddingLeft();
        int currentY = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        //换行作用
        int currentMaxHeight = 0;
        //对child遍历
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Each child is measured against the parent spec minus all padding, using its own
            // layout width and height.
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + right, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + bottom, lp.height));
            int currentChildHeight = child.getMeasuredHeight();
            int currentChildWidth = child.getMeasuredWidth();
            currentMaxHeight = Math.max(currentChildHeight, currentMaxHeight);

            //如果现在的currentX后又足够的位置放child，那么让它排列在现在同一行的currentX后面。不需要重新定位currentXY
            if (currentX + currentChildWidth + right > width) {
                currentX = getPaddingLeft();
                // Like onLayout, this advances by the tallest child seen so far plus line spacing.
                // Example: height 30, spacing 10 puts the second row at top padding + 40.
                currentY = currentY + mLineSpacing + currentMaxHeight;
                currentMaxHeight = currentChildHeight;
            }
            //将currentX后移child的宽度，用于布局后面的child
            currentX = currentX + currentChildWidth + mTagSpacing;
        }
        // The last row is still open, so its tallest child and the bottom padding are added here;
        // resolveSize then fits the result to the height spec.
        height += currentY + currentMaxHeight + bottom;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        Log.i("drawlayout", "onMeasure ");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Must apply the same wrap test as onMeasure, or children would be placed outside the
        // measured height.
        int width = r - l;
        int currentY = getPaddingTop();
        int currentX = getPaddingLeft();
        int right = getPaddingRight();

        //换行作用
        int currentMaxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no position and add no tag spacing.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            //获取child的宽和高
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //user current max line height.
            currentMaxHeight = Math.max(childHeight, currentMaxHeight);

            //如果现在的currentX后又足够的位置放child，那么让它排列在现在同一行的currentX后面。不需要重新定位currentXY
            if (currentX + childWidth + right > width) {
                currentX = getPaddingLeft();
                currentY = currentY + mLineSpacing + currentMaxHeight;
                currentMaxHeight = childHeight;
            }
            //finally, layout child.
            child.layout(currentX, currentY, currentX + childWidth, currentY + childHeight);
            //将currentX后移child的宽度，用于布局后面的child
            currentX = currentX + childWidth + mTagSpacing;
        }

        Log.i("drawlayout", "OnLayout ");
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("drawlayout", "onDraw ");
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Plain ViewGroup.LayoutParams built from XML attributes, so inflated chips keep their
        // layout_width and layout_height.
        return new LayoutParams(getContext(), attrs);
    }


    /**
     * Recycles views: a null convertView inflates a new chip and caches its tag and delete views
     * in a ViewHolder stored as the view's tag. Listeners are set again on every call because they
     * capture the label at this position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_item_history_tag, parent, false);
            holder.tagView = convertView.findViewById(R.id.tag);
            holder.deleteView = convertView.findViewById(R.id.delete);
            // Limits the tag text to the screen width minus 80dp.
            holder.tagView.setMaxWidth(DensityUtils.getScreenWidth() - DensityUtils.dpToPx(80.0F));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String label = mTags.get(position);
        holder.tagView.setText(label);
        holder.tagView.setOnClickListener(v -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("history", label);
            EventTracker.onEvent(v.getContext(), "search", params);
            LiveDataBus.getInstance().postUpdate(EventKeys.SEARCH_KEYWORD, new Object[]{label});
        });
        // The model is updated only if setModel was called. Removing the label and calling
        // drawLayout drops the last child and rebinds the rest, so later chips shift back one
        // place.
        holder.deleteView.setOnClickListener(v -> {
            if (model != null) {
                model.removeKeyword(label);
            }
            mTags.remove(label);
            drawLayout();
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView tagView;
        public IconView deleteView;
    }

    /**
     * Optional; without a model, delete only changes this view.
     */
    public void setModel(SearchHistory model) {
        this.model = model;
    }
}
