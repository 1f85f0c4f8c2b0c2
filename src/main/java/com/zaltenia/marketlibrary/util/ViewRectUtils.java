/*
 * Finds a view's position relative to an ancestor of a given type. It adds the left and top of the
 * view and of each parent in between, stopping before that ancestor, and leaves right and bottom
 * at 0. Only layout positions are summed, so scrolling and translations are not reflected.
 */
package com.zaltenia.marketlibrary.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenia.marketlibrary.ui.national.TrendThumbnailDetailView;
import com.zaltenia.marketlibrary.ui.national.plate.APlateChartView;

public class ViewRectUtils {

   public static Rect getRectInPlateChart(View tabLayout) {
       Rect rect = new Rect();
       try {
           rect.left = tabLayout.getLeft();
           rect.top = tabLayout.getTop();
           ViewGroup parent = (ViewGroup) tabLayout.getParent();
           // If no such ancestor exists, the walk reaches a null or non-ViewGroup parent and
           // throws; the exception is printed and the partly summed rect is returned.
           while (!(parent instanceof APlateChartView)) {
               rect.left += parent.getLeft();
               rect.top += parent.getTop();
               parent = (ViewGroup) parent.getParent();
           }
       }catch (Exception e){
           e.printStackTrace();
       }
        return rect;
    }
    /**
     * Same walk as getRectInPlateChart, ending at a TrendThumbnailDetailView instead.
     */
    public static Rect getRectInThumbnailDetail(View tabLayout) {
       Rect rect = new Rect();
       try {
           rect.left = tabLayout.getLeft();
           rect.top = tabLayout.getTop();
           ViewGroup parent = (ViewGroup) tabLayout.getParent();
           while (!(parent instanceof TrendThumbnailDetailView)) {
               rect.left += parent.getLeft();
               rect.top += parent.getTop();
               parent = (ViewGroup) parent.getParent();
           }
       }catch (Exception e){
           e.printStackTrace();
       }
        return rect;
    }
}
