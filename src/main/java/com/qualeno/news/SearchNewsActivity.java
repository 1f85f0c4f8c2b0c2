/*
 * Drives a search screen that keeps a saved list of past queries and shows results in a network
 * search fragment. The history lives in two SharedPreferences files: "totalcount" holds the number
 * of saved queries under "count", and "history" holds each query under the keys "1" to that count.
 * init and every new search rebuild historyString from those files, newest first. Typing in or
 * tapping the edit field shows the history fragment filtered by substring, while Enter or the
 * search image saves a new query and hands it to showSearchData. The fragments report back through
 * the shared handler, and night-mode colors are applied in onCreate and again in every onResume.
 */
package com.qualeno.news;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.AppContext;
import com.qualeno.fragment.HistotryFragment;
import com.qualeno.fragment.SearchNetFragment;
import com.qualeno.utils.Util;
import com.qualeno.view.EditTextWithDel;

import java.util.ArrayList;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Activity with swipe-to-close support that owns both the history fragment and the search-result
 * fragment and keeps them in step with the edit field.
 */
public class SearchNewsActivity extends SwipeBackActivity{
	private ImageView image;
	private HistotryFragment history;
	private EditTextWithDel editTextWithDel;
    /**
     * Mirrors the stored "count", the number of saved queries; it is re-read from preferences
     * before each write instead of being trusted.
     */
    private int recode = 0;
	/**
	 * In-memory history, newest first; each rebuild replaces it with a new list object instead of
	 * filling it in place.
	 */
	private ArrayList<String> historyString = new ArrayList<String>();
	private int num = 0;
	/**
	 * Reused buffer for the TextWatcher filter results, cleared on every text change.
	 */
	private ArrayList<String> temp = new ArrayList<String>();
	/**
	 * Reused buffer for the filter results computed on touch-up, cleared before each use.
	 */
	private ArrayList<String> tempInTouchListener = new ArrayList<String>();
	private SwipeBackLayout mSwipeBackLayout;
	private TextView mActionBarText;
	private HistotryFragment historyFragment;
    private SharedPreferences sharedPreferences;
    private SharedPreferences totalPreferences;
    private SearchNetFragment searchNetFragment;
    /**
     * Optional intent extra "searchHint"; it is shown as the field's hint and becomes the query
     * when nothing is typed.
     */
    private String mSearchHint;
    private boolean isNight;
    private RelativeLayout top_search;
    private RelativeLayout action_bar;
    private View divider_line;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_news);

        isNight = Util.getIsNightMode(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("searchHint")) {
            mSearchHint = bundle.getString("searchHint");
        }
		// init must run before changeMode because changeMode styles editTextWithDel, which init
		// looks up; getBackgroundId must also come first for the other views.
		init();
        getBackgroundId();
        changeMode(isNight);

		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// Setting the edge size to the full screen width lets a left-to-right swipe close the
		// screen from anywhere, not just from a thin strip at the edge.
		mSwipeBackLayout.setEdgeSize(Util.getScreenWidth(this));

        mActionBarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler is a static field on SearchNetFragment, so the null check skips the
                // send whenever none is set.
                if(SearchNetFragment.mHandler != null) {
                    SearchNetFragment.mHandler.sendEmptyMessage(0);
                }
            }
        });
	}

    public void getBackgroundId(){
        top_search = (RelativeLayout)findViewById(R.id.top_search);
        action_bar = (RelativeLayout)findViewById(R.id.action_bar);
        divider_line = findViewById(R.id.divider_line);
        mActionBarText = (TextView) findViewById(R.id.action_bar_text);
    }

    /**
     * Picks the night resource colors or the day palette; onResume calls it again, so a mode
     * change made on another screen shows up on return.
     */
    public void changeMode(boolean isNight){
        if (isNight){
            top_search.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
            action_bar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            divider_line.setBackgroundColor(getResources().getColor(R.color.user_center_divider));
            editTextWithDel.setBackgroundResource(R.drawable.edittext_night_normal);
        }else{
            top_search.setBackgroundColor(Color.parseColor("#f6f6f6"));
            action_bar.setBackgroundColor(getResources().getColor(R.color.action_bar));
            divider_line.setBackgroundColor(getResources().getColor(R.color.divider_line));
            editTextWithDel.setBackgroundResource(R.drawable.user_search);
        }
    }

	public void init(){
        // This local list shadows the field temp and collects the reversed history.
        ArrayList<String> temp = new ArrayList<String>();
        // Mode 0 is Context.MODE_PRIVATE for both preference files.
        sharedPreferences = getSharedPreferences("history", 0);
		totalPreferences = getSharedPreferences("totalcount",0);
        recode = totalPreferences.getInt("count",0);

		if(historyString.size() > 0){
			historyString.clear();
		}

		// Reads keys "1" to recode in order; a key with no stored value comes back as the literal
		// text "null".
		for (int i = 0; i < recode; i++) {
            historyString.add(sharedPreferences.getString(String.valueOf(i+1), "null"));
        }

        // newest entries first
        for (int i = 0; i < recode; i++) {
            // With recode 3 and stored ["a","b","c"], i=0 takes index 2 "c", then "b", then "a",
            // so the newest query comes first.
            temp.add(historyString.get(recode - i - 1));
        }

        historyString = temp;

		editTextWithDel = (EditTextWithDel) findViewById(R.id.auto);
        editTextWithDel.addTextChangedListener(new TextWatcherListener());

        if (!TextUtils.isEmpty(mSearchHint)) {
            editTextWithDel.setHint(mSearchHint);
        }

		// Only ACTION_UP does work: it either clears the field or shows the history filtered by
		// the current text.
		editTextWithDel.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final TextView mEditView = (TextView)v;
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        break;

                    case MotionEvent.ACTION_UP:
                        // touch landed on the clear icon at the right edge
                        boolean isClean = (event.getX() > mEditView.getWidth()
                        		- mEditView.getTotalPaddingRight()) &&
                        		     (event.getX() < mEditView.getWidth()
                                 -mEditView.getPaddingRight());
                        // Example: width 500, total right padding 60 and right padding 10 give a
                        // clear zone of 440 < x < 490, which covers the drawable area only.
                        if (isClean) {
                            // Clearing the text also fires afterTextChanged, which refreshes the
                            // history list as well.
                            mEditView.setText("");
                            if (historyString.size() > 0) {
                            	historyFragment.showFoot();
                            }
                        } else  {
    						String filterString = editTextWithDel.getText().toString();
    						tempInTouchListener.clear();
    						
    						// An empty field shows the whole history; otherwise only entries
    						// containing the typed text are listed.
    						if (filterString.length() == 0) {
    							if(historyString.size() > 0){
    								if (!historyFragment.isVisible()) {
    									 FragmentManager fragmentManager = getFragmentManager();
    									 FragmentTransaction transaction = fragmentManager
    					                		.beginTransaction();
    											transaction.show(historyFragment).commit();
                                        historyFragment.showFoot();
    								}
    								historyFragment.notifyUi(historyString);
    							}else{
                                    historyFragment.displayFootView();
    							}
    						}else {
    							if(historyString.size() > 0){
    								if (!historyFragment.isVisible()) {
    									 FragmentManager fragmentManager = getFragmentManager();
    									 FragmentTransaction transaction = fragmentManager
    					                		.beginTransaction();
    											transaction.show(historyFragment).commit();

    								}

    								for (int i = 0; i < historyString.size(); i++) {
    									// Case-sensitive substring test, so the filter "ab"
    									// matches "cab" but not "AB".
    									if (historyString.get(i).indexOf(filterString) != -1) {
    										tempInTouchListener.add(historyString.get(i));
    									}
    								}

    								historyFragment.notifyUi(tempInTouchListener);
    							}
    						}
                        }
                        break;
                }
                // Returning false leaves the touch unconsumed, so the EditText still places the
                // cursor and takes focus.
                return false;
            }
        });

		editTextWithDel.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on ACTION_DOWN keeps the matching key-up event from running the
				// search a second time.
				if (keyCode==KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) { //判断是否为回车键
				    String searchText = getSearchContent();
				    // The text is empty only when both the field and the hint are empty.
				    if (TextUtils.isEmpty(searchText)) {
					    AppContext.showToast("输入不能为空");
				    } else {
				    	// A query already in the history is not stored again and keeps its old
				    	// position.
				    	if(!historyString.contains(searchText)){
							ArrayList<String> temp = new ArrayList<String>();
                            temp.clear();
							// Example: a stored count of 4 becomes 5, and the query is saved under
							// key "5".
							recode = totalPreferences.getInt("count",0);
							recode++;
							SharedPreferences.Editor editorCount = totalPreferences.edit();
							SharedPreferences.Editor editorHistory = sharedPreferences.edit();
							editorCount.putInt("count",recode);
							editorHistory.putString(String.valueOf(recode),searchText);
							// commit writes synchronously, so the re-read of "count" below already
							// sees the new value.
							editorCount.commit();
							editorHistory.commit();

							recode = totalPreferences.getInt("count",0);

							if(historyString.size() > 0){
								historyString.clear();
							}

							recode = totalPreferences.getInt("count",0);

							// Rebuilds the list from preferences and reverses it, exactly as init
							// does.
							for (int i = 0; i < recode; i++) {
			                    historyString.add(sharedPreferences.getString(String.valueOf(i+1), "null"));
			                }

							for (int i = 0; i < recode; i++) {
			                    temp.add(historyString.get(recode - i - 1));
			                }

			                historyString = temp;
				        }
                        // The search runs whether or not the query was new to the history.
                        showSearchData(searchText);

						FragmentManager fragmentManager = getFragmentManager();
							 FragmentTransaction transaction = fragmentManager
			                		.beginTransaction();
									// Once a search starts, the history overlay and the soft
									// keyboard are both dismissed.
									transaction.hide(historyFragment).commit();

							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(editTextWithDel.getWindowToken(), 0);

				    }
				}
				// Returning false passes the key on to the default handling.
				return false;
			}

		});

		image =  (ImageView) findViewById(R.id.seach_data_img);

		// Same flow as the Enter key, except that history and keyboard are hidden before the query
		// is saved.
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				String searchText = getSearchContent();
			    if (TextUtils.isEmpty(searchText)) {
				    AppContext.showToast("输入不能为空");
			    } else {
			    	FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.hide(historyFragment).commit();
					InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editTextWithDel.getWindowToken(), 0);

					if(!historyString.contains(searchText)){
						ArrayList<String> temp = new ArrayList<String>();
                        temp.clear();
						recode = totalPreferences.getInt("count",0);
						recode++;
						SharedPreferences.Editor editorCount = totalPreferences.edit();
						SharedPreferences.Editor editorHistory = sharedPreferences.edit();
						editorCount.putInt("count",recode);
						editorHistory.putString(String.valueOf(recode),searchText);
						editorCount.commit();
						editorHistory.commit();

						recode = totalPreferences.getInt("count",0);

						if(historyString.size() > 0){
							historyString.clear();
						}

						recode = totalPreferences.getInt("count",0);

						for (int i = 0; i < recode; i++) {
		                    historyString.add(sharedPreferences.getString(String.valueOf(i+1), "null"));
		                }

						for (int i = 0; i < recode; i++) {
		                    temp.add(historyString.get(recode - i - 1));
		                }

		                historyString = temp;
			        }
                    showSearchData(searchText);
			    }
			}
		});
        // Runs last, so historyString is already loaded when it is handed to the new fragment.
        showHistory();
	}

	/**
	 * Builds a fresh history fragment, gives it the shared handler, and adds it to the
	 * history_fragment container.
	 */
	public void showHistory(){
		historyFragment = new HistotryFragment();
		historyFragment.setHandle(handler);
		historyFragment.addItems(historyString);
		 FragmentManager fragmentManager = getFragmentManager();
		 FragmentTransaction transaction = fragmentManager
                 .beginTransaction();
         transaction.add(R.id.history_fragment, historyFragment);
         transaction.commit();
	}

    /**
     * The first call creates and adds the result fragment; later calls reset that same instance
     * and reload it.
     */
    public void showSearchData(String SearchText) {
        if (searchNetFragment == null) {
            searchNetFragment = new SearchNetFragment();
            searchNetFragment.clearAdapter();
            // The first search uses the parameter, while the else branch below reads
            // getSearchContent() directly.
            searchNetFragment.passSearchString(SearchText);
			searchNetFragment.setShowProgress();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.add(R.id.data_fragment, searchNetFragment);
            transaction.commit();
            // The handler, text color and header setup come after commit, which only schedules the
            // fragment to be attached.
            searchNetFragment.setHandler(handler);
            searchNetFragment.setTextColor(editTextWithDel.getText().toString());
            searchNetFragment.setHeadGone();
        } else {
            searchNetFragment.setHandler(handler);
			searchNetFragment.setShowProgress();
            searchNetFragment.passSearchString(getSearchContent());
            searchNetFragment.clearAdapter();
            searchNetFragment.setHeadGone();
            searchNetFragment.setCurrentPage();
            searchNetFragment.setOnlyUseOne();
            searchNetFragment.setTextColor(editTextWithDel.getText().toString());
            searchNetFragment.loadData();
        }
    }

    /**
     * Receives messages from both fragments: 1 searches a picked history entry, 2 hides the
     * history, 3 empties the in-memory list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				FragmentManager fragmentManager = getFragmentManager();
				 FragmentTransaction transaction = fragmentManager.beginTransaction();
				 transaction.hide(historyFragment).commit();
				// msg.obj carries the chosen query as a String; the cursor is then placed at its
				// end.
				editTextWithDel.setText((String) msg.obj);
	            editTextWithDel.setSelection(((String) msg.obj).length());

				InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editTextWithDel.getWindowToken(), 0);
                historyFragment.displayFootView();

                showSearchData(getSearchContent());
			}
			// Hides history and keyboard only while the history is showing, so repeated messages
			// have no effect.
			if (msg.what == 2) {
				if (historyFragment.isVisible()) {
    				FragmentManager fragmentManager = getFragmentManager();
    				FragmentTransaction transaction = fragmentManager.beginTransaction();
    				transaction.hide(historyFragment).commit();
    				InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    				imm.hideSoftInputFromWindow(editTextWithDel.getWindowToken(), 0);
				}
			}
			if (msg.what == 3) {
				// Only the in-memory list is emptied here; the preference files are left as they
				// are.
				historyString.clear();
			}
        }
    };

    @Override
	public void onBackPressed() {
    	// The first back press closes an open history list; the next one leaves the screen with
    	// the push-left-out animation.
    	if (historyFragment.isVisible()) {
    		FragmentManager fragmentManager = getFragmentManager();
   		 	FragmentTransaction transaction = fragmentManager.beginTransaction();
   		 	transaction.hide(historyFragment).commit();
		}else {
			finish();
			overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
		}
	}

	public void clickFinish(View v){
		// Same exit and animation as a back press when no history is showing.
		finish();
		overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
	}

	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
		// A touch that reaches the activity hides the history and the keyboard; the return value
		// is the hide call's result.
		if (historyFragment.isVisible()) {
			FragmentManager fragmentManager = getFragmentManager();
			 FragmentTransaction transaction = fragmentManager.beginTransaction();
			 transaction.hide(historyFragment).commit();
		}
        InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This local shadows the field isNight, which keeps the value read in onCreate.
        boolean isNight = Util.getIsNightMode(this);
        changeMode(isNight);
    }

    // falls back to the hint when nothing has been typed
    private String getSearchContent() {
        String searchText;
        // Example: with the hint "weather", an empty field returns "weather", while typed "rain"
        // returns "rain".
        if (!TextUtils.isEmpty(mSearchHint) && TextUtils.isEmpty(editTextWithDel.getText())) {
            searchText = mSearchHint;
        }else {
            searchText = editTextWithDel.getText().toString();
        }

        return searchText;
    }

    /**
     * Only afterTextChanged has logic; the other two callbacks are empty.
     */
    public class TextWatcherListener implements TextWatcher {
    	
    	@Override
        public void  beforeTextChanged(CharSequence s,int start,int count,int after) {
    	}
    	
    	@Override
        public void  onTextChanged(CharSequence s,int start,int before,int count) {
    	}
    	
    	@Override
        public void  afterTextChanged(Editable s) {
            // The clear icon is shown only while the field has text.
            boolean isVisiable = editTextWithDel.getText().toString().length() < 1 ? false : true;
            editTextWithDel.setDrawableIcon(isVisiable);
    		String filterString = editTextWithDel.getText().toString();
    		temp.clear();
			// An empty field shows the full history, or only the footer when there is none;
			// otherwise the list is filtered as on touch-up.
			if (filterString.length() == 0) {
				if(historyString.size() > 0){
					if (!historyFragment.isVisible()) {
						 FragmentManager fragmentManager = getFragmentManager();
						 FragmentTransaction transaction = fragmentManager
		                		.beginTransaction();
								transaction.show(historyFragment).commit();
                        historyFragment.showFoot();
					}
					historyFragment.notifyUi(historyString);
				}else{
					historyFragment.displayFootView();
				}
			}else {
				for (int i = 0; i < historyString.size(); i++) {
					if (historyString.get(i).indexOf(filterString) != -1) {
						temp.add(historyString.get(i));
					}else {
						// This runs once for each entry that does not match, before the filtered
						// list is shown.
						historyFragment.displayFootView();
					}
				}
				historyFragment.notifyUi(temp);
			}

        }
    }

}
