/*
 * Forwards each ViewPager page-change callback unchanged to a MagicIndicator, so the indicator
 * follows scrolling, selection and scroll-state changes. The listener is added rather than set, so
 * it runs alongside any other pager listeners, and nothing here removes it.
 */
package com.qualeno.global.customView.indicator;

import androidx.viewpager.widget.ViewPager;

public class IndicatorPagerBinder {
   public static void bind(final MagicIndicator indicator,ViewPager pager){
       pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
           @Override
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
               indicator.onPageScrolled(position,positionOffset,positionOffsetPixels);
           }

           @Override
           public void onPageSelected(int position) {
               indicator.onPageSelected(position);
           }

           @Override
           public void onPageScrollStateChanged(int state) {
               indicator.onPageScrollStateChanged(state);
           }
       });
   }
}
