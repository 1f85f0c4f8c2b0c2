/*
 * Finds the page index in the live text activity's view pager whose fragment reports a given
 * router string. It returns -1 when the context is not that activity, when no page matches, or
 * when any step throws, since the exception is caught and only printed.
 */
package com.qualeno.liveroom.livetext.keyboard;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelviza.router.fragment.IFragmentRouter;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.livetext.activity.LiveTextActivity;

public class FragmentPositionFinder {

    public static int findFragmentIndex(String router, Context context) {
        int resutlt = -1;
        try {
            if (context != null && context instanceof LiveTextActivity) {
                LiveTextActivity temp = (LiveTextActivity) context;
                ViewPager viewPager = temp.findViewById(R.id.view_pager);
                BaseFragmentAdapter adapter = (BaseFragmentAdapter) viewPager.getAdapter();
                // Scans pages in order and stops at the first match. TextUtils.equals treats two
                // nulls as equal, so a null router matches a fragment whose router is null.
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment fragment = adapter.getItem(i);
                    if (fragment != null && fragment instanceof IFragmentRouter) {
                        IFragmentRouter fragmentRouter = (IFragmentRouter) fragment;
                        if (TextUtils.equals(fragmentRouter.getFragmentRouter(), router)) {
                            resutlt = i;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resutlt;
    }

}
