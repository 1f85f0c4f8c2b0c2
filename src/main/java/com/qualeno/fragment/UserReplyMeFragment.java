/*
 * Shows the logged-in user's comment replies in a pull-to-refresh list that pages 20 at a time,
 * keyed by the id of the last comment received. loadData starts a request; onSuccess either
 * replaces or appends items and advances down_id, and onFinish clears the loading flag and runs
 * any refresh asked for meanwhile. Scrolling to the footer loads the next page, and pulling down
 * restarts from the first page. Other code can post ADAPTER_UPDATE or CHANGE_MODE to the static
 * mHandler to reload or to reapply the day/night dividers. Tapping a row opens a popup that offers
 * either the article or a reply screen.
 */
package com.qualeno.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualeno.adapter.UserCommentAdapter;
import com.qualeno.entity.MyCommentsEntity;
import com.qualeno.entity.MyCommentsListEntity;
import com.qualeno.entity.NewsEntity;
import com.qualeno.entity.ReplyMeListEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.news.LiveDetailActivity;
import com.qualeno.news.NewsDetailActivity;
import com.qualeno.news.R;
import com.qualeno.news.ReplyCommentActivity;
import com.qualeno.utils.Util;
import com.qualeno.view.CustomPopupWindow;

import java.util.ArrayList;

import org.apache.http.Header;

