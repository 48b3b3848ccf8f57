/*
 * Inflates a search bar layout into itself and routes the back, clear and search buttons and the
 * text box's editor, key and text events to one optional SearchActionBarListener. A search can
 * start three ways: the search button, the keyboard's search action, or the Enter key. Each calls
 * doSearchFromActionBar only when a listener is set. Every text change is forwarded to
 * onEditTextChanged. The back button finishes the hosting Activity kept by the base class.
 */
package com.pelretor.face.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelretor.face.R;
import com.pelretor.face.listener.SearchActionBarListener;
import com.pelretor.face.util.CommonUtils;

public class SearchActionBar extends CustomBaseView implements TextWatcher, View.OnClickListener, View.OnKeyListener, TextView.OnEditorActionListener {
    private Button btnBack;
    private Button btnClear;
    private Button btnSearch;
    private EditText etSearchBox;
    private SearchActionBarListener searchBarListener;
    
    public SearchActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before initView, because findViewById only finds the bar's children
        // once they are attached to this view. initListener then relies on the fields that
        // initView has filled.
        mInflater.inflate(getLayoutId(), this, true);
        initView();
        initListener();
    }
    
    private void clearSearchBox() {
        etSearchBox.setText("");
        // Clearing the text also asks CommonUtils to show the soft keyboard for the box.
        CommonUtils.showSoftInput(mContext, etSearchBox);
    }
    
    private int getLayoutId() {
        return R.layout.search_bar;
    }

    private void initListener() {
        btnBack.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        etSearchBox.setOnEditorActionListener(this);
        etSearchBox.addTextChangedListener(this);
        etSearchBox.setOnKeyListener(this);
    }

    private void initView() {
        btnBack = (Button) findViewById(R.id.btnSearchBarBack);
        btnClear = (Button) findViewById(R.id.btnSearchBarClear);
        btnSearch = (Button) findViewById(R.id.btnSearchBarSearch);
        etSearchBox = (EditText) findViewById(R.id.etSearchBarSearchBox);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no listener set, text changes are simply dropped.
        if (null != searchBarListener) {
            searchBarListener.onEditTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }
    
    /**
     * Returns the live box itself, so callers can read the query or attach their own watchers.
     */
    public EditText getEditText() {
        return etSearchBox;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnSearchBarBack :
            // This closes the whole hosting Activity, not just the bar.
            mContext.finish();
            break;
        case R.id.btnSearchBarSearch:
            if (null != searchBarListener) {
                searchBarListener.doSearchFromActionBar();
            }
            break;
        case R.id.btnSearchBarClear:
            clearSearchBox();
            break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_SEARCH is consumed even when no listener is set. Any other action returns
        // false, so the editor's default handling still runs.
        boolean isConsume = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (null != searchBarListener) {
                searchBarListener.doSearchFromActionBar();
            }
            isConsume = true;
        }
        return isConsume;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isConsume = false;
        // Enter is consumed only when a listener exists; otherwise the EditText handles the key as
        // usual. Only the key's down event searches, so one press searches once.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (null != searchBarListener)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                searchBarListener.doSearchFromActionBar();
            }
            isConsume = true;
        }
        return isConsume;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    /**
     * Passing null turns off searches and text-change callbacks, and Enter falls back to the
     * EditText's normal handling.
     */
    public void setOnSearchActionBarListener(SearchActionBarListener listener) {
        searchBarListener = listener;
    }
    
    public void setSelection(int index) {
        etSearchBox.setSelection(index);
    }
    
    public void setText(String text) {
        etSearchBox.setText(text);
    }
    
    /**
     * GONE rather than INVISIBLE, so the hidden button takes up no layout space.
     */
    public void showClearSearchButton(boolean show) {
        if (show) {
            btnClear.setVisibility(VISIBLE);
        } else {
            btnClear.setVisibility(GONE);
        }
    }

}
