package com.qualeno.theme.fragment;

/**
 * The "all themes" page of my themes: the themes the user follows, as ThemeListFragment lists
 * them.
 */
public class AllThemesFragment extends ThemeListFragment {
}
