/*
 * Shows hot words in a grid and past search keywords in a list. Each view has an ArrayAdapter over
 * a field list that is changed in place and then notified. Tapping a non-empty entry in either
 * view passes its text to the SearchHistoryListener's doSearchFromHistory. History is loaded from
 * CommonUtils at construction and in resetHistoryData, is kept most-recent-first by addHistory,
 * and is saved after each add. The clear button empties the history and blanks the stored
 * preference. The history header and clear button are visible only while history holds entries.
 */
package com.pelretor.face.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pelretor.face.R;
import com.pelretor.face.listener.SearchHistoryListener;
import com.pelretor.face.util.CommonUtils;
import com.pelretor.face.util.ListUtils;
import com.pelretor.face.util.PreferenceUtils;

import java.util.ArrayList;

public class SearchHistoryWidget extends CustomBaseView implements View.OnClickListener {
    private ArrayAdapter<String> adpHistory;
    private ArrayAdapter<String> adpHotWord;
    private Button btnClearHistory;
    private GridViewAll gv;
    private ListViewAll lv;
    private TextView tvHeaderHistory;
    private TextView tvHeaderHotWord;

    /**
     * The adapters wrap these exact list objects, so they must be changed in place with clear and
     * addAll and never reassigned, or the views would stop reflecting updates.
     */
    ArrayList<String> hotWordList = new ArrayList<String>();
    ArrayList<String> historyList = new ArrayList<String>();

    SearchHistoryListener searchHistoryListener;
    
    private AdapterView.OnItemClickListener onGridViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
            // pos indexes hotWordList directly, which depends on the grid showing that list in the
            // same order.
            if (!ListUtils.isEmpty(hotWordList)) {
                String hotWord = hotWordList.get(pos);
                if (!TextUtils.isEmpty(hotWord)) {
                    if (null != searchHistoryListener) {
                        searchHistoryListener.doSearchFromHistory(hotWord);
                    }
                }
            }
        }
    };

    private AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
            if (!ListUtils.isEmpty(historyList)) {
                String historyKeyword = historyList.get(pos);
                if (!TextUtils.isEmpty(historyKeyword)) {
                    if (null != searchHistoryListener) {
                        searchHistoryListener.doSearchFromHistory(historyKeyword);
                    }
                }
            }
        }
    };

    public SearchHistoryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Order matters: initView creates the adapters that initListener and initData use, and
        // initData fills the lists and notifies those adapters.
        mInflater.inflate(getLayoutId(), this, true);
        initView();
        initListener();
        initData();
    }

    private int getLayoutId() {
        return R.layout.widget_search_history;
    }
    
    private void initData() {
        setHotWordData(CommonUtils.getHotWords());
        resetHistoryData();
    }
    
    private void initListener() {
        btnClearHistory.setOnClickListener(this);
        gv.setOnItemClickListener(onGridViewItemClickListener);
        lv.setOnItemClickListener(onListViewItemClickListener);
    }

    private void initView() {
        tvHeaderHotWord = (TextView) findViewById(R.id.tvSearchHistoryHotWordHeader);
        tvHeaderHistory = (TextView) findViewById(R.id.tvSearchHistoryHistoryHeader);
        btnClearHistory = (Button) findViewById(R.id.btnSearchHistoryClear);
        gv = (GridViewAll) findViewById(R.id.gvSearchHistoryHotWord);
        lv = (ListViewAll) findViewById(R.id.lvSearchHistoryHistory);

        adpHotWord = new ArrayAdapter<String>(mContext, R.layout.item_grid_hot_word, hotWordList);
        adpHistory = new ArrayAdapter<String>(mContext, R.layout.item_list_history, historyList);

        gv.setAdapter(adpHotWord);
        lv.setAdapter(adpHistory);
    }

    private void resetHistoryVisibility(boolean isShow) {
        if (isShow) {
            tvHeaderHistory.setVisibility(VISIBLE);
            btnClearHistory.setVisibility(VISIBLE);
        } else {
            tvHeaderHistory.setVisibility(GONE);
            btnClearHistory.setVisibility(GONE);
        }
    }

    private void setHotWordData(ArrayList<String> hotWordList) {
        // A null or empty argument leaves the current hot words and their visibility unchanged.
        // The grid and its header are only ever made visible here.
        if ((null != hotWordList) && (hotWordList.size() > 0)) {
            this.hotWordList.clear();
            this.hotWordList.addAll(hotWordList);
            if (!ListUtils.isEmpty(this.hotWordList)) {
                gv.setVisibility(VISIBLE);
                tvHeaderHotWord.setVisibility(VISIBLE);
                adpHotWord.notifyDataSetChanged();
            }
        }
    }

    public void addHistory(String historyKeyword) {
        // Keywords are trimmed before the check, so " cat " and "cat" count as one entry. For
        // example, with ten entries a new keyword is inserted at index 0, giving eleven, and then
        // the oldest one at index 10 is dropped.
        if (!this.historyList.contains(historyKeyword.trim())) {
            this.historyList.add(0, historyKeyword.trim());
            final int HISTORY_MAX_COUNT = 10;
            if (this.historyList.size() > HISTORY_MAX_COUNT) {
                this.historyList.remove(this.historyList.size() - 1);
            }
        } else {
            // Move an existing keyword to the top
            this.historyList.remove(historyKeyword.trim());
            // Moving an entry keeps the size the same, so no cap check is needed on this path.
            this.historyList.add(0, historyKeyword.trim());
        }
        adpHistory.notifyDataSetChanged();
        // The whole list is persisted after every add.
        CommonUtils.saveHistory(this.historyList);
        resetHistoryVisibility(!ListUtils.isEmpty(this.historyList));        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnSearchHistoryClear:
            // Clearing hides the header and button directly and writes an empty string under
            // searchHistory in the config preferences, rather than calling
            // CommonUtils.saveHistory.
            tvHeaderHistory.setVisibility(GONE);
            btnClearHistory.setVisibility(GONE);
            historyList.clear();
            adpHistory.notifyDataSetChanged();
            PreferenceUtils.put("config", "searchHistory", "");
            break;
        }
    }

    public void resetHistoryData() {
        historyList.clear();
        // Replaces the in-memory entries with whatever CommonUtils.getSearchHistory returns.
        historyList.addAll(CommonUtils.getSearchHistory());
        adpHistory.notifyDataSetChanged();
        resetHistoryVisibility(!ListUtils.isEmpty(historyList));
    }
    
    public void setSearchHistoryListener(SearchHistoryListener searchHistoryListener) {
        this.searchHistoryListener = searchHistoryListener;
    }
}