public class UserReplyMeFragment extends Fragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	@InjectView(R.id.loading_progress)
	View mLoadingProgress;

	@InjectView(R.id.comment_empty)
	View mNoComments;

	/*
	 * =========================================================================
	 * 
	 * CONST
	 * 
	 * =========================================================================
	 */
	public static final int ADAPTER_UPDATE = 0;

	/**
	 * Message codes for the handler built in onActivityCreated: ADAPTER_UPDATE reloads from page
	 * one, and CHANGE_MODE redraws the list with the current dividers.
	 */
	public static final int CHANGE_MODE = 2;

	/*
	 * 
	 * =========================================================================
	 * 
	 * FIELD
	 * 
	 * =========================================================================
	 */

	private int down_id = 0;

	private Activity mActivity;

	/**
	 * Adapter-view position of the last visible row, kept by onScroll and compared with the
	 * footer's position to detect the bottom.
	 */
	private int mVisibleLastIndex = 0;

	private TextView mListViewFooter;

	private LinearLayout footer;

	/**
	 * Set when a page comes back with fewer than 20 items; scroll loading stays off until a
	 * refresh or ADAPTER_UPDATE clears it.
	 */
	private boolean isOverLoad = false;

	private UserCommentAdapter mUserCommentAdapter;

	/**
	 * Static so that other screens can post messages to whichever instance set it last.
	 */
	public static Handler mHandler;

	/**
	 * This instance's own handler, so onDestroyView can tell whether the static handler still
	 * belongs to it.
	 */
	private Handler mOwnHandler;

	private ListView mListView;

	/**
	 * Tapped list position, which counts one leading row, so adapter lookups use mItemIndex - 1.
	 */
	private int mItemIndex;

	private CustomPopupWindow mPopupWindow;

	private PullToRefreshListView mPullRefreshView;

	/**
	 * True while a request is in flight; loadData sets it and onFinish clears it, so requests
	 * never overlap.
	 */
	private boolean mLoading = false;

	/**
	 * Records a pull-to-refresh made during a load, so onFinish can replay it.
	 */
	private boolean mRefreshPending = false;

	/**
	 * 创建一个 UserReplyMeFragment.
	 */
	public static UserReplyMeFragment newInstance() {

		UserReplyMeFragment fragment = new UserReplyMeFragment();

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_user_reply_me, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		mActivity = getActivity();

		ButterKnife.inject(this, view);

		mPullRefreshView = (PullToRefreshListView) view.findViewById(R.id.list);
		mPullRefreshView.setOnRefreshListener(this);
		// The footer, scroll listener and dividers go on this inner ListView rather than on the
		// pull-to-refresh wrapper.
		mListView = mPullRefreshView.getRefreshableView();

		// Needs mListView, so it must run after the inner view is fetched.
		changeMode();

		footer = (LinearLayout) LayoutInflater.from(mActivity).inflate(
				R.layout.list_view_footer, null);
		mListViewFooter = (TextView) footer.findViewById(R.id.list_view_footer);

		mListView.addFooterView(footer);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (!isOverLoad) {

					// 判断滚动到底部
					int itemsLastIndex = mUserCommentAdapter.getCount() - 1; // 数据集最后一项的索引

					// With 20 items, one header and one footer: 19 + 1 + 1 = 21, which is the
					// footer's position, so a load fires only when the footer is the last visible
					// row and scrolling has stopped.
					int lastIndex = itemsLastIndex + mListView.getHeaderViewsCount() + mListView.getFooterViewsCount();

					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& mVisibleLastIndex == lastIndex) {

						System.out.println("mVisibleLastIndex="
								+ mVisibleLastIndex);

						mListViewFooter.setText("正在加载...");
						loadData();
					} else {
						// Keeps the loading text in place while a request is still running.
						if (!mLoading) mListViewFooter.setText("上拉加载...");
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				mVisibleLastIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});

		mUserCommentAdapter = new UserCommentAdapter(mActivity);
		mPullRefreshView.setAdapter(mUserCommentAdapter);
		mPullRefreshView.setOnItemClickListener(this);

		// First page request, sent with down_id 0.
		loadData();

		mListView.setFooterDividersEnabled(false);

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		mHandler = mOwnHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {

				case ADAPTER_UPDATE:
					// Resets paging to the first page; if a request is already running, loadData
					// returns without sending another.
					isOverLoad = false;
					down_id = 0;
					loadData();
					break;

				case CHANGE_MODE:
					changeMode();
					mUserCommentAdapter.notifyDataSetChanged();
					break;
				}

				super.handleMessage(msg);
			}
		};

		super.onActivityCreated(savedInstanceState);
	}

	public void changeMode() {

		// Chooses the night or day divider drawable from the saved mode, both 1 pixel high.
		if (Util.getIsNightMode(mActivity)) {

			mListView.setDivider(mActivity.getResources().getDrawable(
					R.drawable.listview_divider_night));
			mListView.setDividerHeight(1);
		} else {

			mListView.setDivider(mActivity.getResources().getDrawable(
					R.drawable.listview_divider));
			mListView.setDividerHeight(1);
		}
	}

	public void loadData() {

		GlobalContext.getInstance();
		// Sends nothing when logged out or while a request is pending.
		if (GlobalContext.isLogin() && !mLoading) {

			mLoading = true;
			// down_id is the paging cursor: 0 asks for the newest 20, and otherwise for the 20
			// after that id.
			ReplyMeListEntity.getData(this,
					"http://api.newsapp.example:80/v2/user/reply/comments?count=20&down_id=" + down_id);
		}
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	public void onFinish() {

		// Ends the pull animation whether the request came from a pull, a scroll or a message.
		mPullRefreshView.onRefreshComplete();
		mLoading = false ;
		// A refresh deferred by onRefresh runs only now that mLoading is false, so loadData is not
		// blocked.
		if (mRefreshPending) {
			mRefreshPending = false;
			down_id = 0;
			isOverLoad = false;
			loadData();
		}
	}

	public void onSuccess(MyCommentsListEntity list) {

		mLoadingProgress.setVisibility(View.GONE);

		// An empty first page shows the empty view and leaves the list as it was; an empty later
		// page falls through and only marks the end.
		if (list.getCommentslist().size() == 0 && down_id == 0) {

			mNoComments.setVisibility(View.VISIBLE);
		} else {

			mNoComments.setVisibility(View.GONE);

			if (down_id == 0) {

				// 初始化的时候
				mUserCommentAdapter.setItems(list.getCommentslist());
			} else {

				// 追加下一页
				mUserCommentAdapter.addItems(list.getCommentslist());
			}

			// For example, 20 items keep paging, while 7 items set the end-of-data footer and stop
			// scroll loading.
			if (list.getCommentslist().size() < 20) {

				mListViewFooter.setText("已没有更多数据");
				isOverLoad = true;
			}

			// The next request continues after the last item's id.
			if (list.getCommentslist().size() != 0) {
				down_id = Integer.parseInt(((MyCommentsEntity) list.getCommentslist()
						.get(list.getCommentslist().size() - 1)).getId());
			}

			if (mUserCommentAdapter != null
					&& mUserCommentAdapter.getCount() > 0) {
				// Labels the pull header with the update time of the newest item, at adapter index
				// 0.
				mPullRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						Util.getFormatUpdateTime(mUserCommentAdapter.mItems
								.get(0).getUpdateTime()));
			}
			mListView.setVisibility(View.VISIBLE);
			mUserCommentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Does nothing here, so the spinner and list stay as they were.
	 */
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {

		mItemIndex = position;
		// With items at positions 1 to count, position count + 1 is the footer, for example 21 for
		// 20 items, and tapping it opens nothing.
		if (mItemIndex == mUserCommentAdapter.getCount() + 1) return;
		mPopupWindow = new CustomPopupWindow(mActivity,
				R.layout.pop_reply_me, 40);

		int width = mPopupWindow.getWidth();

		// 获取屏幕宽度
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Centres the popup horizontally against the row; for example a 1080-pixel screen and a
		// 600-pixel popup give an offset of 240.
		int xoff = (screenWidth - width) / 2;

		// Raising the drop-down by the popup's height plus half the row places the popup's bottom
		// edge at the row's middle.
		int yoff = (int) (mPopupWindow.getHeight() + view.getHeight() / 2);

		mPopupWindow.showAsDropDown(view, xoff, -yoff);

		// 取得弹出框视图
		View mView = mPopupWindow.getView();
		TextView mSHowArticle = (TextView) mView
				.findViewById(R.id.show_article);
		TextView mReply = (TextView) mView.findViewById(R.id.reply);
		// Both buttons share mListener, which branches on the view id.
		mSHowArticle.setOnClickListener(mListener);
		mReply.setOnClickListener(mListener);
	}

	private View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent intent;
			Bundle bundle;
			MyCommentsEntity news;
			switch (v.getId()) {
			case R.id.show_article:
				// 文章
				news = (MyCommentsEntity) mUserCommentAdapter.getItem(mItemIndex -1);
				// Only the "news" and "livenews" channels open a screen; any other channel still
				// gets the transition and closes the popup.
				if (news.getArticle().getChannel().equals("news")) {
					// 普通文章
					intent = new Intent(
							mActivity,
							NewsDetailActivity.class);
					bundle = new Bundle();
					// The detail screen receives a one-element id array alongside the single nid.
					ArrayList<String> nidArray = new ArrayList<String>();
					nidArray.add(String.valueOf(news.getArticle().getId()));
					bundle.putStringArrayList("nid_array",
							nidArray);
					bundle.putBoolean("isComment", true);
					bundle.putString("nid",
							String.valueOf(news.getArticle().getId()));
					intent.putExtras(bundle);
					Log.d("nid", String.valueOf(news.getArticle().getId()));
					startActivity(intent);
				} else if (news.getArticle().getChannel().equals("livenews")) {
					// 直播
					intent = new Intent(mActivity,
							LiveDetailActivity.class);
					bundle = new Bundle();
					bundle.putString("nid",
							String.valueOf(news.getArticle().getId()));
					bundle.putBoolean("isComment", true);
					// The live screen gets a list holding a single entity that carries only the
					// article id.
					ArrayList<NewsEntity> livenewsList = new ArrayList<NewsEntity>();
					NewsEntity newsEntity = new NewsEntity();
					newsEntity.setId(news.getArticle().getId());
					livenewsList.add(newsEntity);
					bundle.putSerializable("list", livenewsList);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				mActivity.overridePendingTransition(R.anim.push_left_in,
						R.anim.no_anim);
				break;

			case R.id.reply:
				// 回复
				showReplyBox();
				break;

			default:
				break;
			}

			// Closes the popup after any button is tapped.
			if (mPopupWindow != null)
				mPopupWindow.dismiss();
		}
	};
	private void showReplyBox() {

		Intent intent = new Intent();
		intent.putExtra("comment", "");
		intent.putExtra("isComment", "true");
		// The tapped comment becomes the reply's parent, and its article supplies the thread id.
		intent.putExtra("parentId", mUserCommentAdapter.mItems.get(mItemIndex -1).getId());
		intent.putExtra("threadId", mUserCommentAdapter.mItems.get(mItemIndex -1).getArticle().getThreadId());
		intent.setClass(mActivity, ReplyCommentActivity.class);
		startActivityForResult(intent, 10000);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		// Defers a pull made during a load instead of dropping it; onFinish resets paging and
		// reloads.
		if (mLoading) {
			mRefreshPending = true;
			return;
		}
		down_id = 0;
		isOverLoad = false;
		loadData();
	}

	@Override
	public void onDestroyView() {
		// Swaps the static handler only if it is still this instance's, so a newer instance's
		// handler is left alone; pending messages are dropped first so that none reach the
		// destroyed views.
		if (mOwnHandler != null && mHandler == mOwnHandler) {
			mHandler.removeCallbacksAndMessages(null);
			// A plain handler stays for the screens that post to it without a null check.
			mHandler = new Handler();
		}
		super.onDestroyView();
	}
}
