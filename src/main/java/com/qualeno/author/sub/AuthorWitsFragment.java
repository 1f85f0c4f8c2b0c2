/*
 * Shows two tabs for an author, a reply count and a topic count, and switches the frame_wits
 * container between a CommentsFragment and a ForecastFragment. The tab views bound in
 * doInitSubViews must exist before doInitData writes their labels. Both child fragments receive
 * this fragment's own arguments, which must carry an AuthorEntity under "author". The comments
 * fragment is shown first, and onClick changes the tab colors and the visible fragment.
 */
package com.qualeno.author.sub;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.author.R;
import com.qualeno.author.R2;
import com.qualeno.author.main.model.author.AuthorEntity;
import com.qualeno.baseui.base.BaseMvpFragment;
import com.qualeno.helper.utils.FragmentUtils;

public class AuthorWitsFragment extends BaseMvpFragment {
    @BindView(R2.id.tab_comments) TextView tabComments;
    @BindView(R2.id.tab_forecast) TextView tabForecast;

    /**
     * Each child fragment is created once and reused, so switching tabs shows the same instances
     * again rather than new ones.
     */
    private CommentsFragment commentsFragment;
    private ForecastFragment forecastFragment;

    @Override
    public int getLayoutId() {
        return R.layout.author_fragment_wits;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this, rootView);
        // This fragment handles both tab clicks itself in onClick.
        tabComments.setOnClickListener(this);
        tabForecast.setOnClickListener(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The null checks keep the existing child fragments if doInitData runs again.
        if (commentsFragment == null) {
            commentsFragment = new CommentsFragment();
            commentsFragment.setArguments(getArguments());
        }
        if (forecastFragment == null) {
            forecastFragment = new ForecastFragment();
            forecastFragment.setArguments(getArguments());
        }

        // The counts below come from the AuthorEntity stored under "author" in the arguments.
        AuthorEntity entity = getArguments().getParcelable("author");

        // Each count is joined to a fixed label, so a responseCount of 3 shows as "3个回复".
        tabComments.setText(entity.responseCount + "个回复");
        tabForecast.setText(entity.discussionCount + "个话题");


        // The comments fragment is shown first; tab colors are changed only in onClick.
        FragmentUtils.showFragment(getFragmentManager(), R.id.frame_wits, commentsFragment);

    }


    @Override
    public void onClick(View v) {
        // The clicked tab gets color #1482f0 and the other tab gets #808080, then the clicked
        // tab's fragment is shown in frame_wits.
        if (v.getId() == R.id.tab_comments) {
            tabComments.setTextColor(Color.parseColor("#1482f0"));
            tabForecast.setTextColor(Color.parseColor("#808080"));
            FragmentUtils.showFragment(getFragmentManager(), R.id.frame_wits, commentsFragment);

        } else if (v.getId() == R.id.tab_forecast) {
            tabForecast.setTextColor(Color.parseColor("#1482f0"));
            tabComments.setTextColor(Color.parseColor("#808080"));
            FragmentUtils.showFragment(getFragmentManager(), R.id.frame_wits, forecastFragment);

        }
    }

}
