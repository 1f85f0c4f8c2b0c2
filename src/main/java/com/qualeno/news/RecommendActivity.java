/*
 * Shows a list of recommended entries fetched as JSON on a background thread. Tapping a row opens
 * a confirm dialog whose OK button hands that row's download URL to whatever activity handles
 * ACTION_VIEW. onCreate finds the views, applies night colors, wires the row clicks and starts the
 * first load. loadData switches between progress, error image and list, and after an empty or
 * failed fetch it turns the top layout into a retry target. The page closes on a left swipe begun
 * anywhere on screen and uses its own exit animation.
 */
package com.qualeno.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.qualeno.adapter.RecommendListViewAdapter;
import com.qualeno.model.RecommendBean;
import com.qualeno.utils.JsonUtil;
import com.qualeno.utils.Util;

import java.util.ArrayList;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class RecommendActivity extends SwipeBackActivity {
	private ListView mListView;
	private Activity mActivity;
	/**
	 * Replaced on every successful load; the row click listener always reads from whichever
	 * adapter is current.
	 */
	private RecommendListViewAdapter mListAdapter;
	/**
	 * Reassigned each time a dialog is built, so they point at the buttons of the latest dialog
	 * only.
	 */
	private Button mRecommendSure, mRecommendCancel;
	private ImageView mLoadErrorView;
	private LinearLayout mLoadingProgress;
	private RelativeLayout mTopLayoutView;
	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		mActivity = this;
		mLoadErrorView = (ImageView) this.findViewById(R.id.load_error);
		mLoadingProgress = (LinearLayout) this
				.findViewById(R.id.loading_progress);
		mTopLayoutView = (RelativeLayout) this.findViewById(R.id.top_layout);
		mListView = (ListView) this.findViewById(R.id.recommend_listview);
		// Only night mode changes colors in code; otherwise the layout's own colors stay.
		if (Util.getIsNightMode(this)) {
			TextView actionBarTextView = (TextView) this
					.findViewById(R.id.action_bar_text);
			actionBarTextView.setTextColor(getResources().getColorStateList(
					R.color.chame_me));
			RelativeLayout actionBar = (RelativeLayout) this
					.findViewById(R.id.action_bar);
			actionBar.setBackgroundColor(getResources().getColor(
					R.color.ui_actionbar));
			mTopLayoutView.setBackgroundColor(getResources().getColor(
					R.color.ui_bottom_color));
			View dividerLine = (View) this.findViewById(R.id.divider_line);
			dividerLine.setBackgroundColor(getResources().getColor(
					R.color.divider_night_line));
			mListView.setDivider(mActivity.getResources().getDrawable(
					R.color.ui_listview_color));
			mListView.setDividerHeight(1);
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RecommendBean bean = (RecommendBean) mListAdapter
						.getItem(position);
				// Parsed before the dialog is built so the OK listener can capture it as a final
				// local.
				final Uri uri = Uri.parse(bean.getDownUrl());
				LinearLayout mRecommendDialog = (LinearLayout) LayoutInflater
						.from(RecommendActivity.this).inflate(
								R.layout.recommend_dialog, null);
				final Dialog dialog = new AlertDialog.Builder(
						RecommendActivity.this).create();
				// The dialog is shown first because an AlertDialog sets up its own content when
				// shown, which would replace a view set earlier.
				dialog.show();
				dialog.getWindow().setContentView(mRecommendDialog);
				mRecommendSure = (Button) mRecommendDialog
						.findViewById(R.id.recommend_sure);
				mRecommendSure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent downIntent = new Intent(Intent.ACTION_VIEW, uri);
						// Launching the viewer does not dismiss the dialog; only Cancel does.
						startActivity(downIntent);
					}
				});
				mRecommendCancel = (Button) mRecommendDialog
						.findViewById(R.id.recommend_cancel);
				mRecommendCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
		// Starts the fetch; results arrive later on the UI thread through onPostExecute.
		loadData();
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// An edge as wide as the screen lets a swipe starting anywhere close the page.
		mSwipeBackLayout.setEdgeSize(Util.getScreenWidth(this));
	}

	/**
	 * Hides list and error image and drops any retry listener before fetching, so tapping the top
	 * layout during a load starts no second request.
	 */
	public void loadData() {
		mLoadingProgress.setVisibility(View.VISIBLE);
		mLoadErrorView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mTopLayoutView.setOnClickListener(null);
		new AsyncTask<Object, Object, ArrayList<RecommendBean>>() {

			@Override
			protected ArrayList<RecommendBean> doInBackground(Object... params) {
				// Runs off the UI thread; Util.getRandomUrlSuffix() is appended to the address on
				// every call.
				return JsonUtil
						.getRecommendListBeanJSON("https://api.newsapp.example/apiv1/app_recommend.json"
								+ Util.getRandomUrlSuffix());
			}

			@Override
			protected void onPostExecute(ArrayList<RecommendBean> result) {
				mLoadingProgress.setVisibility(View.GONE);
				// A null or empty result means nothing to show: show the error image and make the top
				// layout a tap-to-retry target.
				if (result == null || result.size() == 0) {
					mLoadErrorView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					mTopLayoutView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							loadData();
						}
					});
				} else if (result.size() != 0) {
					// Keeps only entries whose download URL is not empty; three entries with one
					// blank URL give a two-row list. If every entry is dropped, an empty list is
					// shown rather than the error image.
					ArrayList<RecommendBean> clearResult = new ArrayList<RecommendBean>();
					for (int i = 0; i < result.size(); i++) {
						if (!result.get(i).getDownUrl().equals("")) {
							clearResult.add(result.get(i));
						}
					}
					mListView.setVisibility(View.VISIBLE);
					mListAdapter = new RecommendListViewAdapter(mActivity,
							clearResult);
					mListView.setAdapter(mListAdapter);
				}
			}
		}.execute();
	}
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the no_anim/push_left_out pair replaces the default exit
		// transition.
		overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
	}
    /**
     * Goes through the overridden finish, so this close also gets the custom animation.
     */
    public void clickFinish(View v){
    	finish();
    }
	public void onResume() {
		super.onResume();
		// Paired with the MobclickAgent call in onPause for this page.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
