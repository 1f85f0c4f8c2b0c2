package com.qualeno.baseui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments and their tab titles. A page the pager leaves is removed
 * (its state kept), so it is created again when the user comes back to it. configData may be called
 * again with other fragments; the pager then drops the pages it no longer has.
 */
public class BaseFragmentAdapter<T> extends FragmentStatePagerAdapter {
    private List<String> titles = new ArrayList<>();
    private List<T> fragments = new ArrayList<>();

    public BaseFragmentAdapter(FragmentManager manager) {
        super(manager);
    }

    public void configData(List<String> titles, List<T> fragments) {
        this.titles = titles != null ? titles : new ArrayList<String>();
        this.fragments = fragments != null ? fragments : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Pages without titles.
     */
    public void configData(List<T> fragments) {
        configData(null, fragments);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
