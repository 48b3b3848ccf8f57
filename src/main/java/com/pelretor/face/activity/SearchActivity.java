/*
 * Searches by keyword with paged results. A word typed in the search bar or picked from the
 * history widget goes to doSearch, which resets the result list and page, records the word in
 * history and fetches page one behind a WheelDialog. Scrolling to the last grid cell fetches the
 * next page while hasMore is set and no request is pending. Replies are appended to channelBeans,
 * the list the adapter draws, and searchCount, isLoading, hasMore and page are shared by these
 * paths. Tapping a result opens its detail screen.
 */
package com.pelretor.face.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelretor.face.R;
import com.pelretor.face.adapter.SearchAdapter;
import com.pelretor.face.base.BaseActivity;
import com.pelretor.face.bean.ChannelBean;
import com.pelretor.face.bean.SearchListBean;
import com.pelretor.face.constans.Constans;
import com.pelretor.face.data.DataService;
import com.pelretor.face.listener.SearchActionBarListener;
import com.pelretor.face.listener.SearchHistoryListener;
import com.pelretor.face.util.ActivitySkipUtils;
import com.pelretor.face.util.CommonUtils;
import com.pelretor.face.util.ListUtils;
import com.pelretor.face.util.ToastUtils;
import com.pelretor.face.widget.SearchActionBar;
import com.pelretor.face.widget.SearchHistoryWidget;
import com.pelretor.face.widget.WheelDialog;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		SearchActionBarListener, SearchHistoryListener {

	private SearchHistoryWidget searchHistoryWidget;
	private GridView gv;
	private SearchActionBar searchActionBar;
	SearchAdapter searchAdapter;
	private int page = 1;
	private int pageSize = 15;
	WheelDialog wheelDialog;
	ArrayList<ChannelBean> channelBeans = new ArrayList<ChannelBean>();
	boolean isLoading;
	/**
	 * Starts false, so scrolling loads nothing until a search has returned a non-empty page.
	 */
	boolean hasMore;
	private String word = "";
	/** Counts the searches started; a reply to an earlier search's request is dropped. */
	private int searchCount;

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		searchActionBar.setOnSearchActionBarListener(this);
		searchHistoryWidget.setSearchHistoryListener(this);
		gv.setOnItemClickListener(this);
		gv.setOnScrollListener(this);
	}

	@Override
	protected void initView() {
		searchHistoryWidget = (SearchHistoryWidget) findViewById(R.id.search_history);
		searchActionBar = (SearchActionBar) findViewById(R.id.search_bar);
		gv = (GridView) findViewById(R.id.gv);
		searchAdapter = new SearchAdapter(context, channelBeans);
		gv.setAdapter(searchAdapter);

	}

	@Override
	public void doSearchFromActionBar() {
		doSearch();
	}

	private void doSearch() {
		// word is already trimmed by onEditTextChanged or doSearchFromHistory, so a word of only
		// spaces is rejected here.
		if (TextUtils.isEmpty(word)) {
			ToastUtils.showToastNoRepeat(getString(R.string.search_word_empty));
			return;
		}

		// The list is emptied and the counter bumped before the new request, so results for the
		// old word neither remain nor get appended later.
		channelBeans.clear();
		searchCount++;
		// a new search starts again from the first page
		page = 1;
		searchHistoryWidget.addHistory(word);

		wheelDialog = new WheelDialog(context);
		wheelDialog.show();
		showSearchResult();
		CommonUtils.hideSoftInput(context, searchActionBar.getEditText());
		getSearchData();

	}

	@Override
	public void doSearchFromHistory(String word) {
		this.word = word.trim();
		setSearchActionBarText(this.word);
		doSearch();
	}

	private void setSearchActionBarText(String text) {
		searchActionBar.setText(text);
		searchActionBar.setSelection(text.length());
	}

	@Override
	public void onEditTextChanged(Editable s) {
		// A null Editable keeps the previous word. An empty word hides the clear button and brings
		// the history back.
		if (s != null) {
			word = s.toString().trim();
		}
		if (TextUtils.isEmpty(word)) {
			searchActionBar.showClearSearchButton(false);
			showHistory();
		} else {
			searchActionBar.showClearSearchButton(true);
		}

	}

	private void showHistory() {
		searchHistoryWidget.setVisibility(View.VISIBLE);
		searchHistoryWidget.resetHistoryData();
	}

	private void showSearchResult() {
		searchHistoryWidget.setVisibility(View.GONE);

	}

	private void getSearchData() {
		isLoading = true;
		// The search number is captured when the request is made, so the callbacks can tell
		// whether a newer search has started since.
		final int thisSearch = searchCount;
		DataService.getSearchData(page, pageSize, word, new DataService.DataServiceCallBack() {
			@Override
			public void onSuccess(Object t) {
				if (thisSearch != searchCount) {
					return;
				}
				isLoading = false;
				if (wheelDialog != null && wheelDialog.isShowing()) {
					wheelDialog.dismiss();
				}
				SearchListBean bean = (SearchListBean) t;
				if (bean != null && bean.code == Constans.RESPONSE_SUCCESS && !ListUtils.isEmpty(bean.sources)) {
					// Any non-empty page sets hasMore, so paging stops only after a reply that is
					// empty or unsuccessful. In that case page keeps the number just asked for.
					hasMore = true;
					channelBeans.addAll(bean.sources);
					searchAdapter.notifyDataSetChanged();
				} else {
					hasMore = false;
				}

			}

			@Override
			public void onError(Exception ex) {
				if (thisSearch != searchCount) {
					return;
				}
				isLoading = false;
				// a failed next page is asked for again at the next scroll
				if (page > 1) {
					page--;
				}
				if (wheelDialog != null && wheelDialog.isShowing()) {
					wheelDialog.dismiss();
				}
			}
		});

	}

	@Override
	protected int setContentLayout() {
		return R.layout.activity_search;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!ListUtils.isEmpty(channelBeans)) {
			ChannelBean bean = channelBeans.get(position);
			if (bean != null) {
				ActivitySkipUtils.skipToDetailActivity(context, bean.id, bean.name);
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Runs on scroll-state changes while the last cell is in view. For example, with 15
		// results loaded, last visible position 14 equals count 15 minus 1, so page goes from 1 to
		// 2 and the next 15 are requested. isLoading blocks a second request until that reply
		// arrives.
		if (view.getLastVisiblePosition() == (view.getCount() - 1) && !isLoading && hasMore) {
			page++;
			getSearchData();
		}

	}
}
