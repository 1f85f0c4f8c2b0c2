/*
 * Builds a follow-page header that holds a horizontal list of themes and a link to the full theme
 * list. The view is inflated without being attached, so the caller adds getView() to its own
 * layout. It stays hidden until setThemes is given at least one theme.
 */
package com.qualeno.theme.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.theme.R;
import com.qualeno.theme.adapter.HotThemeAdapter;
import com.qualeno.theme.entity.ThemeListEntity;

/**
 * Header of the follow page: the user's themes in a horizontal row, with a link to all themes.
 * It is hidden while there is no theme to show.
 */
public class RecommendHeaderView {

    private final View view;
    private final HotThemeAdapter adapter = new HotThemeAdapter();

    public RecommendHeaderView(ViewGroup parent) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_view_recommend_header, parent, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new RVLinearLayoutManager(parent.getContext(), RVLinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.moreTv).setOnClickListener(v -> UrlRouter.open("wscn://qualeno.com/themes/list", v.getContext()));
        // Hidden from the start, so no empty header shows before the first setThemes call.
        view.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    public void setThemes(ThemeListEntity entity) {
        // Null and empty results both hide the header. The adapter still gets that same list and
        // is refreshed either way.
        boolean empty = entity.getResults() == null || entity.getResults().isEmpty();
        view.setVisibility(empty ? View.GONE : View.VISIBLE);
        adapter.setData(entity.getResults());
        adapter.notifyDataSetChanged();
    }
}
